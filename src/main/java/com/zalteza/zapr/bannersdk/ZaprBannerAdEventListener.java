/*
 * Callbacks for a banner ad: shown, failed with an error code and message, or clicked by the user.
 */
package com.zalteza.zapr.bannersdk;

/**
 * Notified of the life cycle of a banner ad.
 */
public interface ZaprBannerAdEventListener {

    /**
     * The creative has been shown in the banner.
     */
    void onBannerAdLoaded();

    /**
     * No ad could be shown; errorCode is one of {@link com.zalteza.zapr.basesdk.ErrorCodes}.
     */
    void onFailedToLoadBannerAd(int errorCode, String message);

    void onBannerAdClicked();
}
