package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$25 extends PlayersImpl.LoadXpStreamResultImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// Same arguments as PlayersImpl$24, which calls d instead of e.
		gamesClientImpl.e(this, null, 0);
	}
}
