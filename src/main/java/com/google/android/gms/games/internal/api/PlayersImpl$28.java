package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$28 extends PlayersImpl.UpdateProfileSettingsResultImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// The result is the raw Status returned by UpdateProfileSettingsResultImpl.
		gamesClientImpl.h(this, false);
	}
}
