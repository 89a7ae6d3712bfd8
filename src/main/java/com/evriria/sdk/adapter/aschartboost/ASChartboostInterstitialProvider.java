/*
 * Adapts Chartboost interstitials and rewarded videos to the inherited provider lifecycle through
 * one shared instance from getInstance. initializePartnerAd registers Application lifecycle
 * callbacks that forward the provider's own activity events to Chartboost, starts the SDK with the
 * configured app id and signature, and installs a delegate. The delegate maps callbacks to
 * EvriRiaEvent events and sets adFailed. Loading, readiness checks and showing all use a fixed
 * location and pick rewarded video or interstitial by isVcEnabled. Loaded state is asked of
 * Chartboost on each call rather than kept locally.
 */
package com.evriria.sdk.adapter.aschartboost;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.adapter.AbstractCustomInterstitialProvider;
import com.evriria.sdk.utils.EvriRiaLog;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import java.util.Properties;

public class ASChartboostInterstitialProvider extends AbstractCustomInterstitialProvider {
  
  private static final String LOG_TAG = ASChartboostInterstitialProvider.class.getName();
  private static Object monitor = new Object();
  private static ASChartboostInterstitialProvider instance = null;
  /**
   * Every cache, check and show call passes this one location name.
   */
  private static final String cbLocation = "Default";
  
  /**
   * Set by either delegate load-failure callback and cleared per request in configureRequest.
   * Chartboost failures therefore surface only at the load stage.
   */
  private boolean adFailed = false;
  
  public static ASChartboostInterstitialProvider getInstance(Properties config) {
    checkDependency("com.chartboost.sdk.Chartboost");
    // The lock stops two concurrent first calls from each building an instance.
    synchronized (monitor) {
      if (instance == null) {
        instance = new ASChartboostInterstitialProvider();
        instance.initNewInstance(config);
      } else {
        instance.initExistingInstance(config);
      }
    }
    return instance;
  }
  
  private ASChartboostInterstitialProvider() {
    super("Chartboost", 6000L);
  }
  
