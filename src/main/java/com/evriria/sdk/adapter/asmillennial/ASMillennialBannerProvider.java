/*
 * Adapts a Millennial Media inline banner to the EvriRia banner provider contract, using one
 * shared instance per process. initializePartnerAd requires an Activity context and starts the
 * Millennial SDK once. loadPartnerAd reads placement, site, size and orientation properties, then
 * creates an InlineAd inside the inherited viewGroup and requests it. The ad's listener sets the
 * hasAdLoaded and hasAdFailedToLoad flags asynchronously, and the two hasPartnerAd methods only
 * report them. configureRequest clears both flags for each new request, and terminatePartnerAd
 * aborts and drops the ad.
 */
package com.evriria.sdk.adapter.asmillennial;

import android.app.Activity;
import android.text.TextUtils;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.adapter.AbstractCustomBannerProvider;
import com.evriria.sdk.adapter.Provider;
import com.evriria.sdk.utils.EvriRiaLog;
import com.millennialmedia.AppInfo;
import com.millennialmedia.InlineAd;
import com.millennialmedia.MMException;
import com.millennialmedia.MMSDK;

import java.util.Properties;

/**
 * This is used to proxy EvriRia requests to Millennial's SDK.
 * This allows Millennial to be put into an EvriRia publisher's configurations.
 */
public class ASMillennialBannerProvider extends AbstractCustomBannerProvider {
	
	private static final String LOG_TAG = ASMillennialBannerProvider.class.getSimpleName();

	/**
	 * Single shared instance, created lazily under monitor by getInstance.
	 */
	private static ASMillennialBannerProvider instance = null;
	private static Object monitor = new Object();
	
	/**
	 * Written by listener callbacks or by load errors and read by the hasPartnerAd methods; both
	 * are cleared in configureRequest.
	 */
	private boolean hasAdLoaded;
	private boolean hasAdFailedToLoad;
	
	private InlineAd inlineAd;
	
	private ASMillennialBannerProvider() {
		super("Millennial", 6000L);
		hasAdLoaded = false;
		hasAdFailedToLoad = false;
		inlineAd = null;
	}
	
