package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.Players;
import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.games.internal.player.ProfileSettingsEntity;

public final class PlayersImpl implements Players
{
	/**
	 * Base for player-list requests. Unlike the sibling bases, it keeps the client it is given.
	 */
	abstract static class LoadPlayersImpl extends Games.BaseGamesApiMethodImpl
	{
		LoadPlayersImpl(GoogleApiClient apiClient)
		{
			super(apiClient);
		}

		/**
		 * The result keeps the given status. c() builds a new PlayerBuffer on every call, and b()
		 * releases nothing.
		 */
		public Players.LoadPlayersResult a(final Status status)
		{
			return new Players.LoadPlayersResult()
			{
				@Override
				public Status a()
				{
					return status;
				}

				@Override
				public void b() {}

				@Override
				public PlayerBuffer c()
				{
					return new PlayerBuffer(DataHolder.b(14));
				}
			};
		}

		@Override
		public Result b(Status status)
		{
			return a(status);
		}
	}

	/**
	 * The result is a ProfileSettingsEntity built from a data holder derived from the status, not
	 * a plain status wrapper.
	 */
	abstract static class LoadProfileSettingsResultImpl extends Games.BaseGamesApiMethodImpl
	{
		protected Players.LoadProfileSettingsResult a(Status status)
		{
			return new ProfileSettingsEntity(DataHolder.b(status.g()));
		}

		@Override
		protected Result b(Status status)
		{
			return a(status);
		}

		/**
		 * Built without a client, so the base receives null.
		 */
		protected LoadProfileSettingsResultImpl()
		{
			super(null);
		}
	}

	/**
	 * The result carries the status only, and its b() does nothing.
	 */
	abstract static class LoadStockProfileImagesImpl extends Games.BaseGamesApiMethodImpl
	{
		protected Players.LoadStockProfileImagesResult a(final Status status)
		{
			return new Players.LoadStockProfileImagesResult()
			{
				@Override
				public Status a()
				{
					return status;
				}

				@Override
				public void b() {}
			};
		}

		@Override
		protected Result b(Status status)
		{
			return a(status);
		}

		protected LoadStockProfileImagesImpl()
		{
			super(null);
		}
	}

	abstract static class LoadXpForGameCategoriesResultImpl extends Games.BaseGamesApiMethodImpl
	{
		public Players.LoadXpForGameCategoriesResult a(final Status status)
		{
			return new Players.LoadXpForGameCategoriesResult()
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

		protected LoadXpForGameCategoriesResultImpl()
		{
			super(null);
		}
	}

	abstract static class LoadXpStreamResultImpl extends Games.BaseGamesApiMethodImpl
	{
		public Players.LoadXpStreamResult a(final Status status)
		{
			return new Players.LoadXpStreamResult()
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

		protected LoadXpStreamResultImpl()
		{
			super(null);
		}
	}

	abstract static class UpdateGamerProfileImpl extends Games.BaseGamesApiMethodImpl
	{
		protected Players.UpdateGamerProfileResult a(final Status status)
		{
			return new Players.UpdateGamerProfileResult()
			{
				@Override
				public Status a()
				{
					return status;
				}
			};
		}

		@Override
		protected Result b(Status status)
		{
			return a(status);
		}

		protected UpdateGamerProfileImpl()
		{
			super(null);
		}
	}

	/**
	 * The Status itself serves as the result, with no wrapper.
	 */
	abstract static class UpdateProfileSettingsResultImpl extends Games.BaseGamesApiMethodImpl
	{
		protected Status a(Status status)
		{
			return status;
		}

		@Override
		protected Result b(Status status)
		{
			return a(status);
		}

		protected UpdateProfileSettingsResultImpl()
		{
			super(null);
		}
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> a(GoogleApiClient apiClient, final String playerId)
	{
		return apiClient.zza(new LoadPlayersImpl(apiClient)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				gamesClientImpl.a(this, playerId, false);
			}
		});
	}

	/**
	 * Answered straight from the object Games.a returns; no request is built or queued.
	 */
	@Override
	public String a(GoogleApiClient apiClient)
	{
		return Games.a(apiClient).a(true);
	}

