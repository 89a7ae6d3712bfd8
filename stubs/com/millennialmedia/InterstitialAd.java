package com.millennialmedia;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Millennial Media's interstitial: load() answers on a later turn of the main looper,
 * show() shows the loaded ad, then it closes.
 */
public class InterstitialAd {

    public interface InterstitialListener {
        void onLoaded(InterstitialAd ad);

        void onLoadFailed(InterstitialAd ad, InterstitialErrorStatus errorStatus);

        void onShown(InterstitialAd ad);

        void onShowFailed(InterstitialAd ad, InterstitialErrorStatus errorStatus);

        void onAdLeftApplication(InterstitialAd ad);

        void onExpired(InterstitialAd ad);

        void onClicked(InterstitialAd ad);

        void onClosed(InterstitialAd ad);
    }

    public static class InterstitialErrorStatus {
        private final String description;

        InterstitialErrorStatus(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class InterstitialAdMetadata {
        public InterstitialAdMetadata setSupportedOrientations(String orientations) {
            return this;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialListener listener;
    private volatile boolean loaded;

    private InterstitialAd() {
    }

    public static InterstitialAd createInstance(String placementId) throws MMException {
        MMSDK.checkPlacement(placementId);
        return new InterstitialAd();
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * This stub's load ignores the activity and the metadata and sends no network request; whether
     * the ad fills depends only on MMSDK.fill, unlike the real SDK, which requests an ad from its
     * servers.
     */
    public void load(Activity activity, InterstitialAdMetadata metadata) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = MMSDK.fill;
                if (loaded) {
                    listener.onLoaded(InterstitialAd.this);
                } else {
                    listener.onLoadFailed(InterstitialAd.this, new InterstitialErrorStatus("No fill"));
                }
            }
        });
    }

    /**
     * The stub's ad closes on the next looper turn with no user action, unlike the real
     * interstitial, which stays until it is dismissed; it also never reports clicks, expiry or
     * leaving the app.
     */
    public void show(Activity activity) throws MMException {
        if (!loaded) {
            throw new MMException("The ad is not loaded");
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onShown(InterstitialAd.this);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClosed(InterstitialAd.this);
                    }
                });
            }
        });
    }
}
