package com.applovin.b;

/**
 * Stand-in for AppLovin's video playback listener.
 */
public interface j {
    void videoPlaybackBegan(a_2 ad);

    void videoPlaybackEnded(a_2 ad, double percentViewed, boolean fullyWatched);
}
