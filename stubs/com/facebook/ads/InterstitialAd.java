package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Audience Network's interstitial: loadAd() loads on a later turn of the main looper,
 * show() displays it, then it is dismissed.
 */
public class InterstitialAd implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private volatile boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final AdError error = AdError.forLoad(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = error == null;
                if (loaded) {
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, error);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        // Dismissal follows display on the next turn with no user action, unlike Audience Network,
        // which dismisses when the user closes the ad.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDisplayed(InterstitialAd.this);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInterstitialDismissed(InterstitialAd.this);
                    }
                });
            }
        });
        return true;
    }

    public void destroy() {
        loaded = false;
    }
}
