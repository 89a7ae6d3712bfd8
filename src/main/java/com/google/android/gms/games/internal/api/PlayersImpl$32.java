package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$32 extends Games.StatusImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// Completes with a plain status; PlayersImpl$33 and PlayersImpl$34 share this shape.
		gamesClientImpl.i(this, false);
	}
}
