package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Notifications;
import com.google.android.gms.games.internal.GamesClientImpl;

class NotificationsImpl$3 extends Games.BaseGamesApiMethodImpl
{
	protected NotificationsImpl$3()
	{
		super(null);
	}

	/**
	 * The load result carries only the status, with no payload.
	 */
	public Notifications.GameMuteStatusLoadResult a(final Status status)
	{
		return new Notifications.GameMuteStatusLoadResult()
		{
			@Override
			public Status a()
			{
				return status;
			}
		};
	}

	protected void a(GamesClientImpl gamesClientImpl)
	{
		// The second argument is always null in this request.
		gamesClientImpl.n(this, null);
	}

	@Override
	public Result b(Status status)
	{
		return a(status);
	}
}
