package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$12 extends PlayersImpl.LoadPlayersImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// The "played_with" counterpart of PlayersImpl$10, with the first boolean true.
		gamesClientImpl.a(this, "played_with", null, 0, true, false);
	}

	protected PlayersImpl$12()
	{
		super(null);
	}
}
