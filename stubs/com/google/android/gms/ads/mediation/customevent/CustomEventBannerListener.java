package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK's banner custom event listener; a() reports a click.
 */
public interface CustomEventBannerListener {

    void onAdLoaded(View view);

    void onAdFailedToLoad(int errorCode);

    void a();
}
