package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Notifications;
import com.google.android.gms.games.internal.GamesClientImpl;

class NotificationsImpl$2 extends Games.BaseGamesApiMethodImpl
{
	protected NotificationsImpl$2()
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

	protected void a(GamesClientImpl gamesClientImpl)
	{
		// Same call as NotificationsImpl$1, but with false as the final argument.
		gamesClientImpl.e(this, null, false);
	}

	@Override
	public Result b(Status status)
	{
		return a(status);
	}
}