	@Override
	public Player b(GoogleApiClient apiClient)
	{
		return Games.a(apiClient).h();
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadPlayer(GoogleApiClient apiClient, String playerId, boolean forceReload)
	{
		PlayersImpl$2 call = new PlayersImpl$2();
		call.val$a = playerId;
		call.val$b = forceReload;
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadPlayersById(GoogleApiClient apiClient)
	{
		PlayersImpl$3 call = new PlayersImpl$3();
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadPlayersForAccount(GoogleApiClient apiClient)
	{
		PlayersImpl$29 call = new PlayersImpl$29();
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadInvitablePlayers(GoogleApiClient apiClient, int pageSize, boolean forceReload)
	{
		PlayersImpl$4 call = new PlayersImpl$4();
		call.val$a = pageSize;
		call.val$b = forceReload;
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadMoreInvitablePlayers(GoogleApiClient apiClient, int pageSize)
	{
		PlayersImpl$5 call = new PlayersImpl$5();
		call.val$a = pageSize;
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadRecentlyPlayedWith(GoogleApiClient apiClient, int pageSize, boolean forceReload)
	{
		PlayersImpl$6 call = new PlayersImpl$6();
		call.val$a = pageSize;
		call.val$b = forceReload;
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadMoreRecentlyPlayedWith(GoogleApiClient apiClient, int pageSize)
	{
		PlayersImpl$7 call = new PlayersImpl$7();
		call.val$a = pageSize;
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadConnectedPlayers(GoogleApiClient apiClient, boolean forceReload)
	{
		PlayersImpl$8 call = new PlayersImpl$8();
		call.val$a = forceReload;
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadNearbyPlayers(GoogleApiClient apiClient)
	{
		PlayersImpl$9 call = new PlayersImpl$9();
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadMoreNearbyPlayers(GoogleApiClient apiClient)
	{
		PlayersImpl$10 call = new PlayersImpl$10();
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadPlayedWithInGame(GoogleApiClient apiClient)
	{
		PlayersImpl$11 call = new PlayersImpl$11();
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadMorePlayedWithInGame(GoogleApiClient apiClient)
	{
		PlayersImpl$12 call = new PlayersImpl$12();
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadFollowedPlayers(GoogleApiClient apiClient)
	{
		PlayersImpl$13 call = new PlayersImpl$13();
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadMoreFollowedPlayers(GoogleApiClient apiClient)
	{
		PlayersImpl$14 call = new PlayersImpl$14();
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadFollowers(GoogleApiClient apiClient)
	{
		PlayersImpl$15 call = new PlayersImpl$15();
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadMoreFollowers(GoogleApiClient apiClient)
	{
		PlayersImpl$16 call = new PlayersImpl$16();
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadSuggestedPlayers(GoogleApiClient apiClient)
	{
		PlayersImpl$17 call = new PlayersImpl$17();
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadMoreSuggestedPlayers(GoogleApiClient apiClient)
	{
		PlayersImpl$18 call = new PlayersImpl$18();
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadGamePlayers(GoogleApiClient apiClient)
	{
		PlayersImpl$19 call = new PlayersImpl$19();
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadMoreGamePlayers(GoogleApiClient apiClient)
	{
		PlayersImpl$20 call = new PlayersImpl$20();
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadGamePlayersOfPlayer(GoogleApiClient apiClient)
	{
		PlayersImpl$21 call = new PlayersImpl$21();
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadMoreGamePlayersOfPlayer(GoogleApiClient apiClient)
	{
		PlayersImpl$22 call = new PlayersImpl$22();
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadXpForGameCategoriesResult> loadXpForGameCategories(GoogleApiClient apiClient)
	{
		PlayersImpl$23 call = new PlayersImpl$23();
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadXpStreamResult> loadXpStream(GoogleApiClient apiClient)
	{
		PlayersImpl$24 call = new PlayersImpl$24();
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadXpStreamResult> loadMoreXpStream(GoogleApiClient apiClient)
	{
		PlayersImpl$25 call = new PlayersImpl$25();
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadProfileSettingsResult> loadProfileSettings(GoogleApiClient apiClient)
	{
		PlayersImpl$26 call = new PlayersImpl$26();
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.LoadProfileSettingsResult> reloadProfileSettings(GoogleApiClient apiClient)
	{
		PlayersImpl$27 call = new PlayersImpl$27();
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Status> updateProfileSettings(GoogleApiClient apiClient)
	{
		PlayersImpl$28 call = new PlayersImpl$28();
		return apiClient.zzb(call);
	}

	@Override
	public PendingResult<Players.LoadStockProfileImagesResult> loadStockProfileImages(GoogleApiClient apiClient)
	{
		PlayersImpl$30 call = new PlayersImpl$30();
		return apiClient.zza(call);
	}

	@Override
	public PendingResult<Players.UpdateGamerProfileResult> updateGamerProfile(GoogleApiClient apiClient)
	{
		PlayersImpl$31 call = new PlayersImpl$31();
		return apiClient.zzb(call);
	}

	@Override
	public PendingResult<Status> updateAutoSignIn(GoogleApiClient apiClient)
	{
		PlayersImpl$32 call = new PlayersImpl$32();
		return apiClient.zzb(call);
	}

	@Override
	public PendingResult<Status> updateProfileVisibility(GoogleApiClient apiClient)
	{
		PlayersImpl$33 call = new PlayersImpl$33();
		return apiClient.zzb(call);
	}

	@Override
	public PendingResult<Status> updateGameNotifications(GoogleApiClient apiClient)
	{
		PlayersImpl$34 call = new PlayersImpl$34();
		return apiClient.zzb(call);
	}
}
