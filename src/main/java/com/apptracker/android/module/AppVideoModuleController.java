/*
 * Runs one full-screen video ad: it downloads the ad's media into a cache, then stacks a
 * background web page, a video player and a content layer holding overlay and invitation web
 * pages, and plays the cached file. Loading runs loadVideoFile (static, with a download map shared
 * by every instance), then loadingModule, ensureVideoCached, playCachedMedia and displayAndLaunch,
 * which starts AppModuleActivity; displayModuleInCurrentActity then builds the views inside a
 * given activity. The web pages report back through onAppModuleLoaded, onLinkClick, onCloseClick
 * and controlMedia, which start, pause, mute, skip, replay or end playback. Each playback event
 * fires the matching tracking URLs from the ad. destroyAd removes the views, deletes the cached ad
 * file and reports the close.
 */
package com.apptracker.android.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.apptracker.android.BuildConfig;
import com.apptracker.android.advert.AppVideoView;
import com.apptracker.android.advert.AppWebView;
import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.listener.AppModuleLoaderListener;
import com.apptracker.android.re.AppWakeLock;
import com.apptracker.android.track.AppTracker;
import com.apptracker.android.util.AppDeviceParamaters;
import com.apptracker.android.util.AppEncryption;
import com.apptracker.android.util.AppExceptionHandler;
import com.apptracker.android.util.AppFileEncryption;
import com.apptracker.android.util.AppLog;
import com.apptracker.android.util.AppMediaDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-showing state lives in instance fields that loadingModule resets, while ad, activity,
 * handler, cached and the rest come from AppModuleControllerBase. placement and listener are
 * assigned as statics, so a new controller's placement or listener replaces the one seen by every
 * other controller.
 */
public class AppVideoModuleController extends AppModuleControllerBase
{

    /**
     * Receives onModuleCompleted when the media is ready or missing, and
     * onModuleDisplayed(true/false) when the activity is launched or the ad is torn down.
     */
    private AppModuleLoaderListener appModuleLoaderListener;
    private Context context;
    private AppVideoView videoView;

    private AppWebView invitationWebView;
    private AppWebView overlayWebView;
    private AppWebView backgroundWebView;
    private RelativeLayout adContainer;

    /**
     * Set by onVideoPrepared and replayVideo, and cleared by stopVideo. pause acts only while it
     * is true, and updateLayout fires fullscreen trackers only while it is true.
     */
    private boolean videoPlaying;
    private boolean endingInterstitialDisplayed;
    private boolean commercialLoaded;
    /**
     * skipPending records that the page asked for the skip countdown. skipShown makes
     * loadSkipCountdown run once per play: right away if the video is already prepared, otherwise
     * from onPrepared.
     */
    private boolean skipPending;
    private boolean skipShown;
    private boolean paused;

    /**
     * Ad dimensions in pixels, used by updateLayout to size contentLayout and by the fallback
     * starting page template.
     */
    private int moduleWidth;
    private int moduleHeight;
    /**
     * Set only in onPrepared, so a skip request that arrives before preparation is held in
     * skipPending until then. replayVideo clears it again.
     */
    private boolean videoPrepared;
    private boolean moduleStarted;

    private RelativeLayout contentLayout;

    /**
     * Whole seconds left in the video, captured by pause (rounded) and pushed back to the overlay
     * by resume.
     */
    int lastCountdownLeft;
    private boolean completed;
    private boolean mediaErrored;
    private boolean movieEndSent;
    /**
     * Each quartile flag lets its tracker group fire at most once per play. The 500 ms progress
     * poll stops rescheduling once all three are set, plus the notifier flag when the notifier is
     * enabled.
     */
    private boolean progress50Reported;
    private boolean progress25Reported;
    private boolean progress75Reported;
    /**
     * Keeps listener.onMediaFinished to a single call, whether the percentage check in the poll or
     * the 100% check in onPlaybackEnded fires first.
     */
    private boolean commercialNotifierReported = false;
    /**
     * Set at the end of onPlaybackEnded, so only the first end of playback can trigger the 100%
     * media notifier.
     */
    private boolean finished;
    /**
     * Lets destroyModule run its close path only once. loadingModule only logs when it is set and
     * still continues loading.
     */
    private boolean destroyed = false;
    /**
     * Seconds until skip is allowed, captured by pause. It is negative once the skip time has
     * passed, and resume then leaves the skip countdown alone.
     */
    int lastSkipCountdown;
    /**
     * Holds the return of showEndingPage(false): true only when the ad supplied its own starting
     * HTML, false when the built-in template was used.
     */
    boolean startingPageShown = true;

    /**
     * Static registry of in-flight downloads, keyed by placement, an unscrambled separator and the
     * ad timestamp. An entry means a download has started and its completion callback has not yet
     * removed it.
     */
    private static HashMap<String, AppAd> pendingDownloads = new HashMap<String, AppAd>();

    /**
     * contentLayout is built from the given context so that the field is non-null before display.
     * displayModuleInCurrentActity replaces it with one built on the activity.
     */
    public AppVideoModuleController(Context context, AppModuleLoaderListener appModuleLoaderListener)
    {
        this.context = context;

        contentLayout = new RelativeLayout(context);

        this.appModuleLoaderListener = appModuleLoaderListener;
    }

