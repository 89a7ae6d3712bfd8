package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$10 extends PlayersImpl.LoadPlayersImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// Same as PlayersImpl$9, except the first boolean is true.
		gamesClientImpl.a(this, "nearby", null, 0, true, false);
	}

	protected PlayersImpl$10()
	{
		super(null);
	}
}
