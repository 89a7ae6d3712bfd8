/*
 * Declares the single load of the current game's app content; it resolves through a PendingResult
 * whose result adds only b() to Result.
 */
package com.google.android.gms.games.appcontent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * The app content the games service holds for the current game.
 */
public interface AppContents
{
  interface LoadAppContentResult extends Result
  {
    void b();
  }

  PendingResult<LoadAppContentResult> loadAppContent(GoogleApiClient client);
}
