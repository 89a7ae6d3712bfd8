package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK's banner view. a(AdRequest) loads on a later turn of the
 * main looper and reports to the listener; a tap on the view opens the ad and leaves the app.
 */
public class AdView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener();
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAdOpened();
                listener.onAdLeftApplication();
            }
        });
    }

    /**
     * Ignores the size in this stub. The real AdView keeps it and throws IllegalStateException
     * from loadAd when the size or the ad unit id was never set.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void a(AdRequest request) {
        final int error = AdRequest.errorFor(adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error < 0) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(error);
                }
            }
        });
    }
}
