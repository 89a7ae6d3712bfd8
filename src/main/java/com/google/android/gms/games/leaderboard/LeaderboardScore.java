package com.google.android.gms.games.leaderboard;

/**
 * One player's entry on a leaderboard, as the games service describes it.
 */
public interface LeaderboardScore
{
}
