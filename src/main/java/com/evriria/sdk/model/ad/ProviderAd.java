/*
 * The base of every ad model. Subclasses add markup or VAST creatives, and all fields are set once
 * in the constructor.
 */
package com.evriria.sdk.model.ad;

import com.evriria.sdk.EvriRiaVirtualCurrency;

import java.io.Serializable;

/**
 * An ad a provider shows: its type and, for rewarded ads, its virtual currency.
 */
public class ProviderAd implements Serializable {

    /**
     * VASTProviderAd always sets VAST; for the other types, the code that builds the ad chooses.
     */
    public enum AdType { HTML, MRAID, EXPANDED_MRAID, VIDEO, VAST }

    private final AdType adType;
    private final EvriRiaVirtualCurrency virtualCurrency;

    public ProviderAd(AdType adType, EvriRiaVirtualCurrency virtualCurrency) {
        this.adType = adType;
        this.virtualCurrency = virtualCurrency;
    }

    public AdType getAdType() {
        return adType;
    }

    public EvriRiaVirtualCurrency getVirtualCurrency() {
        return virtualCurrency;
    }

    public boolean isVirtualCurrencyEnabled() {
        // A null currency means no reward, and so does a disabled one.
        return virtualCurrency != null && virtualCurrency.isEnabled();
    }
}
