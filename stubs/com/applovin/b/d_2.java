package com.applovin.b;

/**
 * Stand-in for AppLovin's load listener.
 */
public interface d_2 {
    void adReceived(a_2 ad);

    void failedToReceiveAd(int errorCode);
}
