/*
 * The football part of a game's live state; it holds only the remaining timeouts.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class FootballGameState extends RealmObject {

    private TimeoutsRemaining timeoutsRemaining;

    public TimeoutsRemaining getTimeoutsRemaining() {
        return timeoutsRemaining;
    }
}