	/**
	 * The first call builds and initializes the instance; every later call reconfigures that same
	 * object with the new properties, so all callers share one provider.
	 */
	public static Provider getInstance(Properties properties) {
		checkDependency("com.millennialmedia.InlineAd");
		synchronized(monitor) {
			if (instance == null) {
				instance = new ASMillennialBannerProvider();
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
		// Without this reset, a flag left over from the previous request would be reported for the
		// new one.
		hasAdLoaded = false;
		hasAdFailedToLoad = false;
	}
	
	@Override
	protected void initializePartnerAd() {
		// Millennial adapter only supports activities
		if (!(getContext() instanceof Activity)) {
			throw new IllegalArgumentException("Context is not of type Activity.  Failing over.");
		}
		//initialize the SDK if necessary
		if (!MMSDK.isInitialized()) {
			// A failed SDK start is only logged; nothing here marks the request as failed.
			try {
				MMSDK.initialize(((Activity)getContext()).getApplication());
			} catch (MMException e) {
				EvriRiaLog.w(LOG_TAG, "SDK failed to initialize");
			}
		}
	}

	@Override
	protected void loadPartnerAd() {
		String placementId = "";
		String siteId = "";
		// Both values are read before any SDK call, so a missing placement ID ends the load before
		// an ad is created.
		try {
			//get the placement ID
			placementId = getProperty("placementId", true);
			//conditionally set the site ID if this was requested
			siteId = getProperty("siteId", false);
		} catch (IllegalArgumentException e) {
			// An IllegalArgumentException from either getProperty call marks the load failed and
			// returns without creating an ad.
			EvriRiaLog.w(LOG_TAG, "Error getting Millennial Media placement ID: " + e.getMessage());
			hasAdFailedToLoad = true;
			return;
		}
		
		//conditionally set the site ID
		if (!TextUtils.isEmpty(siteId)) {
			// Reached only for a site ID that is neither null nor empty, since TextUtils.isEmpty
			// rejects both.
			EvriRiaLog.v(LOG_TAG, "Setting site ID in app info for Millennial Media");
			AppInfo appInfo = new AppInfo();
			appInfo.setSiteId(siteId);
			try {
				MMSDK.setAppInfo(appInfo);
			} catch (MMException mme) {
				EvriRiaLog.d(LOG_TAG, "Exception loading partner ad: "+ mme.getMessage());
				// If the app info is rejected, the load fails before the inline ad is created.
				hasAdFailedToLoad = true;
				return;
			}
		}
		
		try {
			// The ad is created inside the viewGroup inherited from the base class, so it appears
			// in that container.
			inlineAd = InlineAd.createInstance(placementId, viewGroup);
			inlineAd.setListener(new InlineAd.InlineListener() {
				
				@Override
				public void onRequestSucceeded(InlineAd ad) {
					// Set from the SDK callback, which may arrive after loadPartnerAd has
					// returned.
					hasAdLoaded = true;
				}
				
				@Override
				public void onRequestFailed(InlineAd ad, InlineAd.InlineErrorStatus errorStatus) {
					EvriRiaLog.d(LOG_TAG, "Partner ad failed to load: "+ errorStatus.getDescription());
					hasAdFailedToLoad = true;
				}
				
				@Override
				public void onClicked(InlineAd ad) {
					onEvriRiaEvent(EvriRiaEvent.AD_CLICKED, null);
				}
				
				@Override
				public void onResize(InlineAd ad, int width, int height) { }
				
				@Override
				public void onResized(InlineAd ad, int width, int height, boolean toOriginalSize) { }
				
				@Override
				public void onAdLeftApplication(InlineAd ad) { }
				
				@Override
				public void onExpanded(InlineAd ad) { }
				
				@Override
				public void onCollapsed(InlineAd ad) {
					// A collapse is reported to EvriRia as a dismissal.
					onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
				}
			});
			// Determine the banner size to use
			InlineAd.AdSize adSize = InlineAd.AdSize.SMART_BANNER;
			String adSizeConfig = getProperty("adSize", false);
			if (adSizeConfig != null) {
				// Matching is exact and case-sensitive: "LEADERBOARD" selects LEADERBOARD, while
				// "leaderboard" or any unknown name keeps SMART_BANNER.
				if ("BANNER".equals(adSizeConfig)) adSize = InlineAd.AdSize.BANNER;
				else if ("FULL_BANNER".equals(adSizeConfig)) adSize = InlineAd.AdSize.FULL_BANNER;
				else if ("LARGE_BANNER".equals(adSizeConfig)) adSize = InlineAd.AdSize.LARGE_BANNER;
				else if ("LEADERBOARD".equals(adSizeConfig)) adSize = InlineAd.AdSize.LEADERBOARD;
				else if ("MEDIUM_RECTANGLE".equals(adSizeConfig)) adSize = InlineAd.AdSize.MEDIUM_RECTANGLE;
				else if ("SMART_BANNER".equals(adSizeConfig)) adSize = InlineAd.AdSize.SMART_BANNER;
			}
			// Set supported orientations
			String supportedOrientations = getProperty("supportedOrientations", false);
			if (supportedOrientations == null) {
				// Used when no supportedOrientations property is given.
				supportedOrientations = "portrait,landscape";
			}
			// Put these parameters into a metadata object
			InlineAd.InlineAdMetadata metadata = new InlineAd.InlineAdMetadata();
			metadata.setAdSize(adSize);
			metadata.setSupportedOrientations(supportedOrientations);
			inlineAd.setRefreshInterval (0); // disable auto-refresh
			// Request an ad to be loaded
			inlineAd.request(metadata);
		} catch (Exception e) {
			EvriRiaLog.w(LOG_TAG, "Error loading partner ad: "+ e.getMessage());
			// Any exception from creating, configuring or requesting the ad is treated as a load
			// failure.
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
	protected void terminatePartnerAd() {
		cleanup();
	}
	
	private void cleanup() {
		if (inlineAd != null) {
			// The reference is cleared right after abort is requested, without waiting for
			// onAborted; a failed abort is only logged.
			inlineAd.abort(new InlineAd.InlineAbortListener() {
				
				@Override
				public void onAborted(InlineAd ad) { }
				
				@Override
				public void onAbortFailed(InlineAd ad) {
					EvriRiaLog.i(LOG_TAG, "Failed to abort inlineAd");
				}
			});
			inlineAd = null;
		}
	}

}
