package com.jirbo.adcolony;

/**
 * Stand-in for AdColony's rewarded-video (V4VC) listener.
 */
public interface s {

    void onAdColonyV4VCReward(t reward);
}
