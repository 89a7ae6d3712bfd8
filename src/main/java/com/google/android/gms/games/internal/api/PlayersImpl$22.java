package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$22 extends PlayersImpl.LoadPlayersImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// The first boolean is true; otherwise identical to PlayersImpl$21.
		gamesClientImpl.b(this, null, null, 0, true, false);
	}

	protected PlayersImpl$22()
	{
		super(null);
	}
}
