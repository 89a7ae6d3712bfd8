/*
 * Handed over through ProviderListener.onPlayPauseListenerCreated.
 */
package com.evriria.sdk.controller.listener;

/**
 * Plays and pauses an ad that is showing.
 */
public interface PlayPauseListener {

    void onPlay();

    void onPause();
}
