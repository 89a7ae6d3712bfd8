/*
 * Identity helper: unscramble returns its argument unchanged, null included.
 */
package com.apptracker.android.util;

/**
 * Decoder of the SDK's own strings; a string is returned as it is given.
 */
public final class AppEncryption {

    private AppEncryption() {
    }

    public static String unscramble(String value) {
        return value;
    }
}
