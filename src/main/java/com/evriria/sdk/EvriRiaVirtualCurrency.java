/*
 * Immutable reward settings held inside the Serializable ProviderAd, so this class must be
 * Serializable too.
 */
package com.evriria.sdk;

import java.io.Serializable;

/**
 * The reward of a rewarded ad: whether it is on, and the URL that tells the reward server the
 * video was watched.
 */
public class EvriRiaVirtualCurrency implements Serializable {

    /**
     * ProviderAd.isVirtualCurrencyEnabled reads this; a disabled currency counts as no reward.
     */
    private final boolean enabled;
    private final String eventUrl;

    public EvriRiaVirtualCurrency(boolean enabled, String eventUrl) {
        this.enabled = enabled;
        this.eventUrl = eventUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getEventUrl() {
        return eventUrl;
    }
}
