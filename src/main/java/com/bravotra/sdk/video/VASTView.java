/*
 * Plays a video or audio creative inside a RelativeLayout and reports its lifecycle to a WebView
 * page as calls to window.onVideoEvent. initialize must run first: it stores the context, WebView
 * and config, builds the VideoView, and waits for the first layout pass to add it together with
 * the mute, countdown, close and play controls. playCreative then sets the media source and an
 * optional poster. Once the player is prepared, playback starts if started is set, either by
 * autoplay or by the play button. The mute state lives in the mute button's activated flag, which
 * onPrepared, resumeVideo and the click handler turn into a player volume.
 */
package com.bravotra.sdk.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bravotra.sdk.d.BitmapLoadListener;
import com.bravotra.sdk.d.DrawableLoadListener;
import com.bravotra.sdk.d.ImageDownloader;
import com.bravotra.sdk.f.CachedFiles;
import com.bravotra.sdk.g.BitmapDecoder;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VASTView extends RelativeLayout {
    private interface DrawableCallback {
        void onDrawable(Drawable drawable);
    }
    Context context;
    /**
     * Assigned only in onPrepared, so it stays null until the first source is prepared. Before
     * then, setVolume's call fails inside its try and is only logged.
     */
    MediaPlayer mediaPlayer;
    MediaPlayer.OnPreparedListener preparedListener;
    VideoView videoView;
    WebView webView;
    String adId;
    boolean skippable;
    Drawable muteDrawable;
    Drawable unmuteDrawable;
    TextView countdownView;
    Button muteButton;
    Button closeButton;
    View.OnTouchListener touchListener;
    ImageView posterView;
    /**
     * Tells onPrepared whether to start playback. It is set by playCreative when autoplay is on,
     * and by play and resumeVideo.
     */
    boolean started = false;
    boolean autoplay = true;
    /**
     * Set from the start_muted config key. While it is true, play mutes again after starting.
     */
    boolean mutedAtStart = false;
    /**
     * Set when playback finishes; after that, pauseVideo and resumeVideo do nothing.
     */
    boolean completed = false;
    boolean paused = false;
    /**
     * Playback position in milliseconds, saved by pauseVideo and sought back to by resumeVideo.
     */
    int savedPosition;
    VASTView self;
    String pendingState = "";
    public VASTView(Context context) {
        super(context);
    }

    void dispatchEvent( String event) {
        dispatchEvent(event,null);
    }

    /**
     * Posts to the main looper because WebView methods must run on the UI thread, so context must
     * already be set by initialize. The event name and, if given, the JSON text are each wrapped
     * in single quotes. For example, progress data produces
     * window.onVideoEvent('videoProgress','{"position":1200,"duration":30000}').
     */
    void dispatchEvent( final String event, final JSONObject data) {
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    String dataString = data.toString();
                    webView.loadUrl("javascript:window.onVideoEvent('" + event + "','" + dataString + "');");
                } else {
                    webView.loadUrl("javascript:window.onVideoEvent('" + event + "');");
                }

            }
        });

    }
    public void initialize(Context context,WebView wv, final JSONObject config,final String id){
        self = this;
        this.context = context;
        videoView = new VideoView(context);
        posterView = new ImageView(self.getContext());
        webView = wv;
        adId = id;
        // getBoolean throws on a missing key, so if skip is absent, autoplay is not read here and
        // keeps its default of true. setupControls reads these keys again later, and playCreative
        // uses whatever value autoplay holds when it runs.
        try {
            skippable = config.getBoolean("skip");
            autoplay = config.getBoolean("autoplay");

        } catch (JSONException err) {

        }
        preparedListener = new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer player) {
                self.mediaPlayer = player;
                // If started is false, preparing only stores the player. Otherwise playback begins
                // and the volume follows the mute button's activated flag, where activated means
                // muted.
                if (started) {
                    play();
                    if (self.muteButton.isActivated()) {
                        mute();
                    } else {
                        unmute();
                    }
                }
            }
        };
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Log.d("AdBanner", "video ended");
                // Reports the end and releases playback. It then sets completed, so later pause or
                // resume calls are ignored, and hides the countdown.
                self.dispatchEvent("videoEnded");
                stopVideo();
                completed = true;
                countdownView.setVisibility(GONE);
            }
        });
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is reported and consumed. Returning true for it keeps the rest
                // of that gesture coming to this view; every other action returns false.
                boolean eventConsumed = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d("AdBanner", "video clicked");
                        self.dispatchEvent("videoClick");
                        eventConsumed = true;
                        break;
                    default:
                        break;
                }
                return eventConsumed;
            }
        };
        videoView.setOnTouchListener(touchListener);

        // The view size is only known after layout. removeOnGlobalLayoutListener exists from API
        // 16; older versions remove the listener under its earlier name, so it runs only once.
        ViewTreeObserver observer = self.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    self.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                } else {
                    self.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // One params object serves both the video and the poster, so the poster covers the
                // same full-size, centred area.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                videoView.setLayoutParams(params);
                posterView.setLayoutParams(params);
                // Added before setupControls runs, so the controls added there are drawn on top of
                // the video.
                self.addView(videoView);
                setupControls(context, config);

            }
        });
    }
    public void playCreative(String data) {
        Log.d("hyper console", "play creative called!");
        String url = null;
        final String type;
        String poster = null;

        try {
            // getString throws on a missing key, so data without "url" or "type" ends the call
            // here; "poster" is optional.
            JSONObject obj = new JSONObject(data);
            url = obj.getString("url");
            type = obj.getString("type");
            poster = obj.optString("poster", null);
            if (obj == null || url == null || type == null) {
                return;
            }
        } catch (JSONException err) {
            return;
        }

        // A non-null result is a locally cached copy of the same media, and it replaces the remote
        // URL.
        String localVideoURL = CachedFiles.getLocalUrl(context, url);
        if (localVideoURL != null) {
            Log.d("AdBanner", "localVideoURL");
            url = localVideoURL;
        }

        videoView.setVideoURI(Uri.parse(url));
        self.dispatchEvent("videoLoadstart");

        // started only arms playback; playback itself begins in onPrepared once the player is
        // ready.
        if (autoplay) {
            started = true;
        }
        // An inline PNG poster is decoded and shown at once, but only for audio/mp3. Any other
        // non-null poster goes to the download branch below, including an inline one paired with a
        // video type.
        if (poster != null && poster.indexOf("data:image/png;base64") == 0 && type.equals("audio/mp3")) {
            Bitmap posterBitmap = BitmapDecoder.decodeBase64(poster.replace("data:image/png;base64,", ""));
            posterView.setImageBitmap(posterBitmap);
            posterView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Index 0 puts the poster behind the video and the controls. showPoster then makes the
            // video transparent so the poster shows through.
            self.addView(posterView, 0);
            showPoster();
        } else {
            if (poster != null) {
                ImageDownloader posterDownloader = new ImageDownloader(self.getContext(), poster);
                posterDownloader.fetchBitmap(new BitmapLoadListener() {
                    @Override
                    public void onLoaded(int status, Bitmap response, Map<String, List<String>> headers) {
                        // A new ImageView replaces posterView, so showPoster later acts on this
                        // one. It fills the view like the video, starts hidden and is shown only
                        // for audio/mp3.
                        posterView = new ImageView(self.getContext());
                        // Copies the video's layout params, which the layout listener in
                        // initialize assigns.
                        posterView.setLayoutParams(videoView.getLayoutParams());
                        posterView.setImageBitmap(response);
                        posterView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Log.d("bitmap", "poster: " + response.getWidth() + "," + response.getHeight());

                        // don't show image if video does not need it
                        posterView.setVisibility(GONE);

                        self.addView(posterView, 0);
                        if (type.equals("audio/mp3")) {
                            showPoster();
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        // When the download fails, no poster view is added; only an error that
                        // carries a message is logged.
                        if (error.getMessage() != null) {
                            Log.d("AdBanner", "failed to load video poster");
                        }

                    }
                });
            }
        }
    }
    /**
     * Runs when the page asks for progress through VideoJsBridge. The countdown shows whole
     * seconds left, rounded up: a duration of 30000 ms at position 12400 ms leaves 17.6 seconds,
     * shown as 18. At position 0 the text is left unchanged, but the progress event is still sent
     * with both values in milliseconds.
     */
    void reportProgress() {
        int curTime = videoView.getCurrentPosition();
        int len = videoView.getDuration();
        if (curTime > 0) {
            double rem = (len - curTime) / 1000.0;
            int remainingSeconds = (int) Math.ceil(rem);
            Log.d("hyper console", "timer: "+String.valueOf(remainingSeconds));
            if (countdownView != null) {
                countdownView.setText(String.valueOf(remainingSeconds));
            }
        }
        JSONObject data = new JSONObject();
        try {
            data.put("position", curTime);
            data.put("duration", len);
        } catch (JSONException err) {
        }
        dispatchEvent("videoProgress",data);
    }
    public void pauseVideo() {
        // Ignored once the video has completed or while it is already paused, so a repeated pause
        // does not overwrite the saved position.
        if (videoView != null && !completed && !paused) {
            this.paused = true;
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
            Log.d("hyper console", "video paused");
            if (webView != null) {
                self.dispatchEvent("videoPause");
            }
        }
    }
    public void resumeVideo() {
        if (videoView != null && !completed && paused) {
            this.paused = false;
            // The volume is reapplied from the mute button's activated flag, which means muted.
            // After resume, the saved position is sought back to.
            if (self.muteButton.isActivated()) {
                mute();
            }else{
                unmute();
            }
            videoView.resume();
            videoView.seekTo(savedPosition);
            Log.d("hyper console", "video resumed");
            started = true;
            if (webView != null) {
                self.dispatchEvent("videoResume");
            }
        }
    }
    /**
     * Runs during the first layout pass. Each getBoolean throws on a missing key and the catch
     * ends the block, so keys after a missing one are never applied: with no skip key, start_muted
     * and autoplay are ignored. The close button is always built but is added only when skip is
     * true.
     */
    protected void setupControls(Context context, JSONObject config) {
        self.closeButton = createCloseButton(context);
        self.muteButton = createMuteButton(context);
        self.addView(muteButton);
        countdownView = createCountdownView(context);
        self.addView(countdownView);
        try {
            if (config.getBoolean("skip")) {
                self.addView(closeButton);
            }
            if (config.getBoolean("start_muted")) {
                muteButton.setActivated(true);
                self.dispatchEvent("videoMute");
                self.mutedAtStart = true;
            }
            // Without autoplay, started stays false until the play button calls play.
            if (!config.getBoolean("autoplay")) {
                self.autoplay = false;
                Button playButton = createPlayButton(context);
                self.addView(playButton);
            }
        } catch (Exception ex) {

        } catch (Throwable ex) {

        }
    }
    /**
     * Hands the downloaded drawable to callback. On error it only logs, so callback never runs and
     * the button keeps its default background.
     */
    private void loadDrawable(final Context context, String url, final DrawableCallback callback) {
        ImageDownloader imageDownloader = new ImageDownloader(context, url);
        imageDownloader.fetchDrawable(new DrawableLoadListener() {
            @Override
            public void onLoaded(int status, Drawable response, Map<String, List<String>> headers) {
                callback.onDrawable(response);
            }

            @Override
            public void onError(Exception error) {
                Log.d("AdBanner", "Unable to retrieve >> " + url);
            }
        });
    }

    /**
     * A centred play button, half of 100 dp on each side. A click starts playback and then removes
     * the button, so it works once.
     */
    protected Button createPlayButton( final Context context) {
        final Button button = new Button(context);
        final String playImageUrl = "http://sdk.videoads.example/dist/images/button_play_100x100.png";
        loadDrawable(context, playImageUrl, new DrawableCallback() {
            @Override
            public void onDrawable(Drawable response) {
                // setBackground exists from API 16 on; older versions keep the default button
                // look.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button.setBackground(response);
                }
            }
        });
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams((int) (dpToPx(100, getContext()) * 0.5), (int) (dpToPx(100, getContext()) * 0.5));
        buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        button.setLayoutParams(buttonParams);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
                self.removeView(button);
            }
        });
        return button;
    }

    /**
     * A top-right button, half of 75 dp on each side. It only dispatches videoClose and does not
     * stop playback itself.
     */
    protected Button createCloseButton( final Context context) {
        final Button button = new Button(context);
        final String closeImageUrl = "http://sdk.videoads.example/dist/images/button_close_55x55.png";
        loadDrawable(context, closeImageUrl, new DrawableCallback() {
            @Override
            public void onDrawable(Drawable response) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button.setBackground(response);
                }

            }
        });
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams((int) (dpToPx(75, getContext()) * 0.5), (int) (dpToPx(75, getContext()) * 0.5));
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        button.setLayoutParams(buttonParams);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                self.dispatchEvent("videoClose");
            }
        });
        return button;
    }

    /**
     * Builds a bottom-right toggle whose activated flag means muted. Its two images download
     * independently, and each callback increments tracker.readyCount. Whichever callback arrives
     * second brings the count to 2 and marks GET_DRAWABLES ready, so the background is set only
     * when both images have loaded.
     */
    protected Button createMuteButton(Context context) {
        final Button button = new Button(context);

        final String muteImageUrl = "http://sdk.videoads.example/dist/images/button_mute_75x75.png";
        final String unmuteImageUrl = "http://sdk.videoads.example/dist/images/button_unmute_75x75.png";
        final InitTracker tracker = new InitTracker(new InitTracker.OnReadyListener() {
            @Override
            public void onReady() {
                // The activated entry goes first because a StateListDrawable uses the first
                // matching entry. The empty state set matches every state, so it serves as the
                // unmuted default.
                final StateListDrawable drawables = new StateListDrawable();
                drawables.addState(new int[]{android.R.attr.state_activated}, muteDrawable);
                drawables.addState(new int[]{}, unmuteDrawable);
                // Posted to the main looper so the button is changed on the UI thread, whichever
                // thread ran the download callback.
                Handler handler = new Handler(context.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            button.setBackground(drawables);
                        }
                    }
                });
            }
        });
        loadDrawable(context, muteImageUrl, new DrawableCallback() {
            @Override
            public void onDrawable(Drawable response) {
                muteDrawable = response;
                tracker.readyCount++;
                if (tracker.readyCount >= 2) {
                    tracker.markReady(InitTracker.InitStep.GET_DRAWABLES);
                }
            }
        });
        loadDrawable(context, unmuteImageUrl, new DrawableCallback() {
            @Override
            public void onDrawable(Drawable response) {
                unmuteDrawable = response;
                tracker.readyCount++;
                if (tracker.readyCount >= 2) {
                    tracker.markReady(InitTracker.InitStep.GET_DRAWABLES);
                }
            }
        });
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams((int)(dpToPx(75, getContext()) * 0.5), (int)(dpToPx(75, getContext()) * 0.5));
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        button.setLayoutParams(buttonParams);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unmuting also clears mutedAtStart, so a later play call does not mute again.
                if (button.isActivated()) {
                    button.setActivated(false);
                    self.mutedAtStart = false;
                    unmute();
                    self.dispatchEvent("videoUnmute");
                } else {
                    button.setActivated(true);
                    mute();
                    self.dispatchEvent("videoMute");
                }
            }
        });

        return button;
    }

    /**
     * A top-left label the same size as the mute button; reportProgress fills in the seconds left.
     */
    protected TextView createCountdownView(Context context) {
        TextView countdownView = new TextView(context);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams((int) (dpToPx(75, getContext()) * 0.5), (int) (dpToPx(75, getContext()) * 0.5));
        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        countdownView.setLayoutParams(textParams);
        countdownView.setGravity(Gravity.CENTER);
        countdownView.setTextColor(Color.WHITE);
        return countdownView;
    }
    protected void mute() {
        setVolume(0);
    }

    protected void unmute() {
        setVolume(100);
    }
    /**
     * Level 0 gives log(100)/log(100), so the volume is 0.0. Level 50 gives 1 - log(50)/log(100),
     * about 0.15. The same value is applied to both channels.
     */
    private void setVolume( int level) {
        // logarithmic volume curve; full level maps to 1.0
        float logVolume = (float)(1 - ((100 - level > 0 ? Math.log(100 - level) : 0.0) / Math.log(100)));
        try {
            mediaPlayer.setVolume(logVolume, logVolume);
        } catch (Exception err) {
            Log.d("AdBanner", "set volume exception");
        } catch (Throwable err) {
            Log.d("AdBanner", "set volume exception");
        }
    }
    /**
     * Called by onPrepared when started is set, and by the play button. It sets started so that a
     * later prepare also plays.
     */
    protected void play() {
        Log.d("AdBanner", "video started");
        videoView.start();

        self.dispatchEvent("videoPlaying");
        // mutedAtStart is set only by the "start_muted" config key and cleared when the user unmutes.
        if (mutedAtStart) {
            mute();
        }
        started = true;
    }
    /**
     * Does not change completed; only the completion listener sets it.
     */
    protected void stopVideo() {
        Log.d("AdBanner", "stop video");
        videoView.stopPlayback();
    }
    public MediaPlayer getMp() {
        return this.mediaPlayer;
    }
    /**
     * Hides the video through alpha rather than visibility. It moves the click listener to the
     * poster so taps are still reported as videoClick.
     */
    protected void showPoster() {

        if (posterView != null) {
            videoView.setOnTouchListener(null);
            videoView.setAlpha(0);
            posterView.setOnTouchListener(touchListener);
            posterView.setVisibility(VISIBLE);
        }
    }
    /**
     * Scales by densityDpi relative to the 160 dpi baseline. At 320 dpi, 75 dp becomes 150 px, so
     * the controls' half size is 75 px.
     */
    public static float dpToPx(float dp, Context context){
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }
}
