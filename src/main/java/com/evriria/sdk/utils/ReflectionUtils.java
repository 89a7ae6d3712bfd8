/*
 * Returns whether a class of the given name loads, turning ClassNotFoundException into false;
 * Class.forName also initializes a class it finds.
 */
package com.evriria.sdk.utils;

/**
 * Looks for classes that are only there when a partner SDK is built in.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    public static boolean canFindClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
