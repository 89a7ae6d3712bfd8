package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$30 extends PlayersImpl.LoadStockProfileImagesImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// Takes no arguments beyond this request, and the result carries only the status.
		gamesClientImpl.m(this);
	}
}
