package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.flurry.android.FlurryAgent;

/**
 * Stand-in for Flurry's interstitial: fetchAd() answers on a later turn of the main looper,
 * displayAd() shows the fetched ad, plays its video to the end and closes it.
 */
public class FlurryAdInterstitial {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adSpace;
    private FlurryAdInterstitialListener listener;
    private volatile boolean fetched;

    public FlurryAdInterstitial(Context context, String adSpace) {
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdInterstitialListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
        final int error = FlurryAgent.fetchError(adSpace);
        handler.post(new Runnable() {
            @Override
            public void run() {
                fetched = error == 0;
                if (fetched) {
                    listener.onFetched(FlurryAdInterstitial.this);
                } else {
                    listener.onError(FlurryAdInterstitial.this, FlurryAdErrorType.FETCH, error);
                }
            }
        });
    }

    public void displayAd() {
        if (!fetched) {
            return;
        }
        fetched = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDisplay(FlurryAdInterstitial.this);
                listener.onRendered(FlurryAdInterstitial.this);
                listener.onVideoCompleted(FlurryAdInterstitial.this);
                // Closes on the next main-looper turn without any user action in this stub, while
                // a real Flurry interstitial closes only when the user dismisses it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClose(FlurryAdInterstitial.this);
                    }
                });
            }
        });
    }

    public void destroy() {
        fetched = false;
    }
}
