/*
 * Plays a VPAID creative inside a generated page. create() builds the view and hands the listener
 * a play/pause control mapped to resumeAd and pauseAd. load() picks the first VPAID media file and
 * its creative, then loads a page whose inline script wraps the VPAID API and whose second script
 * fetches the creative. When the page finishes, initAd() runs the page's initAd, which subscribes
 * to events, handshakes and initializes; AdLoaded then starts the ad. Events return through the
 * bridge, are posted to the main thread and become tracking pings and listener calls that share
 * creative and closeShown.
 */
package com.evriria.sdk.view.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.controller.command.FireEventCommand;
import com.evriria.sdk.controller.listener.PlayPauseListener;
import com.evriria.sdk.model.ad.VASTProviderAd;
import com.evriria.sdk.model.vast.Creative;
import com.evriria.sdk.model.vast.EventType;
import com.evriria.sdk.model.vast.MediaFile;
import com.evriria.sdk.utils.EvriRiaLog;
import com.evriria.sdk.view.vastplayer.VpaidPlayer;
import com.evriria.sdk.view.vastplayer.VpaidPlayerListener;

import org.json.JSONObject;

/**
 * Runs a VPAID creative (the ad's VPAID media file, a JavaScript ad) in a page that drives its
 * VPAID API. The page reports the creative's events back through this view's JavaScript bridge,
 * which passes them to the listener on the main thread; play, pause, resume, stop and resize go
 * to the creative as JavaScript.
 */
@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
public class VpaidWebView extends WebView implements VpaidPlayer {

    private static final String LOG_TAG = VpaidWebView.class.getName();
    // Must match the window property the page's script reads as its bridge.
    private static final String BRIDGE = "evririaVpaid";

    private final VpaidPlayerListener listener;
    private final VASTProviderAd ad;
    // Set by load() to the creative that owns the chosen file. Tracking, the click fallback and
    // skip checks read it, so it is null until load() finds a VPAID file.
    private Creative creative;
    private boolean closeShown;

