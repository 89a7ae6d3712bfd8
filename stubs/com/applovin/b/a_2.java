package com.applovin.b;

/**
 * Stand-in for an AppLovin ad.
 */
public class a_2 {
}
