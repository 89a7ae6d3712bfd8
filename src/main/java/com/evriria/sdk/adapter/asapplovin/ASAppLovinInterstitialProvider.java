/*
 * Adapts AppLovin ads to the inherited provider lifecycle of initialize, load, show and terminate,
 * using either an incentivized ad object or an interstitial dialog depending on isVcEnabled. One
 * shared instance comes from getInstance, and configureRequest clears its per-request flags before
 * each use. The anonymous listeners turn AppLovin callbacks into EvriRiaEvent events and set the
 * adFailed and adShown flags, which the has... methods return as status. adImpressionFired makes
 * AD_IMPRESSION fire at most once per request, whether the display callback, the playback callback
 * or showPartnerAd reaches it first.
 */
package com.evriria.sdk.adapter.asapplovin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.adapter.AbstractCustomInterstitialProvider;
import com.evriria.sdk.utils.EvriRiaLog;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.b.a_2;
import com.applovin.b.b_2;
import com.applovin.b.c_2;
import com.applovin.b.d_2;
import com.applovin.b.e;
import com.applovin.b.j;
import com.applovin.b.n;
import com.applovin.b.o;

import java.util.Map;
import java.util.Properties;

public class ASAppLovinInterstitialProvider extends AbstractCustomInterstitialProvider {
  
  private static final String LOG_TAG = ASAppLovinInterstitialProvider.class.getSimpleName();
  
  /**
   * Created lazily under monitor by the first getInstance call, then reused by every later call.
   */
  private static ASAppLovinInterstitialProvider instance = null;
  private static Object monitor = new Object();
  
  // AppLovin
  private String sdkKey = null;
  /**
   * Set by a load failure, a reward validation failure, a reward rejection, an over-quota reply,
   * or a non-VC show with no ready dialog. Both the initialize-failed and load-failed checks
   * return it, and configureRequest clears it.
   */
  private boolean adFailed = false;
  private com.applovin.adview.c_2 appLovinInterstitialAdDialog = null;
  private boolean adClickedFired = false;
  private com.applovin.adview.b_2 appLovinIncentivizedInterstitial = null;
  
  // Callbacks
  private boolean adImpressionFired = false;
  private boolean adFailedToShow = false;
  /**
   * Set when the ad is displayed or its video starts, and returned by hasPartnerAdShown.
   */
  private boolean adShown = false;
  /**
   * Cleared at each loadPartnerAd and set when video playback begins.
   */
  private boolean videoPlaybackBegan = false;
  
  /**
   * Dismissal always maps to AD_DISMISSED.
   */
  private c_2 appLovinAdDisplayListener = new c_2() {
    
    @Override
    public void adHidden(a_2 ad) {
      onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
    }
    
    @Override
    public void adDisplayed(a_2 ad) {
      adShown = true;
      // In VC mode showPartnerAd fires the impression before it shows the ad, so this callback
      // fires it only for non-VC ads.
      if (!isVcEnabled() && !adImpressionFired) {
        onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
        adImpressionFired = true;
      }
    }
    
  };
  
  private j appLovinAdVideoPlaybackListener =
      new j() {
        
        @Override
        public void videoPlaybackEnded(a_2 ad, double percentViewed, boolean fullyWatched) {
          onEvriRiaEvent(EvriRiaEvent.VIDEO_COMPLETED, null);
        }
        
        @Override
        public void videoPlaybackBegan(a_2 ad) {
          // Playback start also counts as shown, and it fires the impression if the display
          // callback has not already done so.
          adShown = true;
          videoPlaybackBegan = true;
          onEvriRiaEvent(EvriRiaEvent.VIDEO_START, null);
          if (!adImpressionFired) {
            onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
            adImpressionFired = true;
          }
        }
      };
  
  private b_2 appLovinAdClickListener = new b_2() {
    
    @Override
    public void adClicked(a_2 ad) {
      // Suppress repeated click events within two seconds
      new Thread(new Runnable() {
        
        public void run() {
          if (!adClickedFired) {
            onEvriRiaEvent(EvriRiaEvent.AD_CLICKED, null);
            adClickedFired = true;
            try {
              Thread.sleep(2000L);
            } catch (InterruptedException e) {}
            adClickedFired = false;
          }
        }
      })
          .start();
      
    }
    
  };
  
