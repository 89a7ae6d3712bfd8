package com.facebook.ads;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for Audience Network's settings: the test devices, and the stand-in's switch
 * {@link #fill} that decides whether ads fill.
 */
public class AdSettings {

    public static volatile boolean fill = true;

    static final Set<String> testDevices = new CopyOnWriteArraySet<>();

    public static void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }
}
