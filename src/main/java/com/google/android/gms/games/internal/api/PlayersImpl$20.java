package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$20 extends PlayersImpl.LoadPlayersImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// The first boolean is true; otherwise identical to PlayersImpl$19.
		gamesClientImpl.b(this, null, 0, true, false);
	}

	protected PlayersImpl$20()
	{
		super(null);
	}
}
