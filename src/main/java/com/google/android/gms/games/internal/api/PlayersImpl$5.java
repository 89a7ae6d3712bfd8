package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$5 extends PlayersImpl.LoadPlayersImpl
{
	int val$a;

	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// The first boolean is fixed true and the last false, mirroring PlayersImpl$4.
		gamesClientImpl.a(this, this.val$a, true, false);
	}

	protected PlayersImpl$5()
	{
		super(null);
	}
}
