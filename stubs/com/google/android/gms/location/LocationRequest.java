package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationRequest, with its setters under the obfuscated
 * names the code calls: a(int) priority, d(long) interval, b(long) fastest interval, b(int)
 * number of updates.
 */
public class LocationRequest {

    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    long interval = 3600000L;
    long fastestInterval = 600000L;
    int numUpdates = Integer.MAX_VALUE;

    public LocationRequest a(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest d(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest b(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public LocationRequest b(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }
}
