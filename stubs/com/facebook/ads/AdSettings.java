package com.facebook.ads;

/**
 * Stand-in for Audience Network's settings: test devices, and the stand-in's switch
 * {@link #fill} that decides whether ads fill.
 */
public class AdSettings {

    public static volatile boolean fill = true;

    /** Test devices matter only to the real network, so the stand-in ignores them. */
    public static void addTestDevice(String deviceId) {
    }
}
