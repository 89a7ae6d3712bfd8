/*
 * Receives calls from a page's JavaScript, which arrive on a WebView background thread, and
 * reposts each one to the view's UI thread before passing it to the controller along with that
 * view. The bridge keeps no state beyond the controller and view it was built with.
 */
package com.apptracker.android.advert;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.apptracker.android.module.AppModuleControllerBase;

/**
 * The JavaScript bridge of an ad module's page: each call goes to the module's controller on the
 * main thread. Also a decoder of the SDK's own strings, which returns a string as it is given.
 */
public class AppJSInterface {

    private final AppModuleControllerBase controller;
    private final WebView webView;

    public AppJSInterface(AppModuleControllerBase controller, WebView webView) {
        this.controller = controller;
        this.webView = webView;
    }

    /**
     * Returns its argument unchanged, so null stays null.
     */
    public static String decode(String value) {
        return value;
    }

    @JavascriptInterface
    public void close() {
        // Posting is needed because the controller changes views, which is allowed only on the UI
        // thread; calls posted in one order run in that order.
        webView.post(new Runnable() {
            @Override
            public void run() {
                controller.onCloseClick(webView);
            }
        });
    }

    @JavascriptInterface
    public void link(final String url) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                controller.onLinkClick(webView, url);
            }
        });
    }

    @JavascriptInterface
    public void show() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                controller.showElements(webView);
            }
        });
    }

    @JavascriptInterface
    public void hide() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                controller.hideElements(webView);
            }
        });
    }

    @JavascriptInterface
    public void loading(final boolean isLoading) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                controller.setLoading(webView, isLoading);
            }
        });
    }

    @JavascriptInterface
    public void controlMedia(final String command) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                controller.controlMedia(webView, command);
            }
        });
    }
}
