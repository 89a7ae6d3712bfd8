package com.applovin.adview;

import android.app.Activity;

import com.applovin.b.n;

/**
 * Stand-in for AppLovin's interstitial factory.
 */
public class AppLovinInterstitialAd {

    public static c_2 a(n sdk, Activity activity) {
        return new c_2(sdk);
    }
}
