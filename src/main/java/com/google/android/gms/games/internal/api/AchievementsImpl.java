package com.google.android.gms.games.internal.api;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.internal.GamesClientImpl;

/**
 * Each call object here builds its result from nothing but a Status. The real work goes in its
 * a(GamesClientImpl) override.
 */
public final class AchievementsImpl implements Achievements
{
  @Override
  public Intent a(GoogleApiClient client)
  {
    return Games.a(client).i();
  }

  @Override
  public void a(GoogleApiClient client, String achievementId)
  {
    // The PendingResult from zzb is dropped, so the caller gets no status back.
    client.zzb(new UpdateImpl(achievementId, client)
    {
      @Override
      public void a(GamesClientImpl impl)
      {
        // achievementId is captured from the enclosing parameter, so Java needs it to stay
        // effectively final.
        impl.b(null, achievementId);
      }
    });
  }

  static abstract class LoadImpl extends Games.BaseGamesApiMethodImpl
  {
    /**
     * The result carries only the Status. b() is empty because nothing is held that needs
     * releasing.
     */
    public Achievements.LoadAchievementsResult a(Status status)
    {
      return new Achievements.LoadAchievementsResult()
      {
        @Override
        public Status a()
        {
          return status;
        }

        @Override
        public void b()
        {
        }
      };
    }

    protected LoadImpl()
    {
      // The base gets a null client.
      super(null);
    }

    @Override
    public Result b(Status status)
    {
      return a(status);
    }
  }

  static abstract class UpdateImpl extends Games.BaseGamesApiMethodImpl
  {
    private final String a;

    public UpdateImpl(String achievementId, GoogleApiClient client)
    {
      super(client);
      this.a = achievementId;
    }

    public Achievements.UpdateAchievementResult a(Status status)
    {
      return new Achievements.UpdateAchievementResult()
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
  }

  @Override
  public PendingResult<Achievements.LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload)
  {
    AchievementsImpl$1 call = new AchievementsImpl$1();
    call.val$a = forceReload;
    return client.zza(call);
  }

  @Override
  public PendingResult<Achievements.LoadAchievementsResult> load(GoogleApiClient client)
  {
    AchievementsImpl$10 call = new AchievementsImpl$10();
    return client.zza(call);
  }

  @Override
  public void reveal(GoogleApiClient client, String achievementId)
  {
    AchievementsImpl$2 call = new AchievementsImpl$2();
    call.val$a = achievementId;
    client.zzb(call);
  }

  @Override
  public PendingResult<Achievements.UpdateAchievementResult> revealImmediate(GoogleApiClient client, String achievementId)
  {
    AchievementsImpl$3 call = new AchievementsImpl$3();
    call.val$a = achievementId;
    return client.zzb(call);
  }

  @Override
  public PendingResult<Achievements.UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String achievementId)
  {
    AchievementsImpl$5 call = new AchievementsImpl$5();
    call.val$a = achievementId;
    return client.zzb(call);
  }

  @Override
  public void increment(GoogleApiClient client, String achievementId, int numSteps)
  {
    AchievementsImpl$6 call = new AchievementsImpl$6();
    call.val$a = achievementId;
    call.val$b = numSteps;
    client.zzb(call);
  }

  @Override
  public PendingResult<Achievements.UpdateAchievementResult> incrementImmediate(GoogleApiClient client, String achievementId, int numSteps)
  {
    AchievementsImpl$7 call = new AchievementsImpl$7();
    call.val$a = achievementId;
    call.val$b = numSteps;
    return client.zzb(call);
  }

  @Override
  public void setSteps(GoogleApiClient client, String achievementId, int numSteps)
  {
    AchievementsImpl$8 call = new AchievementsImpl$8();
    call.val$a = achievementId;
    call.val$b = numSteps;
    client.zzb(call);
  }

  @Override
  public PendingResult<Achievements.UpdateAchievementResult> setStepsImmediate(GoogleApiClient client, String achievementId, int numSteps)
  {
    AchievementsImpl$9 call = new AchievementsImpl$9();
    call.val$a = achievementId;
    call.val$b = numSteps;
    return client.zzb(call);
  }
}
