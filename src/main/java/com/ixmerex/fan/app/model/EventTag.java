package com.ixmerex.fan.app.model;

import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;

/**
 * What an event row's tap needs of its event: the id, the team and, for a game, the sport.
 */
public class EventTag {

    private final String id;
    private final String teamId;
    private final String sport;

    public EventTag(Event event) {
        this.id = event.getId();
        this.teamId = event.getTeamId();
        // Only a game has a sport; for an act or any other event it stays null.
        this.sport = event instanceof Game ? ((Game) event).getSport() : null;
    }

    public String getId() {
        return id;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getSport() {
        return sport;
    }
}
