/*
 * Callbacks through which a VastPlayer reports its playback. It reports the media file it chose,
 * when the video is prepared, each second of playback with time played and time left, when
 * skipping becomes allowed, touches, and whether the video finished or failed with a message.
 */
package com.evriria.sdk.view.vastplayer;

import com.evriria.sdk.controller.listener.PlayPauseListener;
import com.evriria.sdk.model.vast.MediaFile;

/**
 * Told what the VastPlayer does.
 */
public interface VastPlayerListener {

    void onPlayPauseListenerCreated(PlayPauseListener playPauseListener);

    /**
     * The media file that is going to play.
     */
    void onMediaFileFound(MediaFile mediaFile);

    /**
     * The video is ready and starts playing.
     */
    void onPrepared();

    /**
     * The video has played to its end.
     */
    void onSuccess();

    void onTouch();

    void onFailure(String message);

    /**
     * The video may be skipped from now on.
     */
    void onShowClose();

    /**
     * Each second of playback.
     *
     * @param timeReached   seconds played
     * @param timeRemaining seconds left
     */
    void onTime(int timeReached, int timeRemaining);
}
