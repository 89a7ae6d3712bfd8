/*
 * Declares a player contract with control calls, ad event callbacks carrying progress, log,
 * click-through and error details, and a resize hook that receives the new Android Configuration.
 */
package com.evriria.sdk.view.vastplayer;

import android.content.res.Configuration;

public interface VpaidPlayer {

	void load();
	void play();
	void pause();
	void resume();
	void stop();
	void onAdPaused();
	void onAdPlaying();
	void onAdStopped();
	void onAdVideoComplete();
	void onAdVideoFirstQuartile();
	void onAdVideoMidpoint();
	void onAdVideoStart();
	void onAdVideoThirdQuartile();
	void onAdLog(String msg);
	void onAdImpression();
	void onAdLoaded();
	void onAdClickThru(String url, String id, String playerHandles);
	void onAdUserAcceptInvitation();
	void onAdError(String msg);
	void onAdStarted();
	void initAd();
	/**
	 * Takes the Configuration passed in after a device configuration change.
	 */
	void onResize(Configuration newConfig);
}
