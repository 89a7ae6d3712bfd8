package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$7 extends PlayersImpl.LoadPlayersImpl
{
	int val$a;

	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// Like PlayersImpl$5, but keyed by "played_with" with the first boolean true.
		gamesClientImpl.a(this, "played_with", this.val$a, true, false);
	}

	protected PlayersImpl$7()
	{
		super(null);
	}
}
