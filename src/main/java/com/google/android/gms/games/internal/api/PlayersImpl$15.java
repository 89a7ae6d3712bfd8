package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$15 extends PlayersImpl.LoadPlayersImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// Pairs with PlayersImpl$16; only the first boolean differs.
		gamesClientImpl.c(this, 0, false, false);
	}

	protected PlayersImpl$15()
	{
		super(null);
	}
}
