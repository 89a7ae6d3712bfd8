package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class NotificationsImpl$5 extends NotificationsImpl.ContactSettingUpdateImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// Both flags are fixed false and the last argument is null. The result is the raw Status.
		gamesClientImpl.a(this, false, false, null);
	}
}
