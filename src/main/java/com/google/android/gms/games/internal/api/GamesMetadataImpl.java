/*
 * Implements the game metadata API with three load calls. Each call queues an anonymous subclass
 * of one of the nested base classes through client.zza. When the request runs, its
 * a(GamesClientImpl) calls b, j or k on GamesClientImpl. Each base class routes b(Status) through
 * a(Status), which builds a typed result carrying only the given status and an empty b().
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesMetadata;
import com.google.android.gms.games.internal.GamesClientImpl;

public final class GamesMetadataImpl
  implements GamesMetadata
{
  /**
   * Base for instance loads; passes null instead of a client to the base constructor, and its
   * result exposes only a status.
   */
  static abstract class LoadGameInstancesImpl extends Games.BaseGamesApiMethodImpl
  {
    protected LoadGameInstancesImpl()
    {
      super(null);
    }

    public GamesMetadata.LoadGameInstancesResult a(Status status)
    {
      return new GamesMetadata.LoadGameInstancesResult()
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
   * Base for search-suggestion loads, built like LoadGameInstancesImpl but producing a
   * LoadGameSearchSuggestionsResult.
   */
  static abstract class LoadGameSearchSuggestionsImpl extends Games.BaseGamesApiMethodImpl
  {
    protected LoadGameSearchSuggestionsImpl()
    {
      super(null);
    }

    public GamesMetadata.LoadGameSearchSuggestionsResult a(Status status)
    {
      return new GamesMetadata.LoadGameSearchSuggestionsResult()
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
   * Base for game loads; gives null to the base constructor and wraps the status in a
   * LoadGamesResult.
   */
  static abstract class LoadGamesImpl extends Games.BaseGamesApiMethodImpl
  {
    protected LoadGamesImpl()
    {
      super(null);
    }

    public GamesMetadata.LoadGamesResult a(Status status)
    {
      return new GamesMetadata.LoadGamesResult()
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

  @Override
  public PendingResult<GamesMetadata.LoadGamesResult> loadGame(GoogleApiClient client)
  {
    return client.zza(new LoadGamesImpl()
    {
      @Override
      protected void a(GamesClientImpl impl)
      {
        // Only the request itself is passed to b; no other arguments are sent.
        impl.b(this);
      }
    });
  }

  @Override
  public PendingResult<GamesMetadata.LoadGameInstancesResult> loadGameInstances(GoogleApiClient client)
  {
    return client.zza(new LoadGameInstancesImpl()
    {
      @Override
      protected void a(GamesClientImpl impl)
      {
        // The second argument to j is fixed to null, so the caller cannot choose it.
        impl.j(this, null);
      }
    });
  }

  @Override
  public PendingResult<GamesMetadata.LoadGameSearchSuggestionsResult> loadGameSearchSuggestions(GoogleApiClient client)
  {
    return client.zza(new LoadGameSearchSuggestionsImpl()
    {
      @Override
      protected void a(GamesClientImpl impl)
      {
        // The second argument is fixed to null, as in loadGameInstances.
        impl.k(this, null);
      }
    });
  }
}
