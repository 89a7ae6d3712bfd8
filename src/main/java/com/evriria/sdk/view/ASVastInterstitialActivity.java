/*
 * Plays a VAST video interstitial full screen. onCreate reads the ad and a controller id from the
 * intent's "payload" bundle, builds a black layout with the player's frame, a hidden close button
 * and a timer, wires the close button, and starts playback. Player callbacks become events fired
 * through EvriRiaEventListenerLocator under the inherited controllerId, plus calls on the
 * inherited providerListener. The back button is enabled once playback time reaches the mediator's
 * timeout. The flags declared below decide whether onDestroy still owes the host an AD_DISMISSED
 * event.
 */
package com.evriria.sdk.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.evriria.sdk.model.vast.EventType;
import com.evriria.sdk.model.vast.MediaFile;
import com.evriria.sdk.utils.EvriRiaLog;
import com.evriria.sdk.utils.MoatUtils;
import com.evriria.sdk.view.component.CloseButton;
import com.evriria.sdk.view.component.TimerText;
import com.evriria.sdk.view.vastplayer.VastPlayer;
import com.evriria.sdk.view.vastplayer.VastPlayerListener;

import java.util.List;

/**
 * 
 * ASVastInterstitialActivity
 * 
 * <p>
 * The View responsible for playing VAST video/interstitial.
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
public class ASVastInterstitialActivity extends ASInterstitialActivity {
    private final static String LOG_TAG = ASVastInterstitialActivity.class.getName();

    /**
     * Receives every time tick from the player's onTime callback and displays the elapsed and
     * remaining time.
     */
    TimerText timerText;

    private VASTProviderAd ad;
    private BackButtonMediator backButtonMediator;
    private VastPlayer vastPlayer;
    /**
     * Gives the anonymous player listener a reference to the activity for runOnUiThread; it is the
     * same object as ASVastInterstitialActivity.this.
     */
    private Activity self = this;
    /**
     * isStarting skips the first onResume, because onCreate has already started playback.
     * hasFailed keeps onDestroy from firing AD_DISMISSED after a render failure, and hasDismissed
     * after the close button or the ad's end has already fired it.
     */
    private boolean isStarting = true, hasFailed = false, hasDismissed = false;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);

        // Any setup failure is logged and the activity finishes; the render-failure listener below
        // is still registered afterwards. Setup failures include missing extras or payload (a
        // NullPointerException), a missing providerAd, a bad cast or an error while building the
        // player.
        try {
            EvriRiaLog.d(this.getClass().getName(), "VAST Activity started");
            Bundle payload = getIntent().getExtras().getBundle("payload");
            if(payload.getSerializable("providerAd") == null) {
                throw new IllegalArgumentException("Didn't get a correctly configured payload.  Cannot continue.");
            }

            ad = (VASTProviderAd) payload.getSerializable("providerAd");
            // The controller id is read from the payload only for this lookup; the listener code
            // below uses the inherited controllerId field.
            backButtonMediator = BackButtonMediatorLocator.getBackButtonMediator((String) payload.getSerializable("controllerId"));

            // The mediator is put into video mode before playback; onTime later calls
            // enableForVideo once the timeout is reached.
            backButtonMediator.setToVideo();

            tryToGoFullScreen();

            // The order matters: registerEvents needs the closeButton, and playInterstitial needs
            // the vastPlayer, and buildInterstitialPlayer creates both.
            buildInterstitialPlayer();
            registerEvents();
            playInterstitial();

        } catch(Exception e) {
            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
            finish();
        }

        // Public events are ignored. An internal render failure marks hasFailed before finish(),
        // so the later onDestroy does not fire AD_DISMISSED.
        EvriRiaEventListenerLocator.register(controllerId, new EvriRiaInternalEventListener() {
            @Override
            public void onEvriRiaEvent(EvriRiaEvent evriRiaEvent, List<Object> list) {
            }

            @Override
            public void onEvriRiaInternalEvent(EvriRiaEvent evriRiaEvent, List<Object> list) {
                if(evriRiaEvent == EvriRiaEvent.INTERNAL_AD_FAILED_TO_RENDER) {
                    hasFailed = true;
                    finish();
                }
            }
        });

    }

    /**
     * Creates the full-screen black container, the player and its overlays, and makes the
     * container the content view. The player listener built here turns player callbacks into SDK
     * events and provider calls.
     */
    protected void buildInterstitialPlayer() {

        relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        relativeLayout.setBackgroundColor(Color.BLACK);

        closeButton = new CloseButton(this);
        // The close button starts invisible and is only shown when the player calls onShowClose.
        closeButton.setVisibility(View.INVISIBLE);

        timerText = new TimerText(this);

        vastPlayer = new VastPlayer(this, ad, new VastPlayerListener() {
            @Override
            public void onPlayPauseListenerCreated(PlayPauseListener playPauseListener) {
                providerListener.onPlayPauseListenerCreated(playPauseListener);
            }

            @Override
            public void onMediaFileFound(MediaFile mediaFile) {
            }
    
            @Override
            public void onPrepared() {
                // The provider impression, AD_LOADED and AD_IMPRESSION are all fired when the
                // video is prepared, not when it starts playing.
                providerListener.onProviderImpression();
                // Impressions only restricted to preparing the video
                EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.AD_LOADED);
                EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.AD_IMPRESSION);
            }

            @Override
            public void onSuccess() {
                // For rewarded ads, the reward's event URL is hit only when it is non-empty, while
                // VC_REWARDED carries the currency object either way.
                if (ad.isVirtualCurrencyEnabled()) {
                    String eventUrl = ad.getVirtualCurrency().getEventUrl();

                    if (!TextUtils.isEmpty(eventUrl)) {
                        new FireEventCommand(eventUrl).execute();
                    }

                    EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.VC_REWARDED, ad.getVirtualCurrency());
                }
                // Each sleep blocks the calling thread for 500 ms, so the sequence VC_REWARDED,
                // AD_COMPLETED, AD_DISMISSED spans about one second before the activity finishes.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.AD_COMPLETED);

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The flag is set before the event so that onDestroy, which runs after finish(),
                // sees it and does not fire a second AD_DISMISSED.
                hasDismissed = true;
                EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.AD_DISMISSED);
                providerListener.onProviderFinished();
                finish();
            }

            @Override
            public void onTouch() {
                EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.AD_CLICKED);
            }

            @Override
            public void onFailure(String message) {
                // A failing provider callback is only logged, so finish() still runs. hasFailed is
                // not set here, so onDestroy will fire AD_DISMISSED.
                try {
                    providerListener.onProviderFailure();
                } catch (Exception e) {
                    EvriRiaLog.e(LOG_TAG, "Exception caught", e);
                }
                finish();
            }

            @Override
            public void onShowClose() {
                // Posted through runOnUiThread, so the button's visibility changes on the UI
                // thread whichever thread the player calls from.
                self.runOnUiThread(new Runnable() {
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
            public void onTime(int timeReached, int timeRemaining) {
                timerText.onTime(timeReached, timeRemaining);
                // For example, with a timeout of 5, onTime(4, 26) leaves the back button as it is,
                // and onTime(5, 25) enables it. Every later tick calls enableForVideo again.
                if(timeReached >= backButtonMediator.getTimeout()) {
                    backButtonMediator.enableForVideo();
                }
            }
        }, controllerId);

        // Children added later draw on top, so the close button and the timer overlay the video
        // frame.
        relativeLayout.addView(vastPlayer.getMasterFrameLayout());
        relativeLayout.addView(closeButton);
        relativeLayout.addView(timerText);

        this.setContentView(relativeLayout);
    }

    protected void registerEvents() {
        // On close, the CLOSE tracking events of the current creative and of every wrapper are
        // fired. Then the ad is marked dismissed, and the player, the provider and the activity
        // are shut down in that order.
        closeButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {

                new FireEventCommand(vastPlayer.getCurrentCreative().getTrackingEventsByEventType(EventType.CLOSE)).execute();
                // Pull all the close TrackingEvents from the wrappers and execute them.
                new FireEventCommand(vastPlayer.getAd().getAllWrapperLinearCreativeTrackingEventsByType(EventType.CLOSE)).execute();

                hasDismissed = true;
                EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.AD_DISMISSED);

                vastPlayer.close();
                providerListener.onProviderFinished();
                finish();
            }
        });
    }

    protected void playInterstitial() {
        vastPlayer.play();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing is skipped while the activity is finishing, because onDestroy kills the player
        // anyway.
        try {
            if(!this.isFinishing()) {
                vastPlayer.pause();
            }
        } catch(Exception e) {
            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // If resume throws IllegalStateException, the player is killed and the activity
            // finishes. Any other exception is only logged.
            if(!isStarting) {
                try {
                    vastPlayer.resume();
                } catch(IllegalStateException e) {
                    vastPlayer.kill();
                    finish();
                }
            }
        } catch(Exception e) {
            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
        }
        // Cleared after the first onResume, so every later onResume resumes the player.
        isStarting = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This covers a back-button exit or a system teardown, when neither the close button, the
        // ad's end nor a render failure has already reported the dismissal.
        if(!hasFailed && !hasDismissed) {
            EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.AD_DISMISSED);
        }

        try {
            // vastPlayer is still null when onCreate failed before buildInterstitialPlayer ran.
            if(vastPlayer != null) {
                vastPlayer.kill();
            }
        } catch(Exception e) {
            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
        }

        // Runs on every destroy, including after a failed onCreate, keyed by the same controllerId
        // as the events.
        MoatUtils.cleanup(controllerId);
    }
}
