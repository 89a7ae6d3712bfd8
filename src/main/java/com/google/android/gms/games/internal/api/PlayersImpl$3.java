package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.internal.zzqo;

class PlayersImpl$3 extends PlayersImpl.LoadPlayersImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// The casts select one overload of a; a bare null here would be ambiguous.
		gamesClientImpl.a((zzqo.zzb) this, (String[])null);
	}

	protected PlayersImpl$3()
	{
		super(null);
	}
}
