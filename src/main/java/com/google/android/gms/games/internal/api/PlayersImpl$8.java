package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$8 extends PlayersImpl.LoadPlayersImpl
{
	boolean val$a;

	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// Only val$a is forwarded alongside this request.
		gamesClientImpl.a(this, this.val$a);
	}

	protected PlayersImpl$8()
	{
		super(null);
	}
}
