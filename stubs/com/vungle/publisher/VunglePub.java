package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Vungle SDK: init() makes an ad playable on a later turn of the main looper
 * (not without an app id), playAd() plays it to its end and then readies the next ad the same way.
 * The switch {@link #fill} decides whether an ad becomes playable.
 */
public class VunglePub {

    public static volatile boolean fill = true;

    /** The length of the stand-in's video. */
    private static final int VIDEO_MILLIS = 15000;

    private static final VunglePub instance = new VunglePub();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean playable;
    private volatile String appId;

    /** Makes an ad playable (not without an app id) and tells the listeners. */
    private final Runnable readyAd = new Runnable() {
        @Override
        public void run() {
            playable = appId != null && !appId.isEmpty() && fill;
            for (EventListener listener : listeners) {
                listener.onAdPlayableChanged(playable);
            }
        }
    };

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
        handler.post(readyAd);
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners.clear();
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public boolean isAdPlayable() {
        return playable;
    }

    public void playAd() {
        if (!playable) {
            for (EventListener listener : listeners) {
                listener.onAdUnavailable("No ad is playable");
            }
            return;
        }
        playable = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onAdStart();
                    listener.onVideoView(true, VIDEO_MILLIS, VIDEO_MILLIS);
                    listener.onAdEnd(true, false);
                }
                handler.post(readyAd);
            }
        });
    }
}
