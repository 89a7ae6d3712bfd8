/*
 * Shows an ad module's HTML in a web view laid over an activity, optionally behind a translucent
 * full-screen mask that swallows taps. loadingModule either reports a cached module at once or
 * starts AppModuleActivity. displayModuleInCurrentActivity then builds the web view, copies the
 * size, position, tracking and mask settings from the ad into static fields, loads the HTML and
 * attaches the views. Closing, from the close control or from destroyModule, fires the close
 * tracking URLs, stops and releases the views, deletes the cached ad file and finishes the
 * activity. Most view and layout state is static, so all instances share it and a later display
 * replaces an earlier controller's web view.
 */
package com.apptracker.android.module;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.apptracker.android.BuildConfig;
import com.apptracker.android.advert.AppWebView;
import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.listener.AppModuleLoaderListener;
import com.apptracker.android.util.AppDeviceParamaters;
import com.apptracker.android.util.AppLog;

import java.io.File;
import java.util.ArrayList;

/**
 * Subclass of AppModuleControllerBase that shows an ad module's HTML in a web view
 * placed over the current activity.
 */
public class AppModuleController extends AppModuleControllerBase
{
    /**
     * Root view added to the activity, holding the mask first and the web view above it. It is
     * created in the constructor only while still null, can be replaced by setLayout, and is
     * shared by all instances.
     */
    private static RelativeLayout containerLayout;
    /**
     * Set in displayModuleInCurrentActivity and nulled in releaseViews; callbacks compare the web
     * view they receive against this one.
     */
    private static AppWebView webView;

    static final int requestCode = 10001;

    /**
     * Defaults apply only until displayModuleInCurrentActivity copies the ad's own values in.
     */
    private static boolean fullScreen = true;
    private static float maskAlpha = 0.5f;

    /**
     * adLoaded turns true in onAppModuleLoaded and false in stopWebView; adDestroyed is set by
     * destroyAd and stopWebView; onAdLoaded is only ever cleared here.
     */
    private static boolean adLoaded = false;
    private static boolean adDestroyed = false;
    private static boolean onAdLoaded = false;

    private static View maskView = null;
    private static ViewGroup webViewParent;
    private static ArrayList<String> closeTrackingUrls;
    private static ArrayList<String> clickTrackingUrls;

    private static int screenWidth;
    private static int screenHeight;
    private static int adWidth;
    private static int adHeight;
    private static int orientation;
    private static int positionX;
    private static int positionY;

    /**
     * True only once AppModuleActivity.startActivity returned without ActivityNotFoundException;
     * destroyAd calls finish only in that case.
     */
    private boolean activityStarted;

    private static String html = "";

    /**
     * Makes destroyModule run the close path at most once per instance.
     */
    private boolean destroyed = false;
    protected static Context context;
    private AppModuleLoaderListener loaderListener;

    /**
     * The context goes into a static field, so the newest instance's context is the one
     * displayModuleInCurrentActivity reads display metrics from.
     */
    public AppModuleController(Context context, AppModuleLoaderListener listener)
    {
        this.context = context;
        this.loaderListener = listener;

        if (containerLayout == null) containerLayout = new RelativeLayout(context);
    }

    @Override
    public void loadingModule(Context context, String url, AppAd ad)
    {
        // The base-class flags are reset before each load so results from a previous ad don't
        // carry over.
        moduleFailed = false;
        moduleLoaded = false;
        moduleClicked = false;

        if (destroyed)
        {
            AppLog.d("", AppDeviceParamaters.decodeString(""));
        }

        this.ad = ad;

        // A cached module is reported complete straight away and no activity is started; adUrl and
        // the context are left as they were on this branch.
        if (moduleCached)
        {
            loaderListener.onModuleCompleted("", moduleCached);
            onCached(moduleListener, url);
        }
        else
        {
            activityStarted = false;

            this.context = context;
            adUrl = url;

            try
            {
                // activityStarted is set only after this returns, so a missing activity leaves it
                // false and destroyAd won't try to finish one.
                AppModuleActivity.startActivity(context, this, ad);
                activityStarted = true;
            }
            catch (ActivityNotFoundException e)
            {
                AppLog.ue(BuildConfig.decode(""));
            }
        }
    }

