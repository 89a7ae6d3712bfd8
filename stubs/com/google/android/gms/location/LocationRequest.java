package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationRequest, with its setters under the obfuscated
 * names the code calls: a(int) priority, d(long) interval, b(long) fastest interval, b(int)
 * number of updates. The framework provider that serves the request takes only the interval and
 * the number of updates, so priority and fastest interval are accepted and not kept.
 */
public class LocationRequest {

    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    long interval = 3600000L;
    int numUpdates = Integer.MAX_VALUE;

    public LocationRequest a(int priority) {
        return this;
    }

    /**
     * Accepts a negative interval here, while the real setInterval throws IllegalArgumentException
     * for one.
     */
    public LocationRequest d(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest b(long millis) {
        return this;
    }

    public LocationRequest b(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }
}
