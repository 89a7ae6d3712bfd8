package com.zalteza.zapr.basesdk;

/**
 * Told why loadAd sent no request.
 */
public interface AdStatusListener {

    /**
     * An ad is loaded and not yet used up.
     */
    void adAlreadyLoaded();

    /**
     * Requests are refused for the given number of seconds.
     */
    void adRequestBlocked(int seconds);
}
