package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$27 extends PlayersImpl.LoadProfileSettingsResultImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// Differs from PlayersImpl$26 only in the last flag, which is true here.
		gamesClientImpl.a(this, false, true);
	}
}
