package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Notifications;
import com.google.android.gms.games.internal.GamesClientImpl;

class NotificationsImpl$1 extends Games.BaseGamesApiMethodImpl
{
	protected NotificationsImpl$1()
	{
		super(null);
	}

	/**
	 * The result exposes only the captured status and carries no other data.
	 */
	public Notifications.GameMuteStatusChangeResult a(final Status status)
	{
		return new Notifications.GameMuteStatusChangeResult()
		{
			@Override
			public Status a()
			{
				return status;
			}
		};
	}

	/**
	 * Differs from NotificationsImpl$2 only in the final argument, which is true here.
	 */
	protected void a(GamesClientImpl gamesClientImpl)
	{
		gamesClientImpl.e(this, null, true);
	}

	@Override
	public Result b(Status status)
	{
		return a(status);
	}
}
