package com.applovin.b;

/**
 * Stand-in for AppLovin's click listener.
 */
public interface b_2 {
    void adClicked(a_2 ad);
}
