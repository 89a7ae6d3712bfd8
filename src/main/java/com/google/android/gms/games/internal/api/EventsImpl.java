/*
 * Implements the events API. Loads go through client.zza with LoadImpl subclasses, whose b(Status)
 * yields a LoadEventsResult that carries only a status. Event increments in a(client, eventId,
 * clickIncrement) look up GamesClientImpl with Games.b. When n() reports true, the increment is
 * applied directly; otherwise it is queued as an UpdateImpl through client.zzb.
 */
package com.google.android.gms.games.internal.api;

import android.annotation.SuppressLint;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.internal.GamesClientImpl;

public final class EventsImpl
  implements Events
{
  @Override
  public PendingResult<Events.LoadEventsResult> a(GoogleApiClient client, boolean forceReload)
  {
    // forceReload is captured and passed to d when the request runs.
    return client.zza(new LoadImpl(client)
    {
      @Override
      public void a(GamesClientImpl impl)
      {
        impl.d(this, forceReload);
      }
    });
  }

  @Override
  @SuppressLint({"MissingRemoteException"})
  public void a(GoogleApiClient client, String eventId, int clickIncrement)
  {
    // A null lookup makes the method return silently, so the increment is lost with no error.
    GamesClientImpl clientImpl = Games.b(client, false);
    if (clientImpl == null)
      return;
    // When n() is true, the increment is applied at once and no request object is created.
    if (clientImpl.n())
    {
      clientImpl.a(eventId, clickIncrement);
      return;
    }
    // The PendingResult from zzb is dropped, so the caller cannot observe the outcome of the
    // queued increment.
    client.zzb(new UpdateImpl(client)
    {
      @Override
      public void a(GamesClientImpl impl)
      {
        impl.a(eventId, clickIncrement);
      }
    });
  }

  static abstract class LoadImpl extends Games.BaseGamesApiMethodImpl
  {
    LoadImpl(GoogleApiClient client)
    {
      super(client);
    }

    public Events.LoadEventsResult a(Status status)
    {
      return new Events.LoadEventsResult()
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
   * Unlike LoadImpl, b(Status) returns a plain Result whose a() gives back the status.
   */
  private static abstract class UpdateImpl extends Games.BaseGamesApiMethodImpl<Result>
  {
    private UpdateImpl(GoogleApiClient client)
    {
      super(client);
    }

    @Override
    public Result b(Status status)
    {
      return new Result()
      {
        @Override
        public Status a()
        {
          return status;
        }
      };
    }
  }

  @Override
  public PendingResult<Events.LoadEventsResult> load(GoogleApiClient client, boolean forceReload, String... eventIds)
  {
    // eventIds is the varargs array passed as it is; a call with no ids gives an empty array, not
    // null.
    return client.zza(new LoadImpl(null)
    {
      @Override
      public void a(GamesClientImpl impl)
      {
        impl.a(this, forceReload, eventIds);
      }
    });
  }
}
