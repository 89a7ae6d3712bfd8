/*
 * Adapts a Millennial Media interstitial to the EvriRia interstitial provider contract, with one
 * shared instance per process. initializePartnerAd starts the Millennial SDK from an Activity, and
 * hasPartnerAdInitialized reports whether that succeeded. loadPartnerAd reads placement, site and
 * orientation properties, creates the InterstitialAd and starts loading it. The ad's listener then
 * sets hasAdLoaded or hasAdFailedToLoad and forwards impression, click and close events.
 * showPartnerAd displays the loaded ad and reports show errors through hasAdFailedToShow, and
 * configureRequest clears all three flags before each request.
 */
package com.evriria.sdk.adapter.asmillennial;

import android.app.Activity;
import android.text.TextUtils;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.adapter.AbstractCustomInterstitialProvider;
import com.evriria.sdk.utils.EvriRiaLog;
import com.millennialmedia.AppInfo;
import com.millennialmedia.InterstitialAd;
import com.millennialmedia.MMException;
import com.millennialmedia.MMSDK;

import java.util.Properties;

/**
 * This is used to proxy EvriRia requests to Millennial's SDK.
 * This allows Millennial to be put into an EvriRia publisher's configurations.
 */
public class ASMillennialInterstitialProvider extends AbstractCustomInterstitialProvider {

	private static final String LOG_TAG = ASMillennialInterstitialProvider.class.getSimpleName();
	
	/**
	 * Single shared instance, created lazily under monitor by getInstance.
	 */
	private static ASMillennialInterstitialProvider instance = null;
	private static Object monitor = new Object();
	
	private InterstitialAd interstitialAd;
	/**
	 * The load flags are set by the listener or by load errors, and the show flag by onShowFailed
	 * or showPartnerAd; configureRequest clears all three.
	 */
	private boolean hasAdLoaded;
	private boolean hasAdFailedToLoad;
	private boolean hasAdFailedToShow;

	private ASMillennialInterstitialProvider() {
		super("Millennial", 10000L);
		interstitialAd = null;
		hasAdLoaded = false;
		hasAdFailedToLoad = false;
		hasAdFailedToShow = false;
	}
	
	/**
	 * The first call builds and initializes the instance; later calls reconfigure that same
	 * object, so all callers share one provider.
	 */
	public static ASMillennialInterstitialProvider getInstance(Properties properties) {
		//this checks whether the dependency is there or not by name
		checkDependency("com.millennialmedia.InterstitialAd");
		synchronized(monitor) {
			if (instance == null) {
				instance = new ASMillennialInterstitialProvider();
				instance.initNewInstance(properties);
			} else {
				instance.initExistingInstance(properties);
			}
		}
		return instance;
	}
	
	@Override
	protected void configureRequest(Properties properties) {
		super.configureRequest(properties);
		//reset the state
		hasAdLoaded = false;
		hasAdFailedToLoad = false;
		hasAdFailedToShow = false;
	}
	
	@Override
	protected void initializePartnerAd() {
		// Millennial adapter only supports activities
		if (!(getContext() instanceof Activity)) {
			throw new IllegalArgumentException("Context is not of type Activity.  Failing over.");
		}
		//initialize the SDK if necessary
		if (!MMSDK.isInitialized()) {
			try {
				MMSDK.initialize(((Activity)getContext()).getApplication());
			} catch (MMException e) {
				EvriRiaLog.w(LOG_TAG, "SDK failed to initialize");
			}
		}
	}
	
	@Override
	protected boolean hasPartnerAdInitialized() {
		// Stays false if MMSDK.initialize threw in initializePartnerAd, because that failure is
		// only logged.
		return MMSDK.isInitialized();
	}

	@Override
	protected boolean hasPartnerAdFailedToInitialize() {
		// Never reports an initialization failure, so a failed SDK start shows up only as
		// hasPartnerAdInitialized staying false.
		return false;
	}

