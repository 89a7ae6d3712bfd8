/*
 * Adapts the Unity Ads SDK to the interstitial hooks of AbstractCustomInterstitialProvider, using
 * one shared instance per process. getInstance creates that instance once under a static lock and
 * afterwards reuses it with the new properties. initializePartnerAd checks the API level and the
 * Activity context, reads the game id, hooks activity resumes and starts UnityAds.init with this
 * object as its listener. The listener callbacks set the flags that the hasPartnerAd methods
 * report, and they turn show, hide and video events into EvriRiaEvent notifications. Loading has
 * no separate step: readiness is adInitialized together with UnityAds.canShow().
 */
package com.evriria.sdk.adapter.asunity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.adapter.AbstractCustomInterstitialProvider;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.Properties;

public class ASUnityInterstitialProvider extends AbstractCustomInterstitialProvider implements IUnityAdsListener {
	private static final String LOG_TAG = ASUnityInterstitialProvider.class.getSimpleName();
	/**
	 * Set only by onFetchCompleted and cleared each time initializePartnerAd runs;
	 * hasPartnerAdLoaded also requires it.
	 */
	private boolean adInitialized;
	/**
	 * Set only by onFetchFailed and cleared when initialization starts again.
	 */
	private boolean adFailedToInitialize;
	private String gameId;
	/**
	 * Cleared by configureRequest for each request and returned by hasPartnerAdFailedToLoad.
	 */
	private boolean adFailed;
	/**
	 * Optional zone; onFetchCompleted applies it only when it is non-empty, so a null or empty
	 * value leaves setZone uncalled.
	 */
	private String zoneId;
	/**
	 * Guards both creating and reusing the single instance in getInstance.
	 */
	private static Object monitor = new Object();
	private static ASUnityInterstitialProvider instance = null;
	
	private ASUnityInterstitialProvider() {
		super("Unity", 8000L);
		adInitialized = false;
		adFailedToInitialize = false;
		gameId = null;
		adFailed = false;
		zoneId = null;
	}
	
	public static ASUnityInterstitialProvider getInstance(Properties properties) {
		checkDependency("com.unity3d.ads.android.UnityAds");
		
		synchronized(monitor) {
			// The first call builds and initializes the instance; later calls keep the same object
			// and only apply the new properties, so the listener registration and the flags carry
			// over between requests.
			if (instance == null) {
				
				//Get new instance
				instance = new ASUnityInterstitialProvider();
				instance.initNewInstance(properties);
			} else {
				//Initialize new variables for instance reuse
				instance.initExistingInstance(properties);
			}
		}
		return instance;
	}
	
	@Override
	protected void configureRequest(Properties p) {
		super.configureRequest(p);
		
		// The instance is reused, so the previous request's load failure is cleared here.
		adFailed = false;
	}
	
	@TargetApi(14)
	@Override
	protected void initializePartnerAd() {
		// Both flags are reset before init so that a result from an earlier init is not read as
		// this one's.
		adInitialized = false;
		adFailedToInitialize = false;
		// registerActivityLifecycleCallbacks below exists only from API 14, so older devices are
		// rejected with an exception.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			throw new IllegalArgumentException("Ad can only be shown on Android Ice Cream Sandwich or later.");
		}
		
		// UnityAds.init and changeActivity take an Activity, so any other Context is rejected.
		if (!(this.getContext() instanceof Activity)) {
			throw new IllegalArgumentException("Context is not of type Activity.  Failing over.");
		}
		
		gameId = getProperty("UnityGameId", true);
		
		((Activity)this.getContext()).getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				
			}

			@Override
			public void onActivityStarted(Activity activity) {
				
			}

			@Override
			public void onActivityResumed(Activity activity) {
				//this checks that the context is the same as the activity that is being resumed (the app)
				if (activity.getClass().getName().equals(ASUnityInterstitialProvider.this.getContext().getClass().getName())) {
					UnityAds.changeActivity(activity);
				}
			}

			@Override
			public void onActivityPaused(Activity activity) {
				
			}

			@Override
			public void onActivityStopped(Activity activity) {
				
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				
			}
			
		});
		
		// Starts the fetch; the result arrives later through onFetchCompleted or onFetchFailed on
		// this object.
		UnityAds.init((Activity)this.getContext(), gameId, this);
		
		zoneId = getProperty("UnityZoneId", false);
		String testMode = getProperty("UnityTestMode", false);
		
		// Only the exact string "true" enables test mode; "TRUE", any other value or a missing
		// property leaves it off.
		if ("true".equals(testMode)) {
			UnityAds.setTestMode(true);
		}
	}

	@Override
	public boolean hasPartnerAdInitialized() {
		return adInitialized;
	}

	@Override
	public boolean hasPartnerAdFailedToInitialize() {
		return adFailedToInitialize;
	}

	@Override
	public void loadPartnerAd() {
		// No-op as the call to initialize the ad is also the call to load the ad in the Unity SDK
	}

	@Override
	public boolean hasPartnerAdLoaded() {
		// The fetch must have completed and the SDK must still report canShow at the moment of the
		// check.
		return adInitialized && UnityAds.canShow();
	}

	@Override
	public boolean hasPartnerAdFailedToLoad() {
		return adFailed;
	}

	@Override
	public void showPartnerAd() {
		// Checked again so that show is skipped if the ad stopped being available after the load
		// check.
		if (UnityAds.canShow()) {
			UnityAds.show();
		}
	}

	@Override
	protected void terminatePartnerAd() {
		UnityAds.hide();
	}
	
	/*
	 * Begin listener callbacks
	 * @see com.unity3d.ads.android.IUnityAdsListener
	 */
	@Override
	public void onFetchCompleted() {
		adInitialized = true;
		if (!TextUtils.isEmpty(zoneId)) {
			UnityAds.setZone(zoneId);
		}
	}
	
	@Override
	public void onFetchFailed() {
		adFailedToInitialize = true;
	}
	
	@Override
	public void onHide() {
		onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
	}

	@Override
	public void onShow() {
		onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
	}

	@Override
	public void onVideoStarted() {
		onEvriRiaEvent(EvriRiaEvent.VIDEO_START, null);
	}

	@Override
	public void onVideoCompleted(String itemKey, boolean skipped) {
		// A skipped video reports nothing; only a call with skipped false sends VIDEO_COMPLETED.
		if (!skipped) {
			onEvriRiaEvent(EvriRiaEvent.VIDEO_COMPLETED, null);
		}
	}
}
