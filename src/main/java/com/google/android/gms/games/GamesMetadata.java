/*
 * Declares three loads made through a GoogleApiClient: the current game, its instances and its
 * search suggestions. Each resolves later through a PendingResult of its own result type, and each
 * of those types adds only b() to Result.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * What the games service knows about the current game.
 */
public interface GamesMetadata
{
  interface LoadGameInstancesResult extends Result
  {
    void b();
  }

  interface LoadGameSearchSuggestionsResult extends Result
  {
    void b();
  }

  interface LoadGamesResult extends Result
  {
    void b();
  }

  PendingResult<LoadGamesResult> loadGame(GoogleApiClient client);

  PendingResult<LoadGameInstancesResult> loadGameInstances(GoogleApiClient client);

  PendingResult<LoadGameSearchSuggestionsResult> loadGameSearchSuggestions(GoogleApiClient client);
}
