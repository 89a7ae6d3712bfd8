/*
 * Declares the steps an ad activity hands to its strategy: build, register events and play, then
 * pause, resume and destroy.
 */
package com.evriria.sdk.strategy;

/**
 * How ASWebviewInterstitialActivity shows one type of ad; the activity hands each step of its life
 * to the strategy.
 */
public interface InterstitialStrategy {

    void buildInterstitialPlayer();

    void registerEvents();

    void playInterstitial();

    void onPause();

    void onResume();

    void onDestroy();
}
