package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$13 extends PlayersImpl.LoadPlayersImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// Pairs with PlayersImpl$14; only the first boolean differs.
		gamesClientImpl.b(this, 0, false, false);
	}

	protected PlayersImpl$13()
	{
		super(null);
	}
}
