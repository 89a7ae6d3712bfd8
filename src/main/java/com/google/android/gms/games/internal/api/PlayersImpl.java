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
}
