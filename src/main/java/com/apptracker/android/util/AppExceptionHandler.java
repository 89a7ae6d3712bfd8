/*
 * Identity string helpers: both methods return their argument unchanged, so null stays null.
 */
package com.apptracker.android.util;

/**
 * Decoder of the SDK's own strings; a string is returned as it is given.
 */
public final class AppExceptionHandler {

    private AppExceptionHandler() {
    }

    public static String b(String value) {
        return value;
    }

    public static String unscramble(String value) {
        return value;
    }
}