    @Override
    public void destroyModule()
    {
        if (!destroyed)
        {
            destroyed = true;
            // Goes through the same path as a user close, so close tracking URLs fire here too.
            onCloseClick(webView);
        }
    }

    @Override
    public void setListener(AppModuleListener controller)
    {
        moduleListener = controller;
    }

    /**
     * Cache Ad
     * 
     * @return True If AD Cached
     */
    boolean cacheAd(String url, AppAd ad)
    {
        // The file name comes from the URL plus the ad timestamp; deleteAdFile derives it the same
        // way, so the file written here is the one removed on close.
        File adFileName = AppModuleCache.getAdFileName(url, ad.getTimeStamp());
        return AppModuleCache.writeAdToFile(adFileName, ad);
    }

    /**
     * Adds the mask first and the web view second so the web view draws on top, then recenters
     * them via updateLayout and finally attaches the container to the activity.
     */
    private void addViewsToActivity()
    {
        AppLog.d("", AppDeviceParamaters.decodeString(""));
        if (containerLayout == null)
        {
            AppLog.d("", BuildConfig.decode(""));
        }

        AppLog.d("", AppDeviceParamaters.decodeString("") + screenWidth + BuildConfig.decode("") + screenHeight);
        try 
        {
            if (fullScreen)
            {
                AppLog.d("", AppDeviceParamaters.decodeString(""));
                maskView = new View(activity);
                maskView.setMinimumHeight(ViewGroup.LayoutParams.FILL_PARENT);
                maskView.setMinimumWidth(ViewGroup.LayoutParams.FILL_PARENT);
                maskView.setBackgroundColor(Color.BLACK);
                // The fraction becomes a 0–255 alpha, e.g. 0.5 gives (int) 127.5 = 127 and 1.0
                // gives 255.
                int alpha = (int) (255 * maskAlpha);
                maskView.getBackground().setAlpha(alpha);
                // Kept invisible until showElements makes it visible.
                maskView.setVisibility(View.INVISIBLE);

                // The listener makes the mask clickable, so taps around the ad are consumed
                // instead of reaching the activity underneath.
                maskView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        //  Just eat up the click
                    }
                });

