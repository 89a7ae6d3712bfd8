/*
 * Declares the games Api and the lookups that pull its GamesClientImpl out of a GoogleApiClient.
 * The API's builder casts the addApi options to IGamesService, so options of any other type make
 * build() throw ClassCastException. b only looks the client up, while a also demands that it be
 * connected; in both, the required flag chooses between IllegalStateException and null.
 * BaseGamesApiMethodImpl forwards the call hooks zza and zzc to the a and b that each games call
 * writes.
 */
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.games.internal.IGamesService;
import com.google.android.gms.internal.zzqo;

/**
 * The games API. A GoogleApiClient is built with addApi(Games.API, service), where service is the
 * games service its GamesClientImpl talks to.
 */
public final class Games
{
  public static final Api<GamesClientImpl> API = new Api<GamesClientImpl>(new Api.ClientBuilder<GamesClientImpl>()
  {
    @Override
    public GamesClientImpl build(Context context, Object options)
    {
      return new GamesClientImpl(context, (IGamesService) options);
    }
  });

  private Games()
  {
  }

  /**
   * The client's games connection; throws when it is not connected.
   */
  public static GamesClientImpl a(GoogleApiClient client)
  {
    return a(client, true);
  }

  /**
   * The client's games connection. When it is not connected this throws if required, and gives
   * null if not.
   */
  public static GamesClientImpl a(GoogleApiClient client, boolean required)
  {
    GamesClientImpl impl = b(client, required);
    // A null client only gets here when required is false, since b has already thrown otherwise,
    // and it passes through as null; only a client that is present but unconnected is tested here.
    if (impl != null && !impl.n())
    {
      if (required)
      {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
      }
      return null;
    }
    return impl;
  }

  /**
   * The client's games connection, connected or not. When the client was built without the games
   * API this throws if required, and gives null if not.
   */
  public static GamesClientImpl b(GoogleApiClient client, boolean required)
  {
    GamesClientImpl impl = client.getClient(API);
    if (impl == null && required)
    {
      throw new IllegalStateException("GoogleApiClient was built without the games API.");
    }
    return impl;
  }

  /**
   * A games call: a(GamesClientImpl) sends the request, b(Status) makes the result that carries
   * only a status. The client passed in is not kept.
   */
  public static abstract class BaseGamesApiMethodImpl<R extends Result> extends zzqo.zza<R, GamesClientImpl>
  {
    protected BaseGamesApiMethodImpl(GoogleApiClient client)
    {
      // The base call always gets API; the given client plays no part.
      super(API);
    }

    @Override
    protected void zza(GamesClientImpl client)
    {
      a(client);
    }

    @Override
    protected R zzc(Status status)
    {
      return b(status);
    }

    protected abstract void a(GamesClientImpl client);

    protected abstract R b(Status status);
  }

  /**
   * A games call whose result is its status.
   */
  public static abstract class StatusImpl extends BaseGamesApiMethodImpl<Status>
  {
    protected StatusImpl()
    {
      // null is fine because BaseGamesApiMethodImpl never reads its argument.
      super(null);
    }

    @Override
    protected Status b(Status status)
    {
      return status;
    }
  }
}
