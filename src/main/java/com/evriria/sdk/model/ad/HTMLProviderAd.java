/*
 * Adds markup to ProviderAd. The ad type stays whatever the caller passes, so both HTML and VIDEO
 * fit.
 */
package com.evriria.sdk.model.ad;

import com.evriria.sdk.EvriRiaVirtualCurrency;

/**
 * An ad given as markup: HTML, or a video in a web page.
 */
public class HTMLProviderAd extends ProviderAd {

    /**
     * The page HtmlInterstitialStrategy loads unless a subclass overrides markup().
     */
    private final String markup;

    public HTMLProviderAd(AdType adType, String markup, EvriRiaVirtualCurrency virtualCurrency) {
        super(adType, virtualCurrency);
        this.markup = markup;
    }

    public String getMarkup() {
        return markup;
    }
}
