package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$4 extends PlayersImpl.LoadPlayersImpl
{
	int val$a;
	boolean val$b;

	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// The first boolean is fixed false; PlayersImpl$5 fixes it true instead.
		gamesClientImpl.a(this, this.val$a, false, this.val$b);
	}

	protected PlayersImpl$4()
	{
		super(null);
	}
}
