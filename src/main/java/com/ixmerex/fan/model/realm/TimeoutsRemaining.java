/*
 * Timeouts left for each side; both counts are boxed, so a count that was never given stays null
 * rather than zero.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class TimeoutsRemaining extends RealmObject {

    private Integer homeTeamTimeoutsRemaining;
    private Integer awayTeamTimeoutsRemaining;

    public Integer getHomeTeamTimeoutsRemaining() {
        return homeTeamTimeoutsRemaining;
    }

    public Integer getAwayTeamTimeoutsRemaining() {
        return awayTeamTimeoutsRemaining;
    }
}
