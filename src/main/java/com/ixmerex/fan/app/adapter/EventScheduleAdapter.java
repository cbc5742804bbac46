package com.ixmerex.fan.app.adapter;

import android.content.Context;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.widget.DFPAd;
import com.ixmerex.fan.model.realm.DfpConfiguration;
import com.ixmerex.fan.model.realm.DfpEventAdHelper;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Binds schedule events to their view holders, interleaving DFP ad placeholders when ads are enabled.
 */

public class EventScheduleAdapter extends EventAdapter {
    /**
     * Inserts one ad per five events. For example, seven future events after the recent one give
     * ads before the 6th event and after the recent event's block, counting the recent event as
     * the first.
     */
    private static final int DFP_AD_FREQUENCY = 5;
    private List<Event> events = Lists.newArrayList();
    private String nextEventId;
    private boolean allEvents;

    public EventScheduleAdapter(Context context, RemoteLogger.Screen screen, BaseActivity baseActivity) {
        super(context, screen, baseActivity);
    }

    /**
     * Rebuilds events with DfpEventAdHelper rows mixed in. Past events come first with ads before
     * every fifth one counting back from the recent event, and future events follow. It must run
     * only once per fresh list, or ads get inserted twice.
     */
    private void addAdPlaceholders() {
        Event prevRecentEvent = null;
        if (getRecentEventIndex() != -1) {
            prevRecentEvent = events.get(getRecentEventIndex());
        }
        Event event;
        List<Event> eventsList = new ArrayList<>();
        // Index 0 means there are no past events, so an ad is put at the top before the first
        // game.
        if (this.getRecentEventIndex() == 0) { // we are showing the future events
            // add an ad before the first game
            eventsList.add(new DfpEventAdHelper());
        } else {
            int eventCount = 0;
            // backwards through the past games
            for (int i = getRecentEventIndex() - 1; i >= 0; i--) {
                event = events.get(i);
                // count events and add ad events
                if (eventCount % DFP_AD_FREQUENCY == 0) {
                    eventsList.add(new DfpEventAdHelper());
                }
                eventsList.add(event);
                eventCount++;
            }
            // reverse the display of the past games
            Collections.reverse(eventsList);
        }
        try {
            // now go through future games, all of them when there is no recent event
            int eventCount = 0;
            for (int i = Math.max(this.getRecentEventIndex(), 0); i < events.size(); i++) {
                event = events.get(i);
                // count events and add ad events
                if (eventCount % DFP_AD_FREQUENCY == 0 && i != this.getRecentEventIndex()) {
                    eventsList.add(new DfpEventAdHelper());
                }
                eventsList.add(event);
                eventCount++;
            }
        } catch (Exception e) {
            Timber.e(e.getMessage());
        }
        // Replace existing events list with one that has the ads added
        this.events.clear();
        this.events.addAll(eventsList);

        //Reset latest recent event index to the correct index
        if (prevRecentEvent != null) {
            // The index is set to one before the recent event, which is the ad row in front of it.
            // indexOf uses the Event's equality, so if the event is not found this gives -2.
            setRecentEventIndex(events.indexOf(prevRecentEvent) - 1);
        }
    }

    @Override
    public Event getEventAt(int position) {
        return events.get(position);
    }

    @Override
    public int getItemCount() {
            return events.size();
    }

    /**
     * Replaces the list wholesale. Ad placeholders are added only when DFP is enabled, a
     * configuration exists and the default server is non-empty.
     */
    public void updateEventAdapter(List<Event> events, String nextEventId, boolean allEvents) {
        this.events.clear();
        this.events.addAll(events);
        this.nextEventId = nextEventId;
        this.allEvents = allEvents;

        DfpConfiguration dfpConfiguration = App.dataService().fetchDfpConfiguration();
        if(
                EnabledFeaturesUtil.isDfpEnabled(App.dataService().fetchSchool()) &&
                dfpConfiguration != null &&
                        !Strings.isNullOrEmpty(dfpConfiguration.getDefaultDfpServer(getContext()))
        ) {
            // The shared ad view map is cleared before positions change, so ads from the old
            // layout are not reused at new positions.
            DFPAd.clearAdViewMap();
            addAdPlaceholders();
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, final int position) {
        final Event event = events.get(position);
        boolean isNextEvent = nextEventId != null && nextEventId.equals(event.getId());

        // The Binding's event count is always 0 from this adapter.
        EventViewHolder.Binding binding = new EventViewHolder.Binding(
                allEvents,
                isNextEvent,
                0,
                position
        );

        holder.bind(event, binding);
    }
}
