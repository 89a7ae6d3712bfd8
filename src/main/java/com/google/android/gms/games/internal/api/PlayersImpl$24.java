package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$24 extends PlayersImpl.LoadXpStreamResultImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// Same arguments as PlayersImpl$25, which calls e instead of d.
		gamesClientImpl.d(this, null, 0);
	}
}