    private VpaidWebView(Context context, VpaidPlayerListener listener, VASTProviderAd ad) {
        super(context);
        this.listener = listener;
        this.ad = ad;
        // Autoplay is allowed because the creative starts the video slot itself, not a tap. The
        // bridge is added before any page loads, so window.evririaVpaid exists when the scripts
        // run.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        addJavascriptInterface(this, BRIDGE);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires after the creative's script tag has loaded or failed; initAd() only calls
                // into the page when getVPAIDAd was defined.
                initAd();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failed main page counts; failed images, trackers or other subresources
                // are ignored.
                if (request.isForMainFrame()) {
                    onAdError("The page did not load: " + error.getDescription());
                }
            }
        });
    }

    public static VpaidWebView create(Context context, VpaidPlayerListener listener, VASTProviderAd ad) {
        VpaidWebView webView = new VpaidWebView(context, listener, ad);
        // The player's play maps to resume() and its pause to pause(); startAd is sent from
        // onAdLoaded instead.
        listener.onPlayPauseListenerCreated(new PlayPauseListener() {
            @Override
            public void onPlay() {
                webView.resume();
            }

            @Override
            public void onPause() {
                webView.pause();
            }
        });
        return webView;
    }

    private void js(String script) {
        // A javascript: URL runs the script in the current page without reloading it; any result
        // is discarded.
        loadUrl("javascript:" + script);
    }

    private void track(EventType eventType) {
        new FireEventCommand(creative.getTrackingEventsByEventType(eventType)).execute();
    }

    /**
     * Loads the page with the ad's VPAID creative; an ad without one fails.
     */
    @Override
    public void load() {
        MediaFile vpaid = null;
        // Creatives and their files are scanned in order. The null check keeps the first VPAID
        // file found, and creative is set together with it.
        for (Creative candidate : ad.getCreatives()) {
            for (MediaFile mediaFile : candidate.getMediaFiles()) {
                if (vpaid == null && mediaFile.isVpaid()) {
                    vpaid = mediaFile;
                    creative = candidate;
                }
            }
        }
        if (vpaid == null) {
            EvriRiaLog.w(LOG_TAG, "The ad has no VPAID media file");
            listener.onFailure();
            return;
        }
        // Null parameters become an empty string. JSONObject.quote escapes the value into a quoted
        // JS string literal, so quotes or line breaks in it can't break the script.
        String adParameters = creative.getAdParameters() == null ? "" : creative.getAdParameters();
        // The slot div and video element fill the screen for the creative. Each named VPAID event
        // is subscribed through a closure, so every handler keeps its own bridge method name. For
        // AdClickThru, a missing url or id becomes null and playerHandles becomes the string
        // 'true' or 'false'. initAd passes the viewport size, 'fullscreen' and a desired bitrate
        // of 500. Every second the page reports rounded elapsed and remaining seconds: duration 30
        // with 12.4 remaining gives onAdTime(18, 12). htmlEncode keeps quotes in the URL from
        // ending the src attribute.
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/>"
                + "<style>html,body{margin:0;height:100%;background:#000}#slot,#video{position:absolute;width:100%;height:100%}</style>"
                + "</head><body><div id=\"slot\"></div><video id=\"video\" playsinline></video><script>"
                + "var bridge=window." + BRIDGE + ",ad=null;"
                + "function initAd(){ad=getVPAIDAd();"
                + "var events={AdLoaded:'onAdLoaded',AdStarted:'onAdStarted',AdStopped:'onAdStopped',AdImpression:'onAdImpression',"
                + "AdVideoStart:'onAdVideoStart',AdVideoFirstQuartile:'onAdVideoFirstQuartile',AdVideoMidpoint:'onAdVideoMidpoint',"
                + "AdVideoThirdQuartile:'onAdVideoThirdQuartile',AdVideoComplete:'onAdVideoComplete',AdPaused:'onAdPaused',"
                + "AdPlaying:'onAdPlaying',AdUserAcceptInvitation:'onAdUserAcceptInvitation'};"
                + "for(var name in events){(function(method){ad.subscribe(function(){bridge[method]();},name);})(events[name]);}"
                + "ad.subscribe(function(url,id,playerHandles){bridge.onAdClickThru(url||null,id||null,String(!!playerHandles));},'AdClickThru');"
                + "ad.subscribe(function(message){bridge.onAdError(String(message));},'AdError');"
                + "ad.subscribe(function(message){bridge.onAdLog(String(message));},'AdLog');"
                + "ad.handshakeVersion('2.0');"
                + "ad.initAd(window.innerWidth,window.innerHeight,'fullscreen',500,{AdParameters:" + JSONObject.quote(adParameters) + "},"
                + "{slot:document.getElementById('slot'),videoSlot:document.getElementById('video'),videoSlotCanAutoPlay:true});"
                + "setInterval(function(){var d=ad.getAdDuration(),r=ad.getAdRemainingTime();"
                + "if(d>0&&r>=0){bridge.onAdTime(Math.round(d-r),Math.round(r));}},1000);}"
                + "</script><script src=\"" + TextUtils.htmlEncode(vpaid.getUrl()) + "\""
                + " onerror=\"bridge.onAdError('The creative did not load')\"></script></body></html>";
        // Using the media file URL as the base gives the page that origin and resolves relative
        // references against it.
        loadDataWithBaseURL(vpaid.getUrl(), page, "text/html", "UTF-8", null);
    }

    @Override
    public void initAd() {
        // The guard makes this a no-op when the creative script failed to load and never defined
        // getVPAIDAd.
        js("if(window.getVPAIDAd){initAd();}");
    }

    @Override
    public void play() {
        js("ad.startAd();");
    }

    @Override
    public void pause() {
        js("ad.pauseAd();");
    }

    @Override
    public void resume() {
        js("ad.resumeAd();");
    }

    /**
     * Stops the creative and releases the page.
     */
    @Override
    public void stop() {
        // The if(ad) guard lets stop run before initialization; destroy() then releases the web
        // view, which can't be used after.
        js("if(ad){ad.stopAd();}");
        destroy();
    }

    @Override
    public void onResize(Configuration newConfig) {
        // newConfig is not read; the page's current inner size is passed to the creative.
        js("ad.resizeAd(window.innerWidth,window.innerHeight,'fullscreen');");
    }

    // The creative's events, which the page calls on a background thread.

    @JavascriptInterface
    @Override
    public void onAdLoaded() {
        // Bridge methods run off the main thread, so the WebView call is posted to it.
        post(new Runnable() {
            @Override
            public void run() {
                play();
            }
        });
    }

    @JavascriptInterface
    @Override
    public void onAdStarted() {
        EvriRiaLog.v(LOG_TAG, "VPAID ad started");
    }

    @JavascriptInterface
    @Override
    public void onAdImpression() {
        post(new Runnable() {
            @Override
            public void run() {
                // AD_LOADED is reported at impression time, just before AD_IMPRESSION, not when
                // AdLoaded arrives.
                listener.onEvriRiaEvent(EvriRiaEvent.AD_LOADED);
                listener.onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION);
            }
        });
    }

    @JavascriptInterface
    @Override
    public void onAdVideoStart() {
        post(new Runnable() {
            @Override
            public void run() {
                // The START ping is sent before the listener hears VIDEO_START.
                track(EventType.START);
                listener.onEvriRiaEvent(EvriRiaEvent.VIDEO_START);
            }
        });
    }

    @JavascriptInterface
    @Override
    public void onAdVideoFirstQuartile() {
        // Quartile pings are sent straight from the bridge thread, with no listener call.
        track(EventType.FIRST_QUARTILE);
    }

    @JavascriptInterface
    @Override
    public void onAdVideoMidpoint() {
        track(EventType.MIDPOINT);
    }

    @JavascriptInterface
    @Override
    public void onAdVideoThirdQuartile() {
        track(EventType.THIRD_QUARTILE);
    }

    @JavascriptInterface
    @Override
    public void onAdVideoComplete() {
        post(new Runnable() {
            @Override
            public void run() {
                // The order is COMPLETE ping, then VIDEO_COMPLETED, then onComplete.
                track(EventType.COMPLETE);
                listener.onEvriRiaEvent(EvriRiaEvent.VIDEO_COMPLETED);
                listener.onComplete();
            }
        });
    }

    @JavascriptInterface
    @Override
    public void onAdStopped() {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStop();
            }
        });
    }

    @JavascriptInterface
    @Override
    public void onAdPaused() {
        EvriRiaLog.v(LOG_TAG, "VPAID ad paused");
    }

    @JavascriptInterface
    @Override
    public void onAdPlaying() {
        EvriRiaLog.v(LOG_TAG, "VPAID ad playing");
    }

    @JavascriptInterface
    @Override
    public void onAdLog(String msg) {
        EvriRiaLog.v(LOG_TAG, "VPAID ad: " + msg);
    }

    /**
     * A click: reported, and the URL opened when the player is to handle it.
     */
    @JavascriptInterface
    @Override
    public void onAdClickThru(final String url, String id, final String playerHandles) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onEvriRiaEvent(EvriRiaEvent.AD_CLICKED);
                // A creative that gives no URL falls back to the VAST click-through; AD_CLICKED is
                // reported either way.
                String target = url != null ? url : creative.getClickThrough();
                // The player opens the URL only when the creative passes playerHandles 'true'.
                // With 'false' the creative opens it itself, and a null target opens nothing.
                if (Boolean.parseBoolean(playerHandles) && target != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
                    // NEW_TASK lets the view's context start the activity even when that context
                    // is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        EvriRiaLog.w(LOG_TAG, "Could not open " + target, e);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    @Override
    public void onAdUserAcceptInvitation() {
        EvriRiaLog.v(LOG_TAG, "VPAID ad invitation accepted");
    }

    /**
     * The creative could not render.
     */
    @JavascriptInterface
    @Override
    public void onAdError(final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                EvriRiaLog.w(LOG_TAG, "VPAID ad error: " + msg);
                // Only logs and raises the render-failure event; the page is not stopped here.
                listener.onEvriRiaEvent(EvriRiaEvent.INTERNAL_AD_FAILED_TO_RENDER);
            }
        });
    }

    /**
     * Each second of playback; the close button shows once the creative may be skipped.
     */
    @JavascriptInterface
    public void onAdTime(final int timeReached, final int timeRemaining) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onTime(timeReached, timeRemaining);
                // A negative skip offset means the ad is never skippable. With offset 5, ticks
                // reporting 0 to 4 show no button, and the first tick at 5 or later shows it once.
                if (!closeShown && creative.getSkipOffset() >= 0 && timeReached >= creative.getSkipOffset()) {
                    closeShown = true;
                    listener.onShowClose();
                }
            }
        });
    }
}
