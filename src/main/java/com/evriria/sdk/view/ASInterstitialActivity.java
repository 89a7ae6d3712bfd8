/*
 * Sets up what every ad activity shares. onCreate resolves the controller id and its provider
 * listener and resets the back rule; subclasses then build, register and play. onBackPressed asks
 * the same mediator on each press. The layout, close button, id and listener fields are for
 * subclasses to fill and use.
 */
package com.evriria.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.evriria.sdk.adapter.ProviderListener;
import com.evriria.sdk.controller.listener.ProviderListenerLocator;
import com.evriria.sdk.controller.mediator.BackButtonMediatorLocator;
import com.evriria.sdk.utils.EvriRiaLog;
import com.evriria.sdk.view.component.CloseButton;

/**
 * Base of the interstitial activities. The Intent's "payload" bundle names the controller
 * ("controllerId"), whose provider listener is found through ProviderListenerLocator; the
 * subclass builds its player, registers its events and plays. Back closes the ad only when the
 * controller's BackButtonMediator allows it; each ad starts with back allowed.
 */
public abstract class ASInterstitialActivity extends Activity {

    private static final String LOG_TAG = ASInterstitialActivity.class.getName();

    protected RelativeLayout relativeLayout;
    protected CloseButton closeButton;
    protected String controllerId;
    protected ProviderListener providerListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing extras bundle, a missing payload or a non-String id throws here. The catch
            // below logs it, and controllerId and providerListener stay null.
            controllerId = (String) getIntent().getExtras().getBundle("payload").getSerializable("controllerId");
            providerListener = ProviderListenerLocator.getProviderListener(controllerId);
            // Back is allowed unless the ad is a video, whose activity sets video mode after this.
            BackButtonMediatorLocator.getBackButtonMediator(controllerId).enableForVideo();
        } catch (Exception e) {
            EvriRiaLog.e(LOG_TAG, "No controller in the payload", e);
        }
    }

    /**
     * Hides the title and the status bar; must come before the content view is set.
     */
    protected void tryToGoFullScreen() {
        try {
            // Window features can only be requested before content is added; a late call throws
            // and is only logged.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            EvriRiaLog.w(LOG_TAG, "Could not go full screen", e);
        }
    }

    @Override
    public void onBackPressed() {
        // When the mediator disallows back, the press is swallowed; otherwise the default handling
        // finishes the activity.
        if (BackButtonMediatorLocator.getBackButtonMediator(controllerId).isBackButtonEnabled()) {
            super.onBackPressed();
        }
    }

    protected abstract void buildInterstitialPlayer();

    protected abstract void registerEvents();

    protected abstract void playInterstitial();
}
