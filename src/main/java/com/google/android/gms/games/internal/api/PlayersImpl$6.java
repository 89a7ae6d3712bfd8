package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$6 extends PlayersImpl.LoadPlayersImpl
{
	int val$a;
	boolean val$b;

	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// Same layout as PlayersImpl$4, with the "played_with" key placed in front.
		gamesClientImpl.a(this, "played_with", this.val$a, false, this.val$b);
	}

	protected PlayersImpl$6()
	{
		super(null);
	}
}
