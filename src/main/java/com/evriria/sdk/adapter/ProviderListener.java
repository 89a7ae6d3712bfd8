/*
 * Callbacks made to the controller's side. HtmlInterstitialStrategy calls onProviderImpression
 * after the first page load and onProviderFinished when the ad closes.
 */
package com.evriria.sdk.adapter;

import com.evriria.sdk.controller.listener.PlayPauseListener;

/**
 * Told how a provider's request went, so that the mediation can move on to the next provider
 * when one fails.
 */
public interface ProviderListener {

    void onProviderAttempt();

    void onProviderFailure();

    void onProviderFinished();

    void onProviderImpression();

    void onPlayPauseListenerCreated(PlayPauseListener playPauseListener);
}
