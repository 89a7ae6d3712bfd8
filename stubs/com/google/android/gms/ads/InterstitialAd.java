package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd, under its obfuscated names: a(String)
 * sets the ad unit, a(AdListener) the listener, a(AdRequest) loads on a later turn of the main
 * looper, b() shows: the ad opens, then closes.
 */
public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener();
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public void a(AdRequest request) {
        // A missing ad unit id gives a failed load with ERROR_CODE_INVALID_REQUEST in this stub.
        // The real InterstitialAd throws IllegalStateException from loadAd instead.
        final int error = AdRequest.errorFor(adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = error < 0;
                if (loaded) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(error);
                }
            }
        });
    }

    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdOpened();
                // The ad closes on the next looper turn with no user action here, while a real
                // interstitial stays open until the user dismisses it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClosed();
                    }
                });
            }
        });
    }
}
