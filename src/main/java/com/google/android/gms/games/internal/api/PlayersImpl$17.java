package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$17 extends PlayersImpl.LoadPlayersImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// Pairs with PlayersImpl$18; only the first boolean differs.
		gamesClientImpl.d(this, 0, false, false);
	}

	protected PlayersImpl$17()
	{
		super(null);
	}
}
