package com.applovin.adview;

import com.applovin.b.a_2;
import com.applovin.b.b_2;
import com.applovin.b.d_2;
import com.applovin.b.j;
import com.applovin.b.n;

/**
 * Stand-in for AppLovin's interstitial dialog: b() whether the SDK's preloaded ad is ready, a()
 * shows it (displayed, then hidden on later turns of the main looper, after which the SDK preloads
 * the next), c() showing, d() dismiss.
 */
public class c_2 {

    private final n sdk;
    private com.applovin.b.c_2 displayListener;
    private volatile boolean showing;

    c_2(n sdk) {
        this.sdk = sdk;
    }

    public void a(d_2 loadListener) {
        sdk.interstitialLoadListeners.add(loadListener);
    }

    public void a(com.applovin.b.c_2 displayListener) {
        this.displayListener = displayListener;
    }

    /**
     * Video and click listeners are dropped here, so those callbacks never come, unlike AppLovin's
     * dialog, which sends them.
     */
    public void a(j videoListener) {
    }

    public void a(b_2 clickListener) {
    }

    public boolean b() {
        return sdk.interstitialReady;
    }

    public void a() {
        sdk.interstitialReady = false;
        showing = true;
        final a_2 ad = new a_2();
        sdk.handler.post(new Runnable() {
            @Override
            public void run() {
                displayListener.adDisplayed(ad);
                sdk.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        d();
                        displayListener.adHidden(ad);
                        sdk.l();
                    }
                });
            }
        });
    }

    public boolean c() {
        return showing;
    }

    public void d() {
        showing = false;
    }
}
