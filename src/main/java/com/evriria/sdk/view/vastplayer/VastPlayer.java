/*
 * Drives one VAST video through a VideoView. The constructor builds the full-size frame and hands
 * the listener a play/pause control. play() picks the first video media file, wires the prepared,
 * completion, error and touch callbacks and starts playback. Once the video is prepared, a
 * self-reposting ticker on the main thread reports the time each second, shows the close button at
 * the skip offset and fires quartiles. pause() and resume() keep the position across
 * interruptions, and kill() stops everything and marks the player so resume() throws.
 */
package com.evriria.sdk.view.vastplayer;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.controller.command.FireEventCommand;
import com.evriria.sdk.controller.listener.EvriRiaEventListenerLocator;
import com.evriria.sdk.controller.listener.PlayPauseListener;
import com.evriria.sdk.model.ad.VASTProviderAd;
import com.evriria.sdk.model.vast.Creative;
import com.evriria.sdk.model.vast.EventType;
import com.evriria.sdk.model.vast.MediaFile;
import com.evriria.sdk.utils.EvriRiaLog;

/**
 * Plays the first video media file of a VAST ad's creatives in a VideoView inside its master
 * frame layout. It fires the creative's START, quartile and COMPLETE tracking events, reports
 * each second of playback, the moment the video may be skipped, touches (opening the
 * click-through) and the end. A video that can't be played fires INTERNAL_AD_FAILED_TO_RENDER and
 * reports the failure.
 */
public class VastPlayer {

    private static final String LOG_TAG = VastPlayer.class.getName();
    /**
     * Indexed by quartilesFired, so the array order is the order in which they fire.
     */
    private static final EventType[] QUARTILES = {EventType.FIRST_QUARTILE, EventType.MIDPOINT, EventType.THIRD_QUARTILE};

    private final Context context;
    private final VASTProviderAd ad;
    private final VastPlayerListener listener;
    private final String controllerId;
    private final FrameLayout masterFrameLayout;
    private final VideoView videoView;
    /**
     * A main-looper handler, so the ticker and the posted failure run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Creative currentCreative;
    /**
     * How many of QUARTILES have been sent, from 0 to 3; it is never reset, so each fires once.
     */
    private int quartilesFired;
    /**
     * Playback position in ms saved by pause(); 0 until the first pause.
     */
    private int pausedPosition;
    private boolean closeShown;
    /**
     * Set by kill(); after that pause() does nothing and resume() throws.
     */
    private boolean killed;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            int duration = videoView.getDuration();
            int position = videoView.getCurrentPosition();
            // Before preparation, or when the length is unknown, the duration is not positive, so
            // nothing is reported but the ticker keeps rescheduling.
            if (duration > 0) {
                int reached = position / 1000;
                // Elapsed rounds down and remaining rounds up: duration 30000 ms at position 12400
                // gives reached 12 and remaining (17600 + 999) / 1000 = 18. max(0, ...) covers a
                // position past the end.
                listener.onTime(reached, Math.max(0, (duration - position + 999) / 1000));
                int skipOffset = currentCreative.getSkipOffset();
                // A negative skip offset means not skippable; the close button is shown once, on
                // the first tick at or past the offset.
                if (!closeShown && skipOffset >= 0 && reached >= skipOffset) {
                    closeShown = true;
                    listener.onShowClose();
                }
                // Thresholds are a quarter, a half and three quarters of the duration (7500, 15000
                // and 22500 ms for 30000). The loop fires every threshold already passed, so a
                // tick that jumps past two sends both in order.
                while (quartilesFired < QUARTILES.length && position >= duration * (quartilesFired + 1) / 4) {
                    track(QUARTILES[quartilesFired++]);
                }
            }
            // Keeps running while paused, reporting the same position, until completion or kill()
            // removes it.
            handler.postDelayed(this, 1000);
        }
    };

    public VastPlayer(Context context, VASTProviderAd ad, VastPlayerListener vastPlayerListener, String controllerId) {
        this.context = context;
        this.ad = ad;
        this.listener = vastPlayerListener;
        this.controllerId = controllerId;
        masterFrameLayout = new FrameLayout(context);
        masterFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoView = new VideoView(context);
        masterFrameLayout.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        listener.onPlayPauseListenerCreated(new PlayPauseListener() {
            @Override
            public void onPlay() {
                resume();
            }

            @Override
            public void onPause() {
                pause();
            }
        });
    }

    public FrameLayout getMasterFrameLayout() {
        return masterFrameLayout;
    }

    public Creative getCurrentCreative() {
        return currentCreative;
    }

    public VASTProviderAd getAd() {
        return ad;
    }

    public void play() {
        MediaFile mediaFile = null;
        for (Creative creative : ad.getCreatives()) {
            for (MediaFile candidate : creative.getMediaFiles()) {
                // The first video file across the creatives, in order, wins; its creative becomes
                // currentCreative for tracking, skip and click-through.
                if (mediaFile == null && candidate.isVideo()) {
                    mediaFile = candidate;
                    currentCreative = creative;
                }
            }
        }
        if (mediaFile == null) {
            // Posted, so that the failure reaches the activity once it has registered its listener.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fail("The ad has no video media file");
                }
            });
            return;
        }
        listener.onMediaFileFound(mediaFile);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                listener.onPrepared();
                track(EventType.START);
                // post runs the first tick right away, so time is reported from the start.
                handler.post(ticker);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                handler.removeCallbacks(ticker);
                track(EventType.COMPLETE);
                listener.onSuccess();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                fail("The video failed to play: " + what + "/" + extra);
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only the down event counts, so one touch gives one onTouch and one
                // click-through; other events are not consumed.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                listener.onTouch();
                openClickThrough();
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(mediaFile.getUrl()));
        videoView.start();
    }

    private void openClickThrough() {
        String clickThrough = currentCreative.getClickThrough();
        // With no click-through, the touch is still reported but nothing opens.
        if (clickThrough == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickThrough));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            EvriRiaLog.w(LOG_TAG, "Could not open " + clickThrough, e);
        }
    }

    private void track(EventType eventType) {
        new FireEventCommand(currentCreative.getTrackingEventsByEventType(eventType)).execute();
    }

    private void fail(String message) {
        EvriRiaLog.w(LOG_TAG, message);
        // Kills first, so the ticker and playback stop before the controller's listeners, and then
        // this player's listener, hear of the failure.
        kill();
        EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.INTERNAL_AD_FAILED_TO_RENDER);
        listener.onFailure(message);
    }

    public void pause() {
        if (!killed && videoView.isPlaying()) {
            pausedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    /**
     * @throws IllegalStateException when the player has been closed or killed
     */
    public void resume() {
        if (killed) {
            throw new IllegalStateException("The player is no longer playing");
        }
        // Seeks back to the saved position; with no earlier pause that is 0, so the video starts
        // from the beginning.
        videoView.seekTo(pausedPosition);
        videoView.start();
    }

    /**
     * Stops the video when the ad is closed.
     */
    public void close() {
        kill();
    }

    public void kill() {
        killed = true;
        // Removing the ticker stops further time, skip and quartile reports; stopPlayback releases
        // the media player.
        handler.removeCallbacks(ticker);
        videoView.stopPlayback();
    }
}
