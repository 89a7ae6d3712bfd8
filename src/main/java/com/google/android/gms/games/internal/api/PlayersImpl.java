/*
 * Implements the player calls of the games API. Two methods, a(GoogleApiClient) and
 * b(GoogleApiClient), read straight from the games client returned by Games.a. Every other public
 * method hands the GoogleApiClient a method object, through zza for loads and zzb for updates, and
 * that object's a(GamesClientImpl) makes one call on the games client with the object itself as
 * the first argument. The nested abstract classes supply the matching b(Status), which forwards to
 * a(Status) to build a result from the status alone. Most list loads come in pairs, and the "more"
 * variant of each pair differs in a single boolean argument.
 */
package com.google.android.gms.games.internal.api;

import android.accounts.Account;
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
import com.google.android.gms.internal.zzqo;

public final class PlayersImpl implements Players
{
	/**
	 * Result half shared by every player-list load. Unlike the other nested classes, it takes the
	 * client in its constructor, though PlayersImpl.a(GoogleApiClient, String) is the only caller
	 * that passes a non-null one.
	 */
	abstract static class LoadPlayersImpl extends Games.BaseGamesApiMethodImpl
	{
		LoadPlayersImpl(GoogleApiClient apiClient)
		{
			super(apiClient);
		}

		/**
		 * The built result reports the status, does nothing in b(), and from c() returns a new
		 * PlayerBuffer over DataHolder.b(14), creating a fresh buffer on every call to c().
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
			// Returns the LoadPlayersResult built by a(Status), so every subclass produces the
			// same result shape.
			return a(status);
		}
	}

	/**
	 * Unlike its siblings, it builds no anonymous wrapper. It returns a ProfileSettingsEntity
	 * constructed over DataHolder.b, called with the value of status.g(), so whatever status b
	 * receives is turned into an entity.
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

		protected LoadProfileSettingsResultImpl()
		{
			super(null);
		}
	}

	/**
	 * Used only by loadStockProfileImages; its result adds an empty b() next to the status, as the
	 * player-list result does.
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

	/**
	 * Used only by loadXpForGameCategories.
	 */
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

	/**
	 * Shared by loadXpStream and loadMoreXpStream, so both pages come back as the same result
	 * type.
	 */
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

	/**
	 * Used only by updateGamerProfile, the one update here whose result is its own type rather
	 * than a bare Status.
	 */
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
	 * Returns the status itself, which lets updateProfileSettings return PendingResult<Status>.
	 * The later status-only updates reach the same result type through Games.StatusImpl instead.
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

	/**
	 * The method object is built with apiClient rather than null, the only place in this file that
	 * does so, and playerId is passed through as given.
	 */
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
	 * Queries the games client from Games.a directly instead of queuing a method object, so the
	 * String comes back at once rather than as a PendingResult.
	 */
	@Override
	public String a(GoogleApiClient apiClient)
	{
		return Games.a(apiClient).a(true);
	}