  @TargetApi(14)
  @Override
  protected void initializePartnerAd() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      throw new IllegalArgumentException(
          "Ad can only be shown on Android Ice Cream Sandwich or later.");
    }
    if (!(getContext() instanceof Activity)) {
      throw new IllegalArgumentException("Context is not of type Activity.  Failing over.");
    }
    
    final Activity activity = ((Activity) getContext());
    // Application-level callbacks receive events for every activity, so each handler forwards only
    // activities for which isMyActivity returns true.
    activity.getApplication().registerActivityLifecycleCallbacks(
        new Application.ActivityLifecycleCallbacks() {
          @Override
          public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            
          }
          
          @Override
          public void onActivityStarted(Activity activity) {
            if (isMyActivity(activity)) {
              Chartboost.onStart(activity);
            }
          }
          
          @Override
          public void onActivityResumed(Activity activity) {
            if (isMyActivity(activity)) {
              Chartboost.onResume(activity);
            }
          }
          
          @Override
          public void onActivityPaused(Activity activity) {
            if (isMyActivity(activity)) {
              Chartboost.onPause(activity);
            }
          }
          
          @Override
          public void onActivityStopped(Activity activity) {
            if (isMyActivity(activity)) {
              Chartboost.onStop(activity);
            }
          }
          
          @Override
          public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            
          }
          
          @Override
          public void onActivityDestroyed(Activity activity) {
            if (isMyActivity(activity)) {
              Chartboost.onDestroy(activity);
            }
            
          }
        });
    
    // Both the app id and the signature come from the request properties.
    Chartboost.startWithAppId(activity, getProperty("ChartboostAppId", true),
        getProperty("ChartboostAppSignature", true));
    
    // Dismiss and close both map to AD_DISMISSED, and clicks, displays and rewarded completion map
    // to their events. The in-play callbacks only defer to the superclass.
    Chartboost.setDelegate(new ChartboostDelegate() {
      
      @Override
      public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        super.didFailToLoadInterstitial(location, error);
        adFailed = true;
        EvriRiaLog.d(LOG_TAG, "Partner ad failed to load: " + error.name());
      }
      
      @Override
      public void didDismissInterstitial(String location) {
        super.didDismissInterstitial(location);
        onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
      }
      
      @Override
      public void didCloseInterstitial(String location) {
        super.didCloseInterstitial(location);
        onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
      }
      
      @Override
      public void didClickInterstitial(String location) {
        super.didClickInterstitial(location);
        onEvriRiaEvent(EvriRiaEvent.AD_CLICKED, null);
      }
      
      @Override
      public void didDisplayInterstitial(String location) {
        super.didDisplayInterstitial(location);
        onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
      }
      
      @Override
      public void willDisplayVideo(String location) {
        super.willDisplayVideo(location);
      }
      
      @Override
      public void didCacheInPlay(String location) {
        super.didCacheInPlay(location);
      }
      
      @Override
      public void didFailToLoadInPlay(String location, CBError.CBImpressionError error) {
        super.didFailToLoadInPlay(location, error);
      }
      
      public void didCacheRewardedVideo(String location) {
        super.didCacheRewardedVideo(location);
        EvriRiaLog.v(LOG_TAG, "Partner rewarded video loaded");
      }
      
      public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
        super.didFailToLoadRewardedVideo(location, error);
        adFailed = true;
        EvriRiaLog.d(LOG_TAG, "Partner rewarded video failed to load: " + error.name());
      }
      
      public void didDismissRewardedVideo(String location) {
        super.didDismissRewardedVideo(location);
        onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
      }
      
      public void didCloseRewardedVideo(String location) {
        super.didCloseRewardedVideo(location);
        onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
      }
      
      public void didClickRewardedVideo(java.lang.String location) {
        super.didClickRewardedVideo(location);
        onEvriRiaEvent(EvriRiaEvent.AD_CLICKED, null);
      }
      
      public void didCompleteRewardedVideo(java.lang.String location, int reward) {
        super.didCompleteRewardedVideo(location, reward);
        onEvriRiaEvent(EvriRiaEvent.VIDEO_COMPLETED, null);
      }
      
      public void didDisplayRewardedVideo(java.lang.String location) {
        super.didDisplayRewardedVideo(location);
        onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
      }
    });
    
    // Blocks the calling thread for one second between starting the SDK and the session calls. Any
    // exception, including interruption, is ignored.
    try {
      Thread.sleep(1000L);
    } catch (Exception e) {}
    
    // Notify the beginning of a user session
    Chartboost.onCreate(activity);
    // The activity is already running, and newly registered lifecycle callbacks do not replay past
    // events, so these calls are made directly.
    Chartboost.onStart(activity);
    Chartboost.onResume(activity);
  }
  
  @Override
  protected void configureRequest(Properties req) {
    super.configureRequest(req);
    // The instance is shared, so a failure of an earlier request must not end this one.
    adFailed = false;
  }
  
  @Override
  protected boolean hasPartnerAdInitialized() {
    // No separate initialization state is tracked here, so the lifecycle always moves on to
    // loading.
    return true;
  }
  
  @Override
  protected boolean hasPartnerAdFailedToInitialize() {
    // Never reports an initialization failure. Failures come through adFailed when loading.
    return false;
  }
  
  @Override
  protected void loadPartnerAd() {
    // Caching is started here. hasPartnerAdLoaded then asks Chartboost whether the matching ad
    // type is ready.
    if (isVcEnabled()) {
      Chartboost.cacheRewardedVideo(cbLocation);
    } else {
      Chartboost.cacheInterstitial(cbLocation);
      
    }
  }
  
  @Override
  protected boolean hasPartnerAdLoaded() {
    return (isVcEnabled() ? Chartboost.hasRewardedVideo(cbLocation)
        : Chartboost.hasInterstitial(cbLocation));
  }
  
  @Override
  protected boolean hasPartnerAdFailedToLoad() {
    return adFailed;
  }
  
  @Override
  protected void showPartnerAd() {
    if (isVcEnabled()) {
      // If nothing is cached, no ad is shown and no flag is set.
      if (Chartboost.hasRewardedVideo(cbLocation)) {
        Chartboost.showRewardedVideo(cbLocation);
      }
    } else {
      if (Chartboost.hasInterstitial(cbLocation)) {
        Chartboost.showInterstitial(cbLocation);
      }
    }
  }

  /**
   * Nothing is released here, so the delegate and the lifecycle callbacks from initialization stay
   * registered.
   */
  @Override
  protected void terminatePartnerAd() {
  }
  
}
