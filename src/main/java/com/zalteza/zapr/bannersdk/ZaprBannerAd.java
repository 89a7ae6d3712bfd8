/*
 * Displays server-chosen HTML ads inside an Android ViewGroup, either inline as a banner or, in
 * interstitial mode, in a full-screen dialog. loadAd checks guard flags and a block counter, then
 * loadAdInternal and makeAdRequest post a JSON description of the app, device, user and slot to
 * the ad server on a shared pool thread. mNetworkListener parses the reply there and posts each
 * outcome to the main thread through mHandler. A successful reply is rendered by displayAd into a
 * reused WebView, and onPageFinished fires impression trackers, notifies listeners and, for
 * banners, starts a countdown that reloads the ad. isRequestInProcess, isAdLoaded and
 * timeToBlockRequest together decide whether a new loadAd is accepted, while screen,
 * window-visibility and in-app-browser events pause and resume the refresh countdown through
 * adRefreshRemainingTime.
 */
package com.zalteza.zapr.bannersdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalteza.zapr.bannersdk.net.BannerAdResponse;
import com.zalteza.zapr.bannersdk.net.BannerAdResponseParser;
import com.zalteza.zapr.basesdk.AdStatusListener;
import com.zalteza.zapr.basesdk.Constants;
import com.zalteza.zapr.basesdk.ErrorCodes;
import com.zalteza.zapr.basesdk.InAppBrowser;
import com.zalteza.zapr.basesdk.LocationManager;
import com.zalteza.zapr.basesdk.Log;
import com.zalteza.zapr.basesdk.Util;
import com.zalteza.zapr.basesdk.model.LocationValue;
import com.zalteza.zapr.basesdk.model.UserInfo;
import com.zalteza.zapr.basesdk.net.GenericHttpRequest;
import com.zalteza.zapr.basesdk.net.GenericHttpResponse;
import com.zalteza.zapr.basesdk.net.NetworkError;
import com.zalteza.zapr.basesdk.net.NetworkRequestListener;
import com.zalteza.zapr.basesdk.net.NetworkRequestWorker;
import com.zalteza.zapr.basesdk.net.RequestPoolExecutor;
import com.zalteza.zapr.basesdk.net.TrackerRequest;
import com.zalteza.zapr.basesdk.ui.ZaprWebView;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ViewGroup directly, so onLayout alone places the single WebView child. The same class
 * serves both formats, switched by the flag passed to initialize.
 */
public class ZaprBannerAd extends ViewGroup {

    private static final String TAG = ZaprBannerAd.class.getSimpleName();

    /**
     * Refresh bounds in seconds. setAdRefreshTime stores either 0 or a value in 10..300, and every
     * refresh check repeats this range, so 0 is the value that disables refresh. The millisecond
     * form is the fixed delay of the automatic retry after a network error.
     */
    private static final int MAX_REFRESH_TIME_SEC = 300;
    private static final int MIN_REFRESH_TIME_SEC = 10;
    private static final int MIN_REFRESH_TIME_MILLIS = MIN_REFRESH_TIME_SEC * 1000;

    /**
     * Fixed by initialize. It decides whether the WebView goes into this view or into a dialog,
     * whether refresh and screen receivers are used, and which format and sizes go into the
     * request.
     */
    private boolean mIsInterstitial = false;

    //required params
    private String adUnitId;

    //optional params
    private int adRefreshTime = 0;
    /**
     * Milliseconds left on the refresh countdown, updated on each tick; -1 means there is no
     * countdown to resume. Screen-on, window-visible and browser-closed events restart the timer
     * from this value, so a 60 s refresh paused with 25 s left resumes at about 25 s.
     */
    private long adRefreshRemainingTime = -1;
    /**
     * Only acts after a network error, and only for banners whose refresh time is in range. A
     * retry is then scheduled 10 s later, ignoring view visibility.
     */
    private boolean autoRetryOnError = false;
    private int adViewVisibility = View.GONE;
    private UserInfo userInfo;

    /**
     * Default base URL for ad requests. XML attributes, setAdServerUrl and the on-device property
     * read in loadAd can replace it, and the on-device value wins because loadAd applies it last.
     */
    private String adServerBaseUrl = "https://adserver.example/ads";
    /**
     * When set, onAttachedToWindow calls loadAd for banners. mShouldWaitToShowInterstitialAd false
     * shows an interstitial as soon as it parses, and mCanShowInterstitialAd is the one-shot
     * permit that showInterstitialAd consumes.
     */
    private boolean mAutoLoadFromXml = false;
    private boolean mShouldWaitToShowInterstitialAd = true;
    private boolean mCanShowInterstitialAd = false;
    private boolean useInAppBrowser = true;
    private boolean locationDetectionEnabled = true;
    private boolean deviceIdDetection = true;
    private boolean isTestModeEnabled = false;
    private boolean isRequestForPermissionsEnabled = true;

    private String userAgent;
    private Context mContext;
    /**
     * isRequestInProcess runs from loadAd until a failure, the parse of an interstitial, or a
     * banner page finishing. isAdLoaded runs from a successful parse until a failure, the dialog
     * closing, or 10 s after a page finishes. loadAd refuses to start while either is set.
     */
    private AtomicBoolean isRequestInProcess;
    protected AtomicBoolean isAdLoaded;

    /**
     * Seconds during which loadAd is refused, counted down by blockAdRequest. It is set to
     * mAdRequestBlockTimeInSec (default 10) after a no-fill, invalid-request or
     * internal-server-error reply, and to mAdRequestBlockTimeForNwErrorInSec (default 3) after a
     * network error. A successful load zeroes it.
     */
    private AtomicInteger timeToBlockRequest;
    private int mAdRequestBlockTimeInSec = 10;
    private int mAdRequestBlockTimeForNwErrorInSec = 3;

    private GenericHttpRequest originalRequest;
    /**
     * Holds the ad being shown. The fire methods null its tracker lists after submitting them, so
     * each list is sent at most once per response.
     */
    private BannerAdResponse adResponse;
    /**
     * Set by destroy; a response that arrives after it is dropped on the main thread.
     */
    private boolean isDestroyed = false;

    /**
     * Created on the first display and reused for every later ad. It is moved between this view
     * and each new interstitial dialog.
     */
    private ZaprWebView mWebView;
    private ZaprBannerAdEventListener mListener;
    private ZaprInterstitialAdEventListener mInterstitialListener;
    private InAppBrowserEventListener mInAppBrowserListener;
    /**
     * Bound to the main looper. Every network outcome is posted through it, so flag changes and
     * listener calls happen on the main thread.
     */
    private Handler mHandler;
    private LocationManager mLocationManager;
    private CountDownTimer mCountDownTimer;
    private CountDownTimer mCountDownTimerBlockAdRequest;
    private InterstitialAdDialog mInterstitialDialog;
    private AdStatusListener mAdStatusListener;
    /**
     * Read when a dialog is constructed, so a change applies to the next interstitial only.
     */
    protected int mInterstitialAdBackgroundColor = Color.BLACK;

    /**
     * Filled from on-device custom properties in initialize. A log_level entry sets the level
     * applied at each loadAd, and loadAd also reads banner_ad_server_url and test_ads from this
     * map.
     */
    private Log.LOG_LEVEL mOnDeviceLogLevel = Log.LOG_LEVEL.none;
    private Map<String, String> mOnDeviceCustomProperties = null;

    /**
     * Last laid-out size in pixels, sent as wmax and hmax. Both are 0 until the first layout, and
     * a zero dimension is left out of the request. Interstitial requests overwrite them with the
     * screen size.
     */
    private int adContainerWidth;
    private int adContainerHeight;

