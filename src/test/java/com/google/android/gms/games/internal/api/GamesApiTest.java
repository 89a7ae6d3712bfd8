/*
 * Tests the games API implementations (achievements, events, invitations, leaderboards, players,
 * notifications, game metadata and app content) against an in-process RemoteGamesService that is
 * registered with a GoogleApiClient under Games.API. setUp builds fresh service state for each
 * test. connect() completes the connection by idling the Robolectric main looper. Each test then
 * calls an Impl and checks either the service's own state (achievement steps, event counts,
 * invitation listeners) or the last entry in service.requests, which logs each call as its name
 * followed by its arguments. Some tests call before connecting, to pin down which calls are
 * queued, dropped or rejected while the client is disconnected.
 */
package com.google.android.gms.games.internal.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.Players;
import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.games.internal.RemoteGamesService;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GamesApiTest {

    /**
     * Rebuilt by setUp before every test, so achievement steps, event counts and the request log
     * start fresh each time.
     */
    private RemoteGamesService service;
    private GoogleApiClient client;

    @Before
    public void setUp() {
        // The id passed here is the signed-in player: the players test expects players.a(client)
        // to return "me".
        service = new RemoteGamesService("me");
        service.addPlayer("p1");
        service.addPlayer("p2");
        service.addPlayer("p3");
        // The number behaves as the step total: ten-wins unlocks once its steps are set to 10.
        service.addAchievement("first-win", 1);
        service.addAchievement("ten-wins", 10);
        service.addLeaderboard("high", "High scores");
        service.addEvent("coins");
        // The third argument drives ordering. The default load returns i-new (200) first, while
        // loading with 1 returns i-old first.
        service.addInvitation("i-old", "p1", 100);
        service.addInvitation("i-new", "p2", 200);
        // The service is passed as the Games.API option, so every call made through this client
        // reaches this same instance.
        client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Games.API, service).build();
    }

    /**
     * connect() alone does not finish the connection under Robolectric's paused main looper.
     * Idling runs the posted work, including any calls that were queued before connecting.
     */
    private void connect() {
        client.connect();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Blocks on the pending result and follows a().g() to the int that tests compare with
     * RemoteGamesService.OK or UNKNOWN_ID.
     */
    private static int status(PendingResult<? extends Result> pending) {
        return pending.await().a().g();
    }

    /**
     * Throws if nothing has been logged yet, so it is only called right after a call that reaches
     * the service.
     */
    private String lastRequest() {
        return service.requests.get(service.requests.size() - 1);
    }

    @Test
    public void achievements() {
        connect();
        AchievementsImpl achievements = new AchievementsImpl();
        assertEquals(GamesClientImpl.ACTION_VIEW_ACHIEVEMENTS, achievements.a(client).getAction());

        // The plain call returns nothing to check, so the unlock is verified on the service.
        // Unlocking again through unlockImmediate still answers OK.
        achievements.a(client, "first-win");
        assertTrue(service.achievements.get("first-win").unlocked);
        assertEquals(RemoteGamesService.OK, status(achievements.unlockImmediate(client, "first-win")));
        assertEquals(RemoteGamesService.UNKNOWN_ID, status(achievements.unlockImmediate(client, "no-such")));

        // Increments add: 3 plus 2 gives 5. setSteps then replaces the count with 7 rather than
        // adding to it, and setting 10 reaches the total and unlocks.
        achievements.increment(client, "ten-wins", 3);
        assertEquals(RemoteGamesService.OK, status(achievements.incrementImmediate(client, "ten-wins", 2)));
        assertEquals(5, service.achievements.get("ten-wins").steps);
        achievements.setSteps(client, "ten-wins", 7);
        assertEquals(7, service.achievements.get("ten-wins").steps);
        assertEquals(RemoteGamesService.OK, status(achievements.setStepsImmediate(client, "ten-wins", 10)));
        assertTrue(service.achievements.get("ten-wins").unlocked);

        // Added after connecting, yet it is visible to reveal, because the client holds the same
        // service object.
        service.addAchievement("secret", 1);
        achievements.reveal(client, "secret");
        assertTrue(service.achievements.get("secret").revealed);
        assertEquals(RemoteGamesService.UNKNOWN_ID, status(achievements.revealImmediate(client, "no-such")));

        // The log entry shows the boolean argument forwarded unchanged.
        assertEquals(RemoteGamesService.OK, status(achievements.load(client, true)));
        assertEquals("achievements.load [true]", lastRequest());
    }

    @Test
    public void eventsAreSentAtOnceWhenConnectedAndQueuedUntilConnectedOtherwise() {
        EventsImpl events = new EventsImpl();
        // Sent before connecting, so the count stays 0 until connect() flushes the queued
        // increment; then 5 plus a later 2 gives 7.
        events.a(client, "coins", 5);
        assertEquals(0L, (long) service.events.get("coins"));
        connect();
        assertEquals(5L, (long) service.events.get("coins"));
        events.a(client, "coins", 2);
        assertEquals(7L, (long) service.events.get("coins"));

        // The single-boolean overload is logged as events.load, while the overload with ids is
        // logged as events.loadByIds with the id list.
        assertEquals(RemoteGamesService.OK, status(events.a(client, true)));
        assertEquals("events.load [true]", lastRequest());
        assertEquals(RemoteGamesService.OK, status(events.load(client, false, "coins")));
        assertEquals("events.loadByIds [false, [coins]]", lastRequest());

        // a client built without the games API sends nothing
        GoogleApiClient other = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).build();
        // A client without the games API neither throws nor changes the count.
        events.a(other, "coins", 1);
        assertEquals(7L, (long) service.events.get("coins"));
    }

    @Test
    public void invitationsLoadInTheirSortOrderAndTheListenerNeedsAConnection() {
        InvitationsImpl invitations = new InvitationsImpl();
        OnInvitationReceivedListener listener = new OnInvitationReceivedListener() {
        };
        // Registration while disconnected is dropped rather than queued. After connecting, the
        // list holds the listener exactly once.
        invitations.a(client, listener);
        assertTrue(service.invitationListeners.isEmpty());
        connect();
        invitations.a(client, listener);
        assertEquals(List.of(listener), service.invitationListeners);

        // The default order puts i-new first; the overload with 1 orders by inviter, putting i-old
        // (from p1) first.
        InvitationBuffer recentFirst = invitations.a(client).await().c();
        assertEquals(2, recentFirst.getCount());
        assertEquals("i-new", ((RemoteGamesService.InvitationRow) recentFirst.get(0)).id);
        InvitationBuffer byInviter = invitations.a(client, 1).await().c();
        assertEquals("i-old", ((RemoteGamesService.InvitationRow) byInviter.get(0)).id);
        assertEquals("i-new", ((RemoteGamesService.InvitationRow) byInviter.get(1)).id);
    }

    @Test
    public void leaderboards() {
        LeaderboardsImpl leaderboards = new LeaderboardsImpl();
        // dropped while disconnected
        leaderboards.a(client, "high", 999L);
        connect();
        assertTrue(service.requests.isEmpty());

        Intent intent = leaderboards.a(client, "high");
        assertEquals(GamesClientImpl.ACTION_VIEW_LEADERBOARD_SCORES, intent.getAction());
        assertEquals("high", intent.getStringExtra(GamesClientImpl.EXTRA_LEADERBOARD_ID));
        // getIntExtra defaults to 0 here, so reading -1 proves the intent sets both extras to -1
        // when no time span or collection is given.
        assertEquals(-1, intent.getIntExtra(GamesClientImpl.EXTRA_LEADERBOARD_TIME_SPAN, 0));
        assertEquals(-1, intent.getIntExtra(GamesClientImpl.EXTRA_LEADERBOARD_COLLECTION, 0));

        leaderboards.a(client, "high", 120L);
        assertEquals(RemoteGamesService.OK, status(leaderboards.b(client, "high", 150L)));
        assertEquals(RemoteGamesService.UNKNOWN_ID, status(leaderboards.b(client, "no-such", 1L)));

        // Only one row remains after submitting 120 and then 150, and that row holds 150.
        Leaderboards.LoadScoresResult top = leaderboards.a(client, "high", 2, 0, 10, false).await();
        assertEquals(RemoteGamesService.OK, top.a().g());
        assertEquals("high", ((RemoteGamesService.LeaderboardRow) top.c()).id);
        LeaderboardScoreBuffer scores = top.d();
        assertEquals(1, scores.getCount());
        assertEquals(150L, ((RemoteGamesService.ScoreRow) scores.get(0)).rawScore);

        assertEquals(150L, ((RemoteGamesService.ScoreRow) leaderboards.loadPlayerCenteredScores(client, "high", 2, 0, 5, true)
                .await().d().get(0)).rawScore);
        // Asking for more after a page that already holds every score yields an empty buffer.
        assertEquals(0, leaderboards.loadMoreScores(client, scores, 5, 0).await().d().getCount());

        // b with a board id and two ints returns the signed-in player's own score row, ranked 1 as
        // the only entry.
        RemoteGamesService.ScoreRow mine = (RemoteGamesService.ScoreRow) leaderboards.b(client, "high", 2, 0).await().c();
        assertEquals(1, mine.rank);
        assertEquals(RemoteGamesService.UNKNOWN_ID, status(leaderboards.a(client, "no-such", 2, 0, 10, false)));

        assertEquals(RemoteGamesService.OK, status(leaderboards.loadLeaderboardMetadata(client, true)));
        assertEquals(RemoteGamesService.UNKNOWN_ID, status(leaderboards.loadLeaderboardMetadata(client, "no-such", false)));
    }

    @Test
    public void players() {
        connect();
        PlayersImpl players = new PlayersImpl();
        // a returns the signed-in id; b returns the very Player object the service holds, not a
        // copy.
        assertEquals("me", players.a(client));
        assertSame(service.player("me"), players.b(client));

        PlayerBuffer found = players.a(client, "p2").await().c();
        assertEquals(1, found.getCount());
        assertSame(service.player("p2"), found.get(0));
        // An unknown id gives UNKNOWN_ID with an empty, non-null buffer.
        Players.LoadPlayersResult unknown = players.loadPlayer(client, "no-such", true).await();
        assertEquals(RemoteGamesService.UNKNOWN_ID, unknown.a().g());
        assertEquals(0, unknown.c().getCount());

        // Pages of 2: the first holds p1 and p2, the next holds only p3. Together they list the
        // players in insertion order with no repeats, and "me" is excluded.
        PlayerBuffer first = players.loadInvitablePlayers(client, 2, false).await().c();
        PlayerBuffer more = players.loadMoreInvitablePlayers(client, 2).await().c();
        List<Object> paged = new ArrayList<>();
        for (PlayerBuffer page : new PlayerBuffer[]{first, more}) {
            for (int i = 0; i < page.getCount(); i++) {
                paged.add(page.get(i));
            }
        }
        assertEquals(List.of(service.player("p1"), service.player("p2"), service.player("p3")), paged);
        assertEquals(3, players.loadConnectedPlayers(client, false).await().c().getCount());

        assertEquals(RemoteGamesService.OK, status(players.loadXpStream(client)));
        assertEquals(RemoteGamesService.OK, status(players.loadProfileSettings(client)));
        assertEquals(RemoteGamesService.OK, status(players.updateProfileSettings(client)));
        assertEquals(RemoteGamesService.OK, status(players.loadStockProfileImages(client)));
        assertEquals(RemoteGamesService.OK, status(players.updateGamerProfile(client)));
        // Arguments left unset arrive at the service as nulls and falses.
        assertEquals("players.updateGamerProfile [null, false, null, false, false]", lastRequest());
    }

    @Test
    public void notificationsMetadataAndAppContentAnswerTheServicesStatus() {
        connect();
        NotificationsImpl notifications = new NotificationsImpl();
        assertEquals(RemoteGamesService.OK, status(notifications.muteGame(client)));
        // muteGame reaches the service as setGameMuted, with true as its second argument.
        assertEquals("notifications.setGameMuted [null, true]", lastRequest());
        assertEquals(RemoteGamesService.OK, status(notifications.updateContactSettings(client)));
        assertEquals(RemoteGamesService.OK, status(new GamesMetadataImpl().loadGame(client)));
        assertEquals("games.loadGame []", lastRequest());
        assertEquals(RemoteGamesService.OK, status(new AppContentsImpl().loadAppContent(client)));
        // Unset arguments for the app content load arrive as 0, two nulls and false.
        assertEquals("appContents.load [0, null, null, false]", lastRequest());
    }

    @Test
    public void aLoadMadeBeforeConnectCompletesOnConnect() {
        final List<Players.LoadPlayersResult> results = new ArrayList<>();
        // A load made before connecting is queued. Its callback does not fire and nothing reaches
        // the service until connect() runs it, once.
        new PlayersImpl().a(client, "p1").setResultCallback(results::add);
        assertTrue(results.isEmpty());
        assertTrue(service.requests.isEmpty());
        connect();
        assertEquals(1, results.size());
        assertSame(service.player("p1"), results.get(0).c().get(0));
    }

    /**
     * Unlike loads, the synchronous signed-in player lookup throws when disconnected instead of
     * queuing.
     */
    @Test(expected = IllegalStateException.class)
    public void theSignedInPlayerNeedsAConnection() {
        new PlayersImpl().a(client);
    }
}
