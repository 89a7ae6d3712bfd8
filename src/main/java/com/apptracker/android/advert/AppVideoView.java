/*
 * A VideoView that remembers where it was paused so that playback can continue from there. It also
 * exposes the ad's skip delay and a MediaPlayer set from outside. Callers pair onPause with
 * onResume.
 */
package com.apptracker.android.advert;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.apptracker.android.module.AppAd;

/**
 * The VideoView of a video module: it keeps the player, the position it was paused at and the
 * ad's skip time.
 */
public class AppVideoView extends VideoView {

    private final AppAd ad;
    private MediaPlayer mediaPlayer;
    /**
     * Zero until the first pause, so a resume without a prior pause plays from the start.
     */
    private int lastPausedPosition;

    public AppVideoView(Context context, AppAd ad) {
        super(context);
        this.ad = ad;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Milliseconds.
     */
    public int getLastPausedPosition() {
        return lastPausedPosition;
    }

    public void setLastPausedPosition(int position) {
        lastPausedPosition = position;
    }

    /**
     * Seconds after which the video may be skipped.
     */
    public int getSkipAllowTime() {
        return ad.getAllowSkip();
    }

    public void onPause() {
        // The position is taken before pausing so that onResume can seek back to it; a pause at
        // 12500 ms resumes at 12500 ms.
        lastPausedPosition = getCurrentPosition();
        pause();
    }

    public void onResume() {
        // Seeks first and then starts, so playback does not briefly run from the old position.
        seekTo(lastPausedPosition);
        start();
    }
}
