package com.jirbo.adcolony;

/**
 * Stand-in for AdColony's ad listener.
 */
public interface i {

    void onAdColonyAdAttemptFinished(g ad);

    void onAdColonyAdStarted(g ad);
}
