/*
 * Extends the HTML strategy by putting a script that defines window.mraid in front of the ad's
 * markup. It also exposes this object to that script as a JavaScript bridge, so the creative's
 * close and open calls come back to close() and open(url).
 */
package com.evriria.sdk.strategy;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.evriria.sdk.adapter.ProviderListener;
import com.evriria.sdk.model.ad.MraidProviderAd;

/**
 * Shows an MRAID ad: the markup gets an mraid object in the "default" state, whose close() closes
 * the ad and open(url) is a click, and whose "ready" listeners are called once the page loads.
 */
public class MraidInterstitialStrategy extends HtmlInterstitialStrategy {

    /**
     * Must equal the window property the injected script reads as its bridge; registerEvents adds
     * this object under the same name.
     */
    private static final String BRIDGE = "evririaMraid";

    public MraidInterstitialStrategy(Activity activity, ProviderListener providerListener, MraidProviderAd ad, Bundle payload) {
        super(activity, providerListener, ad, payload);
    }

    /**
     * The MRAID state the ad starts in.
     */
    protected String state() {
        return "default";
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        webView.addJavascriptInterface(this, BRIDGE);
    }

    @Override
    protected String markup() {
        // The script comes first so window.mraid exists before the ad's own scripts run. getState
        // returns whatever state() gave when the markup was built, and only 'ready' listeners are
        // ever called, on the window's load event.
        return "<script>(function(){var bridge=window." + BRIDGE + ",listeners={};"
                + "window.mraid={getVersion:function(){return '2.0';},getState:function(){return '" + state() + "';},"
                + "getPlacementType:function(){return 'interstitial';},isViewable:function(){return true;},"
                + "addEventListener:function(e,f){(listeners[e]=listeners[e]||[]).push(f);},"
                + "removeEventListener:function(e,f){var l=listeners[e]||[];if(l.indexOf(f)>=0){l.splice(l.indexOf(f),1);}},"
                + "close:function(){bridge.close();},open:function(url){bridge.open(url);},expand:function(){},"
                + "useCustomClose:function(){}};"
                + "window.addEventListener('load',function(){(listeners.ready||[]).forEach(function(f){f();});});})();</script>"
                + ad.getMarkup();
    }

    @JavascriptInterface
    public void close() {
        // Bridge calls arrive off the main thread, so the close is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Names the parent's close explicitly; a plain close() here would call this
                // override and post again without end.
                MraidInterstitialStrategy.super.close();
            }
        });
    }

    @JavascriptInterface
    public void open(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                click(url);
            }
        });
    }
}
