package com.applovin.b;

/**
 * Stand-in for AppLovin's SDK settings: a(String) preload sizes, b(String) preload types,
 * a(boolean) verbose logging, a(long) banner refresh.
 */
public class o {

    String preloadSizes = "";

    public void a(String sizes) {
        preloadSizes = sizes;
    }

    /**
     * Dropped, as are logging and refresh, unlike AppLovin's settings.
     */
    public void b(String types) {
    }

    public void a(boolean verbose) {
    }

    public void a(long seconds) {
    }
}
