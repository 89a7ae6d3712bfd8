package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for AdColony's static API: configure with an app id and zones (the zones become active
 * on a later turn of the main looper), lifecycle resume/pause, zone state, and the reward
 * listeners.
 */
public class f {

    static final Handler handler = new Handler(Looper.getMainLooper());
    static final Set<String> activeZones = new CopyOnWriteArraySet<>();
    static final List<s> rewardListeners = new CopyOnWriteArrayList<>();

    /** Configures the SDK; without an app id no zone becomes active. */
    public static void a(Activity activity, String clientOptions, String appId, final String... zoneIds) {
        if (appId == null || appId.isEmpty()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (String zoneId : zoneIds) {
                    activeZones.add(zoneId);
                }
            }
        });
    }

    /** The app's activity resumed. */
    public static void a(Activity activity) {
    }

    /** The app's activity paused. */
    public static void c() {
    }

    /** Whether the zone is a rewarded (V4VC) zone. */
    public static boolean a(String zoneId) {
        return AdColony.v4vcZones.contains(zoneId);
    }

    /** The zone's state: "active" once configured, "off" otherwise. */
    public static String c(String zoneId) {
        return activeZones.contains(zoneId) ? "active" : "off";
    }

    public static void a(s listener) {
        rewardListeners.add(listener);
    }

    public static void b(s listener) {
        rewardListeners.remove(listener);
    }
}
