package com.applovin.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the AppLovin SDK instance: b(key, settings, context) makes it, l() starts it, and a
 * started SDK preloads an interstitial on a later turn of the main looper when the settings ask
 * for INTER ads, telling the load listeners that registered by then.
 */
public class n {

    public static final int NO_FILL = 204;
    public static final int UNSPECIFIED_ERROR = -1;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<d_2> interstitialLoadListeners = new CopyOnWriteArrayList<>();
    public volatile boolean interstitialReady;
    final String sdkKey;
    final o settings;

    private n(String sdkKey, o settings) {
        this.sdkKey = sdkKey;
        this.settings = settings;
    }

    /**
     * The context is ignored, unlike AppLovin, which needs it to start the SDK.
     */
    public static n b(String sdkKey, o settings, Context context) {
        return new n(sdkKey, settings);
    }

    public void l() {
        if (!settings.preloadSizes.contains("INTER")) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                int error = load();
                interstitialReady = error == 0;
                for (d_2 listener : interstitialLoadListeners) {
                    if (interstitialReady) {
                        listener.adReceived(new a_2());
                    } else {
                        listener.failedToReceiveAd(error);
                    }
                }
            }
        });
    }

    /** 0 when an ad is received, else the AppLovin error code. */
    public int load() {
        if (sdkKey == null || sdkKey.isEmpty()) {
            return UNSPECIFIED_ERROR;
        }
        // Fill comes from the AppLovinSdk.fill switch, not from a request to AppLovin's servers.
        return AppLovinSdk.fill ? 0 : NO_FILL;
    }
}
