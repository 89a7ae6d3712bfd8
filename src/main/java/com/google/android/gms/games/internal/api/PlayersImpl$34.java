package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$34 extends Games.StatusImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// Same shape as PlayersImpl$32, but calls k instead of i.
		gamesClientImpl.k(this, false);
	}
}
