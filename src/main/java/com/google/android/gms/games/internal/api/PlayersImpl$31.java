package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$31 extends PlayersImpl.UpdateGamerProfileImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// Every argument after this request is null or false.
		gamesClientImpl.a(this, null, false, null, false, false);
	}
}
