package com.apptracker.android;

/**
 * Decoder of the SDK's own strings; a string is returned as it is given.
 */
public final class BuildConfig {

    private BuildConfig() {
    }

    public static String decode(String value) {
        return value;
    }

    public static String unscramble(String value) {
        return value;
    }
}
