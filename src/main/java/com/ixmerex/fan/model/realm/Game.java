package com.ixmerex.fan.model.realm;

import com.ixmerex.fan.app.service.UiUtil;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * A game. status is "LIVE" while it is played and "COMPLETE" once it is final.
 */
public class Game extends Event {

    private String sport;
    private String homeTeamId;
    private String awayTeamId;
    private String homeTeamName;
    private String awayTeamName;
    private Boolean neutralVenue;
    /**
     * Scores are boxed so a missing score stays null instead of showing as 0.
     */
    private Integer homeScore;
    private Integer awayScore;
    private String customOutcome;
    private String customScore;
    private String status;
    private String period;
    private String clock;
    private GameState gameState;
    private GameStatistics gameStatistics;
    private Attachment homeTeamLogo;
    private Attachment awayTeamLogo;
    private String externalStatsUrl;

    public String getSport() {
        return sport;
    }

    public String getHomeTeamId() {
        return homeTeamId;
    }

    public String getAwayTeamId() {
        return awayTeamId;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public Boolean getNeutralVenue() {
        return neutralVenue;
    }

    public Integer getHomeScore() {
        return homeScore;
    }

    public Integer getAwayScore() {
        return awayScore;
    }

    public String getCustomOutcome() {
        return customOutcome;
    }

    public String getCustomScore() {
        return customScore;
    }

    public String getStatus() {
        return status;
    }

    public String getPeriod() {
        return period;
    }

    public String getClock() {
        return clock;
    }

    public GameState getGameState() {
        return gameState;
    }

    /**
     * The logos of the sides, for opponents that are no team of the app.
     */
    public Attachment getHomeTeamLogo() {
        return homeTeamLogo;
    }

    public Attachment getAwayTeamLogo() {
        return awayTeamLogo;
    }

    /**
     * The page of the game's statistics on the web, e.g. a stats provider's box score.
     */
    public String getExternalStatsUrl() {
        return externalStatsUrl;
    }

    public GameStatistics getGameStatistics() {
        return gameStatistics;
    }

    /**
     * The stage of the game at the given time: a final game is complete (with or without
     * statistics), a live one is stale once its day has passed, and the others go by their day.
     */
    public GameStage gameStage(DateTime now) {
        // Complete wins over any date, so a final game never turns stale or past.
        if ("COMPLETE".equalsIgnoreCase(status)) {
            return gameStatistics != null ? GameStage.COMPLETE : GameStage.COMPLETE_NO_STATS;
        }
        // The game's calendar day in now's zone. Comparing days rather than instants keeps a game
        // at 23:30 "today" until midnight.
        LocalDate day = new DateTime(getEpoch() * 1000L, now.getZone()).toLocalDate();
        LocalDate today = now.toLocalDate();
        // A live game from an earlier day is stale. For example, one started at 23:00 turns STALE
        // at midnight while still LIVE.
        if ("LIVE".equalsIgnoreCase(status)) {
            return day.isBefore(today) ? GameStage.STALE : GameStage.LIVE;
        }
        // Any other status, including null or unknown text, goes by day alone.
        if (day.isEqual(today)) {
            return GameStage.TODAY;
        }
        if (day.isAfter(today)) {
            return GameStage.UPCOMING;
        }
        // This is a past game never marked complete. It is PAST if a live state was kept, and
        // PAST_NO_STATE otherwise.
        return gameState == null ? GameStage.PAST_NO_STATE : GameStage.PAST;
    }

    /**
     * Whether the game's stage now is the given one, under the name the screens give it.
     */
    public boolean isGameStatus(UiUtil.RelativeDate status) {
        // This uses the device's current time and zone, so the answer can change across midnight.
        switch (gameStage(new DateTime())) {
            case LIVE:
                return status == UiUtil.RelativeDate.LIVE;
            case COMPLETE:
            case COMPLETE_NO_STATS:
                return status == UiUtil.RelativeDate.COMPLETE;
            case STALE:
                return status == UiUtil.RelativeDate.STALE;
            case TODAY:
                return status == UiUtil.RelativeDate.TODAY;
            case UPCOMING:
                return status == UiUtil.RelativeDate.FUTURE;
            case PAST:
                return status == UiUtil.RelativeDate.PAST_GAME;
            // Only PAST_NO_STATE reaches this branch.
            default:
                return status == UiUtil.RelativeDate.PAST_NO_STATS_GAME;
        }
    }

    public enum GameStage {
        TODAY,
        UPCOMING,
        PAST_NO_STATE,
        STALE,
        PAST,
        COMPLETE,
        COMPLETE_NO_STATS,
        LIVE
    }
}
