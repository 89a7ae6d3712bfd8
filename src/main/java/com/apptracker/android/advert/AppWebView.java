/*
 * Enables JavaScript, adds the bridge and installs the client in its constructor, so the view is
 * ready as soon as it is built. setLoadingURL and setVisibilityControl must be called before the
 * page loads for its own load and its finish to be handled as intended.
 */
package com.apptracker.android.advert;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.apptracker.android.module.AppModuleControllerBase;

/**
 * A WebView that shows an ad module's page for its controller: the finished page tells the
 * controller the module loaded (and, with visibility control, shows it), a followed link is a
 * click, and the page's JavaScript reaches the controller through the "AppTracker" bridge.
 */
@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
public class AppWebView extends WebView {

    public static final String BRIDGE = "AppTracker";

    // Compared with each navigation using equals, so only the exact same string counts as the
    // view's own load.
    private String loadingURL;
    // True by default, so the module is shown on load unless a caller turns this off first.
    private boolean visibilityControl = true;

    public AppWebView(Context context, final AppModuleControllerBase controller) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new AppJSInterface(controller, this), BRIDGE);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every page the view finishes, including any navigation it lets through,
                // so the controller may be told more than once.
                controller.onAppModuleLoaded(AppWebView.this);
                if (visibilityControl) {
                    controller.showElements(AppWebView.this);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load its own URL; every other navigation is
                // stopped and reported as a click. With a null loadingURL nothing matches, and
                // every navigation counts as a click.
                if (url.equals(loadingURL)) {
                    return false;
                }
                controller.onLinkClick(AppWebView.this, url);
                return true;
            }
        });
    }

    /**
     * The URL this view is loading itself, which is not a click; null for none.
     */
    public void setLoadingURL(String url) {
        loadingURL = url;
    }

    /**
     * Whether the view shows the module when its page has loaded.
     */
    public void setVisibilityControl(boolean visibilityControl) {
        this.visibilityControl = visibilityControl;
    }

    public static void showInternetDialog(Context context) {
        // The dialog needs a context that can show windows, such as an Activity.
        new AlertDialog.Builder(context)
                .setMessage("No internet connection.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
