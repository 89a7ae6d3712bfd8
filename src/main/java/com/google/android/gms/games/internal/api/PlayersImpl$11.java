package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$11 extends PlayersImpl.LoadPlayersImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// Same as PlayersImpl$12, except the first boolean is false.
		gamesClientImpl.a(this, "played_with", null, 0, false, false);
	}

	protected PlayersImpl$11()
	{
		super(null);
	}
}
