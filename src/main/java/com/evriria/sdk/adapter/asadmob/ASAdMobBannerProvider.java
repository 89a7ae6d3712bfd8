/*
 * Requests and places a banner ad inside a host ViewGroup supplied in the construction properties.
 * requestAd reports an attempt to the config's provider listener, runs checkBannerSize, and then
 * either reports failure or builds a fresh AdView with a callback listener before issuing the
 * request. Callbacks forward click, load, impression and dismiss events to the event locator under
 * the config's controller id, and report failure or completion back to the provider listener. The
 * viewGroup, the current adView and the config are shared between requestAd and those callbacks.
 */
package com.evriria.sdk.adapter.asadmob;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.adapter.Provider;
import com.evriria.sdk.controller.listener.EvriRiaEventListenerLocator;
import com.evriria.sdk.utils.EvriRiaLog;
import com.evriria.sdk.utils.ReflectionUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Properties;

import org.json.JSONException;

public class ASAdMobBannerProvider implements Provider {
	private static final String LOG_TAG = ASAdMobBannerProvider.class.getName();
	private ViewGroup            viewGroup;    
	private AdView               adView = null;
	private ASAdMobConfig ASAdMobConfig;

	/**
	 * Gets a new instance
	 * @param props the properties
	 * @return the instance
	 */
	public static Provider getInstance(Properties props) throws JSONException {
		// The reflection probe runs before any construction, so a missing ads library surfaces as
		// an IllegalStateException and no provider object is created.
		if (!ReflectionUtils.canFindClass("com.google.android.gms.ads.AdView"))
			throw new IllegalStateException("could not find class.  failing over");
		
		return new ASAdMobBannerProvider(props);
	}

    private ASAdMobBannerProvider(Properties properties) throws JSONException {
        // The key is checked for presence before the cast, so a missing view group gives a clear
        // IllegalArgumentException; a value of the wrong type would fail the cast instead.
        if (properties.get("viewGroup") == null) {
            throw new IllegalArgumentException("properties does not contain viewGroup");
        }

        viewGroup 				= (ViewGroup) properties.get("viewGroup");
        ASAdMobConfig = new ASAdMobConfig(properties);
    }

    /**
     * Requests an ad from the provider
     */
    @Override
    public void requestAd() {
        // The attempt is reported before the size check, so requests rejected for lack of space
        // are still counted as attempts.
        ASAdMobConfig.getProviderListener().onProviderAttempt();

        if (!checkBannerSize()) {
            // Listener exceptions are caught and logged so that they never escape requestAd.
            try {
                EvriRiaLog.i(LOG_TAG, "There is not enough space to display AdMob banner");
                ASAdMobConfig.getProviderListener().onProviderFailure();
            } catch (Exception e) {
                EvriRiaLog.e(LOG_TAG, "Exception caught", e);
            }
        } else {
            // Each request builds a new AdView and overwrites the field, so the callbacks below
            // act on the view from the latest request.
            adView = new AdView(ASAdMobConfig.getContext());
            adView.setAdSize(AdSize.g);
            adView.setAdUnitId(ASAdMobConfig.getAdMobAdUnitId());
            
            adView.setAdListener(new AdListener() {
                public void onAdOpened() { }

                public void onAdLeftApplication() {
                    try {
                        EvriRiaEventListenerLocator.fireEvent(ASAdMobConfig.getControllerId(), EvriRiaEvent.AD_CLICKED);
                    } catch (Exception e) {
                        EvriRiaLog.e(LOG_TAG, "Exception caught", e);
                    }
                }

                public void onAdLoaded() {
                    try {
                        EvriRiaEventListenerLocator.fireEvent(ASAdMobConfig.getControllerId(), EvriRiaEvent.AD_LOADED);
                        // Removing before adding keeps the same view from being added twice when a
                        // load callback repeats; Android's addView throws if the child already has
                        // a parent.
                        viewGroup.removeView(adView);
                        viewGroup.addView(adView);
                        // The impression is fired as soon as the view is attached, not on a
                        // separate visibility signal.
                        EvriRiaEventListenerLocator.fireEvent(ASAdMobConfig.getControllerId(), EvriRiaEvent.AD_IMPRESSION);
                    } catch (Exception e) {
                        EvriRiaLog.e(LOG_TAG, "Exception caught", e);
                    }
                }

                public void onAdFailedToLoad(int reason) {
                    String explanation = "Unknown";
                    
                    // Codes 0 to 3 get readable labels for the log; any other code keeps
                    // "Unknown". Every code leads to the same failure report.
                    switch (reason) {
                    case 0:
                        explanation = "Internal error";
                        break;

                    case 1:
                        explanation = "Invalid request";
                        break;

                    case 2:
                        explanation = "Network error";
                        break;

                    case 3:
                        explanation = "No fill";
                        break;

                    }

                    EvriRiaLog.d(LOG_TAG, "Failed to receive ad: " + explanation);

                    try {
                        ASAdMobConfig.getProviderListener().onProviderFailure();
                    } catch (Exception e) {
                        EvriRiaLog.e(LOG_TAG, "Exception caught", e);
                    }
                }

                public void onAdClosed() {
                    try {
                        EvriRiaEventListenerLocator.fireEvent(ASAdMobConfig.getControllerId(), EvriRiaEvent.AD_DISMISSED);
                        // The dismiss event fires first, then the provider listener is told the ad
                        // has finished.
                        ASAdMobConfig.getProviderListener().onProviderFinished();
                    } catch (Exception e) {
                        EvriRiaLog.e(LOG_TAG, "Exception caught", e);
                    }
                }
            });

            AdRequest request;

            // Only debug mode passes the configured device id to the request builder; otherwise a
            // plain request is built.
            if (ASAdMobConfig.getIsDebug()) {
                request = new AdRequest.Builder().b(ASAdMobConfig.getAdMobDeviceId()).a();
            }
            else {
                request = new AdRequest.Builder().a();
            }

            adView.a(request);
        }
    }

    /**
     * Checks the bannerSize for the device
     * @return true if the banner view is large enough for the ad, false otherwise
     */
    private boolean checkBannerSize() {
        // Banner height thresholds are given in dp and scaled by density to compare with pixel
        // sizes. Example: density 2.0 and a screen height of 1280 px give 1280 ≤ 720×2 = 1440, so
        // bannerHeight = round(50×2) = 100 px.
        float density = ASAdMobConfig.getContext().getResources().getDisplayMetrics().density;

        // Before layout these sizes are 0, so a request made before the host is measured fails the
        // check.
        int viewWidth  = viewGroup.getWidth();
        int viewHeight = viewGroup.getHeight();

        Display display = ((WindowManager) ASAdMobConfig.getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        int screenWidth  = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        int bannerHeight = 0;

        if (screenHeight <= 400 * density) {
            bannerHeight = Math.round(32 * density);
        }
        else if (screenHeight <= 720 * density) {
            bannerHeight = Math.round(50 * density);
        }
        else {
            bannerHeight = Math.round(90 * density);
        }

        // The view must span the full screen width, not just a banner width, and be at least
        // bannerHeight tall; the log prints the required size as screenWidth×bannerHeight.
        if ((viewWidth < screenWidth) || (viewHeight < bannerHeight)) {
            String size = String.format("Size checked failed:  banner view size is %dx%d, ad size is %dx%d",
                                        viewWidth, viewHeight, screenWidth, bannerHeight);
            EvriRiaLog.d(LOG_TAG, size);
            return false;
        }

        return true;
    }
}
