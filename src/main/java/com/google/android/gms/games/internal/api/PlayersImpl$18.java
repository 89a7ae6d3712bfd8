package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$18 extends PlayersImpl.LoadPlayersImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// The first boolean is true; otherwise identical to PlayersImpl$17.
		gamesClientImpl.d(this, 0, true, false);
	}

	protected PlayersImpl$18()
	{
		super(null);
	}
}
