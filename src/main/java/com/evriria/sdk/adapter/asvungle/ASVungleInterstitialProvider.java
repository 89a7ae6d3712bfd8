/*
 * Adapts the Vungle publisher SDK to the interstitial hooks of AbstractCustomInterstitialProvider
 * through one shared instance that is guarded by a static lock. initializePartnerAd validates the
 * API level and the Activity context, and forwards that activity's resume and pause to VunglePub.
 * It then initializes VunglePub with the required appId and installs an event listener. The
 * listener sets the initialization flags from playable-state changes and turns ad start and ad end
 * into EvriRiaEvent notifications. Loading is left to the SDK, and readiness is read straight from
 * isAdPlayable.
 */
package com.evriria.sdk.adapter.asvungle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.adapter.AbstractCustomInterstitialProvider;
import com.evriria.sdk.utils.EvriRiaLog;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.util.Properties;

public class ASVungleInterstitialProvider extends AbstractCustomInterstitialProvider {
	private static final String LOG_TAG = ASVungleInterstitialProvider.class.getName();
	private static ASVungleInterstitialProvider instance = null;
	/**
	 * Lock for creating or reusing the shared instance in getInstance.
	 */
	private static Object monitor = new Object();
	private Activity adActivity;
	private boolean adSuccessfullyInitialized;
	private boolean adFailedToInitialize;
	private VunglePub vunglePub;

	private ASVungleInterstitialProvider() {
		super("Vungle", 6000L);
		adSuccessfullyInitialized = false;
		adFailedToInitialize = false;
		// Obtained once in the constructor, so every request served by the shared instance uses
		// this same field.
		vunglePub = VunglePub.getInstance();
	}
	
	public static ASVungleInterstitialProvider getInstance(Properties properties) {
		checkDependency("com.vungle.publisher.VunglePub");
		
		synchronized(monitor) {
			// Later calls reuse the object and only apply the new properties, so the SDK listener
			// and the flags persist across requests.
			if (instance == null) {
				
				//Get new instance
				instance = new ASVungleInterstitialProvider();
				instance.initNewInstance(properties);
			} else {
				//Initialize new variables for instance reuse
				instance.initExistingInstance(properties);
			}
		}
		return instance;
	}
	
	@TargetApi(14)
	@Override
	protected void initializePartnerAd() {
		// registerActivityLifecycleCallbacks needs API 14, so older devices are rejected with an
		// exception.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			throw new IllegalArgumentException("Ad can only be shown on Android Ice Cream Sandwich or later.");
		}
		
		if (!(getContext() instanceof Activity)) {
			throw new IllegalArgumentException("Context is not of type Activity.  Failing over.");
		}
		
		adActivity = (Activity) getContext();
		adActivity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			
			@Override
			public void onActivityStopped(Activity activity) {
				
			}
			
			@Override
			public void onActivityStarted(Activity activity) {
				
			}
			
			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				
			}
			
			@Override
			public void onActivityResumed(Activity activity) {
				// Resume and pause are forwarded to VunglePub only when isMyActivity accepts the
				// activity; other activities of the app are ignored.
				if (isMyActivity(activity)) {
					vunglePub.onResume();
				}
				
			}
			
			@Override
			public void onActivityPaused(Activity activity) {
				if (isMyActivity(activity)) {
					vunglePub.onPause();
				}
			}
			
			@Override
			public void onActivityDestroyed(Activity activity) {}
			
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
		});
		
		String appId = getProperty("appId", true);
		// appId is required; init receives the same Context that was checked as an Activity above.
		vunglePub.init(getContext(), appId);
		
		vunglePub.setEventListeners(new EventListener() {

			@Override
			public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
				
			}

			@Override
			public void onAdEnd(boolean completed, boolean clicked) {
				// A clicked and completed ad sends AD_CLICKED, then VIDEO_COMPLETED, then
				// AD_DISMISSED, in that order; an ad that was neither clicked nor completed sends
				// only AD_DISMISSED.
				if (clicked) {
					onEvriRiaEvent(EvriRiaEvent.AD_CLICKED, null);
				}
				
				if (completed) {
					onEvriRiaEvent(EvriRiaEvent.VIDEO_COMPLETED, null);
				}
				// pause briefly before reporting the dismissal
				try {
					// Blocks the calling thread for one second; if the thread is interrupted, the
					// stack trace is printed and the dismissal is still sent.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
			}

			@Override
			public void onAdStart() {
				onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
			}

			@Override
			public void onAdUnavailable(String s) {
				// Unavailability is only logged and changes no flag.
				EvriRiaLog.v(LOG_TAG, "Partner ad has become unavailable because: " + s);
			}
			
			@Override
			public void onAdPlayableChanged(boolean isAdPlayable) {
				EvriRiaLog.v(LOG_TAG, "Partner ad playable state has changed to: " + isAdPlayable);
				// These flags are set here; configureRequest clears the failure before each request.
				// After a true and a later false, both can be set at once.
				if (isAdPlayable) {
					adSuccessfullyInitialized = true;
				} else {
					adFailedToInitialize = true;
				}
			}
		});
		
	}

	@Override
	protected void configureRequest(Properties properties) {
		super.configureRequest(properties);
		// The instance is shared, so an earlier request's init failure must not fail this one's.
		adFailedToInitialize = false;
	}

	@Override
	protected boolean hasPartnerAdInitialized() {
		return adSuccessfullyInitialized;
	}

	@Override
	protected boolean hasPartnerAdFailedToInitialize() {
		return adFailedToInitialize;
	}

	@Override
	protected void loadPartnerAd() {
		// Unable to separate the load from the show in the Vungle SDK
		
	}

	@Override
	protected boolean hasPartnerAdLoaded() {
		// The loaded state is whatever VunglePub reports at the moment of the call, not a stored
		// flag.
		return vunglePub.isAdPlayable();
	}

	@Override
	protected boolean hasPartnerAdFailedToLoad() {
		// No load failure is ever reported here; a change to not playable shows up as
		// adFailedToInitialize instead.
		return false;
	}

	@Override
	protected void showPartnerAd() {
		// The outcome of playback comes back through the listener's onAdStart and onAdEnd.
		vunglePub.playAd();
	}

	/**
	 * Nothing is released, so the SDK object and its listener stay attached to the shared
	 * instance.
	 */
	@Override
	protected void terminatePartnerAd() {
	}

}
