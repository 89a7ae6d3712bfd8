package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class NotificationsImpl$4 extends NotificationsImpl.ContactSettingLoadImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// The result type comes from ContactSettingLoadImpl; only the call is defined here.
		gamesClientImpl.l(this, false);
	}
}
