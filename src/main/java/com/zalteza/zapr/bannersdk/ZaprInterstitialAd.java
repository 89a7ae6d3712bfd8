package com.zalteza.zapr.bannersdk;

import android.content.Context;
import android.util.Log;

/**
 * $ ZaprInterstitialAd class
 *
 * This class provides methods for utilizing the ZAPR Interstitial ad unit.
 *
 */
public class ZaprInterstitialAd extends ZaprBannerAd {
    private static final String TAG = ZaprBannerAd.class.getSimpleName();

    /**
     * Constructor
     *
     * @param context
     *            context used to initialize the ad
     */
    public ZaprInterstitialAd(Context context) {
        super(context);
        // Runs after super(context) has finished, with the flag set to true for this interstitial
        // instance.
        initialize(context, true);
    }

    /**
     * This method is used for loading an interstitial ad from the server. Call to this API will
     * initiate an ad call to the server and will cache the ad for subsequently displaying using a
     * call to {@link #showInterstitialAd()}.
     */
    public void loadInterstitialAd() {
        // Passes true: the ad is only fetched and cached here, and showing waits for a separate
        // showInterstitialAd() call.
        super.loadInterstitialAd(true);
    }

    /**
     * This method is used to trigger an ad call to the ZAPR servers, cache the ad on the device and
     * display it once it is loaded.
     */
    public void loadAndShowInterstitialAd() {
        // Passes false to the same loader, so the ad is displayed as soon as it has loaded instead
        // of waiting for showInterstitialAd().
        super.loadInterstitialAd(false);
    }

    /**
     * This method should be invoked to show an interstitial ad that has been loaded using
     * {@link #loadInterstitialAd()}.
     */
    @Override
    public void showInterstitialAd() {
        super.showInterstitialAd();
    }

    /**
     * This method allows the developer to set a
     * {@link ZaprInterstitialAdEventListener} for getting
     * notifications of various events in the life cycle of an Interstitial Ad.
     *
     * @param listener
     *            reference to the event listener
     *
     */
    @Override
    public void setInterstitialAdEventListener(ZaprInterstitialAdEventListener listener) {
        super.setInterstitialAdEventListener(listener);
    }

    /**
     * This method returns the background color for the overall interstitial ad view.
     *
     * @return background color assigned to the interstitial ad object.
     */
    public int getInterstitialAdBackgroundColor() {
        return mInterstitialAdBackgroundColor;
    }

    /**
     * This method allows the developer to set background color for the overall interstitial ad view.
     *
     * @param mInterstitialAdBackgroundColor
     *            value of the background color for the Interstitial Ad View as integer
     */
    public void setInterstitialAdBackgroundColor(int mInterstitialAdBackgroundColor) {
        this.mInterstitialAdBackgroundColor = mInterstitialAdBackgroundColor;
    }

    @Override
    public void enableAutoRetryOnError(boolean enable) {
        // Interstitials do not retry on error: this override ignores the flag and only logs, so
        // calling it never changes retry behaviour.
        Log.e(TAG, "enableAutoRetryOnError() not supported for Interstitial Ad");
    }

    /**
     * This method is used to determine if an interstitial ad has been loaded and successfully
     * cached on the device for displaying.
     *
     * @return true if the cached ad is available for display, else false.
     */
    public boolean isInterstitialAdLoaded() {
        // A null isAdLoaded reads as not loaded rather than throwing.
        return isAdLoaded != null ? isAdLoaded.get() : false;
    }
}