                MarginLayoutParams mlp = new MarginLayoutParams(screenWidth, screenHeight);
                mlp.setMargins(0, 0, 0, 0);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mlp);
                containerLayout.addView(maskView, layoutParams);

                AppLog.d("", BuildConfig.decode(""));
            }
        } catch (Exception e) {
            AppLog.e("", e.getMessage());
        }

        if (webView != null)
        {
            AppLog.d("", AppDeviceParamaters.decodeString(""));
            // A view can have only one parent, so it is detached from any earlier parent before
            // addView; otherwise addView would throw.
            webViewParent = (ViewGroup) webView.getParent();
            if (webViewParent == null)
            {
                AppLog.d("", BuildConfig.decode(""));
            }
            else
            {
                webViewParent.removeView(webView);
            }

            MarginLayoutParams mlp = new MarginLayoutParams(adWidth, adHeight);
            // These margins use the ad's own position, but updateLayout replaces them with
            // centered margins right after.
            mlp.setMargins(positionX, positionY, 0, 0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mlp);
            containerLayout.addView(webView, layoutParams);

            AppLog.d("", AppDeviceParamaters.decodeString(""));

            // A transparent background lets the mask show through around the HTML content.
            webView.setBackgroundColor(0);

            // after adding the webview, request focus
            webView.requestFocus();
        }

        // Uses the activity's current orientation, which updateLayout compares against the ad's
        // shape.
        int activityOrientation = activity.getResources().getConfiguration().orientation;
        updateLayout(activityOrientation);

        // the container fills the parent and is centered in it
        RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        centerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        try
        {
            // If the container is still attached to an earlier parent, this throws; the catch
            // detaches it and adds it once more.
            activity.addContentView(containerLayout, centerLayoutParams);
        }
        catch (Exception e)
        {
            // the container may still be attached elsewhere; detach it and retry
            AppLog.d("", BuildConfig.decode(""));
            try {
                ((ViewGroup) containerLayout.getParent()).removeView(containerLayout);
            } catch(Exception e2)
            {
                AppLog.printStackTrace("", e2);
                AppLog.e("", AppDeviceParamaters.decodeString("") + e2.getMessage());
            }
            activity.addContentView(containerLayout, centerLayoutParams);
        }

        AppLog.d("", BuildConfig.decode(""));
    }

    /**
     * Centers the web view and swaps its width and height when the ad's shape doesn't match the
     * device orientation. Example: with a 480x320 ad, an orientation field of 0 and a 720x1280
     * portrait screen, the view becomes 320 wide and 480 tall, with margins (720-320)/2 = 200 and
     * (1280-480)/2 = 400. An ad larger than the screen gives negative margins.
     */
    public void updateLayout(int orientation)
    {
        AppLog.d("", BuildConfig.decode(""));

        int[] dims = AppDeviceParamaters.getScreenWidthHeight(activity);
        int screenwidth = dims[0];
        int screenheight = dims[1];

        // set the initial positions of the adView
        if (webView != null)
        {
            // the following accounts for if the orientation has changed but
            // the view has not
            if ((AppModuleController.orientation == 0 && orientation == Configuration.ORIENTATION_PORTRAIT && adWidth > adHeight)
                    || (orientation == Configuration.ORIENTATION_LANDSCAPE && adWidth < adHeight))
            {
                // Swapped case, also taken in landscape when the ad is taller than wide, whatever
                // the orientation field holds.
                MarginLayoutParams mlp = new MarginLayoutParams(adHeight, adWidth);
                mlp.setMargins((screenwidth - adHeight) / 2, (screenheight - adWidth) / 2, 0, 0);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mlp);
                containerLayout.updateViewLayout(webView, layoutParams);
            }
            else
            {
                MarginLayoutParams mlp = new MarginLayoutParams(adWidth, adHeight);
                mlp.setMargins((screenwidth - adWidth) / 2, (screenheight - adHeight) / 2, 0, 0);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mlp);
                containerLayout.updateViewLayout(webView, layoutParams);
            }
        }

        // The mask is resized to the size from getScreenWidthHeight, which can differ from the
        // DisplayMetrics values used when it was added.
        if (fullScreen)
        {
            MarginLayoutParams mlp = new MarginLayoutParams((screenwidth), (screenheight));
            mlp.setMargins(0, 0, 0, 0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mlp);
            containerLayout.updateViewLayout(maskView, layoutParams);
        }
    }

    /**
     * Called when the ad is closed.
     */
    @Override
    public void destroyAd(WebView webView)
    {
        // Order: stop and release the views, delete the cached file, tell the loader nothing is
        // displayed, finish the activity if this controller started it, and report closed only if
        // the module had finished loading.
        AppLog.i("", BuildConfig.decode(""));
        adDestroyed = true;

        stopWebView();

        deleteAdFile();
        loaderListener.onModuleDisplayed(false);
        if (activityStarted)
        {
            activity.finish();
        }
        if(moduleLoaded)
        {
            onClosed(moduleListener, adUrl);
        }
    }

    /**
     * Any exception, such as a null ad, is logged and results in false.
     */
    boolean deleteAdFile()
    {
        boolean deleteSuccess = false;
        try
        {
            AppLog.v("", AppDeviceParamaters.decodeString("") + adUrl);
            File adFile = AppModuleCache.getAdFileName(adUrl, ad.getTimeStamp());
            AppLog.v("", BuildConfig.decode("") + adFile.getAbsolutePath());
            deleteSuccess = AppModuleCache.deleteFilesByTimeStampOfAdFile(adFile);
        }
        catch (Exception e)
        {
            AppLog.printStackTrace("", e);
        }
        return deleteSuccess;
    }

    @Override
    public void onCloseClick(WebView webView)
    {
        AppLog.d("", AppDeviceParamaters.decodeString(""));
        // Grab the close tracking urls.
        ArrayList<String> trackingUrls = ad.getCloseTrackingUrls();

        AppLog.d("", BuildConfig.decode("") + trackingUrls);

        if ((trackingUrls != null) && (trackingUrls.size() > 0))
        {
            // Each URL is tracked on its own, so one failure doesn't stop the rest.
            for (int i = 0; i < trackingUrls.size(); i++)
            {
                try
                {
                    AppLog.d("", AppDeviceParamaters.decodeString("") + trackingUrls.get(i));
                    trackUrl(trackingUrls.get(i));
                }
                catch (Exception e)
                {
                    // There was an error try next
                }
            }
        }

        // Passes the static web view, not the parameter, so the view actually shown is the one
        // released.
        destroyAd(AppModuleController.webView);
    }

    /**
     * Stops loading first and ignores errors such as a null web view. The release is posted to the
     * UI thread because views must change there, and it checks for null again since the view may
     * already be gone.
     */
    private void stopWebView()
    {
        try
        {
            webView.setLoadingURL(null);
            webView.stopLoading();
        }
        catch (Exception e)
        {
            // eat it!
        }

        AppLog.i("", AppDeviceParamaters.decodeString(""));
        adDestroyed = true;
        adLoaded = false;
        onAdLoaded = false;

        try
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (AppModuleController.webView != null)
                    {
                        releaseViews(AppModuleController.webView);
                    }
                }

            });
        }
        catch (Exception e)
        {
            AppLog.e("", BuildConfig.decode("") + e.getMessage());
        }
    }

    @Override
    public void onLinkClick(WebView webView, String newUrl)
    {
        AppLog.d("", BuildConfig.decode("") + newUrl);
        // The listener hears only about clicks from the current web view, but click tracking below
        // fires for any caller.
        if ((webView == AppModuleController.webView) && (moduleListener != null))
        {
            onClicked(moduleListener, adUrl, newUrl);
        }

        AppLog.d("", AppDeviceParamaters.decodeString("") + clickTrackingUrls);
        // Uses the list copied at display time.
        if ((clickTrackingUrls != null) && (clickTrackingUrls.size() > 0))
        {
            for (int i = 0; i < clickTrackingUrls.size(); i++)
            {
                try
                {
                    AppLog.d("", BuildConfig.decode("") + clickTrackingUrls.get(i));
                    trackUrl(clickTrackingUrls.get(i));
                }
                catch (Exception e)
                {
                    // There was an error try next
                }
            }
        }
    }

    @Override
    public void showElements(WebView webView)
    {
        // The mask appears only in full-screen mode; errors such as an already released web view
        // are ignored.
        try
        {
            if (fullScreen)
            {
                if (maskView != null)
                {
                    maskView.setVisibility(View.VISIBLE);
                }
            }

            AppModuleController.webView.setVisibility(View.VISIBLE);
            AppModuleController.webView.requestFocus();
            containerLayout.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
        }
    }

    private static void removeMaskView()
    {
        AppLog.d("", AppDeviceParamaters.decodeString(""));
        try
        {
            containerLayout.removeView(maskView);
        }
        catch (Exception e)
        {
            AppLog.e("", BuildConfig.decode("") + e.getMessage());
        }
    }

    @Override
    public boolean isModuleLoaded()
    {
        return moduleLoaded;
    }

    @Override
    public boolean isDisplayOnComplete()
    {
        return ad.isDisplayOnComplete();
    }

    @Override
    public void setLoading(WebView webView, boolean isLoading)
    {
    }

    /**
     * Hides the web view and the container; the mask stays as it is but is hidden along with its
     * container.
     */
    @Override
    public void hideElements(WebView webView)
    {
        try
        {
            AppModuleController.webView.setVisibility(View.GONE);
            containerLayout.setVisibility(View.GONE);
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void controlMedia(WebView webView, String url)
    {
        // Currently not implemented.
    }

    /**
     * Replaces the shared container for all instances; it takes effect only if called before
     * addViewsToActivity.
     */
    public void setLayout(RelativeLayout relativeLayout)
    {
        AppModuleController.containerLayout = relativeLayout;
    }

    public void setAdLoaded(boolean adLoadSucess)
    {
        adLoaded = adLoadSucess;
    }

    /**
     * Removes and destroys the web view, nulls the static field, removes the mask, then detaches
     * the container from the activity so a later display can add it again.
     */
    private static void releaseViews(View view)
    {
        view.setVisibility(View.GONE);
        containerLayout.removeView(webView);
        webView.destroy();
        webView = null;

        removeMaskView();

        try
        {
            ((ViewGroup) containerLayout.getParent()).removeView(containerLayout);
        }
        catch (Exception e)
        {
            AppLog.e("", AppDeviceParamaters.decodeString("") + e.getMessage());
        }
    }

    public boolean getAdLoaded()
    {
        return adLoaded;
    }

    public void setAdDestroyed(boolean adDestroyed)
    {
        AppModuleController.adDestroyed = adDestroyed;
    }

    public boolean getAdDestroyed()
    {
        return adDestroyed;
    }

    public boolean getOnAdLoaded()
    {
        return onAdLoaded;
    }

    /**
     * moduleLoaded set here is what lets destroyAd report onClosed later.
     */
    @Override
    public void onAppModuleLoaded(WebView webView)
    {
        moduleLoaded = true;
        adLoaded = true;
        loaderListener.onModuleCompleted("", moduleCached);
        onLoaded(moduleListener, adUrl);
    }

    /**
     * Null HTML adds no views and sends no displayed callback. Otherwise the content loads with a
     * null base URL and the views are attached right away, before loading ends.
     */
    private void loadHtml(String htmlData)
    {
        if (htmlData == null)
        {
            AppLog.d("", AppDeviceParamaters.decodeString(""));
        }
        else
        {
            loaderListener.onModuleDisplayed(true);

            AppLog.d("", BuildConfig.decode("") + htmlData);
            webView.setLoadingURL(null);
            webView.loadDataWithBaseURL(null, htmlData, AppDeviceParamaters.decodeString(""), BuildConfig.decode(""), null);

            addViewsToActivity();
        }
    }

    public void onDestroy()
    {
    }

    /**
     * A null activity keeps the one already set. new Handler() binds to the calling thread's
     * Looper, so this must run on a thread that has one, normally the UI thread.
     */
    public boolean displayModuleInCurrentActivity(Activity activity)
    {
        AppLog.d("", AppDeviceParamaters.decodeString(""));

        if (activity != null)
        {
            this.activity = activity;
        }

        handler = new Handler();

        webView = new AppWebView(this.activity, this);

        AppLog.d("", BuildConfig.decode(""));

        // Metrics come from the static context, which may belong to a different instance than this
        // activity.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        adHeight = ad.getHeight();
        adWidth = ad.getWidth();
        orientation = ad.getOrientation();
        positionX = ad.getPositionX();
        positionY = ad.getPositionY();
        closeTrackingUrls = ad.getCloseTrackingUrls(); // Close Tracking
        clickTrackingUrls = ad.getClickTrackingUrls(); // Click Tracking

        fullScreen = ad.isFullScreen();
        maskAlpha = ad.getMaskAlpha();
        html = ad.getHtml();

        loadHtml(html);

        // Returns true even when the ad had no HTML and nothing was shown.
        return true;
    }
}
