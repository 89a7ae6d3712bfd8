/*
 * Implements the app content API with a single load. loadAppContent queues a LoadsImpl subclass
 * through client.zza, and when that request runs it calls GamesClientImpl.a with fixed arguments.
 * LoadsImpl.b(Status) turns a status into a LoadAppContentResult that carries only that status.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.appcontent.AppContents;
import com.google.android.gms.games.internal.GamesClientImpl;

public final class AppContentsImpl
  implements AppContents
{
  /**
   * Subclasses supply only a(GamesClientImpl); null goes to the base constructor, and b(Status) is
   * routed through a(Status) to give a typed result.
   */
  static abstract class LoadsImpl extends Games.BaseGamesApiMethodImpl
  {
    protected LoadsImpl()
    {
      super(null);
    }

    /**
     * The result's b() is empty, so a caller that releases it has nothing to free.
     */
    public AppContents.LoadAppContentResult a(Status status)
    {
      return new AppContents.LoadAppContentResult()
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
  public PendingResult<AppContents.LoadAppContentResult> loadAppContent(GoogleApiClient client)
  {
    return client.zza(new LoadsImpl()
    {
      @Override
      protected void a(GamesClientImpl impl)
      {
        // All arguments are fixed: 0, null, null and false.
        impl.a(this, 0, null, null, false);
      }
    });
  }
}
