package com.jirbo.adcolony;

/**
 * Stand-in for an AdColony V4VC reward.
 */
public class t {
}
