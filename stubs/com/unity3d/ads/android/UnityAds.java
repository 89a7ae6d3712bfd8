package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Unity Ads SDK's static API: init() fetches the campaigns on a later turn of the
 * main looper (nothing without a game id), show() plays the video to its end and hides it;
 * hide() closes a video that is showing. The
 * switch {@link #fill} decides whether campaigns are found.
 */
public class UnityAds {

    public static volatile boolean fill = true;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static volatile IUnityAdsListener listener;
    private static volatile boolean canShow;
    private static volatile boolean showing;
    private static volatile String zoneId;

    public static void init(Activity activity, final String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                canShow = gameId != null && !gameId.isEmpty() && fill;
                if (canShow) {
                    listener.onFetchCompleted();
                } else {
                    listener.onFetchFailed();
                }
            }
        });
    }

    public static void changeActivity(Activity activity) {
    }

    /**
     * Test mode is ignored in this stub, so init() and show() behave the same either way, unlike
     * Unity Ads, where it turns on test ads.
     */
    public static void setTestMode(boolean testMode) {
    }

    public static void setZone(String zone) {
        zoneId = zone;
    }

    public static boolean canShow() {
        return canShow;
    }

    public static void show() {
        if (!canShow) {
            return;
        }
        showing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onShow();
                listener.onVideoStarted();
                listener.onVideoCompleted(zoneId, false);
                hide();
            }
        });
    }

    public static void hide() {
        if (showing) {
            showing = false;
            listener.onHide();
        }
    }
}
