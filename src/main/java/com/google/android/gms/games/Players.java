/*
 * Declares the player calls of the games API. Most are loads that resolve to LoadPlayersResult,
 * and some are paged lists that come in pairs: a first load that takes pageSize and often
 * forceReload, and a loadMore form. The rest load or update profile, XP and settings data. a and b
 * answer directly, without a PendingResult.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * The signed-in player and the other players the games service knows.
 */
public interface Players
{
	/**
	 * In GamesClientImpl, c() wraps the service's reply holder in a new PlayerBuffer each time it
	 * is called.
	 */
	interface LoadPlayersResult extends Result
	{
		void b();

		PlayerBuffer c();
	}

	interface LoadProfileSettingsResult extends Result
	{
	}

	interface LoadStockProfileImagesResult extends Result
	{
		void b();
	}

	interface LoadXpForGameCategoriesResult extends Result
	{
	}

	interface LoadXpStreamResult extends Result
	{
	}

	interface UpdateGamerProfileResult extends Result
	{
	}

	PendingResult<LoadPlayersResult> a(GoogleApiClient apiClient, String playerId);

	/**
	 * The signed-in player's id.
	 */
	String a(GoogleApiClient apiClient);

	/**
	 * The signed-in player.
	 */
	Player b(GoogleApiClient apiClient);

	PendingResult<LoadPlayersResult> loadPlayer(GoogleApiClient apiClient, String playerId, boolean forceReload);

	PendingResult<LoadPlayersResult> loadPlayersById(GoogleApiClient apiClient);

	PendingResult<LoadPlayersResult> loadPlayersForAccount(GoogleApiClient apiClient);

	/**
	 * The loadMore form of this pair takes only pageSize, with no forceReload; the
	 * recently-played-with pair below follows the same shape.
	 */
	PendingResult<LoadPlayersResult> loadInvitablePlayers(GoogleApiClient apiClient, int pageSize, boolean forceReload);

	PendingResult<LoadPlayersResult> loadMoreInvitablePlayers(GoogleApiClient apiClient, int pageSize);

	PendingResult<LoadPlayersResult> loadRecentlyPlayedWith(GoogleApiClient apiClient, int pageSize, boolean forceReload);

	PendingResult<LoadPlayersResult> loadMoreRecentlyPlayedWith(GoogleApiClient apiClient, int pageSize);

	PendingResult<LoadPlayersResult> loadConnectedPlayers(GoogleApiClient apiClient, boolean forceReload);

	/**
	 * From here to the game-player pairs, both the first load and the loadMore form take only the
	 * client, with no page size or forceReload.
	 */
	PendingResult<LoadPlayersResult> loadNearbyPlayers(GoogleApiClient apiClient);

	PendingResult<LoadPlayersResult> loadMoreNearbyPlayers(GoogleApiClient apiClient);

	PendingResult<LoadPlayersResult> loadPlayedWithInGame(GoogleApiClient apiClient);

	PendingResult<LoadPlayersResult> loadMorePlayedWithInGame(GoogleApiClient apiClient);

	PendingResult<LoadPlayersResult> loadFollowedPlayers(GoogleApiClient apiClient);

	PendingResult<LoadPlayersResult> loadMoreFollowedPlayers(GoogleApiClient apiClient);

	PendingResult<LoadPlayersResult> loadFollowers(GoogleApiClient apiClient);

	PendingResult<LoadPlayersResult> loadMoreFollowers(GoogleApiClient apiClient);

	PendingResult<LoadPlayersResult> loadSuggestedPlayers(GoogleApiClient apiClient);

	PendingResult<LoadPlayersResult> loadMoreSuggestedPlayers(GoogleApiClient apiClient);

	PendingResult<LoadPlayersResult> loadGamePlayers(GoogleApiClient apiClient);

	PendingResult<LoadPlayersResult> loadMoreGamePlayers(GoogleApiClient apiClient);

	PendingResult<LoadPlayersResult> loadGamePlayersOfPlayer(GoogleApiClient apiClient);

	PendingResult<LoadPlayersResult> loadMoreGamePlayersOfPlayer(GoogleApiClient apiClient);

	/**
	 * The XP, profile-settings and stock-image results add nothing to Result except b() on
	 * LoadStockProfileImagesResult, so for most of them the status is all a caller can read.
	 */
	PendingResult<LoadXpForGameCategoriesResult> loadXpForGameCategories(GoogleApiClient apiClient);

	PendingResult<LoadXpStreamResult> loadXpStream(GoogleApiClient apiClient);

	PendingResult<LoadXpStreamResult> loadMoreXpStream(GoogleApiClient apiClient);

	PendingResult<LoadProfileSettingsResult> loadProfileSettings(GoogleApiClient apiClient);

	PendingResult<LoadProfileSettingsResult> reloadProfileSettings(GoogleApiClient apiClient);

	PendingResult<Status> updateProfileSettings(GoogleApiClient apiClient);

	PendingResult<LoadStockProfileImagesResult> loadStockProfileImages(GoogleApiClient apiClient);

	/**
	 * The only update with its own result type; updateProfileSettings and the three toggles below
	 * resolve to Status.
	 */
	PendingResult<UpdateGamerProfileResult> updateGamerProfile(GoogleApiClient apiClient);

	PendingResult<Status> updateAutoSignIn(GoogleApiClient apiClient);

	PendingResult<Status> updateProfileVisibility(GoogleApiClient apiClient);

	PendingResult<Status> updateGameNotifications(GoogleApiClient apiClient);
}
