package com.evriria.sdk.view.vastplayer;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.controller.listener.PlayPauseListener;

public interface VpaidPlayerListener {

	/**
	 * Duration comes first, then playtime; implementers must not swap them.
	 */
	void onTime(int duration, int playtime);
	void onShowClose();
	void onFailure();
	void onComplete();
	void onStop();
	void onEvriRiaEvent(EvriRiaEvent evriRiaEvent);
	void onPlayPauseListenerCreated(PlayPauseListener playPauseListener);
}
