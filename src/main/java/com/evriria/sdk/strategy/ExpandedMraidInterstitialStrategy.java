/*
 * Changes only the state string it hands back to the superclass. Everything else, including
 * construction, is inherited.
 */
package com.evriria.sdk.strategy;

import android.app.Activity;
import android.os.Bundle;

import com.evriria.sdk.adapter.ProviderListener;
import com.evriria.sdk.model.ad.MraidProviderAd;

/**
 * Shows an MRAID ad that has been expanded to the full screen: its mraid object is in the
 * "expanded" state.
 */
public class ExpandedMraidInterstitialStrategy extends MraidInterstitialStrategy {

    /**
     * Takes the same arguments as the non-expanded strategy and passes them on unchanged.
     */
    public ExpandedMraidInterstitialStrategy(Activity activity, ProviderListener providerListener, MraidProviderAd ad,
            Bundle payload) {
        super(activity, providerListener, ad, payload);
    }

    @Override
    protected String state() {
        return "expanded";
    }
}