	@Override
	protected void loadPartnerAd() {
		String placementId = "";
		String siteId = "";
		// A missing placement ID, signalled by an IllegalArgumentException from getProperty, fails
		// the load before any SDK call.
		try {
			//get the placement ID
			placementId = getProperty("placementId", true);
			//conditionally set the site ID if this was requested
			siteId = getProperty("siteId", false);
		} catch (IllegalArgumentException e) {
			EvriRiaLog.w(LOG_TAG, "Error getting Millennial Media placement ID: " + e.getMessage());
			hasAdFailedToLoad = true;
			return;
		}
		
		//conditionally set the site ID
		if (!TextUtils.isEmpty(siteId)) {
			// Reached only when a site ID is configured and non-empty, since TextUtils.isEmpty
			// rejects both null and the empty string.
			EvriRiaLog.v(LOG_TAG, "Setting site ID in app info for Millennial Media");
			AppInfo appInfo = new AppInfo();
			appInfo.setSiteId(siteId);
			try {
				MMSDK.setAppInfo(appInfo);
			} catch (MMException mme) {
				EvriRiaLog.d(LOG_TAG, "Exception loading partner ad: "+ mme.getMessage());
				hasAdFailedToLoad = true;
				return;
			}
		}
		
		try {
			interstitialAd = InterstitialAd.createInstance(placementId);
			interstitialAd.setListener(new InterstitialAd.InterstitialListener() {
				public void onLoaded(InterstitialAd ad) {
					// Callbacks may arrive after loadPartnerAd returns; these flags are what the
					// hasPartnerAd methods report.
					hasAdLoaded = true;
				}
				public void onLoadFailed(InterstitialAd ad, InterstitialAd.InterstitialErrorStatus errorStatus) {
					hasAdFailedToLoad = true;
					EvriRiaLog.d(LOG_TAG, "Partner ad failed to load: "+ errorStatus.getDescription());
					// Drops the ad reference, so a later showPartnerAd does nothing.
					cleanup();
				}
				
				public void onShown(InterstitialAd ad) {
					onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
				}
				public void onShowFailed(InterstitialAd ad, InterstitialAd.InterstitialErrorStatus errorStatus) {
					EvriRiaLog.d(LOG_TAG, "Partner ad failed to show: "+ errorStatus.getDescription());
					// Show failures from the SDK are reported through hasPartnerAdFailedToShow
					// rather than through an event.
					hasAdFailedToShow = true;
				}
				public void onAdLeftApplication(InterstitialAd ad) { }
				public void onExpired(InterstitialAd ad) { }
				public void onClicked(InterstitialAd ad) {
					onEvriRiaEvent(EvriRiaEvent.AD_CLICKED, null);
				}
				public void onClosed(InterstitialAd ad) {
					onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
				}
			});

			String supportedOrientations = getProperty("supportedOrientations", false);
			
			if (supportedOrientations == null) {
				// Default used when no supportedOrientations property is given.
				supportedOrientations = "portrait,landscape";
			}
			// load needs an Activity, so the context is checked again here; without one the load
			// fails and the ad reference is dropped.
			if (!(getContext() instanceof Activity)) {
				EvriRiaLog.w(LOG_TAG, "Cannot load partner ad.  Context is not of type Activity");
				hasAdFailedToLoad = true;
				cleanup();
			} else {
				// put these parameters into a metadata object
				InterstitialAd.InterstitialAdMetadata metadata = new InterstitialAd.InterstitialAdMetadata();
				metadata.setSupportedOrientations(supportedOrientations);

				// request an ad to be loaded
				interstitialAd.load((Activity) getContext(), metadata);
			}
		} catch(Exception e) {
			EvriRiaLog.d(LOG_TAG, "Exception loading partner ad: "+ e.getMessage());
			// Any exception from creating or loading the ad is treated as a load failure.
			hasAdFailedToLoad = true;
		}
	}

	@Override
	protected boolean hasPartnerAdLoaded() {
		return hasAdLoaded;
	}

	@Override
	protected boolean hasPartnerAdFailedToLoad() {
		return hasAdFailedToLoad;
	}
	
	@Override
	protected void showPartnerAd() {
		// With no ad, for example after onLoadFailed or terminatePartnerAd, this returns without
		// setting any flag.
		if (interstitialAd != null) {
			if (!(getContext() instanceof Activity)) {
				EvriRiaLog.w(LOG_TAG, "Cannot show partner ad.  Context is not of type Activity");
				hasAdFailedToShow = true;
				cleanup();
				return;
			} else {
				try {
					interstitialAd.show((Activity) getContext());
				} catch(MMException e) {
					EvriRiaLog.d(LOG_TAG, "Exception trying to show partner ad: "+ e.getMessage());
					// An MMException from show marks the show as failed but keeps the ad
					// reference.
					hasAdFailedToShow = true;
					return;
				}
			}
		}
	}

	@Override
	protected boolean hasPartnerAdFailedToShow() {
		return hasAdFailedToShow;
	}

	@Override
	protected void terminatePartnerAd() {
		cleanup();
	}
	
	private void cleanup() {
		// Only the reference is dropped here; no method is called on the ad itself.
		interstitialAd = null;
	}
	
}