  private d_2 appLovinAdLoadListener = new d_2() {
    
    @Override
    public void failedToReceiveAd(int statusCode) {
        /*
         * AppLovin error codes:
         * 
         * -1 = Unspecified error, 204 = No fill, -103 = No network,
         * -6 = Unable to render ad, -102 = Fetch ad timeout.
         */
      adFailed = true;
      // Any code outside the five listed cases, such as 500, is logged as "Unknown".
      String statusText = "Unknown";
      
      switch (statusCode) {
        case -1:
          statusText = "Unspecified error";
          break;
        case 204:
          statusText = "No fill";
          break;
        case -103:
          statusText = "No network";
          break;
        case -6:
          statusText = "Unable to render ad";
          break;
        case -102:
          statusText = "Fetch ad timeout";
          break;
        default:
          break;
      }
      
      EvriRiaLog.d(LOG_TAG, "Failed to receive ad: " + statusText);
    }
    
    @Override
    public void adReceived(a_2 ad) {
      EvriRiaLog.v(LOG_TAG, "Ad received");
    }
  };
  
  /**
   * Only rejection, over quota and validation failure mark the request as failed. Verification and
   * decline only log.
   */
  private e appLovinAdRewardListener = new e() {
    
    @Override
    public void validationRequestFailed(a_2 ad, int errorCode) {
      EvriRiaLog.v(LOG_TAG, "Validation request failed");
      adFailed = true;
    }
    
    @Override
    public void userRewardVerified(a_2 ad, Map response) {
      EvriRiaLog.v(LOG_TAG, "User reward verified");
    }
    
    @Override
    public void userRewardRejected(a_2 ad, Map response) {
      EvriRiaLog.v(LOG_TAG, "User reward rejected");
      adFailed = true;
    }
    
    @Override
    public void userOverQuota(a_2 ad, Map response) {
      EvriRiaLog.v(LOG_TAG, "User over quota");
      adFailed = true;
    }
    
    @Override
    public void userDeclinedToViewAd(a_2 ad) {
      EvriRiaLog.v(LOG_TAG, "User declined to view ad");
    }
  };
  
  // Single shared instance; later requests reuse it with the new configuration.
  public static ASAppLovinInterstitialProvider getInstance(Properties config) {
    checkDependency("com.applovin.sdk.AppLovinSdk");
    // The lock stops two concurrent first calls from each building an instance.
    synchronized (monitor) {
      if (instance == null) {
        instance = new ASAppLovinInterstitialProvider();
        instance.initNewInstance(config);
      } else {
        instance.initExistingInstance(config);
      }
    }
    return instance;
  }
  
  private ASAppLovinInterstitialProvider() {
    super("AppLovin", 6000L);
  }
  
