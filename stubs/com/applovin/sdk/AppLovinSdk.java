package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK (obfuscated names as its callers spell them). This class holds the
 * stand-in's switch: whether AppLovin fills ad requests.
 */
public class AppLovinSdk {

    public static volatile boolean fill = true;
}
