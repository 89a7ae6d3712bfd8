/*
 * Plays a VAST creative whose JavaScript runs inside a VpaidWebView. onCreate checks the payload
 * and sets the back-button mediator to video mode, then builds the layout: the web view centered
 * in a black container, a hidden close button and a timer. It then wires the close button and
 * loads the web view. Web view callbacks forward events to EvriRiaEventListenerLocator under the
 * inherited controllerId, notify the inherited providerListener and finish the activity. The
 * PlayPauseListener the web view hands over is kept so that onPause and onResume can pause and
 * play the creative. AD_DISMISSED is fired by the close button and by the render-failure listener,
 * not by onDestroy.
 */
package com.evriria.sdk.view;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.EvriRiaInternalEventListener;
import com.evriria.sdk.controller.command.FireEventCommand;
import com.evriria.sdk.controller.listener.EvriRiaEventListenerLocator;
import com.evriria.sdk.controller.listener.PlayPauseListener;
import com.evriria.sdk.controller.mediator.BackButtonMediator;
import com.evriria.sdk.controller.mediator.BackButtonMediatorLocator;
import com.evriria.sdk.model.ad.VASTProviderAd;
import com.evriria.sdk.utils.EvriRiaLog;
import com.evriria.sdk.view.component.CloseButton;
import com.evriria.sdk.view.component.TimerText;
import com.evriria.sdk.view.component.VpaidWebView;
import com.evriria.sdk.view.vastplayer.VpaidPlayerListener;

import java.util.List;

/**
 * 
 * ASVpaidInterstitialActivity
 * 
 * <p>
 * The View responsible for playing VAST creatives that have JavaScript that must be executed.
 * <p>
 * Payload for this activity expects objects in payload:
 * <ul>
 * <li>
 * providerAd: the configured VASTProviderAd
 * <li>
 * controllerId: the id of the known controller
 * </ul>
 * 
 */
public final class ASVpaidInterstitalActivity extends ASInterstitialActivity {
    private final static String LOG_TAG = ASVpaidInterstitalActivity.class.getName();

    private VASTProviderAd ad;
    private TimerText timerText;
    /**
     * Stays null until the web view reports its listener; onPause and onResume swallow the
     * exception that calls made before then produce.
     */
    private PlayPauseListener playPauseListener;

    private VpaidWebView webView;

    /**
     * Holds the web view centered on black; onDestroy empties it before stopping the web view.
     */
    private RelativeLayout webViewContainer;
    private BackButtonMediator backButtonMediator;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        try {
            Bundle payload = getIntent().getExtras().getBundle("payload");
            if(payload.getSerializable("providerAd") == null) {
                throw new IllegalArgumentException("Didn't get a correctly configured payload. Cannot continue.");
            }

            ad = (VASTProviderAd) payload.getSerializable("providerAd");
            // The controller id is read from the payload only for this lookup; the callbacks use
            // the inherited controllerId field.
            backButtonMediator = BackButtonMediatorLocator.getBackButtonMediator((String) payload.getSerializable("controllerId"));

            backButtonMediator.setToVideo();

            tryToGoFullScreen();

            // buildInterstitialPlayer must run first, because it creates the closeButton used by
            // registerEvents and the webView used by playInterstitial.
            buildInterstitialPlayer();
            registerEvents();
            playInterstitial();
        } catch(Exception e) {
            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
            finish();
        }

        // Unlike the VAST activity, this activity keeps no dismissal flag. A render failure fires
        // AD_DISMISSED right here and then finishes.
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

    protected void buildInterstitialPlayer() {
        relativeLayout = new RelativeLayout(this);
        // The outer layout is full width with wrapped height, while the container inside it is
        // full width and full height, with its content centered.
        relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        relativeLayout.setBackgroundColor(Color.BLACK);

        webViewContainer = new RelativeLayout(this);
        webViewContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webViewContainer.setBackgroundColor(Color.BLACK);
        webViewContainer.setGravity(Gravity.CENTER);

        webView = VpaidWebView.create(this, new VpaidPlayerListener() {
            @Override
            public void onPlayPauseListenerCreated(PlayPauseListener playPauseListener) {
                // Kept for the activity's own onPause and onResume, as well as being passed on to
                // the provider.
                ASVpaidInterstitalActivity.this.playPauseListener = playPauseListener;
                providerListener.onPlayPauseListenerCreated(playPauseListener);
            }

            @Override
            public void onStop() {
                // Only this callback checks providerListener for null before using it.
                if(providerListener != null) {
                    providerListener.onProviderFinished();
                }
                finish();
            }

            @Override
            public void onComplete() {
                // Only the reward is handled on completion: the event URL is hit when it is
                // non-empty, and VC_REWARDED carries the currency. Any other event the web view
                // reports arrives through onEvriRiaEvent.
                if(ad.isVirtualCurrencyEnabled()) {
                    String eventUrl = ad.getVirtualCurrency().getEventUrl();

                    if(!TextUtils.isEmpty(eventUrl)) {
                        new FireEventCommand(eventUrl).execute();
                    }

                    EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.VC_REWARDED, ad.getVirtualCurrency());
                }

                finish();
            }

            @Override
            public void onFailure() {
                providerListener.onProviderFailure();
                finish();
            }

            @Override
            public void onShowClose() {
                // Posted to the UI thread, since the call may come from the web view's JavaScript
                // side.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            closeButton.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
                        }
                    }
                });
            }

            @Override
            public void onEvriRiaEvent(EvriRiaEvent event) {
                // Every event the web view reports is passed on unchanged under this ad's
                // controllerId.
                EvriRiaEventListenerLocator.fireEvent(controllerId, event);
            }

            @Override
            public void onTime(int timeReached, int timeRemaining) {
                timerText.onTime(timeReached, timeRemaining);
                // This uses the same rule as the VAST player: once the reported time reaches the
                // mediator timeout, the back button is enabled, and it stays enabled on later
                // ticks.
                if(timeReached >= backButtonMediator.getTimeout()) {
                    backButtonMediator.enableForVideo();
                }
            }
        }, ad);

        // Swallow move events on the web view
        webView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes ACTION_MOVE, so drags never reach the web view. Every
                // other action returns false and is handled normally.
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });

        // The close button and the timer are added after the container, so they draw above the web
        // view.
        closeButton = new CloseButton(this);
        closeButton.setVisibility(View.INVISIBLE);

        timerText = new TimerText(this);

        webViewContainer.addView(webView);

        relativeLayout.addView(webViewContainer);
        relativeLayout.addView(closeButton);
        relativeLayout.addView(timerText);
        this.setContentView(relativeLayout);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Passes the new configuration to the web view so the creative can resize. Errors are
            // logged rather than thrown out of the configuration callback.
            webView.onResize(newConfig);
        } catch (Exception e) {
            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
        }
    }

    protected void registerEvents() {
        closeButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // Closing reports the dismissal and finishes the provider, then the activity.
                EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.AD_DISMISSED);
                providerListener.onProviderFinished();
                finish();
            }
        });
    }

    protected void playInterstitial() {
        // Loading starts the creative; play and pause control only becomes available later,
        // through onPlayPauseListenerCreated.
        webView.load();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Before the web view supplies a listener, this call throws, and the empty catch
            // ignores it; the same holds in onResume.
            playPauseListener.onPause();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            playPauseListener.onPlay();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is detached from its container, then stopped, and then the reference is
        // dropped. Errors here are ignored.
        try {
            webViewContainer.removeAllViews();
            webView.stop();
            webView = null;
        } catch (Exception e) {
        }
    }
}
