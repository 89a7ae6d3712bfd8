package com.google.android.gms.games.internal.api;

import android.accounts.Account;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.internal.zzqo;

class PlayersImpl$29 extends PlayersImpl.LoadPlayersImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// The casts pick the Account overload of a, distinct from the String[] form in
		// PlayersImpl$3.
		gamesClientImpl.a((zzqo.zzb) this, (Account)null);
	}

	protected PlayersImpl$29()
	{
		super(null);
	}
}