    /**
     * Starts a background download of ad.getMediaUrl() into the cache file chosen for this
     * placement and timestamp, and returns false at once. The outcome arrives later through
     * loader.onModuleCompleted, which gets the same isAd flag whether or not the download
     * succeeded.
     */
    public static boolean loadVideoFile(final AppAd ad, final String placement, final AppModuleLoader loader, final boolean isAd)
    {
        AppMediaDownloader.AppMediaDownloaderListener listener = new AppMediaDownloader.AppMediaDownloaderListener()
        {
            @Override
            public void onCompleted(String filePath)
            {
                AppAd pending = null;
                // The finished download is looked up and dropped from pendingDownloads, so
                // isVideoDownloading and isPlacementDownloading stop reporting it.
                pending = (AppAd) pendingDownloads.get(placement + AppEncryption.unscramble("") + ad.getTimeStamp());
                if (pending != null)
                    pendingDownloads.remove(placement + AppWakeLock.unscramble("") + ad.getTimeStamp());

                // A null path means the download failed. The loader is still notified, but the ad
                // keeps no local media path, so isVideoDownloaded stays false for it.
                if (filePath == null)
                {
                    AppLog.e("", AppEncryption.unscramble(""));
                    if (loader != null)
                        loader.onModuleCompleted("", isAd);
                }
                else
                {
                    // The local path is stored on the ad before the ad is written to the cache
                    // file, so a later read of the cache can find the media.
                    ad.setMediaLocalPath(filePath);
                    AppModuleCache.writeAdToFile(AppModuleCache.getAdFileName(placement, ad.getTimeStamp()), ad);

                    if (loader != null)
                        loader.onModuleCompleted("", isAd);
                }
            }
        };

        // A timestamp of 0 starts no download and registers nothing, so the loader is never called
        // for that ad.
        if (ad.getTimeStamp() != 0)
        {
            File videoFile = AppModuleCache.getVideoFileName(placement, ad.getTimeStamp());
            AppMediaDownloader.getInstance().downloadFileInBackground(ad.getMediaUrl(), videoFile.getParent(), videoFile.getName(), listener);
            // The entry is added after the download is requested. The completion callback looks it
            // up and removes it.
            pendingDownloads.put(placement + BuildConfig.unscramble("") + ad.getTimeStamp(), ad);
        }
        return false;
    }

    /**
     * Exact match on placement plus separator plus mediaName. mediaName takes the place of the
     * timestamp part of the key.
     */
    public static boolean isVideoDownloading(String placement, String mediaName)
    {
        for (Map.Entry<String, AppAd> v : pendingDownloads.entrySet())
        {
            if (v.getKey().equals(placement + BuildConfig.unscramble("") + mediaName))
                return true;
        }
        return false;
    }

    /**
     * Prefix match: an in-flight download for any timestamp under this placement counts. For
     * example, key "P" + separator + "42" matches placement "P".
     */
    public static boolean isPlacementDownloading(String placement)
    {
        for (Map.Entry<String, AppAd> v : pendingDownloads.entrySet())
        {
            if (v.getKey().indexOf(placement + BuildConfig.unscramble("")) == 0)
                return true;
        }
        return false;
    }

    /**
     * Resets every per-show flag before looking at the new ad, so that quartiles, skip and
     * notifier state from an earlier showing cannot leak into this one.
     */
    @Override
    public void loadingModule(Context moduleContext, String placement, AppAd ad)
    {
        this.ready = false;
        moduleLoaded = false;
        videoLoaded = false;
        AppModuleControllerBase.placement = placement;
        videoPlaying = false;
        paused = false;
        moduleStarted = false;
        commercialLoaded = false;
        completed = false;
        movieEndSent = false;
        finished = false;
        progress25Reported = false;
        progress50Reported = false;
        progress75Reported = false;
        commercialNotifierReported = false;
        endingInterstitialDisplayed = false;
        skipPending = false;
        skipShown = false;

        if (destroyed)
        {
            AppLog.d("", BuildConfig.unscramble(""));
        }
        // The ad is assigned before the null check, so a null ad leaves this.ad null and the
        // method returns after logging.
        this.ad = ad;

        if (moduleContext != null && placement != null && ad != null)
        {
            moduleHeight = this.ad.getHeight();
            moduleWidth = this.ad.getWidth();

            // When the media is already on disk, ensureVideoCached goes on to play or report it.
            // Otherwise loading stops here and waits for the download path.
            if (ensureVideoCached())
            {
                return;
            }
        }
        else
        {
            AppLog.e("", AppEncryption.unscramble(""));
            return;
        }
    }

    /**
     * Returns true and hands off to playCachedMedia when the ad's local file is present.
     * Otherwise, only when not in caching mode, it tells the loader listener that loading ended,
     * passing cached, which is false on that branch.
     */
    boolean ensureVideoCached()
    {
        if (isVideoDownloaded(ad, placement))
        {
            playCachedMedia();
            return true;
        }
        else
        {
            if (!cached)
                appModuleLoaderListener.onModuleCompleted("", cached);
            return false;
        }
    }

