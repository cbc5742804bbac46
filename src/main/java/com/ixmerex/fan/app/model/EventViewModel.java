/*
 * Wraps a game or an act under their shared Event type. The getters pass through the event's team
 * id and rewards flag, and return null when the wrapped event is null.
 */
package com.ixmerex.fan.app.model;

import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;

/**
 * A game or an act as the event screens show it.
 */
public class EventViewModel {

    private final Event event;

    public EventViewModel(Game game) {
        this.event = game;
    }

    public EventViewModel(Act act) {
        this.event = act;
    }

    public Event getEvent() {
        return event;
    }

    public String getTeamId() {
        return event != null ? event.getTeamId() : null;
    }

    public Boolean getDisableRewards() {
        return event != null ? event.getDisableRewards() : null;
    }
}
