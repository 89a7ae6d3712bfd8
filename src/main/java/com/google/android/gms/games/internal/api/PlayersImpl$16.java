package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$16 extends PlayersImpl.LoadPlayersImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// The first boolean is true; otherwise identical to PlayersImpl$15.
		gamesClientImpl.c(this, 0, true, false);
	}

	protected PlayersImpl$16()
	{
		super(null);
	}
}
