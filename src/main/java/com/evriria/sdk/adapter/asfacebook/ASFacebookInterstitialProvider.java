package com.evriria.sdk.adapter.asfacebook;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.adapter.AbstractCustomInterstitialProvider;
import com.evriria.sdk.utils.EvriRiaLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Properties;

/**
 * This is used to proxy EvriRia requests to Facebook's SDK.
 * This allows Facebook to be put into an EvriRia publisher's configurations.
 */
public class ASFacebookInterstitialProvider extends AbstractCustomInterstitialProvider {

	private static final String LOG_TAG = ASFacebookInterstitialProvider.class.getSimpleName();
	
	//this is used to keep only one instance of this class active at any given time
	private static Object monitor = new Object();
	/**
	 * One shared instance, guarded by monitor. Later requests reconfigure it rather than creating
	 * a new one.
	 */
	private static ASFacebookInterstitialProvider instance = null;
	
	//Facebook keeps apps separated via placement IDs
	private String placementId;
	
	private com.facebook.ads.InterstitialAd interstitialAd;
	private boolean adFailedToLoad;
	
	private ASFacebookInterstitialProvider() {
		super("Facebook", 6000L);
		placementId = null;
		interstitialAd = null;
		adFailedToLoad = false;
	}
	
	public static ASFacebookInterstitialProvider getInstance(Properties properties) {
		checkDependency("com.facebook.ads.InterstitialAd");
		// Creation and re-initialisation happen under the lock, so two concurrent callers cannot
		// both construct an instance.
		synchronized (monitor) {
			if (instance == null) {
				instance = new ASFacebookInterstitialProvider();
				instance.initNewInstance(properties);
			} else {
				instance.initExistingInstance(properties);
			}
		}
		return instance;
	}
	
	@Override
	protected void configureRequest(Properties properties) {
		// The instance is reused across requests. Without the reset that follows, an error from an
		// earlier request would make the next one fail over at once.
		super.configureRequest(properties);
		//reset the flag in case we got a second ad request
		adFailedToLoad = false;
	}
	
	/*
	 * For initialization, we can optionally add test device IDs
	 * so that they only get shown test ads and not real ones.
	 */
	@TargetApi(14)
	@Override
	protected void initializePartnerAd() {
		//requires Android Ice Cream Sandwich (API 14) or later
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			throw new IllegalArgumentException("Ad can only be shown on Android Ice Cream Sandwich or later.");
		}
		//Facebook interstitial ads only supports Activities
		if (!(getContext() instanceof Activity)) {
			throw new IllegalArgumentException("Context is not of type Activity.  Failing over.");
		}
		//the placement ID identifies your app to Facebook
		placementId = getProperty("FacebookPlacementId", true);
		//add test devices if these were specified (so they load a test ad instead of a real one)
		String testDeviceId = getProperty("FacebookTestDeviceId", false);
		if (testDeviceId != null) {
			AdSettings.addTestDevice(testDeviceId);
		}
	}
	
	@Override
	protected boolean hasPartnerAdInitialized() {
		// Initialisation has no asynchronous step, so it is always reported ready and never
		// failed.
		return true;
	}

	@Override
	protected boolean hasPartnerAdFailedToInitialize() {
		return false;
	}

	@Override
	protected void loadPartnerAd() {
		// The listener is attached before loadAd is posted to the UI thread, so no callback can
		// arrive unobserved.
		interstitialAd = new com.facebook.ads.InterstitialAd(getContext(), placementId);
		//add the callbacks (which can happen asynchronously later)
		interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
			public void onInterstitialDisplayed(Ad ad) {
				onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
			}
			public void onInterstitialDismissed(Ad ad) {
				onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
				// After dismissal the ad is destroyed and nulled. hasPartnerAdLoaded then returns
				// false, and showPartnerAd does nothing.
				cleanup();
			}
			public void onError(Ad ad, AdError partnerAdErrorStatus) {
				//this sets a flag so that the ad request will failover
				adFailedToLoad = true;
				EvriRiaLog.v(LOG_TAG, "Failed to receive ad: " + partnerAdErrorStatus.getErrorMessage());
				// The flag is set before cleanup, so polling still sees the failure after the ad
				// reference is gone.
				cleanup();
			}
			public void onAdLoaded(Ad ad) {
				//this is handled by hasPartnerAdLoaded polling
			}
			public void onAdClicked(Ad ad) {
				onEvriRiaEvent(EvriRiaEvent.AD_CLICKED, null);
			}
		});
		//the ad is loaded on the UI thread
		((Activity) getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//now tell Facebook to download that ad
				interstitialAd.loadAd();
			}
		});	
	}
	
	@Override
	protected boolean hasPartnerAdLoaded() {
		// Loaded state comes from the SDK object itself. A null ad, before loading or after
		// cleanup, counts as not loaded.
		return (interstitialAd == null) ? false : interstitialAd.isAdLoaded();
	}
	
	@Override
	protected boolean hasPartnerAdFailedToLoad() {
		//set by the onError callback
		return adFailedToLoad;
	}

	@Override
	protected void showPartnerAd() {
		// Does nothing if cleanup has already run.
		if (interstitialAd != null) {
			//the ad is shown on the UI thread
			((Activity) getContext()).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					//show ad
					interstitialAd.show();
				}
			});
		}
	}

	@Override
	protected void terminatePartnerAd() {
		cleanup();
	}
	
	protected void cleanup() {
        // The null check lets dismissal, error and termination each call this without destroying
        // the ad twice.
        if (interstitialAd != null) {
        	interstitialAd.destroy();
        	interstitialAd = null;
        }
    }
	
}
