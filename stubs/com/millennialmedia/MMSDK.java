package com.millennialmedia;

import android.app.Application;

/**
 * Stand-in for the Millennial Media SDK: initialization, the app info, and the stand-in's switch
 * {@link #fill} that decides whether ads fill.
 */
public class MMSDK {

    public static volatile boolean fill = true;

    private static volatile boolean initialized;

    public static void initialize(Application application) throws MMException {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setAppInfo(AppInfo info) throws MMException {
        if (!initialized) {
            throw new MMException("The SDK is not initialized");
        }
    }

    static void checkPlacement(String placementId) throws MMException {
        if (!initialized) {
            throw new MMException("The SDK is not initialized");
        }
        if (placementId == null || placementId.isEmpty()) {
            throw new MMException("No placement id");
        }
    }
}
