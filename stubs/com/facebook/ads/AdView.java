package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for Audience Network's banner view: loadAd() loads on a later turn of the main looper,
 * a tap reports a click, destroy() takes the view off the screen.
 */
public class AdView extends FrameLayout implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private AdListener listener;

    /**
     * The size is ignored, unlike Audience Network, which sizes the banner from it.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAdClicked(AdView.this);
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final AdError error = AdError.forLoad(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onAdLoaded(AdView.this);
                } else {
                    listener.onError(AdView.this, error);
                }
            }
        });
    }

    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
