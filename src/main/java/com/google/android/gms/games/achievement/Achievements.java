/*
 * Declares the achievement calls of the games API. Changes come in two forms. The fire-and-forget
 * methods return void, while the Immediate forms return a PendingResult of
 * UpdateAchievementResult, which can be awaited or given a callback.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * The signed-in player's achievements in the current game.
 */
public interface Achievements
{
  interface LoadAchievementsResult extends Result
  {
    void b();
  }

  interface UpdateAchievementResult extends Result
  {
  }

  /**
   * The Intent of the achievements screen.
   */
  Intent a(GoogleApiClient client);

  /**
   * Unlocks the achievement without waiting for the outcome.
   */
  void a(GoogleApiClient client, String achievementId);

  PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload);

  /**
   * This overload takes no forceReload, so the implementation chooses that value.
   */
  PendingResult<LoadAchievementsResult> load(GoogleApiClient client);

  /**
   * The void forms give the caller no result, so their outcome cannot be observed; the Immediate
   * form is the one that can be waited on.
   */
  void reveal(GoogleApiClient client, String achievementId);

  PendingResult<UpdateAchievementResult> revealImmediate(GoogleApiClient client, String achievementId);

  PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String achievementId);

  void increment(GoogleApiClient client, String achievementId, int numSteps);

  PendingResult<UpdateAchievementResult> incrementImmediate(GoogleApiClient client, String achievementId, int numSteps);

  void setSteps(GoogleApiClient client, String achievementId, int numSteps);

  PendingResult<UpdateAchievementResult> setStepsImmediate(GoogleApiClient client, String achievementId, int numSteps);
}