	/**
	 * Likewise returns the Player from h() directly, with no PendingResult.
	 */
	@Override
	public Player b(GoogleApiClient apiClient)
	{
		return Games.a(apiClient).h();
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadPlayer(GoogleApiClient apiClient, String playerId, boolean forceReload)
	{
		return apiClient.zza(new LoadPlayersImpl(null)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// As in PlayersImpl.a(GoogleApiClient, String), but the final flag comes from forceReload.
				gamesClientImpl.a(this, playerId, forceReload);
			}
		});
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadPlayersById(GoogleApiClient apiClient)
	{
		return apiClient.zza(new LoadPlayersImpl(null)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// The String[] cast is required: a bare null would match both this overload and
				// the Account one used by loadPlayersForAccount, and the call would not compile.
				gamesClientImpl.a((zzqo.zzb) this, (String[])null);
			}
		});
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadPlayersForAccount(GoogleApiClient apiClient)
	{
		return apiClient.zza(new LoadPlayersImpl(null)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// The casts pick the Account overload of a, distinct from the String[] form in
				// loadPlayersById.
				gamesClientImpl.a((zzqo.zzb) this, (Account)null);
			}
		});
	}

	/**
	 * For example, loadInvitablePlayers(client, 25, true) issues a(this, 25, false, true).
	 */
	@Override
	public PendingResult<Players.LoadPlayersResult> loadInvitablePlayers(GoogleApiClient apiClient, int pageSize, boolean forceReload)
	{
		return apiClient.zza(new LoadPlayersImpl(null)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// The first boolean is fixed false; loadMoreInvitablePlayers fixes it true instead.
				gamesClientImpl.a(this, pageSize, false, forceReload);
			}
		});
	}

	/**
	 * Takes no forceReload parameter, so the caller's page size is the only value that reaches the
	 * client.
	 */
	@Override
	public PendingResult<Players.LoadPlayersResult> loadMoreInvitablePlayers(GoogleApiClient apiClient, int pageSize)
	{
		return apiClient.zza(new LoadPlayersImpl(null)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// The first boolean is fixed true and the last false, mirroring loadInvitablePlayers.
				gamesClientImpl.a(this, pageSize, true, false);
			}
		});
	}

	/**
	 * For example, loadRecentlyPlayedWith(client, 10, false) issues a(this, "played_with", 10,
	 * false, false).
	 */
	@Override
	public PendingResult<Players.LoadPlayersResult> loadRecentlyPlayedWith(GoogleApiClient apiClient, int pageSize, boolean forceReload)
	{
		return apiClient.zza(new LoadPlayersImpl(null)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// Same layout as loadInvitablePlayers, with the "played_with" key placed in front.
				gamesClientImpl.a(this, "played_with", pageSize, false, forceReload);
			}
		});
	}

	/**
	 * With no forceReload parameter, the last flag stays false whatever the earlier
	 * loadRecentlyPlayedWith call used.
	 */
	@Override
	public PendingResult<Players.LoadPlayersResult> loadMoreRecentlyPlayedWith(GoogleApiClient apiClient, int pageSize)
	{
		return apiClient.zza(new LoadPlayersImpl(null)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// Like loadMoreInvitablePlayers, but keyed by "played_with" with the first boolean true.
				gamesClientImpl.a(this, "played_with", pageSize, true, false);
			}
		});
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadConnectedPlayers(GoogleApiClient apiClient, boolean forceReload)
	{
		return apiClient.zza(new LoadPlayersImpl(null)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// Only forceReload is forwarded alongside this request.
				gamesClientImpl.a(this, forceReload);
			}
		});
	}

	/**
	 * The nearby pair takes only the client, so the second argument is a fixed null and the count
	 * a fixed 0; no caller value reaches the request.
	 */
	@Override
	public PendingResult<Players.LoadPlayersResult> loadNearbyPlayers(GoogleApiClient apiClient)
	{
		return apiClient.zza(new LoadPlayersImpl(null)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// Differs from loadMoreNearbyPlayers only in the first boolean, which is false here.
				gamesClientImpl.a(this, "nearby", null, 0, false, false);
			}
		});
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadMoreNearbyPlayers(GoogleApiClient apiClient)
	{
		return apiClient.zza(new LoadPlayersImpl(null)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// Same as loadNearbyPlayers, except the first boolean is true.
				gamesClientImpl.a(this, "nearby", null, 0, true, false);
			}
		});
	}

	/**
	 * Uses the same "played_with" key as loadRecentlyPlayedWith, but through the six-argument
	 * overload with a fixed null and 0 and no caller input.
	 */
	@Override
	public PendingResult<Players.LoadPlayersResult> loadPlayedWithInGame(GoogleApiClient apiClient)
	{
		return apiClient.zza(new LoadPlayersImpl(null)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// Same as loadMorePlayedWithInGame, except the first boolean is false.
				gamesClientImpl.a(this, "played_with", null, 0, false, false);
			}
		});
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadMorePlayedWithInGame(GoogleApiClient apiClient)
	{
		return apiClient.zza(new LoadPlayersImpl(null)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// The "played_with" counterpart of loadMoreNearbyPlayers, with the first boolean true.
				gamesClientImpl.a(this, "played_with", null, 0, true, false);
			}
		});
	}

	/**
	 * Every followed, follower, suggested and game-player load takes only the client and passes a
	 * fixed 0 and a false last flag, so none of them forwards a page size or forceReload.
	 */
	@Override
	public PendingResult<Players.LoadPlayersResult> loadFollowedPlayers(GoogleApiClient apiClient)
	{
		return apiClient.zza(new LoadPlayersImpl(null)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// Pairs with loadMoreFollowedPlayers; only the first boolean differs.
				gamesClientImpl.b(this, 0, false, false);
			}
		});
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadMoreFollowedPlayers(GoogleApiClient apiClient)
	{
		return apiClient.zza(new LoadPlayersImpl(null)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// The first boolean is true; otherwise identical to loadFollowedPlayers.
				gamesClientImpl.b(this, 0, true, false);
			}
		});
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadFollowers(GoogleApiClient apiClient)
	{
		return apiClient.zza(new LoadPlayersImpl(null)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// Pairs with loadMoreFollowers; only the first boolean differs.
				gamesClientImpl.c(this, 0, false, false);
			}
		});
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadMoreFollowers(GoogleApiClient apiClient)
	{
		return apiClient.zza(new LoadPlayersImpl(null)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// The first boolean is true; otherwise identical to loadFollowers.
				gamesClientImpl.c(this, 0, true, false);
			}
		});
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadSuggestedPlayers(GoogleApiClient apiClient)
	{
		return apiClient.zza(new LoadPlayersImpl(null)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// Pairs with loadMoreSuggestedPlayers; only the first boolean differs.
				gamesClientImpl.d(this, 0, false, false);
			}
		});
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadMoreSuggestedPlayers(GoogleApiClient apiClient)
	{
		return apiClient.zza(new LoadPlayersImpl(null)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// The first boolean is true; otherwise identical to loadSuggestedPlayers.
				gamesClientImpl.d(this, 0, true, false);
			}
		});
	}

	/**
	 * The b overloads for followed players, game players and game players of a player are told
	 * apart by argument count: four, five and six.
	 */
	@Override
	public PendingResult<Players.LoadPlayersResult> loadGamePlayers(GoogleApiClient apiClient)
	{
		return apiClient.zza(new LoadPlayersImpl(null)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// Pairs with loadMoreGamePlayers; only the first boolean differs.
				gamesClientImpl.b(this, null, 0, false, false);
			}
		});
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadMoreGamePlayers(GoogleApiClient apiClient)
	{
		return apiClient.zza(new LoadPlayersImpl(null)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// The first boolean is true; otherwise identical to loadGamePlayers.
				gamesClientImpl.b(this, null, 0, true, false);
			}
		});
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadGamePlayersOfPlayer(GoogleApiClient apiClient)
	{
		return apiClient.zza(new LoadPlayersImpl(null)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// Pairs with loadMoreGamePlayersOfPlayer; only the first boolean differs.
				gamesClientImpl.b(this, null, null, 0, false, false);
			}
		});
	}

	@Override
	public PendingResult<Players.LoadPlayersResult> loadMoreGamePlayersOfPlayer(GoogleApiClient apiClient)
	{
		return apiClient.zza(new LoadPlayersImpl(null)
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// The first boolean is true; otherwise identical to loadGamePlayersOfPlayer.
				gamesClientImpl.b(this, null, null, 0, true, false);
			}
		});
	}

	/**
	 * Calls the l overload with a null second argument; loadContactSettings in the notifications
	 * code calls an l overload with a boolean.
	 */
	@Override
	public PendingResult<Players.LoadXpForGameCategoriesResult> loadXpForGameCategories(GoogleApiClient apiClient)
	{
		return apiClient.zza(new LoadXpForGameCategoriesResultImpl()
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				gamesClientImpl.l(this, null);
			}
		});
	}

	/**
	 * The stream pair is told apart by which client method it calls, d or e, not by a boolean as
	 * the player-list pairs are.
	 */
	@Override
	public PendingResult<Players.LoadXpStreamResult> loadXpStream(GoogleApiClient apiClient)
	{
		return apiClient.zza(new LoadXpStreamResultImpl()
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// Same arguments as loadMoreXpStream, which calls e instead of d.
				gamesClientImpl.d(this, null, 0);
			}
		});
	}

	@Override
	public PendingResult<Players.LoadXpStreamResult> loadMoreXpStream(GoogleApiClient apiClient)
	{
		return apiClient.zza(new LoadXpStreamResultImpl()
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// Same arguments as loadXpStream, which calls d instead of e.
				gamesClientImpl.e(this, null, 0);
			}
		});
	}

	/**
	 * Both profile-settings loads pass false as the middle flag and return results built through
	 * LoadProfileSettingsResultImpl.
	 */
	@Override
	public PendingResult<Players.LoadProfileSettingsResult> loadProfileSettings(GoogleApiClient apiClient)
	{
		return apiClient.zza(new LoadProfileSettingsResultImpl()
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// Differs from reloadProfileSettings only in the last flag, which is false here.
				gamesClientImpl.a(this, false, false);
			}
		});
	}

	@Override
	public PendingResult<Players.LoadProfileSettingsResult> reloadProfileSettings(GoogleApiClient apiClient)
	{
		return apiClient.zza(new LoadProfileSettingsResultImpl()
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// Differs from loadProfileSettings only in the last flag, which is true here.
				gamesClientImpl.a(this, false, true);
			}
		});
	}

	/**
	 * Completes with the bare Status through UpdateProfileSettingsResultImpl; h receives a fixed
	 * false and no caller data.
	 */
	@Override
	public PendingResult<Status> updateProfileSettings(GoogleApiClient apiClient)
	{
		return apiClient.zzb(new UpdateProfileSettingsResultImpl()
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				gamesClientImpl.h(this, false);
			}
		});
	}

	/**
	 * Goes through zza like the other loads, and m takes only the method object.
	 */
	@Override
	public PendingResult<Players.LoadStockProfileImagesResult> loadStockProfileImages(GoogleApiClient apiClient)
	{
		return apiClient.zza(new LoadStockProfileImagesImpl()
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				gamesClientImpl.m(this);
			}
		});
	}

	@Override
	public PendingResult<Players.UpdateGamerProfileResult> updateGamerProfile(GoogleApiClient apiClient)
	{
		return apiClient.zzb(new UpdateGamerProfileImpl()
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// Every argument after the method object is a fixed null or false, so this update
				// carries no caller data.
				gamesClientImpl.a(this, null, false, null, false, false);
			}
		});
	}

	/**
	 * Uses Games.StatusImpl directly, while updateProfileSettings, which also yields
	 * PendingResult<Status>, uses the nested UpdateProfileSettingsResultImpl.
	 */
	@Override
	public PendingResult<Status> updateAutoSignIn(GoogleApiClient apiClient)
	{
		return apiClient.zzb(new Games.StatusImpl()
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// Completes with a plain status; updateProfileVisibility and updateGameNotifications share this shape.
				gamesClientImpl.i(this, false);
			}
		});
	}

	@Override
	public PendingResult<Status> updateProfileVisibility(GoogleApiClient apiClient)
	{
		return apiClient.zzb(new Games.StatusImpl()
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// Same shape as updateAutoSignIn, but calls j instead of i.
				gamesClientImpl.j(this, false);
			}
		});
	}

	@Override
	public PendingResult<Status> updateGameNotifications(GoogleApiClient apiClient)
	{
		return apiClient.zzb(new Games.StatusImpl()
		{
			@Override
			protected void a(GamesClientImpl gamesClientImpl)
			{
				// Same shape as updateAutoSignIn, but calls k instead of i.
				gamesClientImpl.k(this, false);
			}
		});
	}
}
