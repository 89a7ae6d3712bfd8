/*
 * Implements the invitations API. Load calls queue LoadInvitationsImpl subclasses through
 * client.zza, and these call a, f or m on GamesClientImpl when they run. The listener call
 * registers directly on GamesClientImpl after wrapping the listener with client.zzs. A status-only
 * result still hands back an InvitationBuffer through c(), so callers can read a buffer rather
 * than null.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;

public final class InvitationsImpl
  implements Invitations
{
  @Override
  public PendingResult<Invitations.LoadInvitationsResult> a(GoogleApiClient client)
  {
    // Delegates with sortOrder 0, so a(client) is the same call as a(client, 0).
    return a(client, 0);
  }

  @Override
  public void a(GoogleApiClient client, OnInvitationReceivedListener listener)
  {
    // A null lookup returns without registering, so the listener is silently ignored; otherwise
    // zzs wraps it before it reaches GamesClientImpl.
    GamesClientImpl clientImpl = Games.a(client, false);
    if (clientImpl == null)
      return;
    clientImpl.a(client.zzs(listener));
  }

  public PendingResult<Invitations.LoadInvitationsResult> a(GoogleApiClient client, int sortOrder)
  {
    return client.zza(new LoadInvitationsImpl(client)
    {
      @Override
      protected void a(GamesClientImpl impl)
      {
        // sortOrder is captured and forwarded unchanged to a when the request runs.
        impl.a(this, sortOrder);
      }
    });
  }

  static abstract class LoadInvitationsImpl extends Games.BaseGamesApiMethodImpl
  {
    /**
     * Forwards the given client to the base constructor; loadForGame and loadById pass null here.
     */
    LoadInvitationsImpl(GoogleApiClient client)
    {
      super(client);
    }

    public Invitations.LoadInvitationsResult a(Status status)
    {
      return new Invitations.LoadInvitationsResult()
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

        // Each call builds a new InvitationBuffer from DataHolder.b(14), so repeated calls return
        // separate buffers.
        @Override
        public InvitationBuffer c()
        {
          return new InvitationBuffer(DataHolder.b(14));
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
  public PendingResult<Invitations.LoadInvitationsResult> loadForGame(GoogleApiClient client)
  {
    return client.zza(new LoadInvitationsImpl(null)
    {
      @Override
      protected void a(GamesClientImpl impl)
      {
        // The second and third arguments to f are fixed to null and 0.
        impl.f(this, null, 0);
      }
    });
  }

  @Override
  public PendingResult<Invitations.LoadInvitationsResult> loadById(GoogleApiClient client)
  {
    return client.zza(new LoadInvitationsImpl(null)
    {
      @Override
      protected void a(GamesClientImpl impl)
      {
        // The second argument to m is fixed to null.
        impl.m(this, null);
      }
    });
  }
}
