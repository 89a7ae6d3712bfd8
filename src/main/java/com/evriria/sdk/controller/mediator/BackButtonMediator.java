/*
 * Holds one flag: true at first, false after setToVideo, and true again after enableForVideo.
 * Timing is left to the caller, which reads getTimeout.
 */
package com.evriria.sdk.controller.mediator;

/**
 * Decides whether the back button may close an ad. While a video plays it may not, until
 * playback has run for the timeout.
 */
public class BackButtonMediator {

    /** Seconds of video after which back is allowed. */
    private static final int VIDEO_TIMEOUT_SECONDS = 5;

    /**
     * volatile, so a write from one thread is seen by a later read on another.
     */
    private volatile boolean enabled = true;

    /**
     * Refuses back until the video enables it.
     */
    public void setToVideo() {
        enabled = false;
    }

    /**
     * Seconds of playback after which the video should enable back.
     */
    public int getTimeout() {
        return VIDEO_TIMEOUT_SECONDS;
    }

    public void enableForVideo() {
        enabled = true;
    }

    public boolean isBackButtonEnabled() {
        return enabled;
    }
}
