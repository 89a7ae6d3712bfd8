package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$26 extends PlayersImpl.LoadProfileSettingsResultImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// Differs from PlayersImpl$27 only in the last flag, which is false here.
		gamesClientImpl.a(this, false, false);
	}
}
