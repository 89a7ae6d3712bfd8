package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;

/**
 * Stand-in for Flurry's banner, shown in the view group it is made for: fetchAndDisplayAd() puts
 * the ad's view there on a later turn of the main looper, a tap on it is a click, destroy() takes
 * it away.
 */
public class FlurryAdBanner {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ViewGroup container;
    private final String adSpace;
    private FlurryAdBannerListener listener;
    private View adView;

    public FlurryAdBanner(Context context, ViewGroup container, String adSpace) {
        this.container = container;
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdBannerListener listener) {
        this.listener = listener;
    }

    public void fetchAndDisplayAd() {
        final int error = FlurryAgent.fetchError(adSpace);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != 0) {
                    listener.onError(FlurryAdBanner.this, FlurryAdErrorType.FETCH, error);
                    return;
                }
                listener.onFetched(FlurryAdBanner.this);
                // A blank View stands in for the creative, and no fullscreen, app-exit or video
                // callbacks are ever sent, unlike Flurry, which reports them as the user
                // interacts.
                adView = new View(container.getContext());
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onClicked(FlurryAdBanner.this);
                    }
                });
                container.addView(adView);
                listener.onRendered(FlurryAdBanner.this);
            }
        });
    }

    public void destroy() {
        if (adView != null) {
            container.removeView(adView);
            adView = null;
        }
    }
}
