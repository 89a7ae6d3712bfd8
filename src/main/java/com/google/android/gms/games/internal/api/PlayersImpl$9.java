package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$9 extends PlayersImpl.LoadPlayersImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// Differs from PlayersImpl$10 only in the first boolean, which is false here.
		gamesClientImpl.a(this, "nearby", null, 0, false, false);
	}

	protected PlayersImpl$9()
	{
		super(null);
	}
}
