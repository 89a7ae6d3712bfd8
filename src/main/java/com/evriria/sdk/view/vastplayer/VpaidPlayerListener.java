package com.evriria.sdk.view.vastplayer;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.controller.listener.PlayPauseListener;

public interface VpaidPlayerListener {

	/**
	 * Seconds played come first, then seconds left, as the activity's timer and back-button gate
	 * read them.
	 */
	void onTime(int timeReached, int timeRemaining);
	void onShowClose();
	void onFailure();
	void onComplete();
	void onStop();
	void onEvriRiaEvent(EvriRiaEvent evriRiaEvent);
	void onPlayPauseListenerCreated(PlayPauseListener playPauseListener);
}
