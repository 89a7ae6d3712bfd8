package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;

/**
 * The remote games service, the process that holds the signed-in player and the game's
 * achievements, leaderboards, events, invitations and settings. GamesClientImpl sends it each
 * request by name.
 */
public interface IGamesService
{
  /**
   * Runs the request and answers with its status code and the rows it loaded.
   */
  DataHolder a(String request, Object... args);
}
