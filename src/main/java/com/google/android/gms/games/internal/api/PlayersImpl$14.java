package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$14 extends PlayersImpl.LoadPlayersImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// The first boolean is true; otherwise identical to PlayersImpl$13.
		gamesClientImpl.b(this, 0, true, false);
	}

	protected PlayersImpl$14()
	{
		super(null);
	}
}
