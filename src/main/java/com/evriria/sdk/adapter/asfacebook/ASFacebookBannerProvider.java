package com.evriria.sdk.adapter.asfacebook;

import android.app.Activity;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.adapter.AbstractCustomBannerProvider;
import com.evriria.sdk.adapter.Provider;
import com.evriria.sdk.utils.EvriRiaLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.Properties;

/**
 * This is used to proxy EvriRia requests to Facebook's SDK.
 * This allows Facebook to be put into an EvriRia publisher's configurations.
 */
public class ASFacebookBannerProvider extends AbstractCustomBannerProvider {

	private static final String LOG_TAG = ASFacebookInterstitialProvider.class.getSimpleName();
	
	private String placementId;
	private AdView adView;
	private AdSize bannerAdSize;
	private boolean adLoaded;
	private boolean adFailed;
	
	/**
	 * The base class receives the network name and 6000L. Both flags start false, so polling sees
	 * neither a loaded nor a failed ad until a listener callback sets one of them.
	 */
	private ASFacebookBannerProvider() {
		super("Facebook", 6000L);
		placementId = null;
		adView = null;
		bannerAdSize = null;
		
		adLoaded = false;
        adFailed = false;
	}
	
	/**
	 * Unlike the other providers, this makes a fresh instance on every call, so the flags never
	 * need resetting between requests. The Facebook AdView class is checked by name before
	 * anything is constructed.
	 */
	public static Provider getInstance(Properties properties) {
		checkDependency("com.facebook.ads.AdView");
		ASFacebookBannerProvider instance = new ASFacebookBannerProvider();
		instance.initNewInstance(properties);
		return instance;
	}
	
	private static final String BANNER_HEIGHT_50 = "BANNER_HEIGHT_50";
	private static final String BANNER_HEIGHT_90 = "BANNER_HEIGHT_90";
	private static final String RECTANGLE_HEIGHT_250 = "RECTANGLE_HEIGHT_250";
	private static final String BANNER_320_50 =	"BANNER_320_50";
	private static final String INTERSTITIAL = "INTERSTITIAL";
	
	@Override
	protected void initializePartnerAd() {
		//ASFacebookBannerProvider only supports Activities
		if (!(getContext() instanceof Activity)) {
			throw new IllegalArgumentException("Context is not of type Activity.  Failing over.");
		}
		//the placement ID identifies your app to Facebook
		placementId = getProperty("FacebookPlacementId", true);
		//set the actual banner size if this was specified
		bannerAdSize = AdSize.BANNER_HEIGHT_50;
		String adSizeStr = getProperty("FacebookBannerAdSize", false);
		// Names are matched exactly and are case-sensitive. An unrecognised name keeps the
		// BANNER_HEIGHT_50 default instead of failing the request.
		if (adSizeStr != null && convertAdPropertyToAdSize(adSizeStr) != null) {
			bannerAdSize = convertAdPropertyToAdSize(adSizeStr);
		}
		//add test devices if these were specified (so they load a test ad instead of a real one)
		String testDeviceId = getProperty("FacebookTestDeviceId", false);
		if (testDeviceId != null) {
			EvriRiaLog.v(LOG_TAG, "Adding test device ID");
			AdSettings.addTestDevice(testDeviceId);
		}
	}

	@Override
	protected void loadPartnerAd() {
		//the AdView is created and loaded on the UI thread
		((Activity) getContext()).runOnUiThread(new Runnable() {
			// Runs on the UI thread because it creates a view and adds it to viewGroup.
			// placementId and bannerAdSize are read here, so initializePartnerAd must have run
			// first.
			@Override
			public void run() {
				//create the AdView
				adView = new com.facebook.ads.AdView(getContext(), placementId, bannerAdSize);

				//add a listener to track whether the ad loaded or not
				adView.setAdListener(new AdListener() {
					@Override
					public void onError(Ad ad, AdError error) {
						EvriRiaLog.v(LOG_TAG, "Failed to receive ad: " + error.getErrorMessage());
						// The flag is set before the view is destroyed, so the failure is still
						// reported after adView has been nulled.
						adFailed = true;
						cleanupAd();
					}
					@Override
					public void onAdLoaded(Ad ad) {
						//this gets called asynchronously
						EvriRiaLog.v(LOG_TAG, "Partner's ad loaded");
						// Set from the SDK callback and read only by hasPartnerAdLoaded during
						// polling.
						adLoaded = true;
					}
					@Override
					public void onAdClicked(Ad ad) {
						EvriRiaLog.v(LOG_TAG, "Partner's ad clicked");
						onEvriRiaEvent(EvriRiaEvent.AD_CLICKED, null);
					}
				});

				//add the ad to the parent we're using via our super class so it shows up
				viewGroup.addView(adView);

				//this tells Facebook to start loading the ad
				adView.loadAd();
			}
		});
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
	protected void terminatePartnerAd() {
		cleanupAd();
	}
	
	/**
	 * The null check means a second call is a no-op. An onError followed by terminatePartnerAd
	 * destroys the view once.
	 */
	private void cleanupAd() {
		if (adView != null) {
	        adView.destroy();
	        adView = null;
		}
    }
	
	
	/**
	 * Converts a configured banner size name into the matching Facebook AdSize.
	 * 
	 * @param adSizeStr Name of the AdSize
	 * @return Converted SDK AdSize, or null if the name is not recognized
	 */
	private AdSize convertAdPropertyToAdSize(String adSizeStr) {
		// adSizeStr must not be null because equals is called on it. For example,
		// "banner_height_50" returns null.
		AdSize adSize = null;
		if (adSizeStr.equals(BANNER_320_50)) {
			adSize = AdSize.BANNER_320_50;
		} else if (adSizeStr.equals(INTERSTITIAL)) {
			adSize = AdSize.INTERSTITIAL;
		} else if (adSizeStr.equals(BANNER_HEIGHT_50)) {
			adSize = AdSize.BANNER_HEIGHT_50;
		} else if (adSizeStr.equals(BANNER_HEIGHT_90)) {
			adSize = AdSize.BANNER_HEIGHT_90;
		} else if (adSizeStr.equals(RECTANGLE_HEIGHT_250)) {
			adSize = AdSize.RECTANGLE_HEIGHT_250;
		}
		return adSize;
	}
	
}
