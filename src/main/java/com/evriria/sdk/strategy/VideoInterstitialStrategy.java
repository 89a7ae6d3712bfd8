/*
 * Reuses the HTML strategy unchanged except for one web view setting, applied after the parent has
 * built the player.
 */
package com.evriria.sdk.strategy;

import android.app.Activity;
import android.os.Bundle;

import com.evriria.sdk.adapter.ProviderListener;
import com.evriria.sdk.model.ad.HTMLProviderAd;

/**
 * Shows a video ad given as a web page: like an HTML ad, with the page's video allowed to play
 * without a tap; it pauses and resumes with the activity.
 */
public class VideoInterstitialStrategy extends HtmlInterstitialStrategy {

    public VideoInterstitialStrategy(Activity activity, ProviderListener providerListener, HTMLProviderAd ad, Bundle payload) {
        super(activity, providerListener, ad, payload);
    }

    @Override
    public void buildInterstitialPlayer() {
        super.buildInterstitialPlayer();
        // Without this, the WebView only starts media after a user tap, so an autoplaying video
        // would not start.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }
}
