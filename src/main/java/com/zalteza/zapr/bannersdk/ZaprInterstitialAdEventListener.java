/*
 * Callbacks for an interstitial ad, which is loaded first and shown later, then clicked or closed,
 * with a code and message on failure.
 */
package com.zalteza.zapr.bannersdk;

/**
 * Notified of the life cycle of an interstitial ad.
 */
public interface ZaprInterstitialAdEventListener {

    /**
     * The ad has arrived and can be shown with showInterstitialAd().
     */
    void onInterstitialAdLoaded();

    /**
     * No ad could be loaded; errorCode is one of {@link com.zalteza.zapr.basesdk.ErrorCodes}.
     */
    void onFailedToLoadInterstitialAd(int errorCode, String message);

    void onInterstitialAdShown();

    void onInterstitialAdClicked();

    void onInterstitialAdClosed();
}
