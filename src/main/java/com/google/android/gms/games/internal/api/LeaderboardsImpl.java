/*
 * Implements the leaderboards API. Overloads fill in defaults and funnel into a few full-argument
 * methods: -1 for span and collection on the intent path, and a null score tag on the submit path.
 * Loads are queued through client.zza and score submissions with results through client.zzb. Each
 * nested base class turns a status into a typed result. Plain score submission bypasses the
 * request path and calls GamesClientImpl directly, logging when a RemoteException is caught.
 */
package com.google.android.gms.games.internal.api;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.games.internal.GamesLog;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class LeaderboardsImpl
  implements Leaderboards
{
  @Override
  public Intent a(GoogleApiClient client, String leaderboardId)
  {
    // Trace: a(client, id) passes span -1, the three-argument form adds collection -1, and
    // Games.a(client).a(id, -1, -1) builds the intent.
    return a(client, leaderboardId, -1);
  }

  @Override
  public PendingResult<Leaderboards.LoadScoresResult> a(GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection, int maxResults, boolean forceReload)
  {
    return client.zza(new LoadScoresImpl(client)
    {
      @Override
      protected void a(GamesClientImpl impl)
      {
        // All five request arguments are captured and forwarded in declared order to a.
        impl.a(this, leaderboardId, span, leaderboardCollection, maxResults, forceReload);
      }
    });
  }

  @Override
  public void a(GoogleApiClient client, String leaderboardId, long score)
  {
    // Supplies a null score tag, so the score goes through the direct, no-result path.
    a(client, leaderboardId, score, null);
  }

  @Override
  public PendingResult<Leaderboards.LoadPlayerScoreResult> b(GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection)
  {
    return client.zza(new LoadPlayerScoreImpl(client)
    {
      @Override
      protected void a(GamesClientImpl impl)
      {
        // The second argument to a is fixed to null ahead of the leaderboard id, span and
        // collection.
        impl.a(this, null, leaderboardId, span, leaderboardCollection);
      }
    });
  }

  @Override
  public PendingResult<Leaderboards.SubmitScoreResult> b(GoogleApiClient client, String leaderboardId, long score)
  {
    // Supplies a null score tag and returns the PendingResult from the four-argument b.
    return b(client, leaderboardId, score, null);
  }

  public Intent a(GoogleApiClient client, String leaderboardId, int span)
  {
    return a(client, leaderboardId, span, -1);
  }

  public Intent a(GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection)
  {
    // Builds the intent synchronously, with no request queued.
    return Games.a(client).a(leaderboardId, span, leaderboardCollection);
  }

  public void a(GoogleApiClient client, String leaderboardId, long score, String scoreTag)
  {
    // A null lookup skips the submission entirely; null is passed where b(..., scoreTag) passes
    // the request, so no result is produced.
    GamesClientImpl clientImpl = Games.a(client, false);
    if (clientImpl != null)
    {
      try
      {
        // keeps the RemoteException handler legal for a call that declares no checked exception
        if (false)
        {
          throw (RemoteException) null;
        }
        clientImpl.a(null, leaderboardId, score, scoreTag);
      }
      catch (RemoteException e)
      {
        // A dead service only logs; the score is not retried or queued.
        GamesLog.a("LeaderboardsImpl", "service died");
      }
    }
  }

  public PendingResult<Leaderboards.SubmitScoreResult> b(GoogleApiClient client, String leaderboardId, long score, String scoreTag)
  {
    // Uses zzb, unlike the loads, and passes the request so the SubmitScoreResult is delivered
    // through the returned PendingResult.
    return client.zzb(new SubmitScoreImpl(client)
    {
      @Override
      protected void a(GamesClientImpl impl)
      {
        impl.a(this, leaderboardId, score, scoreTag);
      }
    });
  }

  /**
   * Its result exposes a status and an empty b(); no score details are built here.
   */
  protected static abstract class SubmitScoreImpl extends Games.BaseGamesApiMethodImpl
  {
    protected SubmitScoreImpl(GoogleApiClient client)
    {
      super(client);
    }

    public Leaderboards.SubmitScoreResult a(Status status)
    {
      return new Leaderboards.SubmitScoreResult()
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

    @Override
    public Result b(Status status)
    {
      return a(status);
    }
  }

  /**
   * The status-only result still returns a LeaderboardScoreBuffer from d(), built fresh from
   * DataHolder.b(14) on each call, while c() returns a null Leaderboard.
   */
  static abstract class LoadScoresImpl extends Games.BaseGamesApiMethodImpl
  {
    LoadScoresImpl(GoogleApiClient client)
    {
      super(client);
    }

    public Leaderboards.LoadScoresResult a(Status status)
    {
      return new Leaderboards.LoadScoresResult()
      {
        @Override
        public Status a()
        {
          return status;
        }

        @Override
        public Leaderboard c()
        {
          return null;
        }

        @Override
        public LeaderboardScoreBuffer d()
        {
          return new LeaderboardScoreBuffer(DataHolder.b(14));
        }

        @Override
        public void b()
        {
        }
      };
    }

    @Override
    public Result b(Status status)
    {
      return a(status);
    }
  }

  /**
   * Passes null instead of a client to the base constructor; LeaderboardMetadataResult carries
   * only the status.
   */
  static abstract class LoadMetadataImpl extends Games.BaseGamesApiMethodImpl
  {
    protected LoadMetadataImpl()
    {
      super(null);
    }

    public Leaderboards.LeaderboardMetadataResult a(Status status)
    {
      return new Leaderboards.LeaderboardMetadataResult()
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

    @Override
    public Result b(Status status)
    {
      return a(status);
    }
  }

  /**
   * The status-only result returns null from c(), so callers must check before reading the score.
   */
  private static abstract class LoadPlayerScoreImpl extends Games.BaseGamesApiMethodImpl
  {
    private LoadPlayerScoreImpl(GoogleApiClient client)
    {
      super(client);
    }

    public Leaderboards.LoadPlayerScoreResult a(Status status)
    {
      return new Leaderboards.LoadPlayerScoreResult()
      {
        @Override
        public Status a()
        {
          return status;
        }

        @Override
        public LeaderboardScore c()
        {
          return null;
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
  public PendingResult<Leaderboards.LeaderboardMetadataResult> loadLeaderboardMetadata(GoogleApiClient client, boolean forceReload)
  {
    return client.zza(new LoadMetadataImpl()
    {
      @Override
      protected void a(GamesClientImpl impl)
      {
        // forceReload alone goes to b; the next overload adds a leaderboard id.
        impl.b(this, forceReload);
      }
    });
  }

  @Override
  public PendingResult<Leaderboards.LeaderboardMetadataResult> loadLeaderboardMetadata(GoogleApiClient client, String leaderboardId, boolean forceReload)
  {
    return client.zza(new LoadMetadataImpl()
    {
      @Override
      protected void a(GamesClientImpl impl)
      {
        // The id and forceReload are captured and forwarded to b.
        impl.b(this, leaderboardId, forceReload);
      }
    });
  }

  @Override
  public PendingResult<Leaderboards.LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection, int maxResults, boolean forceReload)
  {
    return client.zza(new LoadScoresImpl(null)
    {
      @Override
      protected void a(GamesClientImpl impl)
      {
        // All five parameters go through in the order they are declared.
        impl.b(this, leaderboardId, span, leaderboardCollection, maxResults, forceReload);
      }
    });
  }

  @Override
  public PendingResult<Leaderboards.LoadScoresResult> loadMoreScores(GoogleApiClient client, LeaderboardScoreBuffer buffer, int maxResults, int pageDirection)
  {
    return client.zza(new LoadScoresImpl(null)
    {
      @Override
      protected void a(GamesClientImpl impl)
      {
        // buffer is passed as it is.
        impl.a(this, buffer, maxResults, pageDirection);
      }
    });
  }

  @Override
  public PendingResult<Leaderboards.LeaderboardMetadataResult> loadGameLeaderboards(GoogleApiClient client)
  {
    return client.zza(new LoadMetadataImpl()
    {
      @Override
      protected void a(GamesClientImpl impl)
      {
        // The second argument to d is fixed to null and forceReload to false.
        impl.d(this, null, false);
      }
    });
  }

  @Override
  public PendingResult<Leaderboards.LeaderboardMetadataResult> loadGameLeaderboard(GoogleApiClient client)
  {
    return client.zza(new LoadMetadataImpl()
    {
      @Override
      protected void a(GamesClientImpl impl)
      {
        // Fixed null, null and false are sent to a, with no caller-supplied values.
        impl.a(this, null, null, false);
      }
    });
  }

  @Override
  public PendingResult<Leaderboards.LoadScoresResult> loadGameTopScores(GoogleApiClient client)
  {
    return client.zza(new LoadScoresImpl(null)
    {
      @Override
      protected void a(GamesClientImpl impl)
      {
        // All arguments are fixed: null, null, three zeros and false.
        impl.a(this, null, null, 0, 0, 0, false);
      }
    });
  }

  @Override
  public PendingResult<Leaderboards.LoadScoresResult> loadGamePlayerCenteredScores(GoogleApiClient client)
  {
    return client.zza(new LoadScoresImpl(null)
    {
      @Override
      protected void a(GamesClientImpl impl)
      {
        // Same fixed arguments as loadGameTopScores, but sent to b.
        impl.b(this, null, null, 0, 0, 0, false);
      }
    });
  }
}
