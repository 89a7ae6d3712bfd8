package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$23 extends PlayersImpl.LoadXpForGameCategoriesResultImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// The second argument is null, and the result holds only the status.
		gamesClientImpl.l(this, null);
	}
}
