/*
 * Implements the notification calls of the games API by handing the GoogleApiClient one method
 * object per request: zza takes the three loads, and zzb takes mute, unmute and the
 * contact-setting update. Each method object has two halves. Its a(GamesClientImpl) makes one call
 * on the games client and passes the object itself as the first argument. Its b(Status) forwards
 * to a(Status), which builds a result holding only that status. The three nested abstract classes
 * share that second half, so each public method supplies only the client call.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Notifications;
import com.google.android.gms.games.internal.GamesClientImpl;

public final class NotificationsImpl implements Notifications
{
	/**
	 * Subclasses supply only the client call; the result built here exposes nothing beyond the
	 * status it captures.
	 */
	abstract static class ContactSettingLoadImpl extends Games.BaseGamesApiMethodImpl
	{
		public Notifications.ContactSettingLoadResult a(final Status status)
		{
			return new Notifications.ContactSettingLoadResult()
			{
				@Override
				public Status a()
				{
					return status;
				}
			};
		}

		@Override
		public Result b(Status status)
		{
			return a(status);
		}

		/**
		 * Every method object in this file, nested or anonymous, is built with a null client
		 * argument.
		 */
		protected ContactSettingLoadImpl()
		{
			super(null);
		}
	}

	abstract static class ContactSettingUpdateImpl extends Games.BaseGamesApiMethodImpl
	{
		/**
		 * The update yields no payload, so the status itself serves as the result, which is what
		 * lets updateContactSettings return PendingResult<Status>.
		 */
		public Status a(Status status)
		{
			return status;
		}

		@Override
		public Result b(Status status)
		{
			return a(status);
		}

		protected ContactSettingUpdateImpl()
		{
			super(null);
		}
	}

	abstract static class InboxCountImpl extends Games.BaseGamesApiMethodImpl
	{
		public Notifications.InboxCountResult a(final Status status)
		{
			return new Notifications.InboxCountResult()
			{
				@Override
				public Status a()
				{
					return status;
				}
			};
		}

		@Override
		public Result b(Status status)
		{
			return a(status);
		}

		protected InboxCountImpl()
		{
			super(null);
		}
	}

	@Override
	public PendingResult<Notifications.GameMuteStatusChangeResult> muteGame(GoogleApiClient client)
	{
		// Goes through zzb, as unmuteGame and updateContactSettings do, while the three loads in
		// this file go through zza.
		return client.zzb(new Games.BaseGamesApiMethodImpl(null)
		{
			public Notifications.GameMuteStatusChangeResult a(final Status status)
			{
				return new Notifications.GameMuteStatusChangeResult()
				{
					@Override
					public Status a()
					{
						return status;
					}
				};
			}

			/**
			 * Differs from unmuteGame only in the final argument, which is true here.
			 */
			protected void a(GamesClientImpl gamesClientImpl)
			{
				gamesClientImpl.e(this, null, true);
			}

			@Override
			public Result b(Status status)
			{
				return a(status);
			}
		});
	}

	@Override
	public PendingResult<Notifications.GameMuteStatusChangeResult> unmuteGame(GoogleApiClient client)
	{
		return client.zzb(new Games.BaseGamesApiMethodImpl(null)
		{
			public Notifications.GameMuteStatusChangeResult a(final Status status)
			{
				return new Notifications.GameMuteStatusChangeResult()
				{
					@Override
					public Status a()
					{
						return status;
					}
				};
			}

			protected void a(GamesClientImpl gamesClientImpl)
			{
				// Same call as muteGame, but with false as the final argument.
				gamesClientImpl.e(this, null, false);
			}

			@Override
			public Result b(Status status)
			{
				return a(status);
			}
		});
	}

	@Override
	public PendingResult<Notifications.GameMuteStatusLoadResult> loadGameMuteStatus(GoogleApiClient client)
	{
		// Calls the two-argument n; loadInboxCount calls an n overload that takes only the method
		// object.
		return client.zza(new Games.BaseGamesApiMethodImpl(null)
		{
			public Notifications.GameMuteStatusLoadResult a(final Status status)
			{
				return new Notifications.GameMuteStatusLoadResult()
				{
					@Override
					public Status a()
					{
						return status;
					}
				};
			}

			protected void a(GamesClientImpl gamesClientImpl)
			{
				gamesClientImpl.n(this, null);
			}

			@Override
			public Result b(Status status)
			{
				return a(status);
			}
		});
	}

	@Override
	public PendingResult<Notifications.ContactSettingLoadResult> loadContactSettings(GoogleApiClient client)
	{
		return client.zza(new ContactSettingLoadImpl()
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// loadContactSettings takes only the client, so the flag is fixed false.
				gamesClientImpl.l(this, false);
			}
		});
	}

	@Override
	public PendingResult<Status> updateContactSettings(GoogleApiClient client)
	{
		return client.zzb(new ContactSettingUpdateImpl()
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// No settings come from the caller: both flags are fixed false and the last
				// argument null.
				gamesClientImpl.a(this, false, false, null);
			}
		});
	}

	@Override
	public PendingResult<Notifications.InboxCountResult> loadInboxCount(GoogleApiClient client)
	{
		return client.zza(new InboxCountImpl()
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				gamesClientImpl.n(this);
			}
		});
	}
}
