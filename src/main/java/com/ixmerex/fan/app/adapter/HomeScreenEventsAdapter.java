package com.ixmerex.fan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.fragment.HomeEventFragment;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.service.RemoteLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's event cards: an act card for acts and a game card for games.
 */
public class HomeScreenEventsAdapter extends EventAdapter {

    private final List<Event> events = new ArrayList<>();
    private final boolean homeScreenSlice;
    private final HomeEventFragment fragment;

    public HomeScreenEventsAdapter(Context context, RemoteLogger.Screen screen, boolean homeScreenSlice, RecyclerView recyclerView,
                                   HomeEventFragment fragment, BaseActivity baseActivity) {
        super(context, screen, baseActivity);
        this.homeScreenSlice = homeScreenSlice;
        this.fragment = fragment;
    }

    public void updateEventAdapter(List<Event> events) {
        this.events.clear();
        // The events are copied into the adapter's own list, so later changes to the caller's list
        // don't reach it until the next update.
        this.events.addAll(events);
        notifyDataSetChanged();
    }

    /**
     * Live statistics arrived: the fragment redraws the cards whose games changed.
     */
    public void updateForStats() {
        fragment.updateForStats();
    }

    /**
     * The ids of the games whose score can still change: those live, or on today and not over.
     */
    public List<String> getUpdateableEventsId() {
        List<String> ids = new ArrayList<>();
        for (Event event : events) {
            // Only games count; acts never take live updates.
            if (event instanceof Game && (((Game) event).isGameStatus(UiUtil.RelativeDate.LIVE)
                    || ((Game) event).isGameStatus(UiUtil.RelativeDate.TODAY))) {
                ids.add(event.getId());
            }
        }
        return ids;
    }

    /**
     * The card to show first: the first live game, else the first event not yet begun; -1 when
     * every event is over.
     */
    public int getHomeIndex() {
        // Event epochs are in seconds, hence the division.
        long now = System.currentTimeMillis() / 1000;
        int coming = -1;
        for (int i = 0; i < events.size(); i++) {
            Event event = events.get(i);
            // A live game wins even when an earlier event is still coming; the loop stops at the
            // first live one.
            if (event instanceof Game && ((Game) event).isGameStatus(UiUtil.RelativeDate.LIVE)) {
                return i;
            }
            // Only the first coming event is kept. The later of start and end keeps an event under
            // way counted as coming.
            if (coming == -1 && Math.max(event.getEpoch(), event.getEndEpoch()) >= now) {
                coming = i;
            }
        }
        return coming;
    }

    @Override
    public Event getEventAt(int position) {
        return events.get(position);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only acts get their own card; every other view type becomes the generic neutral card.
        if (viewType == EventViewHolder.EventTypes.ACT) {
            return new HomeScreenActEventViewHolder(getContext(), parent, inflater, this);
        }
        return new NeutralGenericEventViewHolder(getContext(), parent, inflater, this, homeScreenSlice);
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        holder.bind(events.get(position), new EventViewHolder.Binding(true, false, 0, position));
    }
}
