/*
 * Declares the player's game-mute, contact-setting and inbox-count calls, each resolving through a
 * PendingResult. muteGame and unmuteGame share GameMuteStatusChangeResult, and
 * updateContactSettings resolves to a bare Status. None of the result interfaces adds anything to
 * Result, so a caller can read only the status from them.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * The player's notification settings for games.
 */
public interface Notifications
{
	interface GameMuteStatusChangeResult extends Result
	{
	}

	interface GameMuteStatusLoadResult extends Result
	{
	}

	interface ContactSettingLoadResult extends Result
	{
	}

	interface InboxCountResult extends Result
	{
	}

	PendingResult<GameMuteStatusChangeResult> muteGame(GoogleApiClient client);

	PendingResult<GameMuteStatusChangeResult> unmuteGame(GoogleApiClient client);

	PendingResult<GameMuteStatusLoadResult> loadGameMuteStatus(GoogleApiClient client);

	PendingResult<ContactSettingLoadResult> loadContactSettings(GoogleApiClient client);

	PendingResult<Status> updateContactSettings(GoogleApiClient client);

	PendingResult<InboxCountResult> loadInboxCount(GoogleApiClient client);
}
