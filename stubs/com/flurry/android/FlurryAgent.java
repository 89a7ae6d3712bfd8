package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry (Yahoo) agent: the session under an API key, and the stand-in's switch
 * {@link #fill} that decides whether ad spaces fill.
 */
public class FlurryAgent {

    public static volatile boolean fill = true;

    /** The API key the agent was started with, or null. */
    public static volatile String apiKey;

    public static class Builder {
        public void build(Context context, String key) {
            init(context, key);
        }
    }

    public static void init(Context context, String key) {
        apiKey = key;
    }

    /**
     * No session is kept, unlike Flurry, where these calls start and end analytics sessions.
     */
    public static void onStartSession(Context context) {
    }

    public static void onStartSession(Context context, String key) {
        apiKey = key;
    }

    public static void onEndSession(Context context) {
    }

    /** The error code of a fetch for the ad space, or 0 when it fills. */
    public static int fetchError(String adSpace) {
        if (apiKey == null || apiKey.isEmpty() || adSpace == null || adSpace.isEmpty()) {
            return 4;
        }
        return fill ? 0 : 20;
    }
}
