package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Notifications;

/**
 * Client-side request types for notification settings. Each result exposes only the status it was
 * given.
 */
public final class NotificationsImpl implements Notifications
{
	/**
	 * Load request whose typed result holds nothing but the given status.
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
		 * Built without a client, so the base receives null.
		 */
		protected ContactSettingLoadImpl()
		{
			super(null);
		}
	}

	/**
	 * Here the Status itself serves as the result, since Status is a Result.
	 */
	abstract static class ContactSettingUpdateImpl extends Games.BaseGamesApiMethodImpl
	{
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

	/**
	 * Same pattern as ContactSettingLoadImpl, typed as InboxCountResult.
	 */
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
		NotificationsImpl$1 call = new NotificationsImpl$1();
		return client.zzb(call);
	}

	@Override
	public PendingResult<Notifications.GameMuteStatusChangeResult> unmuteGame(GoogleApiClient client)
	{
		NotificationsImpl$2 call = new NotificationsImpl$2();
		return client.zzb(call);
	}

	@Override
	public PendingResult<Notifications.GameMuteStatusLoadResult> loadGameMuteStatus(GoogleApiClient client)
	{
		NotificationsImpl$3 call = new NotificationsImpl$3();
		return client.zza(call);
	}

	@Override
	public PendingResult<Notifications.ContactSettingLoadResult> loadContactSettings(GoogleApiClient client)
	{
		NotificationsImpl$4 call = new NotificationsImpl$4();
		return client.zza(call);
	}

	@Override
	public PendingResult<Status> updateContactSettings(GoogleApiClient client)
	{
		NotificationsImpl$5 call = new NotificationsImpl$5();
		return client.zzb(call);
	}

	@Override
	public PendingResult<Notifications.InboxCountResult> loadInboxCount(GoogleApiClient client)
	{
		NotificationsImpl$6 call = new NotificationsImpl$6();
		return client.zza(call);
	}
}
