/*
 * Shows Flurry interstitial ads through the AbstractCustomInterstitialProvider hooks, using one
 * shared instance created under a static lock. initializePartnerAd reads the API key and ad space
 * and starts the Flurry agent, and initialization is reported as complete at once. Each
 * loadPartnerAd builds a new FlurryAdInterstitial with a listener and fetches it. The listener
 * sets adLoaded or adFailed for the hasPartnerAd checks and forwards render, click, video
 * completion and close events. cleanupPartnerAd ends the legacy session and destroys the
 * interstitial; it runs after an error, after a close and on termination.
 */
package com.evriria.sdk.adapter.asyahoo;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.adapter.AbstractCustomInterstitialProvider;
import com.evriria.sdk.utils.EvriRiaLog;
import com.evriria.sdk.utils.VersionUtils;
import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;

import java.util.Properties;

public class ASYahooInterstitialProvider extends AbstractCustomInterstitialProvider {
	/**
	 * API level 14 passed to VersionUtils.checkVersion; when that check fails, the older init call
	 * and the explicit session calls are used.
	 */
	private static final int ICE_CREAM_VERSION = 14;
	private static final String LOG_TAG = ASYahooInterstitialProvider.class.getName();
	private static Object monitor = new Object();
	private static ASYahooInterstitialProvider instance = null;
	private boolean adLoaded;
	private boolean adFailed;
	/**
	 * Null after cleanup until the next load; showPartnerAd and cleanupPartnerAd both check it.
	 */
	private FlurryAdInterstitial flurryAdInterstitial = null;
	private String apiKey;
	private String adSpace;
	/**
	 * Keeps VIDEO_COMPLETED to at most one report per load; loadPartnerAd resets it.
	 */
	private boolean videoCompletedFired;
	
	private ASYahooInterstitialProvider() {
		super("Yahoo", 6000L);
		adLoaded = false;
		adFailed = false;
		apiKey = "";
		adSpace = "";
		videoCompletedFired = false;
	}
	
	public static ASYahooInterstitialProvider getInstance(Properties properties) {
		checkDependency("com.flurry.android.ads.FlurryAdInterstitial");
		
		synchronized(monitor) {
			// The first call creates and initializes the instance; later calls only apply the new
			// properties to the same object.
			if (instance == null) {
				//Get new instance
				instance = new ASYahooInterstitialProvider();
				instance.initNewInstance(properties);
			} else {
				//Initialize new variables for instance reuse
				instance.initExistingInstance(properties);
			}
		}
		return instance;
	}

	@Override
	protected void initializePartnerAd() {
		// Unlike the banner, this adapter does not require an Activity; the plain Context is
		// passed to Flurry.
		apiKey = getProperty("YahooApiKey", true);
		adSpace = getProperty("YahooAdSpace", true);
		
		if (!VersionUtils.checkVersion(ICE_CREAM_VERSION)) {
			// initialize the Flurry Agent
			FlurryAgent.init(getContext(), apiKey);
		} else {
			new FlurryAgent.Builder().build(getContext(),apiKey);
		}
	}

	@Override
	protected void configureRequest(Properties properties) {
		super.configureRequest(properties);
		// The poll's first check runs before loadPartnerAd, so the last request's flags go here.
		adLoaded = false;
		adFailed = false;
	}

	@Override
	protected boolean hasPartnerAdInitialized() {
		// Initialization is reported as done at once and never as failed, so a request moves
		// straight on to loading.
		return true;
	}

	@Override
	protected boolean hasPartnerAdFailedToInitialize() {
		return false;
	}