    /**
     * A file counts as the ad's media only if it exists and its name contains the timestamp after
     * position 0. With timestamp 42, "ad_42.mp4" gives index 3 and passes, while "42.mp4" gives
     * index 0 and fails.
     */
    public static boolean isVideoDownloaded(AppAd ad, String adPlacement)
    {
        if (ad.getMediaLocalPath() != null)
        {
            File f = new File(ad.getMediaLocalPath());
            if (f.exists())
            {
                if (f.getName().indexOf("" + ad.getTimeStamp()) > 0)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Deletes the cached ad file and any files sharing its timestamp, through AppModuleCache. Any
     * exception is swallowed and reported as false, so destroyAd can go on.
     */
    boolean deleteCachedAdFile()
    {
        boolean ret = false;
        try
        {
            File path = AppModuleCache.getAdFileName(placement, ad.getTimeStamp());
            ret = AppModuleCache.deleteFilesByTimeStampOfAdFile(path);
            return ret;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Both values must be non-negative. Otherwise only an error is logged and false is returned.
     * The URL embeds the skip seconds and the total play seconds and is loaded into
     * overlayWebView, which must already exist.
     */
    boolean loadSkipCountdown(int skipSeconds, int playSeconds)
    {
        boolean loaded = false;
        if (skipSeconds >= 0 && playSeconds >= 0)
        {
            String countdownUrl = AppEncryption.unscramble("") + skipSeconds + BuildConfig.unscramble("") + playSeconds + AppEncryption.unscramble("");
            loaded = true;
            overlayWebView.loadUrl(countdownUrl);
        }
        else
        {
            AppLog.e("", AppEncryption.unscramble("") + skipSeconds + BuildConfig.unscramble("") + playSeconds);
        }
        return loaded;
    }

    /**
     * Builds the ad's view tree in the activity: adContainer holds the background page, then the
     * video, then contentLayout with the overlay and invitation pages. Later children draw on top,
     * so the pages sit above the video. A null activity keeps the one stored earlier.
     */
    public boolean displayModuleInCurrentActity(Activity parentActivity)
    {
        if (parentActivity != null)
            this.activity = parentActivity;

        handler = new Handler();

        // Both layouts are rebuilt on each call, so the views are always tied to the current
        // activity.
        adContainer = new RelativeLayout(activity);
        contentLayout = new RelativeLayout(activity);

        adContainer.setBackgroundColor(0xFF000000);

        // maskAlpha is a 0–1 fraction scaled to the 0–255 drawable alpha and truncated. For
        // example, 0.5 gives 127.
        int alpha = (int) (255.0f * ad.getMaskAlpha());
        adContainer.getBackground().setAlpha(alpha);

        showBackground();

        // With auto play, the overlay is loaded hidden, and its load callback starts the video.
        // Without it, the starting page is shown in the invitation web view and playback waits for
        // a command from the page.
        if (ad.isAutoPlay())
        {
            initVideoPlayer();
            showOverlay();
            setOverlayHidden(true);
        }
        else
        {
            initVideoPlayer();

            startingPageShown = showEndingPage(false);
        }

        // contentLayout is added last so that it sits above the background and the video.
        adContainer.addView(contentLayout);

        // Sizes contentLayout for the current orientation before the container is attached.
        updateLayout(activity.getResources().getConfiguration().orientation);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        activity.addContentView(adContainer, lp);
        return true;
    }

    /**
     * Centers contentLayout in a box of the module size through margins, swapping width and height
     * when the screen orientation disagrees with the module's shape. It also fires the fullscreen
     * or exit-fullscreen trackers if a video is playing. Any exception is logged and swallowed.
     */
    public void updateLayout(int orientation)
    {
        try
        {
            int[] screenWidthHeight = AppDeviceParamaters.getScreenWidthHeight(activity);
            int screenWidth = screenWidthHeight[0];
            int screenHeight = screenWidthHeight[1];

            // Example: a 480x320 module on a 1080x1920 portrait screen is wider than tall, so it
            // gets a 320x480 box with margins (1080-320)/2 = 380 and (1920-480)/2 = 720. A module
            // larger than the screen gets negative margins.
            if ((orientation == Configuration.ORIENTATION_PORTRAIT && moduleWidth > moduleHeight)
                    || (orientation == Configuration.ORIENTATION_LANDSCAPE && moduleWidth < moduleHeight))
            {
                ViewGroup.MarginLayoutParams relativeLayout = new ViewGroup.MarginLayoutParams(moduleHeight, moduleWidth);
                relativeLayout.setMargins((screenWidth - moduleHeight) / 2, (screenHeight - moduleWidth) / 2, 0, 0);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(relativeLayout);
                // Layout is updated only while contentLayout is attached to adContainer. Before
                // displayModuleInCurrentActity adds it, the call does nothing here.
                if (contentLayout.getParent() == adContainer)
                    adContainer.updateViewLayout(contentLayout, lp);
            }
            else
            {
                ViewGroup.MarginLayoutParams relativeLayout = new ViewGroup.MarginLayoutParams(moduleWidth, moduleHeight);
                relativeLayout.setMargins((screenWidth - moduleWidth) / 2, (screenHeight - moduleHeight) / 2, 0, 0);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(relativeLayout);
                if (contentLayout.getParent() == adContainer)
                    adContainer.updateViewLayout(contentLayout, lp);
            }

            // Portrait counts as leaving fullscreen and any other orientation as entering it, so
            // each rotation during playback fires one tracker group.
            if (videoPlaying)
            {
                if (orientation == Configuration.ORIENTATION_PORTRAIT)
                {
                    ArrayList<String> exitFullScreenUrls = ad.getMediaExitFullscreenUrls();
                    AppLog.d("", BuildConfig.unscramble("") + exitFullScreenUrls);
                    if (exitFullScreenUrls != null && exitFullScreenUrls.size() > 0)
                    {
                        for (int i = 0; i < exitFullScreenUrls.size(); i++)
                        {
                            AppLog.d("", AppEncryption.unscramble("") + exitFullScreenUrls.get(i));
                            trackUrl(exitFullScreenUrls.get(i));
                        }
                    }
                }
                else
                {
                    ArrayList<String> fullscreenUrls = ad.getMediaFullscreenUrls();
                    AppLog.d("", BuildConfig.unscramble("") + fullscreenUrls);
                    if (fullscreenUrls != null && fullscreenUrls.size() > 0)
                    {
                        for (int i = 0; i < fullscreenUrls.size(); i++)
                        {
                            AppLog.d("", AppEncryption.unscramble("") + fullscreenUrls.get(i));
                            trackUrl(fullscreenUrls.get(i));
                        }
                    }
                }
            }
        }
        catch (Exception err)
        {
            AppLog.printStackTrace("", err);
        }
    }

    /**
     * Tells the loader the ad is being displayed, then launches the hosting activity.
     */
    boolean displayAndLaunch()
    {

        appModuleLoaderListener.onModuleDisplayed(true);

        return startModuleActivity();
    }

    /**
     * Views are detached synchronously, but the web views are destroyed and the video stopped in a
     * runnable on the UI thread. The fields are nulled there, which also ends the progress poll on
     * its next tick.
     */
    void releaseViews()
    {
        try
        {
            if (contentLayout != null)
                contentLayout.removeAllViews();
            if (adContainer != null)
                adContainer.removeAllViews();
        }
        catch (Exception err)
        {
            AppLog.e("", AppEncryption.unscramble("") + err.getMessage());
        }

        try
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (invitationWebView != null)
                    {
                        invitationWebView.destroy();

                        invitationWebView = null;
                    }
                    if (backgroundWebView != null)
                    {
                        backgroundWebView.destroy();

                        backgroundWebView = null;
                    }
                    if (overlayWebView != null)
                    {
                        overlayWebView.destroy();

                        overlayWebView = null;
                    }

                    if (videoView != null)
                    {
                        videoView.stopPlayback();
                        videoView = null;
                    }
                }
            });
        }
        catch (Exception e)
        {
            AppLog.e("", BuildConfig.unscramble("") + e.getMessage());
        }
    }

    /**
     * Creates the video view with error, prepare, info and completion callbacks, adds it to
     * adContainer and points it at the cached local file. The callbacks keep the MediaPlayer on
     * the view so that setMuted can reach it later.
     */
    @SuppressLint("NewApi")
    void initVideoPlayer()
    {
        videoView = new AppVideoView(activity, ad);

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                // Returning false leaves the platform's default error handling in place. The
                // player is still stored and mediaErrored is set.
                AppLog.w("", BuildConfig.unscramble("") + what + AppFileEncryption.unscramble("") + extra);
                videoView.setMediaPlayer(mp);
                mediaErrored = true;
                return false;
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(final MediaPlayer mp)
            {
                AppLog.d("", AppAd.unscramble(""));

                videoView.setMediaPlayer(mp);
                mediaErrored = false;
                videoPrepared = true;

                // A skip request that arrived before preparation is honoured here, once, using the
                // ad's skip seconds and the duration in whole seconds.
                if (skipPending && !skipShown)
                {
                    skipShown = true;
                    int skipTime = ad.getAllowSkip();
                    int movieLength = videoView.getDuration() / 1000;
                    loadSkipCountdown(skipTime, movieLength);
                }

                // Integer division truncates. For example, duration 30000 ms and last paused
                // position 12400 ms gives 17600/1000 = 17 seconds left.
                int lengthLeft = (videoView.getDuration() - videoView.getLastPausedPosition()) / 1000;
                updateRemainingCountdown(lengthLeft);

                // With a skip time of 5 s and paused position 5400 ms, -400/1000 truncates to 0,
                // so a 0 countdown is still pushed. Positions past 6 s give negative values, which
                // are not pushed.
                int skipCountdown = (videoView.getSkipAllowTime() * 1000 - videoView.getLastPausedPosition()) / 1000;
                if (skipCountdown >= 0)
                {
                    updateSkipCountdown(skipCountdown);
                }

                // Polls playback progress until all quartile trackers, and an allowed media notifier, have fired
                videoView.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (videoView != null)
                        {

                            // Progress is a fraction of the duration. A zero duration makes it NaN
                            // (for 0/0), so no check passes and the poll keeps rescheduling.
                            float progress = (float) videoView.getCurrentPosition() / (float) videoView.getDuration();
                            // With the notifier enabled and its percent at 80, a 30 s video
                            // triggers at 24 s, since 0.8*100 >= 80. The 100% case is handled in
                            // onPlaybackEnded when the poll has not caught it.
                            if (!commercialNotifierReported && ad.getAllowMediaNotifier() == 1 && progress * 100 >= ad.getMediaNotifierPercent())
                            {
                                commercialNotifierReported = true;

                                if (listener != null)
                                    listener.onMediaFinished(true);

                                AppLog.ui(AppWakeLock.unscramble(""));
                            }

                            if (!progress25Reported && progress >= 0.25)
                            {
                                AppLog.i("", AppAd.unscramble(""));
                                progress25Reported = true;

                                ArrayList<String> urls = ad.getMediaProgress25Urls();
                                if (urls != null && urls.size() > 0)
                                {
                                    for (int i = 0; i < urls.size(); i++)
                                    {
                                        // Each URL is tracked in its own try so that one failure
                                        // does not stop the rest of the quartile group.
                                        try
                                        {
                                            String url = urls.get(i);
                                            AppLog.i("", AppWakeLock.unscramble("") + url);
                                            trackUrl(url);
                                        }
                                        catch (Exception e)
                                        {
                                            AppLog.e("", AppAd.unscramble("") + e.getMessage());
                                        }
                                    }
                                }
                                else
                                {
                                    AppLog.i("", AppWakeLock.unscramble(""));
                                }
                            }

                            if (!progress50Reported && progress >= 0.50)
                            {
                                AppLog.i("", AppAd.unscramble(""));

                                progress50Reported = true;

                                ArrayList<String> urls = ad.getMediaProgress50Urls();
                                if (urls != null && urls.size() > 0)
                                {
                                    for (int i = 0; i < urls.size(); i++)
                                    {
                                        try
                                        {
                                            String url = urls.get(i);
                                            AppLog.i("", AppWakeLock.unscramble("") + url);
                                            trackUrl(url);
                                        }
                                        catch (Exception e)
                                        {
                                            AppLog.e("", AppAd.unscramble("") + e.getMessage());
                                        }
                                    }
                                }
                                else
                                {
                                    AppLog.i("", AppWakeLock.unscramble(""));
                                }
                            }

                            if (!progress75Reported && progress >= 0.75)
                            {
                                AppLog.i("", AppAd.unscramble(""));

                                progress75Reported = true;

                                ArrayList<String> urls = ad.getMediaProgress75Urls();
                                if (urls != null && urls.size() > 0)
                                {
                                    for (int i = 0; i < urls.size(); i++)
                                    {
                                        try
                                        {
                                            String url = urls.get(i);
                                            AppLog.i("", AppWakeLock.unscramble("") + url);
                                            trackUrl(url);
                                        }
                                        catch (Exception e)
                                        {
                                        }
                                    }
                                }
                            }
                            // Reschedules itself every 500 ms until every quartile flag, and the
                            // notifier flag when enabled, is set.
                            if (!progress25Reported || !progress50Reported || !progress75Reported
                                    || (ad.getAllowMediaNotifier() == 1 && !commercialNotifierReported))
                            {
                                videoView.postDelayed(this, 500);
                            }

                        }
                    }
                });
            }
        });

        // The info listener is registered only on API 17 and later, and only logs.
        if (android.os.Build.VERSION.SDK_INT >= 17)
        {
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener()
            {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra)
                {
                    AppLog.w("", BuildConfig.unscramble("") + what + AppEncryption.unscramble("") + extra);
                    return false;
                }
            });
        }

        // Natural completion marks the video completed and runs the end path with userExit false,
        // so end trackers fire instead of skip trackers.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                AppLog.d("", AppExceptionHandler.unscramble(""));
                completed = true;
                onPlaybackEnded(false);
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // Keeping the aspect ratio centers the view. Otherwise it is pinned to all four parent
        // edges to fill the container.
        if (ad.isKeepAspectRatio())
        {
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        else
        {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        adContainer.addView(videoView, lp);
        videoView.setVideoPath(ad.getMediaLocalPath());
    }

    /**
     * Fires every close tracker, each guarded on its own, then tears the ad down through
     * destroyAd.
     */
    @Override
    public void onCloseClick(WebView wv)
    {
        AppLog.d("", AppEncryption.unscramble(""));
        ArrayList<String> closeTrackingUrls = ad.getCloseTrackingUrls();
        AppLog.d("", BuildConfig.unscramble("") + closeTrackingUrls);
        if (closeTrackingUrls != null && closeTrackingUrls.size() > 0)
        {
            for (int i = 0; i < closeTrackingUrls.size(); i++)
            {
                try
                {
                    AppLog.d("", AppEncryption.unscramble("") + closeTrackingUrls.get(i));
                    trackUrl(closeTrackingUrls.get(i));
                }
                catch (Exception e)
                {
                }
            }
        }

        destroyAd();
    }

    /**
     * The destroyed flag makes repeated calls do nothing after the first. The close path runs as
     * if the invitation page had been closed.
     */
    @Override
    public void destroyModule()
    {
        if (!destroyed)
        {
            destroyed = true;
            onCloseClick(invitationWebView);
        }
    }

    /**
     * Assigns the shared static listener, so the most recent call wins for all instances.
     */
    @Override
    public void setListener(AppModuleListener listener)
    {
        AppVideoModuleController.listener = listener;
    }

    /**
     * Every link click fires the click trackers. A click in the overlay also pauses the video
     * before reporting, a click in the invitation page reports if a listener exists, and clicks in
     * other web views are only tracked.
     */
    @Override
    public void onLinkClick(WebView wv, String url)
    {
        AppLog.d("", AppEncryption.unscramble("") + url);
        ArrayList<String> clickTrackingUrls = ad.getClickTrackingUrls();
        AppLog.d("", BuildConfig.unscramble("") + clickTrackingUrls);
        if (clickTrackingUrls != null && clickTrackingUrls.size() > 0)
        {
            for (int i = 0; i < clickTrackingUrls.size(); i++)
            {
                try
                {
                    AppLog.d("", AppEncryption.unscramble("") + clickTrackingUrls.get(i));
                    trackUrl(clickTrackingUrls.get(i));
                }
                catch (Exception e)
                {
                }
            }
        }

        if (wv == overlayWebView)
        {
            pause();
            if (listener != null)
                onClicked(listener, placement, url);
        }
        else if (wv == invitationWebView && listener != null)
        {
            onClicked(listener, placement, url);
        }
    }

    @Override
    public boolean isModuleLoaded()
    {
        return this.moduleLoaded;
    }

    @Override
    public boolean isDisplayOnComplete()
    {
        return this.ad.isDisplayOnComplete();
    }

    public boolean isVideoPlaying()
    {
        return videoPlaying;
    }

    @Override
    public void showElements(WebView wv)
    {
        if (wv != null)
            wv.setVisibility(View.VISIBLE);
    }

    /**
     * The first page load from any of the web views reports completion and onLoaded once. Each
     * time the overlay finishes loading, onVideoPrepared starts the video and fires the start
     * trackers. Because of this, loading the overlay (showOverlay, replayVideo) is what begins
     * playback.
     */
    @Override
    public void onAppModuleLoaded(WebView wv)
    {
        if (!moduleLoaded)
        {
            moduleLoaded = true;
            appModuleLoaderListener.onModuleCompleted("", cached);
            onLoaded(listener, placement);
        }
        if (wv == overlayWebView)
        {
            AppLog.d("", BuildConfig.unscramble(""));
            onVideoPrepared();
        }

    }

    /**
     * Removes the given web view from layout with GONE. Null is ignored.
     */
    @Override
    public void hideElements(WebView wv)
    {
        if (wv != null)
            wv.setVisibility(View.GONE);
    }

    @Override
    public void destroyAd(WebView wv)
    {
        AppLog.i("", AppEncryption.unscramble(""));
        destroyAd();
    }

    @Override
    public void setLoading(WebView wv, boolean loading)
    {
    }

    /**
     * Acts only while playing. It records the remaining time and the time to skip, rounded to
     * whole seconds, for resume. For example, duration 30000 and position 12400 give round(17.6) =
     * 18.
     */
    @Override
    public void pause() {
        if (videoView != null && videoPlaying) {
            paused = true;
            videoView.onPause();
            lastCountdownLeft = Math.round((videoView.getDuration() - videoView.getCurrentPosition()) / 1000f);
            lastSkipCountdown = Math.round(((videoView.getSkipAllowTime() * 1000) - videoView.getCurrentPosition()) / 1000f);
            AppLog.d("",
                    AppEncryption.unscramble("") + lastCountdownLeft);
            ArrayList<String> urls = ad.getMediaPauseUrls();
            AppLog.d("", BuildConfig.unscramble("") + urls);
            if (urls != null && urls.size() > 0) {
                for (int i = 0; i < urls.size(); ++i) {
                    try {
                        trackUrl(urls.get(i));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Sends the countdowns saved by pause to the overlay even if nothing was paused. A negative
     * skip value means skipping is already allowed and is not sent.
     */
    @Override
    public void resume() {
        if (videoView != null && paused) {
            paused = false;
            videoView.onResume();
            ArrayList<String> urls = ad.getMediaResumeUrls();
            AppLog.d("", BuildConfig.unscramble("") + urls);
            if (urls != null && urls.size() > 0) {
                for (int i = 0; i < urls.size(); ++i) {
                    try {
                        trackUrl(urls.get(i));
                    } catch (Exception e) {
                    }
                }
            }
        }
        updateRemainingCountdown(lastCountdownLeft);
        if (lastSkipCountdown >= 0) {
            updateSkipCountdown(lastSkipCountdown);
        }
    }

    /**
     * Dispatches a command from a web page by comparing it case-insensitively against unscrambled
     * constants in order, and the first match wins. The actions are: show the video and load the
     * hidden overlay, end playback as a user exit, stop, mute, unmute, replay, request the skip
     * countdown, pause, resume, or accept the invitation.
     */
    @Override
    public void controlMedia(WebView wv, String args) {
        AppLog.i("",
                AppEncryption.unscramble("") + args);
        if (args.equalsIgnoreCase("")) {
            // Requires invitationWebView to exist, since setInvitationHidden does not check for
            // null.
            setInvitationHidden(true);
            showOverlay();
            setOverlayHidden(true);
        } else if (args.equalsIgnoreCase("")) {
            onPlaybackEnded(true);
        } else if (args.equalsIgnoreCase("")) {
            stopVideo();
        } else if (args.equalsIgnoreCase("")) {
            setMuted(true);
        } else if (args.equalsIgnoreCase("")) {
            setMuted(false);
        } else if (args.equalsIgnoreCase("")) {
            replayVideo();
            setInvitationHidden(true);
        } else if (args.equalsIgnoreCase("")) {
            // The skip request is always remembered. If the video is not yet prepared, onPrepared
            // shows the countdown later.
            skipPending = true;
            if (!skipShown && videoPrepared && videoView != null) {
                skipShown = true;
                int playTime = videoView.getDuration() / 1000;
                loadSkipCountdown(ad.getAllowSkip(), playTime);
            }
        } else if (args.equalsIgnoreCase("")) {
            AppLog.d("", BuildConfig.unscramble(""));
            pause();
        } else if (args.equalsIgnoreCase("")) {
            AppLog.d("", AppEncryption.unscramble(""));
            resume();
        } else if (!args.equalsIgnoreCase("") && !args.equalsIgnoreCase("")
                && args.equalsIgnoreCase("")) {
            onAcceptInvitation();
        }
    }

    /**
     * Creates the overlay web view once, detaches it from any old parent, adds it to contentLayout
     * and loads the ad's overlay HTML hidden. Its load callback then starts playback. Returns
     * false and does nothing if the ad has no overlay HTML.
     */
    boolean showOverlay()
    {
        String overlayPageHtml = ad.getOverlayHtml();
        if (overlayPageHtml != null && overlayPageHtml.length() != 0)
        {
            if (overlayWebView == null)
            {
                overlayWebView = new AppWebView(activity, this);
                overlayWebView.setVisibilityControl(false);
                overlayWebView.setBackgroundColor(Color.TRANSPARENT);
            }

            ViewGroup parent = (ViewGroup) overlayWebView.getParent();
            if (parent != null)
                parent.removeView(overlayWebView);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.addView(overlayWebView, lp);

            overlayWebView.setLoadingURL(null);
            loadHtml(overlayWebView, overlayPageHtml);

            setOverlayHidden(true);

            return true;
        }
        return false;
    }

    /**
     * Called from the overlay's load callback. It fires start trackers, starts the video and
     * pushes both countdowns, using the same truncating arithmetic as onPrepared.
     */
    boolean onVideoPrepared()
    {
        trackStartUrls();
        videoView.start();
        videoPlaying = true;
        endingInterstitialDisplayed = false;

        updateRemainingCountdown((videoView.getDuration() - videoView.getLastPausedPosition()) / 1000);

        int skipCountdown = (videoView.getSkipAllowTime() * 1000 - videoView.getLastPausedPosition()) / 1000;
        if (skipCountdown >= 0)
            updateSkipCountdown(skipCountdown);

        return true;
    }

    /**
     * Always destroys any existing invitation view and builds a fresh one, so old page state
     * cannot carry over. It loads the invitation HTML, marks the ending interstitial as shown and
     * clears the overlay. Returns false without HTML.
     */
    boolean showInvitation()
    {
        if (invitationWebView != null)
        {
            contentLayout.removeView(invitationWebView);
            invitationWebView.destroy();
            invitationWebView = null;
        }

        String invitationHtml = ad.getInvitationHtml();
        if (invitationHtml != null && !"".equals(invitationHtml))
        {
            if (invitationWebView == null)
            {
                invitationWebView = new AppWebView(activity, this);
                invitationWebView.setBackgroundColor(Color.TRANSPARENT);
                invitationWebView.setVisibilityControl(false);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);

                ViewGroup parent = (ViewGroup) invitationWebView.getParent();
                if (parent != null)
                    parent.removeView(invitationWebView);

                contentLayout.addView(invitationWebView, lp);
                invitationWebView.requestFocus();
            }

            setInvitationHidden(false);

            invitationWebView.setLoadingURL(null);
            loadHtml(invitationWebView, invitationHtml);

            endingInterstitialDisplayed = true;

            if (overlayWebView != null)
                overlayWebView.clearView();

            return true;
        }
        return false;
    }

    /**
     * Restarts from 0 and clears the skip and quartile state so they can fire again. It reloads
     * the overlay HTML, whose load callback runs onVideoPrepared once more and fires start
     * trackers again. The notifier flag is left as set.
     */
    boolean replayVideo()
    {
        setVideoHidden(false);

        videoView.seekTo(0);
        videoView.start();

        skipPending = false;
        videoPrepared = false;
        skipShown = false;

        if (overlayWebView != null)
        {
            String overlayPageHtml = ad.getOverlayHtml();
            if (overlayPageHtml != null && overlayPageHtml.length() > 0)
            {
                overlayWebView.setLoadingURL(null);
                loadHtml(overlayWebView, overlayPageHtml);
            }
        }

        videoPlaying = true;
        endingInterstitialDisplayed = false;
        progress25Reported = false;
        progress50Reported = false;
        progress75Reported = false;

        ArrayList<String> replayUrls = ad.getMediaReplayUrls();
        AppLog.d("", AppEncryption.unscramble("") + replayUrls);
        if (replayUrls != null && replayUrls.size() > 0)
        {
            for (int i = 0; i < replayUrls.size(); ++i)
            {
                AppLog.d("", BuildConfig.unscramble("") + replayUrls.get(i));
                trackUrl(replayUrls.get(i));
            }
        }

        return true;
    }

    // Passing true hides the overlay, false shows it
    void setOverlayHidden(boolean hidden)
    {
        Log.d(BuildConfig.unscramble(""), AppEncryption.unscramble("") + hidden);
        int v = hidden ? View.GONE : View.VISIBLE;
        if (overlayWebView != null)
        {
            overlayWebView.setVisibility(v);
        }
    }

    // Passing true hides the video, false shows it
    void setVideoHidden(boolean hidden)
    {
        int v = hidden ? View.GONE : View.VISIBLE;
        videoView.setVisibility(v);
        setOverlayHidden(true);
    }

    /**
     * Pushes the skip countdown to the overlay page by loading a URL that embeds the seconds. It
     * does nothing when there is no overlay.
     */
    void updateSkipCountdown(int remainingS)
    {
        if (overlayWebView != null)
        {
            String countdownUrl = BuildConfig.unscramble("") + remainingS + AppEncryption.unscramble("");
            overlayWebView.loadUrl(countdownUrl);
        }
    }

    /**
     * Same mechanism as updateSkipCountdown, for the seconds left in the video.
     */
    void updateRemainingCountdown(int time)
    {
        if (overlayWebView != null)
        {
            String countdownUrl = BuildConfig.unscramble("") + time + AppEncryption.unscramble("");
            overlayWebView.loadUrl(countdownUrl);
        }
    }

    /**
     * Adds the background page directly to adContainer, behind the video and contentLayout, so it
     * fills the whole container. Returns false without background HTML.
     */
    boolean showBackground()
    {
        String backgroundHtml = ad.getBackgroundHtml();
        if (backgroundHtml == null || backgroundHtml.length() == 0)
            return false;

        if (backgroundWebView == null)
        {
            backgroundWebView = new AppWebView(activity, this);
            backgroundWebView.setVisibilityControl(false);
        }

        ViewGroup parent = (ViewGroup) backgroundWebView.getParent();
        if (parent != null)
            parent.removeView(backgroundWebView);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        adContainer.addView(backgroundWebView, lp);

        backgroundWebView.setLoadingURL(null);
        loadHtml(backgroundWebView, backgroundHtml);

        return true;
    }

    /**
     * Loads into a fresh invitation web view the ending page (last true) or the starting page
     * (last false). Returns true only when the ad supplied that HTML. A missing ending page
     * returns false before anything is shown. A missing starting page falls back to a built-in
     * template, formatted with height and then width, and still returns false.
     */
    boolean showEndingPage(boolean last)
    {
        AppLog.d("", BuildConfig.unscramble("") + last);
        if (invitationWebView != null)
        {
            contentLayout.removeView(invitationWebView);
            invitationWebView.destroy();
            invitationWebView = null;
        }
        boolean response = false;
        String endPageHtml = null;
        if (last)
        {
            endPageHtml = ad.getEndingHtml();
            if (endPageHtml == null || "".equals(endPageHtml))
                return false;
            response = true;
        }
        else
        {
            endPageHtml = ad.getStartingHtml();
            if (endPageHtml == null || "".equals(endPageHtml))
            {
                String startingHtml = AppEncryption.unscramble("");
                endPageHtml = String.format(startingHtml, moduleHeight, moduleWidth);
                response = false;
            }
            else
            {
                response = true;
            }
        }

        AppLog.d("", BuildConfig.unscramble(""));
        if (invitationWebView == null)
        {
            invitationWebView = new AppWebView(activity, this);
            invitationWebView.setBackgroundColor(Color.TRANSPARENT);
            invitationWebView.setVisibilityControl(false);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);

            ViewGroup parent = (ViewGroup) invitationWebView.getParent();
            if (parent != null)
                parent.removeView(invitationWebView);

            contentLayout.addView(invitationWebView, lp);
            invitationWebView.requestFocus();
        }

        setInvitationHidden(false);

        invitationWebView.setLoadingURL(null);
        loadHtml(invitationWebView, endPageHtml);

        // Only the ending page counts as the ending interstitial and clears the overlay. The
        // starting page leaves both untouched.
        if (last)
        {
            endingInterstitialDisplayed = true;
            AppLog.d("", AppEncryption.unscramble(""));
            if (overlayWebView != null)
                overlayWebView.clearView();
        }

        return response;
    }

    // Passing true hides the invitation page, false shows it
    void setInvitationHidden(boolean hidden)
    {
        int v = hidden ? View.GONE : View.VISIBLE;
        invitationWebView.setVisibility(v);
    }

    public boolean isEndingInterstitialDisplayed()
    {
        return this.endingInterstitialDisplayed;
    }

    /**
     * Fires the media-start trackers, each in its own try so that one failure does not stop the
     * others.
     */
    private void trackStartUrls()
    {
        ArrayList<String> urls = ad.getMediaStartUrls();
        AppLog.d("", AppEncryption.unscramble("") + urls);
        if (urls != null && urls.size() > 0)
        {
            for (int i = 0; i < urls.size(); i++)
            {
                try
                {
                    trackUrl(urls.get(i));
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    /**
     * Sets both channels to 0 or 1 on the MediaPlayer saved by the prepare or error callback.
     * Returns false and tracks nothing until a player has been saved. A failing setVolume is
     * logged but still counts as processed and still fires the mute or unmute trackers.
     */
    boolean setMuted(boolean mute)
    {
        boolean processed = false;
        if (videoView != null)
        {
            MediaPlayer mp = videoView.getMediaPlayer();

            if (mp != null)
            {
                float left = 1.0f;
                float right = 1.0f;

                if (mute)
                {
                    left = 0.0f;
                    right = 0.0f;
                }

                try
                {
                    mp.setVolume(left, right);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    AppLog.printStackTrace("", e);
                }
                processed = true;
                if (mute)
                {
                    ArrayList<String> muteUrls = ad.getMediaMuteUrls();
                    AppLog.d("", BuildConfig.unscramble("") + muteUrls);
                    if (muteUrls != null && muteUrls.size() > 0)
                    {
                        for (int i = 0; i < muteUrls.size(); i++)
                        {
                            trackUrl(muteUrls.get(i));
                        }
                    }
                }
                else
                {
                    ArrayList<String> unmuteUrls = ad.getMediaUnmuteUrls();
                    AppLog.d("", AppEncryption.unscramble("") + unmuteUrls);
                    if (unmuteUrls != null && unmuteUrls.size() > 0)
                    {
                        for (int i = 0; i < unmuteUrls.size(); i++)
                        {
                            trackUrl(unmuteUrls.get(i));
                        }
                    }
                }
            }
        }
        return processed;
    }

    /**
     * Resetting the saved pause position means that a later prepare or onVideoPrepared computes
     * its countdowns from the start of the video.
     */
    void stopVideo()
    {
        videoView.setLastPausedPosition(0);
        this.setVideoHidden(true);
        videoView.stopPlayback();
        videoPlaying = false;
    }

    /**
     * Common end path for natural completion (userExit false) and a user skip (true). It stops the
     * video, checks connectivity, then shows the ending page, or reports a click with a null URL
     * and destroys the ad when there is none. After that it fires the skip or end trackers.
     */
    void onPlaybackEnded(boolean userExit)
    {
        stopVideo();

        // With no connection, a dialog is shown and the module is destroyed before any ending page
        // or tracker.
        if (!AppTracker.isInternetAvailable(context))
        {
            AppWebView.showInternetDialog(context);
            destroyModule();
            return;
        }

        if (!showEndingPage(true))
        {
            try
            {
                onClicked(listener, placement, null);
                destroyAd();
            }
            catch (Exception e)
            {
                AppLog.printStackTrace("", e);
            }
        }

        if (userExit)
        {
            ArrayList<String> skipUrls = ad.getMediaSkipUrls();
            if (skipUrls != null && skipUrls.size() > 0)
            {
                completed = true;
                for (int i = 0; i < skipUrls.size(); ++i)
                {
                    try
                    {
                        String count = skipUrls.get(i);
                        AppLog.i("", BuildConfig.unscramble("") + count);
                        trackUrl(count);
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }
        else
        {
            ArrayList<String> endUrls = ad.getMediaEndUrls();
            if (endUrls != null && endUrls.size() > 0)
            {
                movieEndSent = true;
                for (int i = 0; i < endUrls.size(); ++i)
                {
                    try
                    {
                        String count = endUrls.get(i);
                        AppLog.i("", AppEncryption.unscramble("") + count);
                        trackUrl(count);
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }

        if (!finished)
        {
            // The 100% notifier can fire only here. It reports true for natural completion and
            // false for a skip, and only on the first end of playback.
            if (ad.getAllowMediaNotifier() == 1 && ad.getMediaNotifierPercent() == 100)
            {
                if (!commercialNotifierReported)
                {
                    commercialNotifierReported = true;

                    if (listener != null)
                        listener.onMediaFinished(!userExit);
                    AppLog.ui(BuildConfig.unscramble(""));
                }

            }
        }

        // Both flags are set unconditionally, so neither the poll nor a later end can report the
        // notifier again.
        finished = true;
        commercialNotifierReported = true;
    }

    /**
     * moduleStarted makes destroyAd finish the activity later.
     */
    boolean startModuleActivity()
    {
        AppModuleActivity.startActivity(context, this, ad);
        moduleStarted = true;

        return true;
    }

    /**
     * Stops the video and, with a connection, shows the invitation page. Without invitation HTML
     * it reports a click with a null URL and destroys the ad. The accept trackers are fired either
     * way, and completed is set only if there are any.
     */
    void onAcceptInvitation()
    {
        AppLog.d("", AppEncryption.unscramble(""));

        stopVideo();

        if (!AppTracker.isInternetAvailable(context))
        {
            AppWebView.showInternetDialog(context);
            destroyModule();
            return;
        }

        if (!showInvitation())
        {
            try
            {
                this.onClicked(listener, placement, null);
                destroyAd();
            }
            catch (Exception e)
            {
                AppLog.printStackTrace("", e);
            }
        }

        ArrayList<String> acceptUrls = ad.getMediaAcceptInvitationUrls();
        AppLog.d("", BuildConfig.unscramble("") + acceptUrls);
        if (acceptUrls != null && acceptUrls.size() > 0)
        {
            completed = true;
            for (int i = 0; i < acceptUrls.size(); ++i)
            {
                try
                {
                    String count = acceptUrls.get(i);
                    AppLog.i("", AppEncryption.unscramble("") + count);
                    trackUrl(count);
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    /**
     * Loads HTML with a null base URL. The MIME type and encoding come from unscrambled constants.
     */
    void loadHtml(WebView wv, String html)
    {
        wv.loadDataWithBaseURL(null, html, AppEncryption.unscramble(""), BuildConfig.unscramble(""), null);
    }

    /**
     * Teardown order: release views, delete the cached ad file, report not displayed, finish the
     * activity only if this controller started it, then report onClosed only if a page had loaded.
     */
    public void destroyAd()
    {
        releaseViews();

        deleteCachedAdFile();

        if (appModuleLoaderListener != null)
            appModuleLoaderListener.onModuleDisplayed(false);

        if (activity != null && moduleStarted)
            activity.finish();

        if (moduleLoaded)
            onClosed(listener, placement);
    }

    /**
     * Writes the ad to the same cache file name that loadVideoFile uses for this placement and
     * timestamp.
     */
    boolean cacheAd(String placementName, AppAd ad)
    {
        return AppModuleCache.writeAdToFile(AppModuleCache.getAdFileName(placementName, ad.getTimeStamp()), ad);
    }

    /**
     * In caching mode it only reports completion and onCached. Otherwise it launches the display.
     * It returns true even when the ad has no local path and nothing happens.
     */
    boolean playCachedMedia()
    {
        if (ad.getMediaLocalPath() != null)
        {
            if (cached)
            {
                appModuleLoaderListener.onModuleCompleted("", cached);
                onCached(listener, placement);
            }
            else
            {
                displayAndLaunch();
            }
        }

        return true;
    }
}