  @TargetApi(14)
  @Override
  protected void initializePartnerAd() {
    // Throwing here aborts initialization. Later steps cast the context to Activity and hand it to
    // the SDK, so they need both checks to pass.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      throw new IllegalArgumentException(
          "Ad can only be shown on Android Ice Cream Sandwich or later.");
    }
    if (!(getContext() instanceof Activity)) {
      throw new IllegalArgumentException("Context is not of type Activity.  Failing over.");
    }
    sdkKey = getProperty("AppLovinSdkKey", true);
    
    o appLovinSdkSettings = new o();
    
    // Preload sizes, defaulting to banner and interstitial
    String appAdSizes = getProperty("AppLovinPreloadSizes", false);
    // A missing or empty property falls back to the default list.
    if (appAdSizes == null || "".equals(appAdSizes))
      appAdSizes = "BANNER,INTER";
    appLovinSdkSettings.a(appAdSizes);
    
    // Preload types, defaulting to regular and video
    String appAdTypes = getProperty("AppLovinPreloadTypes", false);
    if (appAdTypes == null || "".equals(appAdTypes))
      appAdTypes = "REGULAR,VIDEOA";
    appLovinSdkSettings.b(appAdTypes);
    
    // For debugging
    if ("true".equals(getProperty("AppLovinVerboseLogging", false))) {
      appLovinSdkSettings.a(true);
    }
    
    appLovinSdkSettings.a(-100L);
    
    Activity activity = ((Activity) getContext());
    
    n sdk = n.b(sdkKey, appLovinSdkSettings, activity);
    
    sdk.l();
    
    // Both ad objects are built from the same sdk. The dialog gets its listeners once here, and
    // the incentivized object gets them on each show call.
    appLovinIncentivizedInterstitial = com.applovin.adview.b_2.a(sdk);
    
    appLovinInterstitialAdDialog = AppLovinInterstitialAd.a(sdk, activity);
    appLovinInterstitialAdDialog.a(appLovinAdLoadListener);
    appLovinInterstitialAdDialog.a(appLovinAdDisplayListener);
    appLovinInterstitialAdDialog.a(appLovinAdVideoPlaybackListener);
    appLovinInterstitialAdDialog.a(appLovinAdClickListener);
  }
  
  @Override
  protected void configureRequest(Properties req) {
    super.configureRequest(req);
    // The instance is shared, so flags left by the previous request must not leak into this one.
    // videoPlaybackBegan is reset in loadPartnerAd instead.
    adFailed = false;
    adClickedFired = false;
    adImpressionFired = false;
    adFailedToShow = false;
    adShown = false;
  }
  
  @Override
  protected boolean hasPartnerAdInitialized() {
    // A null ad object reads as not ready. The test is the same as in hasPartnerAdLoaded, so the
    // initialized and loaded states always agree.
    boolean adIsReady = false;
    if (isVcEnabled()) {
      if (appLovinIncentivizedInterstitial != null && appLovinIncentivizedInterstitial.a()) {
        adIsReady = true;
      }
    } else {
      if (appLovinInterstitialAdDialog != null) {
        adIsReady = appLovinInterstitialAdDialog.b();
      }
    }
    return adIsReady;
  }
  
  @Override
  protected boolean hasPartnerAdFailedToInitialize() {
    // Shares its flag with load failure, so any failure in the request also reports here.
    return adFailed;
  }
  
  @Override
  protected void loadPartnerAd() {
    videoPlaybackBegan = false;
    // Only VC mode requests a load, with the load listener attached. In non-VC mode readiness
    // comes only from the dialog's b().
    if (isVcEnabled()) {
      EvriRiaLog.v(LOG_TAG, "Loading VC enabled ad from partner");
      appLovinIncentivizedInterstitial.a(appLovinAdLoadListener);
    }
  }
  
  @Override
  protected boolean hasPartnerAdLoaded() {
    boolean adIsReady = false;
    
    if (isVcEnabled()) {
      if (appLovinIncentivizedInterstitial != null && appLovinIncentivizedInterstitial.a()) {
        adIsReady = true;
      }
    } else {
      if (appLovinInterstitialAdDialog != null) {
        adIsReady = appLovinInterstitialAdDialog.b();
      }
    }
    return adIsReady;
  }
  
  @Override
  protected boolean hasPartnerAdFailedToLoad() {
    return adFailed;
  }
  
  @Override
  protected void showPartnerAd() {
    if (isVcEnabled()) {
      if (appLovinIncentivizedInterstitial != null && appLovinIncentivizedInterstitial.a()) {
        // The impression is fired before the ad opens. This is why the display listener skips it
        // when VC is enabled.
        if (isVcEnabled() && !adImpressionFired) {
          onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
          adImpressionFired = true;
        }
        appLovinIncentivizedInterstitial.a(((Activity) getContext()), appLovinAdRewardListener,
            appLovinAdVideoPlaybackListener, appLovinAdDisplayListener, appLovinAdClickListener);
      }
    } else {
      // A non-VC dialog that is not ready marks the request failed instead of showing.
      if (appLovinInterstitialAdDialog != null && appLovinInterstitialAdDialog.b()) {
        appLovinInterstitialAdDialog.a();
      } else {
        adFailed = true;
      }
    }
  }

  @Override
  protected boolean hasPartnerAdShown() {
    return adShown;
    
  }

  @Override
  protected boolean hasPartnerAdFailedToShow() {
    return adFailedToShow;
  }

  @Override
  protected void terminatePartnerAd() {
    // d() is called on the dialog only when its c() returns true.
    if (appLovinInterstitialAdDialog != null) {
      if (appLovinInterstitialAdDialog.c()) {
        appLovinInterstitialAdDialog.d();
      }
    }
    if (appLovinIncentivizedInterstitial != null) {
      appLovinInterstitialAdDialog.d();
    }
  }
  
  
}
