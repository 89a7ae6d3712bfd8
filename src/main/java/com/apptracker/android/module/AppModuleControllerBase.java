/*
 * Holds the state and listener plumbing shared by module controllers and declares the hooks that
 * the WebView bridge and client call. Subclasses load a module and then react to page load,
 * clicks, close and media commands. The helpers here pass each event to the host listener,
 * skipping a null listener. Failure is reported through the loader with whichever listener and
 * identifier are set.
 */
package com.apptracker.android.module;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.request.AppRequest;

/**
 * Base of the module controllers, which show an ad module in AppModuleActivity. The HTML
 * controller keeps its listener and placement in moduleListener and adUrl, the video controller
 * in the static listener and placement.
 */
public abstract class AppModuleControllerBase {

    protected boolean moduleFailed;
    protected boolean moduleLoaded;
    protected boolean moduleClicked;
    protected boolean moduleCached;
    protected boolean cached;
    protected boolean ready;
    protected boolean videoLoaded;

    protected AppAd ad;
    protected AppModuleListener moduleListener;
    /**
     * Static, so all controllers share it, and a later assignment replaces it for every instance.
     */
    protected static AppModuleListener listener;
    protected String adUrl;
    protected static String placement;
    protected Activity activity;
    protected Handler handler;

    /**
     * Static so it can be called without a controller; a null listener is ignored.
     */
    public static void onCached(AppModuleListener listener, String placement) {
        if (listener != null) {
            listener.onModuleCached(placement);
        }
    }

    protected void onLoaded(AppModuleListener listener, String placement) {
        if (listener != null) {
            listener.onModuleLoaded(placement);
        }
    }

    protected void onClosed(AppModuleListener listener, String placement) {
        if (listener != null) {
            listener.onModuleClosed(placement);
        }
    }

    /**
     * A click: the listener is told and the URL, if any, opens outside the app.
     */
    protected void onClicked(AppModuleListener listener, String placement, String url) {
        moduleClicked = true;
        if (listener != null) {
            listener.onModuleClicked(placement);
        }
        // Runs even when the listener is null, and moduleClicked is set before either call.
        AppModuleLoader.openExternalURL(activity, url);
    }

    protected void trackUrl(String url) {
        // Runs on the AsyncTask thread pool, so the caller is never blocked and no result comes
        // back.
        AppRequest.launchTask(new AppRequest.AppTrackTask(), new String[]{url});
    }

    public void setModuleToCacheRequest(boolean cache) {
        cached = cache;
        // Both flags always take the same value here.
        moduleCached = cache;
    }

    public boolean isModuleFailed() {
        return moduleFailed;
    }

    public void onAppModuleFailed(String error) {
        moduleFailed = true;
        // The instance listener takes priority over the static one, and adUrl over the static
        // placement. A controller with moduleListener set but adUrl null reports with that
        // listener and the static placement.
        AppModuleLoader.onFailed(moduleListener != null ? moduleListener : listener,
                adUrl != null ? adUrl : placement, error, cached);
    }

    /**
     * Empty here; controllers that play media override pause and resume.
     */
    public void pause() {
    }

    public void resume() {
    }

    public abstract void loadingModule(Context context, String placement, AppAd ad);

    public abstract void destroyModule();

    public abstract void setListener(AppModuleListener listener);

    public abstract boolean isModuleLoaded();

    public abstract boolean isDisplayOnComplete();

    public abstract void onCloseClick(WebView webView);

    public abstract void destroyAd(WebView webView);

    public abstract void onLinkClick(WebView webView, String url);

    public abstract void showElements(WebView webView);

    public abstract void hideElements(WebView webView);

    public abstract void setLoading(WebView webView, boolean loading);

    public abstract void controlMedia(WebView webView, String command);

    public abstract void onAppModuleLoaded(WebView webView);
}
