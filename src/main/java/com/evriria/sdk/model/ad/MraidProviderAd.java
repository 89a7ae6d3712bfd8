/*
 * Adds no state or behavior to HTMLProviderAd and differs only in its class. The caller still
 * chooses the AdType.
 */
package com.evriria.sdk.model.ad;

import com.evriria.sdk.EvriRiaVirtualCurrency;

/**
 * An MRAID ad: markup that talks to the container through the mraid object.
 */
public class MraidProviderAd extends HTMLProviderAd {

    public MraidProviderAd(AdType adType, String markup, EvriRiaVirtualCurrency virtualCurrency) {
        super(adType, markup, virtualCurrency);
    }
}
