/*
 * Turns every games call into a request name plus arguments for IGamesService.a, which returns a
 * DataHolder directly. Four helpers shape that reply. status passes on only the status code and
 * accepts a null call. players, invitations and scores wrap the whole holder in a typed result
 * whose c() or d() builds a new buffer over the same rows on each call. connect and disconnect
 * only flip a flag that isConnected() and n() report. The public methods are grouped by area and
 * differ only in request name and arguments.
 */
package com.google.android.gms.games.internal;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.Players;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.internal.zzqo;

/**
 * The client side of the remote games service. Each method sends its request to the service and
 * answers its call (when it has one) with the result: loads of players, invitations and scores
 * carry the rows the service answered, all others the service's status.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class GamesClientImpl implements Api.Client
{
  // The EXTRA keys name the values that the leaderboard Intent method puts on its Intent.
  public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
  public static final String ACTION_VIEW_LEADERBOARD_SCORES = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
  public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
  public static final String EXTRA_LEADERBOARD_TIME_SPAN = "com.google.android.gms.games.LEADERBOARD_TIME_SPAN";
  public static final String EXTRA_LEADERBOARD_COLLECTION = "com.google.android.gms.games.LEADERBOARD_COLLECTION";

  private final Context context;
  private final IGamesService service;
  // Set by connect() and cleared by disconnect(); Games.a reads it through n() to refuse an
  // unconnected client.
  private boolean connected;

  public GamesClientImpl(Context context, IGamesService service)
  {
    this.context = context;
    // The service every request goes to; the builder in Games passes the addApi options here.
    this.service = service;
  }

  @Override
  public void connect()
  {
    connected = true;
  }

  @Override
  public void disconnect()
  {
    connected = false;
  }

  @Override
  public boolean isConnected()
  {
    return connected;
  }

  /**
   * Whether the service is connected.
   */
  public boolean n()
  {
    return connected;
  }

  private DataHolder send(String request, Object... args)
  {
    // Every request goes through here, so the request name and args are all that reach the
    // service; args arrive as the varargs array.
    return service.a(request, args);
  }

  /**
   * Sends the request and answers the call, if any, with the service's status.
   */
  private void status(zzqo.zzb call, String request, Object... args)
  {
    DataHolder reply = send(request, args);
    // A null call means nobody is waiting: the request is still sent, and the reply's status is
    // dropped.
    if (call != null)
    {
      // A fresh Status is made from the reply's code; for example, a reply with code 0 becomes
      // Status(0), the success code.
      call.zzt(new Status(reply.getStatusCode()));
    }
  }

  private void players(zzqo.zzb call, String request, Object... args)
  {
    // final so the anonymous result can read it; the result keeps the holder, and each a() builds
    // a new Status from its code.
    final DataHolder reply = send(request, args);
    // Unlike status(), this helper and the other row helpers always call zzs, so the call passed
    // in must not be null.
    call.zzs(new Players.LoadPlayersResult()
    {
      @Override
      public Status a()
      {
        return new Status(reply.getStatusCode());
      }

      @Override
      public void b()
      {
      }

      @Override
      public PlayerBuffer c()
      {
        // A new buffer on each call, all sharing the one immutable holder.
        return new PlayerBuffer(reply);
      }
    });
  }

  private void invitations(zzqo.zzb call, String request, Object... args)
  {
    // Same shape as players(), with an InvitationBuffer over the reply rows.
    final DataHolder reply = send(request, args);
    call.zzs(new Invitations.LoadInvitationsResult()
    {
      @Override
      public Status a()
      {
        return new Status(reply.getStatusCode());
      }

      @Override
      public void b()
      {
      }

      @Override
      public InvitationBuffer c()
      {
        return new InvitationBuffer(reply);
      }
    });
  }

  /**
   * The service answers score loads with the scores as rows and their leaderboard as metadata.
   */
  private void scores(zzqo.zzb call, String request, Object... args)
  {
    final DataHolder reply = send(request, args);
    call.zzs(new Leaderboards.LoadScoresResult()
    {
      @Override
      public Status a()
      {
        return new Status(reply.getStatusCode());
      }

      @Override
      public Leaderboard c()
      {
        // The metadata is cast to Leaderboard; a holder with null metadata, such as one from
        // DataHolder.b, gives null here.
        return (Leaderboard) reply.getMetadata();
      }

      @Override
      public LeaderboardScoreBuffer d()
      {
        return new LeaderboardScoreBuffer(reply);
      }

      @Override
      public void b()
      {
      }
    });
  }

  // achievements

  public Intent i()
  {
    // setPackage limits the Intent to this app's own package name, so only a component of this app
    // can receive it.
    return new Intent(ACTION_VIEW_ACHIEVEMENTS).setPackage(context.getPackageName());
  }

  public void c(zzqo.zzb call, boolean forceReload)
  {
    // The achievement loads answer only with the status from the reply; no rows reach the call.
    status(call, "achievements.load", forceReload);
  }

  public void b(zzqo.zzb call, String playerId, String gameId, boolean forceReload)
  {
    status(call, "achievements.loadFor", playerId, gameId, forceReload);
  }

  public void b(zzqo.zzb call, String achievementId)
  {
    // Unlock, reveal, increment and setSteps all use status(), so a null call sends the change
    // without anyone waiting on it.
    status(call, "achievements.unlock", achievementId);
  }

  public void a(zzqo.zzb call, String achievementId)
  {
    status(call, "achievements.reveal", achievementId);
  }

  public void a(zzqo.zzb call, String achievementId, int numSteps)
  {
    status(call, "achievements.increment", achievementId, numSteps);
  }

  public void b(zzqo.zzb call, String achievementId, int numSteps)
  {
    status(call, "achievements.setSteps", achievementId, numSteps);
  }

  // app content

  public void a(zzqo.zzb call, int dataType, String accountName, String gameId, boolean forceReload)
  {
    // args follow parameter order, so the service receives dataType, accountName, gameId and
    // forceReload in that order.
    status(call, "appContents.load", dataType, accountName, gameId, forceReload);
  }

  // events

  public void d(zzqo.zzb call, boolean forceReload)
  {
    status(call, "events.load", forceReload);
  }

  public void a(zzqo.zzb call, boolean forceReload, String[] eventIds)
  {
    // eventIds travels as one element of args next to forceReload, because a second argument is
    // present and Java therefore does not treat the array as the varargs array.
    status(call, "events.loadByIds", forceReload, eventIds);
  }

  public void a(String eventId, int incrementBy)
  {
    // There is no call to answer, so the reply holder is discarded.
    send("events.increment", eventId, incrementBy);
  }

  // games metadata

  public void b(zzqo.zzb call)
  {
    status(call, "games.loadGame");
  }

  public void j(zzqo.zzb call, String gameId)
  {
    status(call, "games.loadGameInstances", gameId);
  }

  public void k(zzqo.zzb call, String query)
  {
    status(call, "games.loadGameSearchSuggestions", query);
  }

  // invitations

  /**
   * Registers the listener with the service.
   */
  public void a(OnInvitationReceivedListener listener)
  {
    // The listener itself travels as a request argument; the reply is not read.
    send("invitations.registerListener", listener);
  }

  public void a(zzqo.zzb call, int sortOrder)
  {
    // The reply rows become the InvitationBuffer of the result; sortOrder is sent unchanged.
    invitations(call, "invitations.load", sortOrder);
  }

  public void f(zzqo.zzb call, String gameId, int sortOrder)
  {
    invitations(call, "invitations.loadForGame", gameId, sortOrder);
  }

  public void m(zzqo.zzb call, String invitationId)
  {
    invitations(call, "invitations.loadById", invitationId);
  }

  // leaderboards

  public Intent a(String leaderboardId, int span, int leaderboardCollection)
  {
    // Each putExtra returns the same Intent, so the chain builds one Intent that carries the
    // leaderboard id, time span and collection under the EXTRA keys.
    return new Intent(ACTION_VIEW_LEADERBOARD_SCORES).setPackage(context.getPackageName())
        .putExtra(EXTRA_LEADERBOARD_ID, leaderboardId)
        .putExtra(EXTRA_LEADERBOARD_TIME_SPAN, span)
        .putExtra(EXTRA_LEADERBOARD_COLLECTION, leaderboardCollection);
  }

  public void a(zzqo.zzb call, String leaderboardId, long score, String scoreTag)
  {
    // The long score and scoreTag go to the service unchanged, and only the status comes back.
    status(call, "leaderboards.submitScore", leaderboardId, score, scoreTag);
  }

  public void a(zzqo.zzb call, String leaderboardId, int span, int leaderboardCollection, int maxResults, boolean forceReload)
  {
    scores(call, "leaderboards.topScores", leaderboardId, span, leaderboardCollection, maxResults, forceReload);
  }

  public void b(zzqo.zzb call, String leaderboardId, int span, int leaderboardCollection, int maxResults, boolean forceReload)
  {
    scores(call, "leaderboards.playerCenteredScores", leaderboardId, span, leaderboardCollection, maxResults, forceReload);
  }

  public void a(zzqo.zzb call, LeaderboardScoreBuffer buffer, int maxResults, int pageDirection)
  {
    // The buffer from an earlier load is itself sent as an argument, together with maxResults and
    // pageDirection.
    scores(call, "leaderboards.moreScores", buffer, maxResults, pageDirection);
  }

  public void a(zzqo.zzb call, String gameId, String leaderboardId, int span, int leaderboardCollection, int maxResults, boolean forceReload)
  {
    // The game forms put gameId before the same arguments that the top and player-centred loads
    // take.
    scores(call, "leaderboards.gameTopScores", gameId, leaderboardId, span, leaderboardCollection, maxResults, forceReload);
  }

  public void b(zzqo.zzb call, String gameId, String leaderboardId, int span, int leaderboardCollection, int maxResults, boolean forceReload)
  {
    scores(call, "leaderboards.gamePlayerCenteredScores", gameId, leaderboardId, span, leaderboardCollection, maxResults, forceReload);
  }

  /**
   * The player's score (the signed-in player's when playerId is null); the service answers with it
   * as the only row, or with no rows when the player has none.
   */
  public void a(zzqo.zzb call, String playerId, String leaderboardId, int span, int leaderboardCollection)
  {
    final DataHolder reply = send("leaderboards.playerScore", playerId, leaderboardId, span, leaderboardCollection);
    call.zzs(new Leaderboards.LoadPlayerScoreResult()
    {
      @Override
      public Status a()
      {
        return new Status(reply.getStatusCode());
      }

      @Override
      public LeaderboardScore c()
      {
        // No rows gives null instead of throwing; otherwise only row 0 is read. For example,
        // getCount() 0 gives null, and getCount() 1 gives that row cast to LeaderboardScore.
        return reply.getCount() == 0 ? null : (LeaderboardScore) reply.get(0);
      }
    });
  }

  public void b(zzqo.zzb call, boolean forceReload)
  {
    // The leaderboard metadata loads answer with status only, unlike the score loads above, which
    // carry rows.
    status(call, "leaderboards.loadMetadata", forceReload);
  }

  public void b(zzqo.zzb call, String leaderboardId, boolean forceReload)
  {
    status(call, "leaderboards.loadLeaderboardMetadata", leaderboardId, forceReload);
  }

  public void d(zzqo.zzb call, String gameId, boolean forceReload)
  {
    status(call, "leaderboards.loadGameMetadata", gameId, forceReload);
  }

  public void a(zzqo.zzb call, String gameId, String leaderboardId, boolean forceReload)
  {
    status(call, "leaderboards.loadGameLeaderboardMetadata", gameId, leaderboardId, forceReload);
  }

  // notifications

  public void e(zzqo.zzb call, String gameId, boolean muted)
  {
    // One request serves both mute and unmute; the muted flag picks which.
    status(call, "notifications.setGameMuted", gameId, muted);
  }

  public void n(zzqo.zzb call, String gameId)
  {
    status(call, "notifications.loadGameMuteStatus", gameId);
  }

  public void l(zzqo.zzb call, boolean forceReload)
  {
    status(call, "notifications.loadContactSettings", forceReload);
  }

  public void a(zzqo.zzb call, boolean enabled, boolean forceReload, String settings)
  {
    status(call, "notifications.updateContactSettings", enabled, forceReload, settings);
  }

  public void n(zzqo.zzb call)
  {
    status(call, "notifications.loadInboxCount");
  }

  // players

  /**
   * The signed-in player's id.
   */
  public String a(boolean required)
  {
    // Reads row 0 of the reply as a String, so a reply with no rows throws
    // IndexOutOfBoundsException.
    return (String) send("players.currentId").get(0);
  }

  /**
   * The signed-in player.
   */
  public Player h()
  {
    // Row 0 cast to Player, so the service must answer with at least one row.
    return (Player) send("players.current").get(0);
  }

  public void a(zzqo.zzb call, String playerId, boolean forceReload)
  {
    players(call, "players.load", playerId, forceReload);
  }

  public void a(zzqo.zzb call, String[] playerIds)
  {
    // The cast to Object makes playerIds a single element of args; without it, a String[] would be
    // taken as the whole varargs array and each id would become a separate argument.
    players(call, "players.loadByIds", (Object) playerIds);
  }

  public void a(zzqo.zzb call, Account account)
  {
    players(call, "players.loadForAccount", account);
  }

  public void a(zzqo.zzb call, boolean forceReload)
  {
    players(call, "players.list.connected", forceReload);
  }

  public void a(zzqo.zzb call, int pageSize, boolean nextPage, boolean forceReload)
  {
    // pageSize, nextPage and forceReload go in that order, as in every list request below.
    players(call, "players.list.invitable", pageSize, nextPage, forceReload);
  }

  public void a(zzqo.zzb call, String collection, int pageSize, boolean nextPage, boolean forceReload)
  {
    // The request name is built from collection: "recent" gives "players.list.collection.recent",
    // and a null collection gives "players.list.collection.null".
    players(call, "players.list.collection." + collection, pageSize, nextPage, forceReload);
  }

  public void a(zzqo.zzb call, String collection, String gameId, int pageSize, boolean nextPage, boolean forceReload)
  {
    // Named the same way from collection, but with gameId sent ahead of the paging arguments.
    players(call, "players.list.gameCollection." + collection, gameId, pageSize, nextPage, forceReload);
  }

  public void b(zzqo.zzb call, int pageSize, boolean nextPage, boolean forceReload)
  {
    players(call, "players.list.followed", pageSize, nextPage, forceReload);
  }

  public void c(zzqo.zzb call, int pageSize, boolean nextPage, boolean forceReload)
  {
    players(call, "players.list.followers", pageSize, nextPage, forceReload);
  }

  public void d(zzqo.zzb call, int pageSize, boolean nextPage, boolean forceReload)
  {
    players(call, "players.list.suggested", pageSize, nextPage, forceReload);
  }

  public void b(zzqo.zzb call, String gameId, int pageSize, boolean nextPage, boolean forceReload)
  {
    players(call, "players.list.game", gameId, pageSize, nextPage, forceReload);
  }

  public void b(zzqo.zzb call, String gameId, String playerId, int pageSize, boolean nextPage, boolean forceReload)
  {
    players(call, "players.list.gameOfPlayer", gameId, playerId, pageSize, nextPage, forceReload);
  }

  public void l(zzqo.zzb call, String playerId)
  {
    // The XP loads answer with status only.
    status(call, "players.loadXpForGameCategories", playerId);
  }

  public void d(zzqo.zzb call, String playerId, int maxResults)
  {
    status(call, "players.loadXpStream", playerId, maxResults);
  }

  public void e(zzqo.zzb call, String playerId, int maxResults)
  {
    status(call, "players.loadMoreXpStream", playerId, maxResults);
  }

  public void a(zzqo.zzb call, boolean forceReload, boolean fresh)
  {
    status(call, "players.loadProfileSettings", forceReload, fresh);
  }

  public void h(zzqo.zzb call, boolean visible)
  {
    status(call, "players.updateProfileSettings", visible);
  }

  public void m(zzqo.zzb call)
  {
    status(call, "players.loadStockProfileImages");
  }

  public void a(zzqo.zzb call, String displayName, boolean displayNameChanged, String imageUrl, boolean imageChanged, boolean visible)
  {
    // All five profile fields go in one request, each with its changed flag next to it, followed
    // by visible.
    status(call, "players.updateGamerProfile", displayName, displayNameChanged, imageUrl, imageChanged, visible);
  }

  public void i(zzqo.zzb call, boolean enabled)
  {
    // These three toggles each send one boolean and answer with the status.
    status(call, "players.updateAutoSignIn", enabled);
  }

  public void j(zzqo.zzb call, boolean enabled)
  {
    status(call, "players.updateProfileVisibility", enabled);
  }

  public void k(zzqo.zzb call, boolean enabled)
  {
    status(call, "players.updateGameNotifications", enabled);
  }
}
