/*
 * Offers a cleanup hook keyed by controller id whose body is empty, so calling it has no effect.
 */
package com.evriria.sdk.utils;

/**
 * Viewability measurement of an ad's views. No measurement is attached in this build, so there is
 * nothing to release when an ad's activity ends.
 */
public final class MoatUtils {

    private MoatUtils() {
    }

    public static void cleanup(String controllerId) {
    }
}
