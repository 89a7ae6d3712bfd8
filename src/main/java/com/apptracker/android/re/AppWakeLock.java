/*
 * Identity string helpers: each method returns its argument unchanged, so null stays null.
 */
package com.apptracker.android.re;

/**
 * Decoder of the SDK's own strings; a string is returned as it is given.
 */
public final class AppWakeLock {

    private AppWakeLock() {
    }

    public static String decode(String value) {
        return value;
    }

    public static String decodeString(String value) {
        return value;
    }

    public static String unscramble(String value) {
        return value;
    }
}
