/*
 * Compares the device's SDK_INT with a minimum, true when equal or higher, to guard calls to newer
 * platform APIs.
 */
package com.evriria.sdk.utils;

import android.os.Build;

public final class VersionUtils {

    private VersionUtils() {
    }

    /**
     * Whether the device runs at least the given API level.
     */
    public static boolean checkVersion(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
