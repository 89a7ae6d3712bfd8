package com.applovin.b;

/**
 * Stand-in for AppLovin's display listener.
 */
public interface c_2 {
    void adDisplayed(a_2 ad);

    void adHidden(a_2 ad);
}
