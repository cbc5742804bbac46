package com.ixmerex.fan.app.adapter;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.model.realm.Attachment;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Team;

/**
 * The picture behind an event's home card and title: the event's own background image, else its
 * team's title image.
 */
public class HomeSliderImageSource {

    private final Event event;

    public HomeSliderImageSource(Event event) {
        this.event = event;
    }

    public Attachment getImage() {
        if (event.getBackgroundImage() != null) {
            return event.getBackgroundImage();
        }
        // A null team id skips the lookup. A team not found, or one without a title image, gives
        // null.
        Team team = event.getTeamId() != null ? App.dataService().fetchTeam(event.getTeamId()) : null;
        return team != null ? team.getTitleImage() : null;
    }
}
