package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$21 extends PlayersImpl.LoadPlayersImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// Pairs with PlayersImpl$22; only the first boolean differs.
		gamesClientImpl.b(this, null, null, 0, false, false);
	}

	protected PlayersImpl$21()
	{
		super(null);
	}
}
