/*
 * Passes each level's tag, message and optional throwable straight to android.util.Log, so SDK
 * logging goes through one class.
 */
package com.evriria.sdk.utils;

import android.util.Log;

/**
 * Log of the EvriRia SDK.
 */
public final class EvriRiaLog {

    /**
     * Private so the class is used only through its static methods.
     */
    private EvriRiaLog() {
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void w(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
