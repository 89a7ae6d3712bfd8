/*
 * Keeps the SDK's session values in static fields that the request code reads. startSession must
 * run before any ad request, since it sets the API key and initializes the module cache. The
 * session token is set separately through setSessionStore.
 */
package com.apptracker.android.track;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.apptracker.android.module.AppModuleCache;

/**
 * The SDK's session: the app's API key, the server's session token and what the app tells of its
 * ads and users.
 */
public final class AppTracker {

    /**
     * Null until startSession runs.
     */
    private static String apiKey;
    /**
     * Null until set, and then sent with every module request.
     */
    private static String sessionStore;
    /** 0: ads in any orientation. */
    private static int adOrientation = 0;
    private static String ageRange = "";
    private static String gender = "";
    private static String framework = "";

    private AppTracker() {
    }

    /**
     * Starts the SDK for the app with the given API key and prepares the ad cache.
     */
    public static void startSession(Context context, String key) {
        apiKey = key;
        AppModuleCache.init(context);
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static void setSessionStore(String session) {
        sessionStore = session;
    }

    public static String getSessionStore() {
        return sessionStore;
    }

    public static int getAdOrientation() {
        return adOrientation;
    }

    public static String getAgeRange() {
        return ageRange;
    }

    public static String getGender() {
        return gender;
    }

    public static String getFramework() {
        return framework;
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the lack of an active network both count as offline.
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
