/*
 * Runs one session for player-1 against an in-process RemoteGamesService that is seeded with one
 * leaderboard and one achievement. A single connected client, built on a Robolectric Activity, is
 * shared by every LeaderboardsImpl and AchievementsImpl call. Each call blocks on await() before
 * its status is printed, so the results come out strictly in call order. The client is
 * disconnected only after the last call has returned.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.internal.RemoteGamesService;
import com.google.android.gms.games.internal.api.AchievementsImpl;
import com.google.android.gms.games.internal.api.LeaderboardsImpl;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Builds a games client against the stand-in games service, connects, submits two scores, loads
 * the top scores and unlocks an achievement.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesExample {

    @Test
    public void run() {
        RemoteGamesService service = new RemoteGamesService("player-1");
        service.addLeaderboard("high-scores", "High scores");
        service.addAchievement("first-win", 1);

        // setup() takes the Activity through create, start and resume, so the builder gets a live
        // context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleApiClient client = new GoogleApiClient.Builder(activity)
                .addApi(Games.API, service)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(android.os.Bundle connectionHint) {
                        System.out.println("connected");
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                    }
                })
                .build();
        client.connect();
        // connect() is not waited on. Idling the main looper runs whatever it posted there, such
        // as the connection callback, before the client is used below.
        shadowOf(Looper.getMainLooper()).idle();

        Leaderboards leaderboards = new LeaderboardsImpl();
        System.out.println("submit 1200: status " + leaderboards.b(client, "high-scores", 1200L).await().a().g());
        System.out.println("submit 900: status " + leaderboards.b(client, "high-scores", 900L).await().a().g());
        Leaderboards.LoadScoresResult top = leaderboards.a(client, "high-scores", 2, 0, 10, false).await();
        LeaderboardScoreBuffer scores = top.d();
        // c() is cast to RemoteGamesService's own row type, so this line works only while results
        // come from that service; any other row type throws ClassCastException.
        System.out.println("top scores of " + ((RemoteGamesService.LeaderboardRow) top.c()).displayName
                + ": status " + top.a().g() + ", " + scores.getCount() + " score(s)");
        for (int i = 0; i < scores.getCount(); i++) {
            RemoteGamesService.ScoreRow score = (RemoteGamesService.ScoreRow) scores.get(i);
            System.out.println("  #" + score.rank + " " + score.playerId + " " + score.rawScore);
        }

        Achievements achievements = new AchievementsImpl();
        System.out.println("unlock first-win: status " + achievements.unlockImmediate(client, "first-win").await().a().g());
        // 'no-such' was never added to the service, so its status prints next to the one for
        // 'first-win' for comparison.
        System.out.println("unlock no-such: status " + achievements.unlockImmediate(client, "no-such").await().a().g());
        client.disconnect();
    }
}
