package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the remote Play Games service (the process that holds the signed-in player and the
 * game's achievements, leaderboards, events, invitations and settings). It holds that state in
 * memory, answers each request from it, and records every request it gets. Hand it to
 * GoogleApiClient.Builder.addApi(Games.API, service).
 */
public class RemoteGamesService implements IGamesService {

    public static final int OK = 0;
    /** The request names an achievement, leaderboard, player or invitation the service doesn't know. */
    public static final int UNKNOWN_ID = 3001;

    public static class PlayerRow implements Player {
        public final String id;

        PlayerRow(String id) {
            this.id = id;
        }
    }

    public static class Achievement {
        public final int totalSteps;
        public boolean revealed;
        public boolean unlocked;
        public int steps;

        Achievement(int totalSteps) {
            this.totalSteps = totalSteps;
        }

        void setSteps(int value) {
            steps = Math.max(steps, Math.min(value, totalSteps));
            unlocked |= steps == totalSteps;
            revealed |= unlocked;
        }
    }

    public static class LeaderboardRow implements Leaderboard {
        public final String id;
        public final String displayName;
        final Map<String, ScoreRow> best = new HashMap<>();

        LeaderboardRow(String id, String displayName) {
            this.id = id;
            this.displayName = displayName;
        }

        /** All scores, best first, with their ranks. */
        List<ScoreRow> ranked() {
            List<ScoreRow> rows = new ArrayList<>(best.values());
            Collections.sort(rows, new Comparator<ScoreRow>() {
                @Override
                public int compare(ScoreRow a, ScoreRow b) {
                    // Always ranks higher scores first. A real Play Games leaderboard can instead
                    // be set so that lower scores rank first.
                    return Long.compare(b.rawScore, a.rawScore);
                }
            });
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).rank = i + 1;
            }
            return rows;
        }
    }

    public static class ScoreRow implements LeaderboardScore {
        public final String leaderboardId;
        public final String playerId;
        public final long rawScore;
        public final String tag;
        public int rank;

        ScoreRow(String leaderboardId, String playerId, long rawScore, String tag) {
            this.leaderboardId = leaderboardId;
            this.playerId = playerId;
            this.rawScore = rawScore;
            this.tag = tag;
        }
    }

    public static class InvitationRow {
        public final String id;
        public final String inviterId;
        public final long timestamp;

        InvitationRow(String id, String inviterId, long timestamp) {
            this.id = id;
            this.inviterId = inviterId;
            this.timestamp = timestamp;
        }
    }

    /** Every request received, as "name [args]". */
    public final List<String> requests = new ArrayList<>();
    public final Map<String, Achievement> achievements = new HashMap<>();
    public final Map<String, Long> events = new HashMap<>();
    public final List<Object> invitationListeners = new ArrayList<>();
    private final Map<String, PlayerRow> players = new LinkedHashMap<>();
    private final Map<String, LeaderboardRow> leaderboards = new LinkedHashMap<>();
    private final List<InvitationRow> invitations = new ArrayList<>();
    private final Map<String, Integer> pages = new HashMap<>();
    private final String currentPlayerId;

    /** A service whose signed-in player has the given id. */
    public RemoteGamesService(String playerId) {
        currentPlayerId = playerId;
        addPlayer(playerId);
    }

    public void addPlayer(String id) {
        players.put(id, new PlayerRow(id));
    }

    public void addAchievement(String id, int totalSteps) {
        achievements.put(id, new Achievement(totalSteps));
    }

    public void addLeaderboard(String id, String displayName) {
        leaderboards.put(id, new LeaderboardRow(id, displayName));
    }

    public void addEvent(String id) {
        events.put(id, 0L);
    }

    public void addInvitation(String id, String inviterId, long timestamp) {
        invitations.add(new InvitationRow(id, inviterId, timestamp));
    }

    public PlayerRow player(String id) {
        return players.get(id);
    }

    private static DataHolder reply(int status) {
        return DataHolder.b(status);
    }

    private static DataHolder rows(List<?> rows) {
        return new DataHolder(OK, rows, null);
    }

    @Override
    public synchronized DataHolder a(String request, Object... args) {
        requests.add(request + " " + Arrays.deepToString(args));
        switch (request) {
            case "players.currentId":
                return rows(Collections.singletonList(currentPlayerId));
            case "players.current":
            case "players.loadForAccount":
                return rows(Collections.singletonList(players.get(currentPlayerId)));
            case "players.load":
                return players.containsKey(args[0]) ? rows(Collections.singletonList(players.get(args[0]))) : reply(UNKNOWN_ID);
            case "players.loadByIds":
                return loadPlayers((String[]) args[0]);
            case "achievements.unlock":
            case "achievements.reveal":
            case "achievements.increment":
            case "achievements.setSteps":
                // Increment and setSteps are accepted here for any known achievement. Real Play
                // Games rejects them on a non-incremental achievement with
                // STATUS_ACHIEVEMENT_NOT_INCREMENTAL.
                return updateAchievement(request, (String) args[0], args.length > 1 ? (Integer) args[1] : 0);
            case "events.increment":
                if (!events.containsKey(args[0])) {
                    return reply(UNKNOWN_ID);
                }
                events.put((String) args[0], events.get(args[0]) + (Integer) args[1]);
                return reply(OK);
            case "invitations.registerListener":
                invitationListeners.add(args[0]);
                return reply(OK);
            case "invitations.load":
                return loadInvitations((Integer) args[0]);
            case "invitations.loadForGame":
                return loadInvitations((Integer) args[1]);
            case "invitations.loadById":
                for (InvitationRow invitation : invitations) {
                    if (invitation.id.equals(args[0])) {
                        return rows(Collections.singletonList(invitation));
                    }
                }
                return reply(UNKNOWN_ID);
            case "leaderboards.submitScore":
                return submitScore((String) args[0], (Long) args[1], (String) args[2]);
            case "leaderboards.topScores":
                // Ignores the time span and collection arguments in this stub. Real Play Games
                // keeps separate daily, weekly and all-time scores and separate public and social
                // collections, and answers from the one asked for.
                return scores((String) args[0], false, (Integer) args[3]);
            case "leaderboards.playerCenteredScores":
                return scores((String) args[0], true, (Integer) args[3]);
            case "leaderboards.gameTopScores":
                return scores((String) args[1], false, (Integer) args[4]);
            case "leaderboards.gamePlayerCenteredScores":
                return scores((String) args[1], true, (Integer) args[4]);
            case "leaderboards.moreScores":
                return moreScores((LeaderboardScoreBuffer) args[0], (Integer) args[1], (Integer) args[2]);
            case "leaderboards.playerScore":
                return playerScore(args[0] == null ? currentPlayerId : (String) args[0], (String) args[1]);
            case "leaderboards.loadLeaderboardMetadata":
                return leaderboards.containsKey(args[0]) ? rows(Collections.singletonList(leaderboards.get(args[0]))) : reply(UNKNOWN_ID);
            case "leaderboards.loadGameLeaderboardMetadata":
                return leaderboards.containsKey(args[1]) ? rows(Collections.singletonList(leaderboards.get(args[1]))) : reply(UNKNOWN_ID);
            case "leaderboards.loadMetadata":
            case "leaderboards.loadGameMetadata":
                return rows(new ArrayList<>(leaderboards.values()));
            default:
                if (request.startsWith("players.list.")) {
                    return pagePlayers(request, args);
                }
                // loads and updates of settings, notifications, game data and app content
                return reply(OK);
        }
    }

    private DataHolder loadPlayers(String[] ids) {
        List<PlayerRow> rows = new ArrayList<>();
        for (String id : ids == null ? new String[0] : ids) {
            if (players.containsKey(id)) {
                rows.add(players.get(id));
            }
        }
        return rows(rows);
    }

    /**
     * The players other than the signed-in one, a page at a time: the list's first page, or with
     * nextPage the one after the last page it gave. Lists asked for without a page size, or with
     * 0, come whole. The page size and nextPage are the request's third and second last arguments.
     */
    private DataHolder pagePlayers(String list, Object[] args) {
        List<PlayerRow> others = new ArrayList<>(players.values());
        others.remove(players.get(currentPlayerId));
        boolean nextPage = args.length >= 3 && (Boolean) args[args.length - 2];
        int pageSize = args.length >= 3 && (Integer) args[args.length - 3] > 0 ? (Integer) args[args.length - 3] : others.size();
        int start = nextPage && pages.containsKey(list) ? pages.get(list) : 0;
        int end = Math.min(others.size(), start + pageSize);
        pages.put(list, end);
        return rows(others.subList(Math.min(start, end), end));
    }

    private DataHolder updateAchievement(String request, String id, int steps) {
        Achievement achievement = achievements.get(id);
        if (achievement == null) {
            return reply(UNKNOWN_ID);
        }
        switch (request) {
            case "achievements.unlock":
                achievement.setSteps(achievement.totalSteps);
                break;
            case "achievements.reveal":
                achievement.revealed = true;
                break;
            case "achievements.increment":
                achievement.setSteps(achievement.steps + steps);
                break;
            default:
                achievement.setSteps(steps);
        }
        return reply(OK);
    }

    /** Sort order 0: most recent first; any other: by inviter. */
    private DataHolder loadInvitations(int sortOrder) {
        List<InvitationRow> rows = new ArrayList<>(invitations);
        Collections.sort(rows, new Comparator<InvitationRow>() {
            @Override
            public int compare(InvitationRow a, InvitationRow b) {
                return sortOrder == 0 ? Long.compare(b.timestamp, a.timestamp) : a.inviterId.compareTo(b.inviterId);
            }
        });
        return rows(rows);
    }

    /** Keeps each player's best score. */
    private DataHolder submitScore(String leaderboardId, long score, String tag) {
        LeaderboardRow leaderboard = leaderboards.get(leaderboardId);
        if (leaderboard == null) {
            return reply(UNKNOWN_ID);
        }
        ScoreRow best = leaderboard.best.get(currentPlayerId);
        // Keeps the higher score on every leaderboard here. On a real leaderboard that ranks
        // smaller scores first, a lower submission is the one kept.
        if (best == null || score > best.rawScore) {
            leaderboard.best.put(currentPlayerId, new ScoreRow(leaderboardId, currentPlayerId, score, tag));
        }
        return reply(OK);
    }

    /** The top scores, or with playerCentered the page around the signed-in player's. */
    private DataHolder scores(String leaderboardId, boolean playerCentered, int maxResults) {
        LeaderboardRow leaderboard = leaderboards.get(leaderboardId);
        if (leaderboard == null) {
            return reply(UNKNOWN_ID);
        }
        List<ScoreRow> ranked = leaderboard.ranked();
        int start = 0;
        if (playerCentered && leaderboard.best.containsKey(currentPlayerId)) {
            start = Math.max(0, leaderboard.best.get(currentPlayerId).rank - 1 - maxResults / 2);
        }
        return page(leaderboard, ranked, start, maxResults);
    }

    /** The page after the buffer's last score (pageDirection 0) or before its first one (1). */
    private DataHolder moreScores(LeaderboardScoreBuffer buffer, int maxResults, int pageDirection) {
        if (buffer.getCount() == 0) {
            return reply(OK);
        }
        ScoreRow first = (ScoreRow) buffer.get(0);
        ScoreRow last = (ScoreRow) buffer.get(buffer.getCount() - 1);
        LeaderboardRow leaderboard = leaderboards.get(first.leaderboardId);
        List<ScoreRow> ranked = leaderboard.ranked();
        int start = pageDirection == 0 ? last.rank : Math.max(0, first.rank - 1 - maxResults);
        int end = pageDirection == 0 ? ranked.size() : first.rank - 1;
        return page(leaderboard, ranked.subList(0, end), start, maxResults);
    }

    private static DataHolder page(LeaderboardRow leaderboard, List<ScoreRow> ranked, int start, int maxResults) {
        int from = Math.min(start, ranked.size());
        return new DataHolder(OK, ranked.subList(from, Math.min(ranked.size(), from + maxResults)), leaderboard);
    }

    private DataHolder playerScore(String playerId, String leaderboardId) {
        LeaderboardRow leaderboard = leaderboards.get(leaderboardId);
        if (leaderboard == null) {
            return reply(UNKNOWN_ID);
        }
        leaderboard.ranked();
        ScoreRow score = leaderboard.best.get(playerId);
        return rows(score == null ? Collections.emptyList() : Collections.singletonList(score));
    }
}
