package com.google.android.gms.games.leaderboard;

/**
 * A leaderboard of the current game, as the games service describes it.
 */
public interface Leaderboard
{
}