	@Override
	protected void loadPartnerAd() {
		adFailed = false;
		adLoaded = false;
		// Allows the next ad's completion to be reported once.
		videoCompletedFired = false;
		
		// Create FlurryAdInterstitial programmatically.
		flurryAdInterstitial = new FlurryAdInterstitial(getContext(), adSpace);
		
		// Set listener
		flurryAdInterstitial.setListener(new FlurryAdInterstitialListener() {
			
			
			@Override
			public void onVideoCompleted(FlurryAdInterstitial flurryAdInterstitial) {
				// Only the first call per load sends VIDEO_COMPLETED; later calls are ignored
				// until loadPartnerAd resets the flag.
				if (!videoCompletedFired) {
					videoCompletedFired = true;
					onEvriRiaEvent(EvriRiaEvent.VIDEO_COMPLETED, null);
				}
			}
			
			@Override
			public void onRendered(FlurryAdInterstitial flurryAdInterstitial) {
				onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
			}
			
			@Override
			public void onFetched(FlurryAdInterstitial flurryAdInterstitial) {
				adLoaded = true;
			}
			
			@Override
			public void onError(FlurryAdInterstitial flurryAdInterstitial,
					FlurryAdErrorType flurryAdErrorType, int errorCode) {
				adFailed = true;
			
				String errorString = "Unknown error";
				
				// The text is used only in the log: for example, 17 yields "Ad not ready", and
				// unlisted codes keep "Unknown error".
				switch(errorCode) {
				case 1:
					errorString = "No network connectivity";
					break;
				case 2:
					errorString = "Missing ad controller";
					break;
				case 3:
					errorString = "No context";
					break;
				case 4:
					errorString = "Invalid ad unit";
					break;
				case 17:
					errorString = "Ad not ready";
					break;
				case 18:
					errorString = "Wrong orientation";
					break;
				case 19:
					errorString = "No view group";
					break;
				case 20:
					errorString = "Ad was unfilled";
					break;
				case 21:
					errorString = "Incorrect class for ad space";
					break;
				case 22:
					errorString = "Device locked";
					break;
				default:
					break;
				}
				
				EvriRiaLog.d(LOG_TAG, "Partner ad failed with type " + flurryAdErrorType.name() + " and error code " + errorString);
				
				// The failed interstitial is destroyed and the field set to null, so a later
				// showPartnerAd does nothing.
				cleanupPartnerAd();
			}
			
			@Override
			public void onDisplay(FlurryAdInterstitial flurryAdInterstitial) {
				
			}
			
			@Override
			public void onClose(FlurryAdInterstitial flurryAdInterstitial) {
				// The dismissal is sent first, then the interstitial is released before the next
				// load.
				onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
				cleanupPartnerAd();
			}
			
			@Override
			public void onClicked(FlurryAdInterstitial flurryAdInterstitial) {
				onEvriRiaEvent(EvriRiaEvent.AD_CLICKED, null);
			}
			
			@Override
			public void onAppExit(FlurryAdInterstitial flurryAdInterstitial) {
			}
		});
		
		// start a Flurry Agent session
		if (!VersionUtils.checkVersion(ICE_CREAM_VERSION)) {
			// The session starts after the listener is attached and before the fetch, so callbacks
			// from the fetch reach the listener.
			FlurryAgent.onStartSession(getContext(), apiKey);
		}
		
		if (flurryAdInterstitial != null) {
			flurryAdInterstitial.fetchAd();
		}
	}

	@Override
	protected boolean hasPartnerAdLoaded() {
		return adLoaded;
	}

	@Override
	protected boolean hasPartnerAdFailedToLoad() {
		return adFailed;
	}

	@Override
	protected void showPartnerAd() {
		// Does nothing after an error or a close has cleared the interstitial.
		if (flurryAdInterstitial != null) {
			flurryAdInterstitial.displayAd();
		}
	}

	@Override
	protected void terminatePartnerAd() {
		cleanupPartnerAd();
	}

	/**
	 * Called on error, on close and on termination; setting the field to null makes a repeated
	 * call skip destroy.
	 */
	private void cleanupPartnerAd() {
		// end a Flurry Agent session
		if (!VersionUtils.checkVersion(ICE_CREAM_VERSION)) {
			FlurryAgent.onEndSession(getContext());
		}
		
		// destroy FlurryAdInterstitial
		if (flurryAdInterstitial != null) {
			flurryAdInterstitial.destroy();
			flurryAdInterstitial = null;
		}
	}
}
