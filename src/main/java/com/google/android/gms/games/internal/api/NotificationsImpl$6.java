package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class NotificationsImpl$6 extends NotificationsImpl.InboxCountImpl
{
	@Override
	protected void a(GamesClientImpl gamesClientImpl)
	{
		// No arguments besides this request; the result type comes from InboxCountImpl.
		gamesClientImpl.n(this);
	}
}
