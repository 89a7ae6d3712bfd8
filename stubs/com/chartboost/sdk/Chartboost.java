package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the Chartboost SDK's static API. Caching an interstitial or a rewarded video
 * answers the delegate on a later turn of the main looper; a show displays the ad, then dismisses
 * it (a rewarded video completes first). The switch {@link #fill} decides whether ads fill; without
 * an app id and signature nothing loads.
 */
public class Chartboost {

    /** Whether the stand-in fills ad requests. */
    public static volatile boolean fill = true;

    /** The reward a completed rewarded video grants. */
    private static final int REWARD = 1;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> interstitials = new CopyOnWriteArraySet<>();
    private static final Set<String> rewardedVideos = new CopyOnWriteArraySet<>();
    private static volatile ChartboostDelegate delegate = new ChartboostDelegate();
    private static volatile boolean started;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        started = appId != null && !appId.isEmpty() && appSignature != null && !appSignature.isEmpty();
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    /**
     * Lifecycle hooks do nothing here, whereas Chartboost uses them to track the host activity.
     */
    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void cacheInterstitial(final String location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && fill) {
                    // A cached interstitial tells the delegate nothing, unlike Chartboost, which
                    // calls didCacheInterstitial.
                    interstitials.add(location);
                } else {
                    delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
                }
            }
        });
    }

    public static void cacheRewardedVideo(final String location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && fill) {
                    rewardedVideos.add(location);
                    delegate.didCacheRewardedVideo(location);
                } else {
                    delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
                }
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showInterstitial(final String location) {
        if (!interstitials.remove(location)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // No didCloseInterstitial or click callback is sent, and the ad is dismissed on
                // the next turn without any user action.
                delegate.didDisplayInterstitial(location);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        delegate.didDismissInterstitial(location);
                    }
                });
            }
        });
    }

    public static void showRewardedVideo(final String location) {
        if (!rewardedVideos.remove(location)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // No willDisplayVideo or close callback is sent, and the video always completes
                // with reward 1, unlike Chartboost, which follows the viewer.
                delegate.didDisplayRewardedVideo(location);
                delegate.didCompleteRewardedVideo(location, REWARD);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        delegate.didDismissRewardedVideo(location);
                    }
                });
            }
        });
    }
}
