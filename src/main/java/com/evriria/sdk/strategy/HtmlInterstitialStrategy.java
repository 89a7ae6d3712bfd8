/*
 * buildInterstitialPlayer, registerEvents and playInterstitial must run in that order.
 * registerEvents uses the views that buildInterstitialPlayer creates, and the client must be set
 * before loading, or the first page finish goes unseen. The impressionFired and closed flags make
 * the impression and the dismissal fire at most once, whether closing comes from the button, from
 * onDestroy or from a load error. Subclasses can change the page through markup and reuse click
 * and close.
 */
package com.evriria.sdk.strategy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.adapter.ProviderListener;
import com.evriria.sdk.controller.listener.EvriRiaEventListenerLocator;
import com.evriria.sdk.model.ad.HTMLProviderAd;
import com.evriria.sdk.utils.EvriRiaLog;
import com.evriria.sdk.view.component.CloseButton;

/**
 * Shows an HTML ad's markup in a WebView with a close button. The loaded page is the impression,
 * a link followed from it is a click (opened outside the app), and the close button closes the
 * ad. A page that fails to load fires INTERNAL_AD_FAILED_TO_RENDER.
 */
public class HtmlInterstitialStrategy implements InterstitialStrategy {

    private static final String LOG_TAG = HtmlInterstitialStrategy.class.getName();

    protected final Activity activity;
    protected final ProviderListener providerListener;
    protected final HTMLProviderAd ad;
    protected final String controllerId;
    protected WebView webView;
    private CloseButton closeButton;
    private boolean impressionFired;
    private boolean closed;

    public HtmlInterstitialStrategy(Activity activity, ProviderListener providerListener, HTMLProviderAd ad, Bundle payload) {
        this.activity = activity;
        this.providerListener = providerListener;
        this.ad = ad;
        // Read with getSerializable, so the payload must hold the id as a String under
        // "controllerId". A missing key gives null, and events for a null id reach only listeners
        // registered under null.
        this.controllerId = (String) payload.getSerializable("controllerId");
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void buildInterstitialPlayer() {
        RelativeLayout layout = new RelativeLayout(activity);
        // Black shows through the transparent WebView wherever the page draws nothing.
        layout.setBackgroundColor(Color.BLACK);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        layout.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        closeButton = new CloseButton(activity);
        // Added after the WebView, so RelativeLayout draws it above the page.
        layout.addView(closeButton);
        activity.setContentView(layout);
    }

    @Override
    public void registerEvents() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can run more than once, so the flag limits the impression to the
                // first call.
                if (!impressionFired) {
                    impressionFired = true;
                    providerListener.onProviderImpression();
                    // AD_LOADED fires only after the page has finished loading, immediately before
                    // AD_IMPRESSION.
                    EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.AD_LOADED);
                    EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.AD_IMPRESSION);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the page attempts counts as a click. Returning true keeps the
                // target out of the WebView.
                click(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors for resources inside the page are ignored; only a failed main document is
                // reported.
                if (request.isForMainFrame()) {
                    // The activity reports this dismissal itself, so onDestroy does not close again.
                    closed = true;
                    EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.INTERNAL_AD_FAILED_TO_RENDER);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    @Override
    public void playInterstitial() {
        // Loads the markup as data with UTF-8 encoding; the finished load then fires the
        // impression.
        webView.loadDataWithBaseURL(null, markup(), "text/html", "UTF-8", null);
    }

    /**
     * The page shown.
     */
    protected String markup() {
        return ad.getMarkup();
    }

    protected void click(String url) {
        EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.AD_CLICKED);
        // Uri.parse does not validate. A URL that no app can open makes startActivity throw, which
        // is only logged, after AD_CLICKED has already fired.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            EvriRiaLog.w(LOG_TAG, "Could not open " + url, e);
        }
    }

    protected void close() {
        // Blocks a second dismissal, for example a button press followed by onDestroy once finish
        // destroys the activity.
        if (!closed) {
            closed = true;
            EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.AD_DISMISSED);
            // Listeners hear AD_DISMISSED before onProviderFinished runs, and the activity
            // finishes last.
            providerListener.onProviderFinished();
            activity.finish();
        }
    }

    @Override
    public void onPause() {
        // Forwarded from the activity's lifecycle so the WebView pauses and resumes along with it.
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        // An ad closed with back is closed here, as the close button does.
        close();
        // Destroyed after close, so the dismissal callbacks run while the WebView still exists.
        webView.destroy();
    }
}
