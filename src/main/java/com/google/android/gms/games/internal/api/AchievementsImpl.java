/*
 * Implements the achievements API by turning each call into a request object handed to the
 * GoogleApiClient. When a request runs, its a(GamesClientImpl) forwards the captured arguments to
 * GamesClientImpl, and its b(Status) builds a typed result that carries only that status. Load
 * calls go through client.zza with LoadImpl subclasses, and update calls go through client.zzb
 * with UpdateImpl subclasses. The "Immediate" methods return the PendingResult and pass the
 * request itself to GamesClientImpl. reveal, increment, setSteps and a(client, id) drop the
 * PendingResult and pass null in its place.
 */
package com.google.android.gms.games.internal.api;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.internal.zzqo;

public final class AchievementsImpl implements Achievements
{
  /**
   * Returns whatever i() gives on the object from Games.a(client), without queuing any request.
   */
  @Override
  public Intent a(GoogleApiClient client)
  {
    return Games.a(client).i();
  }

  @Override
  public void a(GoogleApiClient client, String achievementId)
  {
    // The PendingResult from zzb is thrown away, so the caller never sees the outcome. This is the
    // one update that gives the id and the client to the UpdateImpl constructor; the others pass
    // null, null.
    client.zzb(new UpdateImpl(achievementId, client)
    {
      @Override
      public void a(GamesClientImpl impl)
      {
        impl.b(null, achievementId);
      }
    });
  }

  /**
   * Base for achievement loads: subclasses supply only a(GamesClientImpl), and b(Status) goes
   * through a(Status) so the client gets a LoadAchievementsResult rather than a bare Result.
   */
  static abstract class LoadImpl extends Games.BaseGamesApiMethodImpl
  {
    /**
     * The result holds only the given status, and its b() does nothing, so there is nothing for
     * the caller to release.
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

    /**
     * Passes null instead of a client to the base constructor, unlike UpdateImpl, which forwards
     * whatever client it is given.
     */
    protected LoadImpl()
    {
      super(null);
    }

    @Override
    public Result b(Status status)
    {
      return a(status);
    }
  }

  /**
   * Base for achievement updates; b(Status) yields an UpdateAchievementResult whose a() returns
   * the status it was built with.
   */
  static abstract class UpdateImpl extends Games.BaseGamesApiMethodImpl
  {
    /**
     * Set only from the constructor; every caller except a(client, id) passes null here.
     */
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
    // forceReload is captured by the anonymous request and forwarded to c only when the request
    // runs.
    return client.zza(new LoadImpl()
    {
      @Override
      public void a(GamesClientImpl impl)
      {
        impl.c(this, forceReload);
      }
    });
  }

  @Override
  public PendingResult<Achievements.LoadAchievementsResult> load(GoogleApiClient client)
  {
    // Unlike the forceReload overload, this one calls b with null, null and false, yet returns the
    // same result type.
    return client.zza(new LoadImpl()
    {
      @Override
      public void a(GamesClientImpl impl)
      {
        impl.b(this, null, null, false);
      }
    });
  }

  @Override
  public void reveal(GoogleApiClient client, String achievementId)
  {
    // Nothing receives the outcome, because the PendingResult is dropped and null stands where
    // revealImmediate passes the request.
    client.zzb(new UpdateImpl(null, null)
    {
      @Override
      public void a(GamesClientImpl impl)
      {
        impl.a((zzqo.zzb)null, achievementId);
      }
    });
  }

  @Override
  public PendingResult<Achievements.UpdateAchievementResult> revealImmediate(GoogleApiClient client, String achievementId)
  {
    return client.zzb(new UpdateImpl(null, null)
    {
      @Override
      public void a(GamesClientImpl impl)
      {
        // this is passed as the first argument, where reveal passes null.
        impl.a(this, achievementId);
      }
    });
  }

  @Override
  public PendingResult<Achievements.UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String achievementId)
  {
    return client.zzb(new UpdateImpl(null, null)
    {
      @Override
      public void a(GamesClientImpl impl)
      {
        // this goes to b with achievementId.
        impl.b(this, achievementId);
      }
    });
  }

  @Override
  public void increment(GoogleApiClient client, String achievementId, int numSteps)
  {
    // numSteps is forwarded with no range check here, so zero or negative counts reach
    // GamesClientImpl as given.
    client.zzb(new UpdateImpl(null, null)
    {
      @Override
      public void a(GamesClientImpl impl)
      {
        // null is passed instead of this, along with achievementId and numSteps.
        impl.a(null, achievementId, numSteps);
      }
    });
  }

  @Override
  public PendingResult<Achievements.UpdateAchievementResult> incrementImmediate(GoogleApiClient client, String achievementId, int numSteps)
  {
    return client.zzb(new UpdateImpl(null, null)
    {
      @Override
      public void a(GamesClientImpl impl)
      {
        // this is passed with achievementId and numSteps.
        impl.a(this, achievementId, numSteps);
      }
    });
  }

  @Override
  public void setSteps(GoogleApiClient client, String achievementId, int numSteps)
  {
    // The PendingResult is dropped, as in increment; this call reaches the same b overload as
    // setStepsImmediate.
    client.zzb(new UpdateImpl(null, null)
    {
      @Override
      public void a(GamesClientImpl impl)
      {
        // b gets null instead of this, plus achievementId and numSteps.
        impl.b(null, achievementId, numSteps);
      }
    });
  }

  @Override
  public PendingResult<Achievements.UpdateAchievementResult> setStepsImmediate(GoogleApiClient client, String achievementId, int numSteps)
  {
    return client.zzb(new UpdateImpl(null, null)
    {
      @Override
      public void a(GamesClientImpl impl)
      {
        // b gets this plus achievementId and numSteps.
        impl.b(this, achievementId, numSteps);
      }
    });
  }
}
