package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$19 extends PlayersImpl.LoadPlayersImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// Pairs with PlayersImpl$20; only the first boolean differs.
		gamesClientImpl.b(this, null, 0, false, false);
	}

	protected PlayersImpl$19()
	{
		super(null);
	}
}
