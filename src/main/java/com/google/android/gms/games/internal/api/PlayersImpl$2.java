package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$2 extends PlayersImpl.LoadPlayersImpl
{
	String val$a;
	boolean val$b;

	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// As in PlayersImpl.a(GoogleApiClient, String), but the final flag comes from val$b.
		gamesClientImpl.a(this, this.val$a, this.val$b);
	}

	protected PlayersImpl$2()
	{
		super(null);
	}
}
