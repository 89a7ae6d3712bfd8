package com.google.android.gms.games.internal.api;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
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
}
