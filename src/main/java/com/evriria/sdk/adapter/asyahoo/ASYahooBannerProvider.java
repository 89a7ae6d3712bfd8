/*
 * Shows Flurry banner ads through the AbstractCustomBannerProvider hooks, building a new provider
 * object on each getInstance call. initializePartnerAd reads the required API key and ad space and
 * starts the Flurry agent, choosing the legacy init or the Builder by platform version.
 * loadPartnerAd clears the flags, creates a FlurryAdBanner in viewGroup and fetches it. The
 * banner's listener sets adLoaded or adFailed, which the hasPartnerAd methods return, and forwards
 * render, click, video completion and full-screen close as EvriRiaEvent notifications.
 * terminatePartnerAd ends the legacy session and destroys the banner.
 */
package com.evriria.sdk.adapter.asyahoo;

import android.app.Activity;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.adapter.AbstractCustomBannerProvider;
import com.evriria.sdk.utils.EvriRiaLog;
import com.evriria.sdk.utils.VersionUtils;
import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;

import java.util.Properties;

public class ASYahooBannerProvider extends AbstractCustomBannerProvider {

	/**
	 * API level 14 passed to VersionUtils.checkVersion; when that check fails, the older init call
	 * and the explicit session start and end calls are used.
	 */
	private static final int ICE_CREAM_VERSION = 14;
	private static final String LOG_TAG = ASYahooBannerProvider.class.getName();
	private FlurryAdBanner flurryAdBanner = null;
	private String apiKey;
	private String adSpace;
	/**
	 * Reset at each load and set only by the banner listener, so together with adFailed it
	 * describes the latest load.
	 */
	private boolean adLoaded;
	private boolean adFailed;
	
	private ASYahooBannerProvider() {
		super("Yahoo", 6000L);
		apiKey = "";
		adSpace = "";
		adLoaded = false;
		adFailed = false;
	}
	
	public static ASYahooBannerProvider getInstance(Properties properties) {
		checkDependency("com.flurry.android.ads.FlurryAdBanner");
		
		// No caching: each call builds and initializes a fresh provider, unlike the shared
		// instance of the interstitial adapters.
		ASYahooBannerProvider instance = new ASYahooBannerProvider();
		instance.initNewInstance(properties);
		return instance;
	}
	
	@Override
	protected void initializePartnerAd() {
		// Only an Activity context is accepted; anything else is rejected with an exception.
		if (!(getContext() instanceof Activity)) {
			throw new IllegalArgumentException("Context is not of type Activity.  Failing over.");
		}
			
		// Both values are required; apiKey is used for the agent start below and adSpace at every
		// load.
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
	protected boolean hasPartnerAdLoaded() {
		return adLoaded;
	}

	@Override
	protected boolean hasPartnerAdFailedToLoad() {
		return adFailed;
	}

	@Override
	protected void loadPartnerAd() {
		adLoaded = false;
		adFailed = false;
		
		// start a Flurry Agent session
		if (!VersionUtils.checkVersion(ICE_CREAM_VERSION)) {
			FlurryAgent.onStartSession(getContext());
		}
		
		// Create FlurryAdBanner programmatically.
		flurryAdBanner = new FlurryAdBanner(getContext(), viewGroup, adSpace);
		
		// Set listener
		flurryAdBanner.setListener(new FlurryAdBannerListener() {
			
			@Override
			public void onVideoCompleted(FlurryAdBanner flurryAdBanner) {
				EvriRiaLog.v(LOG_TAG, "Partner's ad completed video");
				onEvriRiaEvent(EvriRiaEvent.VIDEO_COMPLETED, null);
			}
			
			@Override
			public void onShowFullscreen(FlurryAdBanner flurryAdBanner) {
				EvriRiaLog.v(LOG_TAG, "Partner's ad shown full screen");
			}
			
			@Override
			public void onRendered(FlurryAdBanner flurryAdBanner) {
				EvriRiaLog.v(LOG_TAG, "Partner's ad rendered");
				onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
			}
			
			@Override
			public void onFetched(FlurryAdBanner flurryAdBanner) {
				EvriRiaLog.v(LOG_TAG, "Partner's ad fetched");
				// This is the only place that sets adLoaded.
				adLoaded = true;
			}
			
			@Override
			public void onError(FlurryAdBanner flurryAdBanner, FlurryAdErrorType flurryAdErrorType,
					int errorCode) {
				// adFailed is set whatever the error code; the switch below only picks the text
				// for the log.
				adFailed = true;
				
				String errorString = "Unknown error";
				
				// For example, code 20 gives "Ad was unfilled", while an unlisted code such as 5
				// keeps "Unknown error".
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
			}
			
			@Override
			public void onCloseFullscreen(FlurryAdBanner flurryAdBanner) {
				EvriRiaLog.v(LOG_TAG, "Partner's ad closed full screen");
				// Closing the full-screen view is reported as the ad's dismissal.
				onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
			}
			
			@Override
			public void onClicked(FlurryAdBanner flurryAdBanner) {
				EvriRiaLog.v(LOG_TAG, "Partner's ad clicked");
				onEvriRiaEvent(EvriRiaEvent.AD_CLICKED, null);
			}
			
			@Override
			public void onAppExit(FlurryAdBanner flurryAdBanner) {
				EvriRiaLog.v(LOG_TAG, "Partner's ad app exit");
			}
		});
		
		// fetch and display ad for this view object
		flurryAdBanner.fetchAndDisplayAd();
	}

	@Override
	protected void terminatePartnerAd() {
		// end a Flurry Agent session
		if (!VersionUtils.checkVersion(ICE_CREAM_VERSION)) {
			FlurryAgent.onEndSession(getContext());
		}
		
		// destroy FlurryAdBanner
		if (flurryAdBanner != null) {
			flurryAdBanner.destroy();
		}
	}

}
