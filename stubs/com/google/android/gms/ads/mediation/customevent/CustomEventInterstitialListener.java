package com.google.android.gms.ads.mediation.customevent;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial custom event listener, under its
 * obfuscated names: e() loaded, b() opened, a() clicked, c() closed.
 */
public interface CustomEventInterstitialListener {

    void onAdFailedToLoad(int errorCode);

    void e();

    void b();

    void a();

    void c();
}