    public ZaprBannerAd(Context context) {
        super(context);
        initialize(context, false);
    }

    /**
     * The XML constructors read attributes after initialize, so attribute values replace the field
     * defaults.
     */
    public ZaprBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, false);
        setAttributes(attrs);
    }

    public ZaprBannerAd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, false);
        setAttributes(attrs);
    }

    /**
     * Reads unnamespaced XML attributes. An absent or empty id or URL keeps the current value, and
     * autoLoad defaults to false. adRefreshInterval goes through setAdRefreshTime, so 5 becomes
     * 10, while 0 or a missing value leaves refresh off. In edit mode nothing is read.
     */
    protected void setAttributes(AttributeSet attrs) {
        if (!isInEditMode()) {
            String id = attrs.getAttributeValue(null, "adUnitId");
            if (!TextUtils.isEmpty(id)) {
                adUnitId = id;
            }
            String adServerUrl = attrs.getAttributeValue(null, "adServerUrl");
            if (!TextUtils.isEmpty(adServerUrl)) {
                adServerBaseUrl = adServerUrl;
            }
            mAutoLoadFromXml = attrs.getAttributeBooleanValue(null, "autoLoad", false);
            int adRefreshInterval = attrs.getAttributeIntValue(null, "adRefreshInterval", 0);
            if (adRefreshInterval > 0) {
                setAdRefreshTime(adRefreshInterval);
            }
        }
    }

    /**
     * Every constructor calls this first, because the atomics created here are used by all load
     * paths. Edit mode skips the handler, click listener and device lookups, so loading is not
     * usable in a layout preview.
     */
    protected void initialize(Context context, boolean isInterstitial) {
        mContext = context;
        isAdLoaded = new AtomicBoolean();
        isRequestInProcess = new AtomicBoolean();
        timeToBlockRequest = new AtomicInteger();
        mIsInterstitial = isInterstitial;

        if (!isInEditMode()) {
            mHandler = new Handler(Looper.getMainLooper());
            setOnClickListener(mAdClickListener);
            userAgent = Util.fetchUserAgent(mContext);
            Util.requestAdvertisingIdInfo(mContext);
            mOnDeviceCustomProperties = Log.getOnDeviceCustomProperties(mContext);
            if (mOnDeviceCustomProperties != null) {
                if (mOnDeviceCustomProperties.containsKey("log_level")) {
                    mOnDeviceLogLevel = Log.getLogLevelValueForString(mOnDeviceCustomProperties.get("log_level"));
                }
            }
        }
    }

    public void setBannerAdEventListener(ZaprBannerAdEventListener listener) {
        mListener = listener;
    }

    protected void setInterstitialAdEventListener(ZaprInterstitialAdEventListener interstitialListener) {
        mInterstitialListener = interstitialListener;
    }

    public void setInAppBrowserListener(InAppBrowserEventListener listener) {
        mInAppBrowserListener = listener;
    }

    /**
     * Receives adAlreadyLoaded when loadAd is refused for a loaded ad, and adRequestBlocked with
     * the block length in seconds.
     */
    public void setAdStatusListener(AdStatusListener adStatusListener) {
        mAdStatusListener = adStatusListener;
    }

    /**
     * Null or empty input is ignored and the previous id is kept. Other input is trimmed, so
     * surrounding spaces never reach the request.
     */
    public void setAdUnitId(String adUnitId) {
        if (!TextUtils.isEmpty(adUnitId)) {
            this.adUnitId = adUnitId.trim();
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isTestModeEnabled() {
        return isTestModeEnabled;
    }

    public void setTestModeEnabled(boolean testModeEnabled) {
        isTestModeEnabled = testModeEnabled;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getAdRefreshTime() {
        return adRefreshTime;
    }

    /**
     * When off, loadAd skips the permission request step; location detection still runs according
     * to its own flag.
     */
    public void setRequestForPermissionsEnabled(boolean requestForPermissionsEnabled) {
        isRequestForPermissionsEnabled = requestForPermissionsEnabled;
    }

    /**
     * Clamps into the allowed range. For example, -3 or 0 stores 0 (refresh off), 5 stores 10, 400
     * stores 300, and 60 is kept. The value is used by the next countdown started after a page
     * finishes.
     */
    public void setAdRefreshTime(int adRefreshTime) {
        if (adRefreshTime < 1) {
            this.adRefreshTime = 0;
        } else if (adRefreshTime >= 1 && adRefreshTime < MIN_REFRESH_TIME_SEC) {
            this.adRefreshTime = MIN_REFRESH_TIME_SEC;
            Log.i(TAG, "Ad Refresh time set to minimum value of " + MIN_REFRESH_TIME_SEC + " sec.");
        } else if (adRefreshTime > MAX_REFRESH_TIME_SEC) {
            this.adRefreshTime = MAX_REFRESH_TIME_SEC;
            Log.i(TAG, "Ad Refresh time set to maximum value of " + MAX_REFRESH_TIME_SEC + " sec.");
        } else {
            this.adRefreshTime = adRefreshTime;
            Log.i(TAG, "Ad Refresh time set to " + this.adRefreshTime + " sec.");
        }
    }

    public void enableAutoRetryOnError(boolean autoRetry) {
        autoRetryOnError = autoRetry;
    }

    /**
     * Both values are seconds and are read only when a block starts, so a block already running
     * keeps its length. loadAd refuses only while the counter is above zero, so 0 means no wait.
     */
    public void setAdRequestBlockTimes(int seconds, int errorSeconds) {
        mAdRequestBlockTimeInSec = seconds;
        mAdRequestBlockTimeForNwErrorInSec = errorSeconds;
    }

    /**
     * <p>This will initiate actual banner ad request to the ad server</p>
     * You should first assign required parameters before calling loadAd()
     */
    public void loadAd() {
        // The guards run in this order: a request in flight, an ad still marked loaded, then an
        // active block. Each returns without any load callback; only the second one tells
        // mAdStatusListener.
        if (isRequestInProcess.get()) {
            android.util.Log.w(TAG, "Request is already in process");
            return;
        }
        if (isAdLoaded.get()) {
            if (mAdStatusListener != null) {
                mAdStatusListener.adAlreadyLoaded();
            }
            if (mIsInterstitial) {
                android.util.Log.w(TAG, "Interstitial ad already loaded, use showInterstitialAd() api before requesting new ad!");
            } else {
                android.util.Log.w(TAG, "Too frequent banner ad request, try after sometime!");
            }
            return;
        }
        if (timeToBlockRequest.get() > 0) {
            android.util.Log.w(TAG, "Try requesting for ad after " + timeToBlockRequest.get() + " seconds");
            return;
        }
        // Marks the request as in flight before the later steps, so a second loadAd in the
        // meantime is refused. Each failure path below clears it again.
        isRequestInProcess.compareAndSet(false, true);
        // Setting log level from on device custom properties if present
        if (mOnDeviceLogLevel != Log.LOG_LEVEL.none) {
            Log.setLogLevel(mOnDeviceLogLevel);
        }
        // Setting on device custom properties if present
        if ((mOnDeviceCustomProperties != null)) {
            // Applied on every load and after any setter calls, so device properties override
            // values set in code. test_ads only switches test mode on, never off.
            if (mOnDeviceCustomProperties.containsKey("banner_ad_server_url")) {
                setAdServerUrl(mOnDeviceCustomProperties.get("banner_ad_server_url"));
            }

            if (mOnDeviceCustomProperties.containsKey("test_ads")) {
                String enableTestAds = mOnDeviceCustomProperties.get("test_ads");
                if (!TextUtils.isEmpty(enableTestAds) && enableTestAds.equalsIgnoreCase("true")) {
                    setTestModeEnabled(true);
                }
            }
        }
        // Only an empty adUnitId fails validation. Both listeners are told, because a view may
        // have either one registered.
        if (!validateParams()) {
            isAdLoaded.compareAndSet(true, false);
            isRequestInProcess.compareAndSet(true, false);

            if (mListener != null) {
                mListener.onFailedToLoadBannerAd(ErrorCodes.MISSING_MANDATORY_REQUEST_PARAMETERS, "Mandatory parameters are missing!");
            }
            if (mInterstitialListener != null) {
                mInterstitialListener.onFailedToLoadInterstitialAd(ErrorCodes.MISSING_MANDATORY_REQUEST_PARAMETERS, "Mandatory parameters are missing!");
            }
            Log.e(TAG, "Mandatory parameters are missing!");
            return;
        }

        // Only coarse location is ever requested, and only when location detection is on; with
        // detection off an empty list is passed.
        if (isRequestForPermissionsEnabled) {
            ArrayList<String> permissions = new ArrayList<>();
            if (isLocationDetectionEnabled())
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            Util.requestPermissions(mContext, permissions);
        }

        // To ensure location manager is started if was stopped
        if (isLocationDetectionEnabled()) {
            if (mLocationManager == null) {
                mLocationManager = new LocationManager(mContext);
            }
            mLocationManager.requestLocation();
        } else if (mLocationManager != null) {
            mLocationManager.stopLocationManager();
        }

        // Only banners with refresh in range register for screen events, letting the countdown
        // pause on screen off and resume on screen on. destroy unregisters the receiver.
        if (!mIsInterstitial && adRefreshTime >= MIN_REFRESH_TIME_SEC && adRefreshTime <= MAX_REFRESH_TIME_SEC) {
            //No auto refresh for interstitial ads
            try {
                //Register screen receivers for ON and OFF events to manage timers
                mContext.registerReceiver(screenStateReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
                mContext.registerReceiver(screenStateReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
            } catch (Exception e) {
                Log.w(TAG, "Error while registering screen changes broadcast receiver");
            }
        }
        loadAdInternal();
    }

    /**
     * With false, the ad is shown as soon as it parses instead of waiting for showInterstitialAd.
     */
    protected void loadInterstitialAd(boolean shouldWaitToShowInterstitialAd) {
        mShouldWaitToShowInterstitialAd = shouldWaitToShowInterstitialAd;
        loadAd();
    }

    /**
     * Consumes the permit set when an interstitial parses, so each loaded ad can be shown once and
     * a second call only logs an error. The dialog itself is built by displayAd.
     */
    protected void showInterstitialAd() {
        if(mCanShowInterstitialAd) {
            mCanShowInterstitialAd = false;
            displayAdCreative();
        } else {
            Log.e(TAG, "Ad is not yet loaded. You can call showInterstitialAd() " +
                    "only after receiving onInterstitialAdLoaded() callback");
        }
    }

    /**
     * Shared by loadAd and the refresh timer. The timer path skips loadAd's guards, parameter
     * check and device-property handling, and does not set isRequestInProcess.
     */
    private void loadAdInternal() {
        Util.requestAdvertisingIdInfo(mContext);
        if (isLocationDetectionEnabled()) {
            if (mLocationManager == null) {
                mLocationManager = new LocationManager(mContext);
            }
            mLocationManager.requestLocation();
        }
        makeAdRequest();
    }

    /**
     * Builds a POST whose body is the JSON from formAdRequestJson and submits it to the shared
     * pool. The worker reports back through mNetworkListener off the main thread. While the pool
     * is shut down, nothing is submitted.
     */
    private synchronized void makeAdRequest() {
        GenericHttpRequest adRequest = new GenericHttpRequest();
        adRequest.requestBaseUrl = adServerBaseUrl;
        adRequest.httpMethod = "POST";
        adRequest.addRequestHeader("User-Agent", userAgent);
        adRequest.addRequestHeader("Content-Type", "application/json");
        adRequest.addRequestHeader("Accept", "application/json");
        JSONObject jsonPostData = formAdRequestJson();
        if (jsonPostData != null && jsonPostData.toString() != null) {
            adRequest.postData = jsonPostData.toString();
        }
        ScheduledThreadPoolExecutor threadPoolExecutor = (ScheduledThreadPoolExecutor) RequestPoolExecutor.getExecutor();
        NetworkRequestWorker networkWorker = new NetworkRequestWorker(adRequest, mNetworkListener);
        if (!threadPoolExecutor.isShutdown()) {
            Log.i(TAG, "Making Ad Request: Method: " + adRequest.httpMethod + " URL: " + adRequest.getCompleteRequestUrl());
            if(TextUtils.equals(adRequest.httpMethod, "POST")) {
                Log.d(TAG, "Request POST data: "+adRequest.postData);
            }
            threadPoolExecutor.submit(networkWorker);
        }
    }

    /**
     * Sorts a reply into four outcomes: missing or non-JSON, unparseable, server error, and ad.
     * Only the parsing runs on the network thread. Each outcome's flag changes and callbacks are
     * posted to the main thread and dropped if destroy ran first.
     */
    private NetworkRequestListener mNetworkListener = new NetworkRequestListener() {
        @Override
        public void onNetworkRequestComplete(GenericHttpResponse response, GenericHttpRequest request) {
            // The content type only needs to contain application/json, so a value such as
            // application/json; charset=utf-8 passes.
            if (response != null && response.responseData != null && !TextUtils.isEmpty(response.contentType) &&
                    response.contentType.contains("application/json")) {
                // Stored on the network thread before any post to the main thread. displayAd later
                // uses this request's URL as the WebView base URL. The parsed response replaces
                // adResponse only on the main thread, when it is shown, so the ad on screen keeps
                // its own trackers until then.
                originalRequest = request;
                final BannerAdResponse parsedResponse = BannerAdResponseParser.parserBannerAdResponse(response);
                if (parsedResponse == null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroyed) {
                                return;
                            }
                            isAdLoaded.compareAndSet(true, false);
                            isRequestInProcess.compareAndSet(true, false);
                            if (mListener != null) {
                                mListener.onFailedToLoadBannerAd(ErrorCodes.ERROR_IN_RESPONSE_PARSING, "Error in response parsing");
                            }
                            if (mInterstitialListener != null) {
                                mInterstitialListener.onFailedToLoadInterstitialAd(ErrorCodes.ERROR_IN_RESPONSE_PARSING, "Error in response parsing");
                            }
                        }
                    });
                } else if (parsedResponse.errorCode >= 0) {
                    final String errorMsg = TextUtils.isEmpty(parsedResponse.errorDesc) ? "Unable to serve ad" : parsedResponse.errorDesc;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroyed) {
                                return;
                            }
                            isAdLoaded.compareAndSet(true, false);
                            isRequestInProcess.compareAndSet(true, false);
                            // Only these three codes start a block, and other server errors fail
                            // without delaying the next loadAd. With the default of 10 s, a
                            // no-fill makes loadAd refuse for about 10 s.
                            if ((parsedResponse.errorCode == ErrorCodes.NO_FILL) || (parsedResponse.errorCode == ErrorCodes.INVALID_REQUEST)
                                    || (parsedResponse.errorCode == ErrorCodes.INTERNAL_SERVER_ERROR)) {
                                timeToBlockRequest.set(mAdRequestBlockTimeInSec);
                                blockAdRequest(timeToBlockRequest.get());
                                if (mAdStatusListener != null) {
                                    mAdStatusListener.adRequestBlocked(mAdRequestBlockTimeInSec);
                                }
                            }
                            if (mListener != null) {
                                mListener.onFailedToLoadBannerAd(parsedResponse.errorCode, errorMsg);
                            }
                            if (mInterstitialListener != null) {
                                mInterstitialListener.onFailedToLoadInterstitialAd(parsedResponse.errorCode, errorMsg);
                            }
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroyed) {
                                return;
                            }
                            // Swapped in only here, on the main thread, right before display or
                            // the interstitial callback.
                            adResponse = parsedResponse;
                            isAdLoaded.compareAndSet(false, true);
                            // Interstitials clear the in-flight flag and the block at parse time,
                            // because their page loads only when shown. Banners clear them in
                            // onPageFinished.
                            if (mIsInterstitial) {
                                mCanShowInterstitialAd = true;
                                isRequestInProcess.compareAndSet(true, false);
                                resetTimeToBlockAdRequest();
                                if (mInterstitialListener != null) {
                                    mInterstitialListener.onInterstitialAdLoaded();
                                }
                                if(!mShouldWaitToShowInterstitialAd){
                                    showInterstitialAd();
                                }
                            } else {
                                displayAdCreative();
                            }
                        }
                    });
                }
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed) {
                            return;
                        }
                        isAdLoaded.compareAndSet(true, false);
                        isRequestInProcess.compareAndSet(true, false);
                        if (mListener != null) {
                            mListener.onFailedToLoadBannerAd(ErrorCodes.INVALID_RESPONSE_FORMAT, "Invalid response received");
                        }
                        if (mInterstitialListener != null) {
                            mInterstitialListener.onFailedToLoadInterstitialAd(ErrorCodes.INVALID_RESPONSE_FORMAT, "Invalid response received");
                        }
                    }
                });
            }
        }

        @Override
        public void onNetworkErrorOccurred(final NetworkError error, GenericHttpRequest request) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed) {
                        return;
                    }
                    if (mIsInterstitial) {
                        mCanShowInterstitialAd = false;
                    }
                    isAdLoaded.compareAndSet(true, false);
                    isRequestInProcess.compareAndSet(true, false);
                    timeToBlockRequest.set(mAdRequestBlockTimeForNwErrorInSec);
                    blockAdRequest(timeToBlockRequest.get());
                    if (mAdStatusListener != null) {
                        mAdStatusListener.adRequestBlocked(mAdRequestBlockTimeForNwErrorInSec);
                    }
                    if (mListener != null) {
                        mListener.onFailedToLoadBannerAd(error.errorCode, error.errorMessage);
                    }
                    if (mInterstitialListener != null) {
                        mInterstitialListener.onFailedToLoadInterstitialAd(error.errorCode, error.errorMessage);
                    }
                    if (autoRetryOnError && !mIsInterstitial && (adRefreshTime >= MIN_REFRESH_TIME_SEC && adRefreshTime <= MAX_REFRESH_TIME_SEC)) {
                        startAdRefreshTimer(MIN_REFRESH_TIME_MILLIS, true);
                    }
                }
            });
        }
    };

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!isInEditMode()) {
            adContainerWidth = getWidth();
            adContainerHeight = getHeight();
            if (mWebView != null && mWebView.getParent() == this) {
                mWebView.layout(0, 0, getWidth(), getHeight());
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        if (!isInEditMode()) {
            super.onAttachedToWindow();
            if (!mIsInterstitial && !TextUtils.isEmpty(adUnitId) && mAutoLoadFromXml) {
                loadAd();
            }
        }
    }

    public void setUseInAppBrowser(boolean useInAppBrowser) {
        this.useInAppBrowser = useInAppBrowser;
    }

    public boolean isUseInAppBrowser() {
        return useInAppBrowser;
    }

    public void setLocationDetectionEnabled(boolean enableLocationDetection) {
        this.locationDetectionEnabled = enableLocationDetection;
    }

    public boolean isLocationDetectionEnabled() {
        return this.locationDetectionEnabled;
    }

    public void setDeviceIdDetection(boolean detection) {
        this.deviceIdDetection = detection;
    }

    public boolean isDeviceIdDetectionEnabled() {
        return this.deviceIdDetection;
    }

    public String getAdServerUrl() {
        return adServerBaseUrl;
    }

    public void setAdServerUrl(String url) {
        adServerBaseUrl = url;
    }

    /**
     * Shows the ad only when the response carries non-empty markup. Otherwise it reports
     * INVALID_CREATIVE to both listeners and clears both flags, so a new loadAd is accepted.
     */
    private synchronized void displayAdCreative() {
        if (adResponse != null && !TextUtils.isEmpty(adResponse.adm)) {
            displayAd();
        } else {
            isAdLoaded.compareAndSet(true, false);
            isRequestInProcess.compareAndSet(true, false);
            if (mListener != null) {
                mListener.onFailedToLoadBannerAd(ErrorCodes.INVALID_CREATIVE, "Invalid or empty creative received");
            }
            if (mInterstitialListener != null) {
                mInterstitialListener.onFailedToLoadInterstitialAd(ErrorCodes.INVALID_CREATIVE, "Invalid or empty creative received");
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private synchronized void displayAd() {
        if (mIsInterstitial) {
            if (mInterstitialDialog != null) {
                mInterstitialDialog.dismiss();
                mInterstitialDialog = null;
            }
            mInterstitialDialog = new InterstitialAdDialog(mContext);
        }

        clear();
        // The ad markup is inserted as-is into a centred div, with zero body margin and user
        // scaling off.
        String htmlSnippet = String.format(Locale.US, "<html><head><meta name=\"viewport\" content=\"user-scalable=0\"/>" +
                "<style>body{margin:0;padding:0;}</style></head><body><div align=\"center\">%s</div></body></html>", adResponse.adm);
        if (mWebView == null) {
            mWebView = new ZaprWebView(mContext);
            mWebView.setWebViewClient(mWebViewClient);
            mWebView.setWebChromeClient(mWebChromeClient);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            mWebView.setBackgroundColor(Color.TRANSPARENT);
        }
        // Reattaches only when the WebView is elsewhere. After the first banner ad, this view
        // already owns it, while every interstitial must move it into the new dialog.
        if (mWebView.getParent() != this) {
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            if (!mIsInterstitial) {
                ViewGroup.LayoutParams adParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addView(mWebView, adParams);
            } else {
                RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mInterstitialDialog.addView(mWebView, adParams);
                mInterstitialDialog.addCloseButton();
                mInterstitialDialog.show();
                mInterstitialDialog.showProgressBar(true);
            }
        }
        Log.v(TAG, "Rendering Ad HTML:\n" + htmlSnippet);
        // Relative resource paths in the markup resolve against the ad request URL.
        mWebView.loadDataWithBaseURL(originalRequest.getCompleteRequestUrl(), htmlSnippet, "text/html", "UTF-8", null);
    }

    /**
     * unregisterReceiver throws when the receiver was never registered, which is caught here. The
     * load flags are not reset. A showing interstitial is dismissed and the WebView destroyed.
     */
    public void destroy() {
        isDestroyed = true;
        try {
            mContext.unregisterReceiver(screenStateReceiver);
        } catch (Exception e) {
            Log.v(TAG, "Broadcast Receiver not registered");
        }
        try {
            if (mCountDownTimerBlockAdRequest != null) {
                mCountDownTimerBlockAdRequest.cancel();
                mCountDownTimerBlockAdRequest = null;
            }
        } catch (Exception e) {
            Log.w(TAG, "Error while stopping CountDownTimerBlockAdRequest");
        }
        cancelAdRefreshTimer();
        clear();
        originalRequest = null;
        adResponse = null;
        mListener = null;
        mInterstitialListener = null;
        if (mInterstitialDialog != null) {
            mInterstitialDialog.dismiss();
        }
        if (mWebView != null) {
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
        }
        // The view stays hidden until a later page finish sets it visible again.
        setVisibility(GONE);
        if (mLocationManager != null) {
            mLocationManager.stopLocationManager();
        }
    }

    /**
     * Stops the current load, replaces the page with about:blank and drops history, so the next ad
     * starts from an empty page.
     */
    private void clear() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.loadUrl("about:blank");
            mWebView.clearHistory();
        }
    }

    /**
     * Each URL becomes a separate pool task reported to mImpressionTrackerListener. The list is
     * nulled even when it is empty, so later page finishes for the same response send nothing.
     * Runs from onPageFinished on the main thread.
     */
    private synchronized void fireImpressionTrackers() {
        ScheduledThreadPoolExecutor threadPoolExecutor = (ScheduledThreadPoolExecutor) RequestPoolExecutor.getExecutor();
        if (adResponse != null) {
            if (adResponse.impressionTrackers != null && adResponse.impressionTrackers.size() > 0) {
                for (String impressionTrackerUrl : adResponse.impressionTrackers) {
                    if (!threadPoolExecutor.isShutdown()) {
                        threadPoolExecutor.submit(new NetworkRequestWorker(new TrackerRequest(impressionTrackerUrl), mImpressionTrackerListener));
                    }
                }
            }
            adResponse.impressionTrackers = null;
        }
    }

    /**
     * Only the first click on a response sends click trackers, because the list is nulled here;
     * later clicks still notify listeners.
     */
    private synchronized void fireClickTrackers() {
        ScheduledThreadPoolExecutor threadPoolExecutor = (ScheduledThreadPoolExecutor) RequestPoolExecutor.getExecutor();
        if (adResponse != null) {
            if (adResponse.clickTrackers != null && adResponse.clickTrackers.size() > 0) {
                for (String clickTrackerUrl : adResponse.clickTrackers) {
                    if (!threadPoolExecutor.isShutdown()) {
                        threadPoolExecutor.submit(new NetworkRequestWorker(new TrackerRequest(clickTrackerUrl), mClickTrackerListener));
                    }
                }
            }
            adResponse.clickTrackers = null;
        }
    }

    private NetworkRequestListener mImpressionTrackerListener = new NetworkRequestListener() {
        @Override
        public void onNetworkRequestComplete(GenericHttpResponse response, GenericHttpRequest request) {
            Log.i(TAG, "Impression tracker fired : " + request.getCompleteRequestUrl());
        }

        @Override
        public void onNetworkErrorOccurred(NetworkError error, GenericHttpRequest request) {
            Log.e(TAG, "Impression tracker failed! Error: " + error.getErrorDetails() + " URL: " + request.getCompleteRequestUrl());
        }
    };

    private NetworkRequestListener mClickTrackerListener = new NetworkRequestListener() {
        @Override
        public void onNetworkRequestComplete(GenericHttpResponse response, GenericHttpRequest request) {
            Log.i(TAG, "Click tracker fired : " + request.getCompleteRequestUrl());
        }

        @Override
        public void onNetworkErrorOccurred(NetworkError error, GenericHttpRequest request) {
            Log.e(TAG, "Click tracker failed! Error: " + error.getErrorDetails() + " URL: " + request.getCompleteRequestUrl());
        }
    };

    /**
     * Attached to this view in initialize. It acts only while a response exists and notifies only
     * the banner listener.
     */
    private View.OnClickListener mAdClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (adResponse != null) {
                Log.i(TAG, (mIsInterstitial ? "Interstitial" : "Banner") + " Ad Clicked");
                if (adResponse.clickTrackers != null) {
                    fireClickTrackers();
                }
                if (mListener != null) {
                    mListener.onBannerAdClicked();
                }
            }
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {

        // True while the load that most recently started is about:blank, which is the page clear()
        // loads.
        private boolean isLoadingBlank = false;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (useInAppBrowser) {
                try {
                    URI uri = new URI(url);
                    String protocol = uri.getScheme();
                    if (protocol.startsWith("http")) {
                        openUrl(url);
                        fireClickTrackers();
                        if (mListener != null) {
                            mListener.onBannerAdClicked();
                        }
                        if (mIsInterstitial && mInterstitialListener != null) {
                            mInterstitialListener.onInterstitialAdClicked();
                        }
                        return true;
                    }
                } catch (URISyntaxException e) {
                }
            }
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (Util.isIntentValid(i, mContext)) {
                mContext.startActivity(i);
            } else {
                Log.e(TAG, "Unable to open URL in Native browser. No valid activity found for Intent.");
            }
            fireClickTrackers();
            if (mListener != null) {
                mListener.onBannerAdClicked();
            }
            if (mIsInterstitial && mInterstitialListener != null) {
                mInterstitialListener.onInterstitialAdClicked();
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            isLoadingBlank = "about:blank".equalsIgnoreCase(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Skips only the case where the load that started was about:blank and about:blank is
            // also what finished, meaning the page loaded by clear(). Any other finished page
            // counts as the ad being shown.
            if (!isLoadingBlank || !"about:blank".equalsIgnoreCase(url)) {
                setVisibility(VISIBLE);
                fireImpressionTrackers();
                // Each shown banner restarts the countdown with the full interval, replacing any
                // partial one.
                if (!mIsInterstitial && (adRefreshTime >= MIN_REFRESH_TIME_SEC && adRefreshTime <= MAX_REFRESH_TIME_SEC))
                    startAdRefreshTimer(adRefreshTime * 1000, false);
                isRequestInProcess.compareAndSet(true, false);
                // Manage ad refresh cycle 10 sec
                refreshBannerTask();
                resetTimeToBlockAdRequest();
                if (mListener != null) {
                    mListener.onBannerAdLoaded();
                }
                if (mInterstitialListener != null) {
                    mInterstitialListener.onInterstitialAdShown();
                }
                if (mIsInterstitial) {
                    // The spinner shown while the interstitial loads is hidden once its page
                    // finishes.
                    mInterstitialDialog.showProgressBar(false);
                }
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Uses the WebResourceRequest overload, which the platform calls from API 23. Only the
            // interstitial spinner reacts, and a banner stays hidden until some page finishes.
            if (mIsInterstitial) {
                //hide progress bar in case of error
                mInterstitialDialog.showProgressBar(false);
            }
        }
    };

    /**
     * Console output goes to the log instead, and alerts are cancelled so the ad cannot raise a
     * dialog. Returning true marks both as handled.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.d(TAG, "JS Console Message:: " + consoleMessage.message());
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d(TAG, "JS Alert Dialog:: " + message);
            result.cancel();
            return true;
        }
    };

    /**
     * Pauses the countdown while the browser is open but keeps adRefreshRemainingTime, so
     * inAppBrowserClosed can resume from the same point.
     */
    private void openUrl(String url) {
        cancelAdRefreshTimer();
        InAppBrowser inAppBrowser = new InAppBrowser(mContext, mBrowserEventListener);
        inAppBrowser.loadLandingPageUrl(url);
    }

    /**
     * adUnitId is the only mandatory value. Any non-empty string passes, since setAdUnitId and
     * setAttributes already reject empty ones.
     */
    private boolean validateParams() {

        boolean isValid = true;

        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, "Mandatory parameter 'AdUnitId' is not set. " +
                    "Use setAdUnitId() method to set adUnitId before calling loadAd()");
            isValid = false;
        }
        return isValid;
    }

    private InAppBrowser.InAppBrowserEventDelegate mBrowserEventListener = new InAppBrowser.InAppBrowserEventDelegate() {
        @Override
        public void inAppBrowserClosed(InAppBrowser inAppBrowser) {
            // Resumes only when a countdown was paused and none is running, for example when
            // visibility already restarted it first.
            if (adRefreshRemainingTime >= 0 && mCountDownTimer == null) {
                startAdRefreshTimer(adRefreshRemainingTime, false);
            }
            if (mInAppBrowserListener != null) {
                mInAppBrowserListener.inAppBrowserClosed();
            }
        }

        @Override
        public void inAppBrowserOpenUrlInNativeBrowser(InAppBrowser inAppBrowser, String url) {
            if (mInAppBrowserListener != null) {
                mInAppBrowserListener.openingUrlInnativeBrowser(url);
            }
        }
    };

    /**
     * Gathers a fresh random request id, the ad unit and format, optional user data, device and
     * location data, app identity and one slot description. On a JSON or null-pointer failure the
     * partly filled object is still returned, so the request carries the fields added before the
     * failure.
     */
    private JSONObject formAdRequestJson() {
        JSONObject requestJson = null;
        try {
            requestJson = new JSONObject();
            requestJson.put("id", UUID.randomUUID().toString());
            if (isTestModeEnabled()) {
                requestJson.put("test", 1);
            }

            JSONObject extensionJson = new JSONObject();
            extensionJson.put("adunitid", adUnitId);
            extensionJson.put("ts", Util.getCurrentTimestamp());
            extensionJson.put("adf", (mIsInterstitial ? Constants.AD_FORMAT.interstitial.name() : Constants.AD_FORMAT.banner.name()));
            requestJson.putOpt("ext", extensionJson);

            if (userInfo != null) {
                JSONObject userJson = new JSONObject();
                if (!TextUtils.isEmpty(userInfo.getGender())) {
                    userJson.put("gender", userInfo.getGender());
                }
                // A birth year of 1920 or earlier, including an unset 0, is left out; 1985 is
                // sent.
                if (userInfo.getYob() > 1920) {
                    userJson.put("yob", userInfo.getYob());
                }
                requestJson.put("user", userJson);
            }

            JSONObject deviceJson = new JSONObject();
            String advertisingId = Util.getAdvtIdFromCache(mContext);
            boolean isDoNotTrackAdvtId = Util.getDoNotTrackStatus(mContext);
            if (!TextUtils.isEmpty(advertisingId)) {
                deviceJson.put("ifa", advertisingId);
            }
            // lmt is sent as 1 only when the device reports the opt-out; otherwise the field is
            // absent.
            if (isDoNotTrackAdvtId) {
                deviceJson.put("lmt", 1);
            }

            if (isDeviceIdDetectionEnabled()) {
                String shaAndroidId = Util.getSha1HashedAndroidId(mContext);
                if (!TextUtils.isEmpty(shaAndroidId)) {
                    deviceJson.put("dpidsha1", shaAndroidId);
                }
            }
            JSONObject geoJson = new JSONObject();
            geoJson.put("country", Util.getDeviceCounty(mContext));
            // Location fields need detection on and a manager created by an earlier load. loc_age
            // is the fix age in whole seconds; for example, a fix 90,500 ms old gives 90.
            if (isLocationDetectionEnabled() && mLocationManager != null) {
                LocationValue locationValue = mLocationManager.getLocation(mContext);
                if (locationValue != null) {
                    geoJson.put("lat", locationValue.latitude);
                    geoJson.put("lon", locationValue.longitude);
                    geoJson.put("type", 1);
                    JSONObject geoExtJson = new JSONObject();
                    long diff = System.currentTimeMillis() - locationValue.timestamp;
                    geoExtJson.put("loc_age", (diff / 1000));
                    geoJson.put("ext", geoExtJson);
                }
            }
            deviceJson.put("geo", geoJson);
            deviceJson.put("connectiontype", Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.CONNECTION_TYPE));
            if (!TextUtils.isEmpty(String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.CARRIER)))) {
                deviceJson.put("carrier", String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.CARRIER)));
            }
            deviceJson.put("osv", String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.OS_VERSION)));
            deviceJson.put("ppi", Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.PPI_SCREEN_DENSITY));
            deviceJson.put("w", (int) Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.SCREEN_WIDTH));
            deviceJson.put("h", (int) Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.SCREEN_HEIGHT));
            deviceJson.put("hwv", String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.HARDWARE_VERSION)));
            deviceJson.put("make", String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.MAKE)));
            deviceJson.put("model", String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.MODEL)));
            deviceJson.put("osv", String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.OS_VERSION)));
            deviceJson.put("language", String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.LANGUAGE)));
            deviceJson.put("ua", userAgent);
            JSONObject deviceExtJson = new JSONObject();
            deviceExtJson.put("osName", String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.OS)));
            deviceJson.put("ext", deviceExtJson);
            requestJson.put("device", deviceJson);

            JSONObject appJson = new JSONObject();
            appJson.put("name", String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.APP_NAME)));
            appJson.put("ver", String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.APP_VERSION)));
            appJson.put("bundle", String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.APP_BUNDLE)));
            requestJson.put("app", appJson);

            JSONArray adUnitArray = new JSONArray();
            JSONObject adUnitJson = new JSONObject();
            adUnitJson.put("displaymanagerver", "1.11.5");
            if (mIsInterstitial) {
                adUnitJson.put("instl", 1);
            }
            JSONObject bannerJson = new JSONObject();
            // Interstitials always report the full screen, and banners report their laid-out size.
            // wmax and hmax are sent as strings.
            if(mIsInterstitial) {
                adContainerWidth = (int) Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.SCREEN_WIDTH);
                adContainerHeight = (int) Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.SCREEN_HEIGHT);
            }
            if (adContainerWidth > 0 || adContainerHeight > 0) {
                if (adContainerWidth > 0)
                    bannerJson.put("wmax", String.valueOf(adContainerWidth));
                if (adContainerHeight > 0)
                    bannerJson.put("hmax", String.valueOf(adContainerHeight));
            }
            JSONObject bannerExtJson = new JSONObject();
            bannerExtJson.put("orientation", (int) Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.ORIENTATION));
            bannerJson.put("ext", bannerExtJson);

            adUnitJson.put("banner", bannerJson);
            adUnitArray.put(adUnitJson);

            requestJson.put("imp", adUnitArray);

        } catch (JSONException | NullPointerException e) {
            Log.e(TAG, "Error while creating ad request JSON");
            Log.printStackTrace(e);
        }
        return requestJson;
    }

    /**
     * Registered by loadAd only for banners with refresh in range. Screen on resumes a paused
     * countdown, and screen off cancels the timer but keeps the remaining time.
     */
    BroadcastReceiver screenStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                if (adRefreshRemainingTime >= 0 && (adRefreshTime >= MIN_REFRESH_TIME_SEC && adRefreshTime <= MAX_REFRESH_TIME_SEC)) {
                    Log.v(TAG, "Screen on. Starting ad refresh timer");
                    startAdRefreshTimer(adRefreshRemainingTime, false);
                }
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                Log.v(TAG, "Screen off");
                cancelAdRefreshTimer();
            }
        }
    };

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE && isShown()) {
            if (adRefreshRemainingTime >= 0 && mCountDownTimer == null) {
                Log.v(TAG, "Starting ad refresh timer as visibility is changed to : " + visibility);
                startAdRefreshTimer(adRefreshRemainingTime, false);
            }
        } else {
            Log.v(TAG, "Visibility is changed to : " + visibility);
            cancelAdRefreshTimer();
        }
    }

    /**
     * Keeps at most one countdown by cancelling the previous one. It ticks every second so
     * adRefreshRemainingTime stays current for a pause. ignoreVisibility is true only for the
     * network-error retry.
     */
    private synchronized void startAdRefreshTimer(long millisInFuture, final boolean ignoreVisibility) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mCountDownTimer = new CountDownTimer(millisInFuture, 1000) {

            // Lets the start of a countdown be logged once with its whole seconds; later ticks
            // only update the remaining time.
            boolean isFirstTick = true;

            @Override
            public void onTick(long millisUntilFinished) {
                adRefreshRemainingTime = millisUntilFinished;
                if (isFirstTick) {
                    isFirstTick = false;
                    Log.v(TAG, "Ad auto refreshing in " + (int) (millisUntilFinished / 1000) + " seconds");
                }
            }

            @Override
            public void onFinish() {
                // Cleared before deciding, so a refresh skipped here is not resumed by later
                // screen or visibility events. The cycle starts again only after the next page
                // finishes.
                adRefreshRemainingTime = -1;
                // A refresh needs the screen to be interactive and, unless ignored, this view to
                // be shown. Otherwise the ad stays as it is.
                if (((ignoreVisibility || isShown())) && isScreenOn(mContext)) {
                    Log.d(TAG, "Ad refresh timer complete. Auto refreshing ad");
                    loadAdInternal();
                } else {
                    Log.v(TAG, "Ad auto refresh cancelled as ad view is not visible.");
                }
            }
        };
        mCountDownTimer.start();
    }

    private synchronized void cancelAdRefreshTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @SuppressWarnings("deprecation")
    private static boolean isScreenOn(Context context) {
        boolean screenOn = true;
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH && pm.isInteractive()) ||
                    (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT_WATCH && pm.isScreenOn())) {
                screenOn = true;
            } else {
                screenOn = false;
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
            Log.w(TAG, "Error in getting screen on/off state");
        }
        return screenOn;
    }

    /**
     * Posts to the current thread's looper; it is called from onPageFinished on the main thread.
     * After 10 s it clears both flags, which is when loadAd starts accepting a new request after a
     * shown ad. Until then loadAd reports adAlreadyLoaded.
     */
    private void refreshBannerTask() {
        try {
            Handler refreshAdHandler = new Handler();
            refreshAdHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAdLoaded.compareAndSet(true, false);
                    isRequestInProcess.compareAndSet(true, false);
                }
            }, 10 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any running block timer. The counter drops by one on each tick and once more at
     * finish, so it reaches zero or below around the end of the period, and loadAd refuses only
     * while it is above zero. For example, after a network error with 3 s, loadAd is refused until
     * the ticks bring the counter from 3 down to 0.
     */
    private void blockAdRequest(final int seconds) {
        try {
            if (mCountDownTimerBlockAdRequest != null) {
                mCountDownTimerBlockAdRequest.cancel();
                mCountDownTimerBlockAdRequest = null;
            }
            mCountDownTimerBlockAdRequest = new CountDownTimer(seconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeToBlockRequest.decrementAndGet();
                }

                @Override
                public void onFinish() {
                    timeToBlockRequest.decrementAndGet();
                }
            };
            mCountDownTimerBlockAdRequest.start();
        } catch (Exception e) {
            Log.e(TAG, "Error in processing blockAdRequest()");
            Log.printStackTrace(e);
        }
    }

    /**
     * Zeroes the counter only while a block timer object exists, which is the case between
     * blockAdRequest and the next reset or destroy.
     */
    private void resetTimeToBlockAdRequest() {
        try {
            if (null != mCountDownTimerBlockAdRequest) {
                timeToBlockRequest.set(0);
                mCountDownTimerBlockAdRequest.cancel();
                mCountDownTimerBlockAdRequest = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in processing resetTimeToBlockAdRequest()");
            Log.printStackTrace(e);
        }
    }

    /**
     * Full-screen translucent dialog for interstitials. It holds a RelativeLayout with a centred
     * spinner, and displayAd adds the WebView and close button to it.
     */
    private class InterstitialAdDialog extends Dialog {

        private RelativeLayout mParentLayout;
        private ImageView mCloseButton;
        private ProgressBar mProgressBar;
        private Context mDialogContext;

        public InterstitialAdDialog(Context context) {
            super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            mDialogContext = context;
            // Back or an outside tap can dismiss it, which runs the same dismiss listener as the
            // close button.
            setCancelable(true);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mParentLayout = new RelativeLayout(mDialogContext);
            mParentLayout.setBackgroundColor(mInterstitialAdBackgroundColor);
            setContentView(mParentLayout, layoutParams);
            // Clears both flags so a new interstitial can be requested, then reports the close.
            // Dismissing an earlier dialog in displayAd also reaches this listener.
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.d(TAG, "Interstitial dialog closed");
                    isAdLoaded.compareAndSet(true, false);
                    isRequestInProcess.compareAndSet(true, false);
                    if (mInterstitialListener != null) {
                        mInterstitialListener.onInterstitialAdClosed();
                    }
                }
            });

            mProgressBar = new ProgressBar(mDialogContext);
            mProgressBar.setIndeterminate(true);
            mProgressBar.setVisibility(View.GONE);
            RelativeLayout.LayoutParams progressBarLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressBarLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mParentLayout.addView(mProgressBar, progressBarLayoutParams);
        }

        public void showProgressBar(boolean isShow) {
            if (mProgressBar != null) {
                if (isShow) {
                    mProgressBar.setVisibility(View.VISIBLE);
                } else {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The icon is decoded from an embedded image string. The button is 40 dp square, converted
         * to pixels, and its 5-unit margins are raw pixels. A click dismisses the dialog.
         * displayAd calls this once per new dialog.
         */
        public void addCloseButton() {
            Drawable buttonCross = Util.getDrawableFromBase64(mDialogContext.getResources(),
                    "iVBORw0KGgoAAAANSUhEUgAAAGQAAABkCAYAAABw4pVUAAALIUlEQVR4Xu2djVHbMBTH1QkwE+BOgDsB6QRNJyCdgHSCphNAJyBMUDoBdALoBKQTECag93Ol9qHItiTLH4B1l4NLZFl6f71PPUlv1FRGRYE3o+rN1Bk1ATKySTABMgEyMgqMrDsTh0yAtKZArpQ60K3wPx9ZNkopPpTf4v/WL+6jgbFzSKGUOlJKzZRSmf77jy5ZlqnDw8MndPr165fabrc27a6VUnzJ359Kqds+iBvzjjECcqyUmhsQ8jxXR0dHir+z2UwBQlGAU3O5vb0twbm+vlabzUb9/Pmz/CvAuVRKXTS31F+NsQACB5RAZFmWffjwoSQ+H4BIWQAEgPj8+PEDwOAcAwwcNGgZGhBAWCqlCkCYz+flBy7oo4DF5eWluri4KAHSouxsSK4ZChCAWKGQj4+P1Wq1CuKE379/G9FT4qbF0JM24KyDA6P7m+GlDfoBONoQoH+9i7O+AUH4n2ZZNjs5OVGLxaIRCJS0ETFGHzST938No3eMCLSNALstgDk7OyuB2W63sM3nPo2AvgBBBn1BPCGSTk9Pa4FAtiNK+DgsphA8duoiDo1oRExWFYD5/Plz2QelFGLsqzYGWr2/6eE+AIErvud5ngMExHAVxBAzc71eJwehigiAA5cul8tK8QYgALP5Kxc/ds0tXQNywuxi0IDhUtYAgewGiCELfaQfLr0DlwKK7iNGyLeu+toVIIio8yzL5gDBYO0yFiDsftUBAyAAs91ukWOfuhBhXQACGFd5nhffv393OnHfvn0rZ2Nq/ZBq1sLJ9A/Dwy44m+/fv6fvePvvU4OSGpASjKIoiqurqx0RBVegQxjUcyhEBNAhthhjIgHK7d+BJAUlJSCAcVcUReYCAzMS5TlWrqhT/Igq2yIToODpv03FKakAqeWMT58+Da6023Ikkwl9KEsXnJICkBcPhgEBhX9+ft4pKCkAwceY39zcPNEZDw8PZXDwuegLXw5CrxA52Nvb+/cInPL27VtjfeGrRJe2gCyzLDtFZ9gh8Xfv3r04MAyVGSsTUBZhfRFqwbOPKm0AwQO/gYVtP+Ml6IwmarrEF8qfsSul3sV69LGAoDduFotFbsvU1wCGAcul6PX4CbMAys7SZRPQsYCc5Xl+YusNTFuXV97Uief8O36KNInRJ4jrzWZDeIUwS1CJAaQUVXjhMlCI04dsfW5+RhC1HJXx6tEf0nkEpI8fS90eLLpiALmaz+czAJHlJSvxJtBcSh5P/vrvMiSevHcJBWSRZdk5okqudRObQp6+5sLSgYx9Ea1nkm63W7S8dyg7FJC71WqVf/nCWtPf8lpFlT35EF2AIP0ToeAJrXiVEECIoZ/f3d094Y4UVhVpPvY6uVfvE1Uy+V2kCbUptikMQDiMOlTvxSUhgGDmFtLMhYht03QQf8YYEItAbegS9KxcPBPOXVAbsjIgSAWvJ6y3LvEFhLypq9TcQWgFL1+WFBznS02Xc6eVsW8TO/VquMTL4vIFZD2fz4+lZZWCO1xyt+TvHqLDLjCIv8GtJq0oFhWbSzTIpBTtLp1aL/EF5H69XmfkUJmCeMGyaFtchOkalK7faXvw2mHGa99vopcPIKWpi7iSSQr7+/vJnMCuCSSJ0Me70KvQyxScZejlo9x9ALlcLBYfpDInb6oqnadpBlT93geh+niHGZ8dUtFiuFFs+QCyI666kvFdEqzLtl2TzH6fr9hqAqSMW9nWVUpxZQ+mC8J10WaTJEC839/f/6smfJJaa6sJkCUJh1Iekmvruz+jqdN9iK8hwDDjwq+RucQ4iZvNpnYBqwmQHf3RV9wqBSFTtBE7qXjOjm9pUf9Db0hyNt0EyPVqtTqSsSvCyjoBuU1fvZ5tQ9A2z3p1zqMSho/03b5+/UoCHvEZHO0oQB6JIBNrMqWtJ+sxjidVYggb80xov3zq25EIYmV8p1T1gQ11HMJesjsTazIdePOmial8uhpWJ4TAIXXDehFX+/Hx8d+D6BRC8jqxzuwUftJwHXXL+JVsMEW4JG5YqlwattfvaUua4D51Yt8f+5wdRtETmkUr537GIEAEy8X2r9VzdQSn4SbAWr088mFb5LcBZJHneRkyMWVoQOhHFSguenXlwIZgYwOifbjKVcQ6DlnNZrMvMjw+BkB8QRkDGPS1wihiexybSndKECBjSvOp45SxgAG1SZ6TUXJtpU6AhIiZlHU7BWQSWeFQpRRZk1IPp//OEymV+o4fMjSHvHazdwcQEUJOMHfCmvBx+nzqhL21fW176aKNH1KGTuwQ8hQ6CQNJRjrE0gXJWsGhE948BRfD6P+kdurgYunXTOH3eES6CL9PC1TxeHSyQLWzhCtCyC26Wv9oSuWcsq3QAdtLFymWcMskBzuEPCU5NENjJzmIpYtWSQ68ebter/dkPKarWFGXs7nLtl3wVKQBPejTVSsR9Vn+mxLlmhlip0aXiXJlKqm9GSWl2Opz9vbxLjuVlCRuvvPZTeXDIU6xNSVbV7NNRbJ1o7iiRV9AdrYjpAijoPjsJG461ZWOkiR0cYo4IiNCSP1/xA6XdLEdoYxrVewOiu78a9iw42tdGSL6cgj1bxeLxaFMJEjBJSZWhpyF1fs+exFOIcOQzZop0mQrdpnVJsfJGR0CSLnpMzWX0Bk4hXbb7lyKZVUULh99unVsMzsJGII7vLdGhwBCRzfL5fJAHuQl9mNHD+QlPOjSh1oXcmWG9wH2oYCUJrB9lERfCdhjBs5OrBb79725I8TKkrS4ns/nR9PRGv9JUnO0hrfuiFHq5pkyvmV7oq9VdCGq7KNGxJY/r63QsUpdPlcez4TokkdJiFNwxixdkvbNPhVJbK3u7XgmBsQBZpjBB9MBZk9PKhWKHEnS2wFmgFKKLjsRrC9PO+k0j2jM5emLzM5gUdVGh8jul4dgYr/b93K85POzXBEGnEq+3263gx2CaYC55NooOxosDhmOmH/jfQSiozfkIQoimtu4D71pZKF+iKs99Ml1URSH9nm2L018ucSUOJ/4l947GKw3UlhZNjC1oBCjwnl8zoXT4uyzXVKDEesYVtEVUDZFUey5OAWTGAvkuR2SiWjCkrSPEhFgEBqJsqhchEwhsmS7tZyCnmFb9XM5fhwPHH1hH9LWBWeksrIqdUqWZaVOcd2KBuuzZ3us3AJXsDffdbCnsKaS6AybgKk5xLQPp6yxviC+zFgxFQCDAet7A0ejXugrfXbdlyXuQMGa4hjWVgq8D5Flv4NOn8pFILuCdaHjYMDUXXBpLZ618jOaBtgVh8j3ovAu8zw/YOZV3R1oLnQkMNfXQhW6gf7AqVWHedIfft9sNihv7vzr9L6mPgABHEQYu05PcKwIt9Rdi2ouldSXBzdNqqDfEUXy3t2qh1nPgLP1KiI2O/1PLqL60iFV44RbzrIsO2KwdRc6mgawyOTVq6Fn63JOCyCYq1ebjpYy1/npW0ZZz0DsdsoVXTiGQbNUn87JjDsAmKoLHasatdffqy4nDjlT2LpXEfFE/7wOPw4dfF39vkRWVR9InGAGHjKDAQcHTK6xpBys3RbKGk5AhGrRBEcAQu9AdOmHxNCQvC/A4YL7PUAxIibkCm6fF8MJRgTqlCMyCrm5kzNvexNNVX0dmkNc/QIYAMKi2UPsAI75a85p9yE+Tpy58huxBhBavBkQOJFnMG4Ywg/xoVtdHYwAwOGDpfb/JDW+yLKd8x8xAhwRAEQRFhIA8BmcE54ThzSBSI6TyXOS/5vn2N1qdrjK/5vaHcXvYxRZoyDMUJ2YABmK8hXvnQCZABkZBUbWnYlDJkBGRoGRdecPmvQ7zsrp8+oAAAAASUVORK5CYII=");
            int sizeInPixels = Util.dipToPixel(40);
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(sizeInPixels, sizeInPixels);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonParams.setMargins(0, 5, 5, 0);

            mCloseButton = new ImageView(mDialogContext);
            mCloseButton.setImageDrawable(buttonCross);
            mCloseButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mParentLayout.addView(mCloseButton, buttonParams);
            mCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        /**
         * Places the view into the dialog's root layout, which the constructor always creates.
         */
        public void addView(View view, ViewGroup.LayoutParams params) {
            if (mParentLayout != null) {
                mParentLayout.addView(view, params);
            }
        }
    }
}
