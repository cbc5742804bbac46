/*
 * A stored record that ties team statistics to a game through its gameId.
 */
package com.ixmerex.fan.model.realm;

public class GameStats extends Model {

    private String gameId;
    private GameStatistics teamStatistics;

    public String getGameId() {
        return gameId;
    }

    public GameStatistics getTeamStatistics() {
        return teamStatistics;
    }
}
