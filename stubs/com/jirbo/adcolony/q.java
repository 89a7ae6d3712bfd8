package com.jirbo.adcolony;

/**
 * Stand-in for an AdColony rewarded (V4VC) video ad: like a video ad, and o() shows it, rewarding
 * the reward listeners when it has played.
 */
public class q extends u {

    public q() {
        super();
    }

    public q(String zoneId) {
        super(zoneId);
    }

    public void o() {
        show(true);
    }
}
