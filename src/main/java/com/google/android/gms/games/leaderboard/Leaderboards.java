/*
 * Declares the leaderboard calls of the games API made through a GoogleApiClient. Most calls
 * return a PendingResult whose answer is one of the nested Result types, while one score
 * submission returns nothing. LoadScoresResult pairs a Leaderboard with a LeaderboardScoreBuffer,
 * and loadMoreScores takes such a buffer back to fetch the adjacent page. Paging therefore always
 * starts from an earlier score load.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * The current game's leaderboards and the signed-in player's scores on them.
 */
public interface Leaderboards
{
  /**
   * The answer of the submission overload that returns a PendingResult; the void overload gives
   * the caller no answer at all.
   */
  interface SubmitScoreResult extends Result
  {
    void b();
  }

  /**
   * The shared answer of the top, player-centred, game-level and paged score loads.
   */
  interface LoadScoresResult extends Result
  {
    /**
     * The leaderboard the scores belong to.
     */
    Leaderboard c();

    LeaderboardScoreBuffer d();

    void b();
  }

  /**
   * The shared answer of both loadLeaderboardMetadata overloads and of loadGameLeaderboards and
   * loadGameLeaderboard.
   */
  interface LeaderboardMetadataResult extends Result
  {
    void b();
  }

  /**
   * Kept apart from LoadScoresResult because it carries at most one score and no buffer.
   */
  interface LoadPlayerScoreResult extends Result
  {
    /**
     * The player's score, or null when the player has none.
     */
    LeaderboardScore c();
  }

  /**
   * The Intent of the leaderboard's screen.
   */
  Intent a(GoogleApiClient client, String leaderboardId);

  /**
   * The top scores.
   */
  PendingResult<LoadScoresResult> a(GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection, int maxResults, boolean forceReload);

  /**
   * Submits a score without waiting for the outcome; nothing is sent while disconnected.
   */
  void a(GoogleApiClient client, String leaderboardId, long score);

  /**
   * The signed-in player's score.
   */
  PendingResult<LoadPlayerScoreResult> b(GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection);

  PendingResult<SubmitScoreResult> b(GoogleApiClient client, String leaderboardId, long score);

  PendingResult<LeaderboardMetadataResult> loadLeaderboardMetadata(GoogleApiClient client, boolean forceReload);

  /**
   * This overload also takes a leaderboardId; both overloads answer with the same
   * LeaderboardMetadataResult type.
   */
  PendingResult<LeaderboardMetadataResult> loadLeaderboardMetadata(GoogleApiClient client, String leaderboardId, boolean forceReload);

  /**
   * The scores around the signed-in player's.
   */
  PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection, int maxResults, boolean forceReload);

  /**
   * The page of scores next to the buffer's, in the given direction.
   */
  PendingResult<LoadScoresResult> loadMoreScores(GoogleApiClient client, LeaderboardScoreBuffer buffer, int maxResults, int pageDirection);

  /**
   * Takes only the client, so the caller passes no leaderboard id or reload flag here.
   */
  PendingResult<LeaderboardMetadataResult> loadGameLeaderboards(GoogleApiClient client);

  PendingResult<LeaderboardMetadataResult> loadGameLeaderboard(GoogleApiClient client);

  /**
   * Like the loads above, these take only the client, so span, collection and page size are not
   * the caller's to choose.
   */
  PendingResult<LoadScoresResult> loadGameTopScores(GoogleApiClient client);

  PendingResult<LoadScoresResult> loadGamePlayerCenteredScores(GoogleApiClient client);
}
