/*
 * Hosts HTML, MRAID, expanded MRAID and video interstitials by choosing an InterstitialStrategy
 * from the ad's type in onCreate. The three setup steps and the pause, resume and destroy
 * callbacks are all delegated to that strategy. Each strategy receives the activity, the inherited
 * providerListener, the ad cast to its concrete class and the whole payload bundle. If anything
 * fails during setup, the error is logged and the activity finishes. A later render failure fires
 * AD_DISMISSED and then finishes.
 */
package com.evriria.sdk.view;

import android.os.Bundle;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.EvriRiaInternalEventListener;
import com.evriria.sdk.controller.listener.EvriRiaEventListenerLocator;
import com.evriria.sdk.model.ad.HTMLProviderAd;
import com.evriria.sdk.model.ad.MraidProviderAd;
import com.evriria.sdk.model.ad.ProviderAd;
import com.evriria.sdk.strategy.ExpandedMraidInterstitialStrategy;
import com.evriria.sdk.strategy.HtmlInterstitialStrategy;
import com.evriria.sdk.strategy.InterstitialStrategy;
import com.evriria.sdk.strategy.MraidInterstitialStrategy;
import com.evriria.sdk.strategy.VideoInterstitialStrategy;
import com.evriria.sdk.utils.EvriRiaLog;
import com.evriria.sdk.utils.MoatUtils;

import java.util.List;

/**
 * 
 * ASWebviewInterstitialActivity
 * 
 * <p>
 * The View responsible for the following ad types:
 * <ul>
 * <li>
 * MRAID
 * <li>
 * EXPANDED_MRAID
 * <li>
 * HTML
 * <li>
 * VIDEO
 * </ul>
 * <p>
 * Payload for this activity expects objects in payload:
 * <ul>
 * <li>
 * providerAd: the configured ProviderAd
 * <li>
 * controllerId: the id of the known controller
 * </ul>
 * 
 * @see InterstitialStrategy
 * 
 */
public final class ASWebviewInterstitialActivity extends ASInterstitialActivity {
    private final static String LOG_TAG = ASWebviewInterstitialActivity.class.getName();

    /**
     * Null until onCreate selects a strategy; the lifecycle callbacks check for null, because
     * onCreate can fail before the selection.
     */
    private InterstitialStrategy interstitialStrategy;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);

        try {
            Bundle payload = getIntent().getExtras().getBundle("payload");
            ProviderAd vpaidAwarePad = (ProviderAd) payload.getSerializable("providerAd");
            if(vpaidAwarePad == null) {
                throw new IllegalArgumentException("Didn't get a correctly configured payload. Cannot continue.");
            }

            // The ad is cast to match its type: HTML and VIDEO to HTMLProviderAd, and MRAID and
            // EXPANDED_MRAID to MraidProviderAd. A mismatched class throws ClassCastException,
            // which the catch below handles.
            switch(vpaidAwarePad.getAdType()) {
                case HTML:
                    interstitialStrategy = new HtmlInterstitialStrategy(this, providerListener, (HTMLProviderAd) vpaidAwarePad, payload);
                    break;
                case MRAID:
                    interstitialStrategy = new MraidInterstitialStrategy(this, providerListener, (MraidProviderAd) vpaidAwarePad, payload);
                    break;
                case EXPANDED_MRAID:
                    interstitialStrategy = new ExpandedMraidInterstitialStrategy(this, providerListener, (MraidProviderAd) vpaidAwarePad,
                        payload);
                    break;
                case VIDEO:
                    interstitialStrategy = new VideoInterstitialStrategy(this, providerListener, (HTMLProviderAd) vpaidAwarePad, payload);
                    break;
                default:
                    // Any other ad type throws, and the catch logs the error and finishes the
                    // activity.
                    throw new IllegalArgumentException("Ad found, but no strategy exists for ad type " + vpaidAwarePad.getAdType());
            }

            // The three delegating calls below need interstitialStrategy, which the switch has
            // just assigned.
            tryToGoFullScreen();

            buildInterstitialPlayer();
            registerEvents();
            playInterstitial();
        } catch(Exception e) {
            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
            finish();
        }

        // Public events are ignored; an internal render failure fires AD_DISMISSED itself and then
        // finishes.
        EvriRiaEventListenerLocator.register(controllerId, new EvriRiaInternalEventListener() {
            @Override
            public void onEvriRiaEvent(EvriRiaEvent evriRiaEvent, List<Object> list) {
            }

            @Override
            public void onEvriRiaInternalEvent(EvriRiaEvent evriRiaEvent, List<Object> list) {
                if(evriRiaEvent == EvriRiaEvent.INTERNAL_AD_FAILED_TO_RENDER) {
                    EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.AD_DISMISSED);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            if(interstitialStrategy != null) {
                interstitialStrategy.onPause();
            }
        } catch(Exception e) {
            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            if(interstitialStrategy != null) {
                interstitialStrategy.onResume();
            }
        } catch(Exception e) {
            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if(interstitialStrategy != null) {
                // Strategy teardown errors are only logged, so the cleanup keyed by controllerId
                // below still runs.
                interstitialStrategy.onDestroy();
            }
        } catch(Exception e) {
            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
        }

        MoatUtils.cleanup(controllerId);
    }

    @Override
    protected void buildInterstitialPlayer() {
        // These three methods do not check for null; they rely on onCreate having assigned
        // interstitialStrategy before it calls them.
        interstitialStrategy.buildInterstitialPlayer();
    }

    @Override
    protected void registerEvents() {
        interstitialStrategy.registerEvents();
    }

    @Override
    protected void playInterstitial() {
        interstitialStrategy.playInterstitial();
    }
}
