package com.applovin.adview;

import android.app.Activity;

import com.applovin.b.a_2;
import com.applovin.b.c_2;
import com.applovin.b.d_2;
import com.applovin.b.e;
import com.applovin.b.j;
import com.applovin.b.n;

import java.util.HashMap;

/**
 * Stand-in for AppLovin's incentivized (rewarded) interstitial: a(d_2) preloads on a later turn of
 * the main looper, a() ready, a(activity, ...) shows it: displayed, video began and ended fully
 * watched, reward verified, hidden.
 */
public class b_2 {

    private final n sdk;
    private volatile boolean ready;

    private b_2(n sdk) {
        this.sdk = sdk;
    }

    public static b_2 a(n sdk) {
        return new b_2(sdk);
    }

    public boolean a() {
        return ready;
    }

    public void a(final d_2 loadListener) {
        sdk.handler.post(new Runnable() {
            @Override
            public void run() {
                int error = sdk.load();
                ready = error == 0;
                if (ready) {
                    loadListener.adReceived(new a_2());
                } else {
                    loadListener.failedToReceiveAd(error);
                }
            }
        });
    }

    /**
     * The activity and click listener are ignored, and every show ends fully watched at 100
     * percent with a verified reward, unlike AppLovin, which reports the real playback and the
     * server's answer.
     */
    public void a(Activity activity, final e rewardListener, final j videoListener, final c_2 displayListener,
            com.applovin.b.b_2 clickListener) {
        ready = false;
        final a_2 ad = new a_2();
        sdk.handler.post(new Runnable() {
            @Override
            public void run() {
                displayListener.adDisplayed(ad);
                videoListener.videoPlaybackBegan(ad);
                videoListener.videoPlaybackEnded(ad, 100, true);
                rewardListener.userRewardVerified(ad, new HashMap<String, String>());
                displayListener.adHidden(ad);
            }
        });
    }
}
