/*
 * Wraps android.util.Log, with one method per log level. The developer-facing methods take no tag
 * argument and always log under the SDK tag from AppConstants.
 */
package com.apptracker.android.util;

import android.util.Log;

/**
 * Log of the SDK. ui, ue and uw are the messages meant for the developer who integrates the SDK.
 * An empty tag is logged under the SDK's own tag; a null message is logged as "null".
 */
public final class AppLog {

    private AppLog() {
    }

    private static String tag(String tag) {
        // A null tag gets the same fallback as an empty one.
        return tag == null || tag.isEmpty() ? AppConstants.trackerLogTag : tag;
    }

    public static void d(String tag, String message) {
        // String.valueOf turns a null message into the text null, so Log never receives null.
        Log.d(tag(tag), String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag(tag), String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag(tag), String.valueOf(message));
    }

    public static void v(String tag, String message) {
        Log.v(tag(tag), String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag(tag), String.valueOf(message));
    }

    public static void printStackTrace(String tag, Exception e) {
        // The exception's message becomes the log line and Log appends the stack trace; an
        // exception without a message logs the text null.
        Log.e(tag(tag), String.valueOf(e.getMessage()), e);
    }

    public static void ui(String message) {
        Log.i(AppConstants.trackerLogTag, String.valueOf(message));
    }

    public static void ue(String message) {
        Log.e(AppConstants.trackerLogTag, String.valueOf(message));
    }

    public static void uw(String message) {
        Log.w(AppConstants.trackerLogTag, String.valueOf(message));
    }
}
