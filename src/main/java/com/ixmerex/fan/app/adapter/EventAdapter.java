/*
 * Gives every event in a list a row type and builds the holder for that type. getItemViewType
 * sorts an event by its class and, for a game, by whether its venue is neutral and then by its
 * sport. onCreateViewHolder turns that type back into a holder class and passes the adapter along,
 * so holders can reach its context, screen and tap check. Subclasses supply the events through
 * getEventAt. All holders of one adapter share a single lastClickTime, so an accepted tap on any
 * row blocks taps on every row for a second.
 */
package com.ixmerex.fan.app.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.model.SportEnum;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.DfpEventAdHelper;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.service.RemoteLogger;

/**
 * Base adapter of the event lists: a row type for each kind of event (EventViewHolder.EventTypes)
 * and its holder. A game at a neutral venue gets the row of its sport, showing both sides; any
 * other game the row of its own team against the opponent.
 */
public abstract class EventAdapter extends RecyclerView.Adapter<EventViewHolder> {

    /**
     * Taps closer together than this are one tap.
     */
    private static final long CLICK_INTERVAL_MILLIS = 1000;

    private final Context context;
    private final RemoteLogger.Screen screen;
    /**
     * Zero means no tap has been accepted yet, which lets the first tap through whatever the clock
     * reads.
     */
    private long lastClickTime;
    private int recentEventIndex = -1;

    public EventAdapter(Context context, RemoteLogger.Screen screen, BaseActivity baseActivity) {
        this.context = context;
        this.screen = screen;
    }

    public Context getContext() {
        return context;
    }

    public RemoteLogger.Screen getScreen() {
        return screen;
    }

    /**
     * Whether a tap follows the last accepted one too soon; a tap that doesn't is accepted.
     */
    public boolean clickTooSoon() {
        long now = SystemClock.elapsedRealtime();
        // Only an accepted tap moves lastClickTime. Example: a tap at 5000 ms is accepted, and one
        // at 5600 ms is refused (600 < 1000) and leaves the mark at 5000, so a tap at 6100 ms is
        // accepted. elapsedRealtime counts from boot and is not moved by changes to the wall
        // clock.
        if (lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL_MILLIS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * The index of the coming (or last) event: -1 for none, 0 when no event is past.
     */
    public int getRecentEventIndex() {
        return recentEventIndex;
    }

    public void setRecentEventIndex(int recentEventIndex) {
        this.recentEventIndex = recentEventIndex;
    }

    public abstract Event getEventAt(int position);

    @Override
    public int getItemViewType(int position) {
        Event event = getEventAt(position);
        // Ads and acts are tested before games, so they never reach the sport checks.
        if (event instanceof DfpEventAdHelper) {
            return EventViewHolder.EventTypes.DFP_AD;
        }
        if (event instanceof Act) {
            return EventViewHolder.EventTypes.ACT;
        }
        if (!(event instanceof Game)) {
            return EventViewHolder.EventTypes.UNKNOWN;
        }
        Game game = (Game) event;
        SportEnum sport = SportEnum.getSport(game.getSport());
        // A game at its own team's venue gets the plain GAME row whatever its sport. Only neutral
        // games are split by sport, and the first check that matches wins.
        if (!ModelUtil.isNeutralVenue(game)) {
            return EventViewHolder.EventTypes.GAME;
        } else if (sport.isBasketball()) {
            return EventViewHolder.EventTypes.NEUTRAL_GAME_BASKETBALL;
        } else if (sport.isFootball()) {
            return EventViewHolder.EventTypes.NEUTRAL_GAME_FOOTBALL;
        } else if (sport.isBaseball() || sport.isSoftball()) {
            return EventViewHolder.EventTypes.NEUTRAL_GAME_BASEBALL_SOFTBALL;
        } else if (sport.isVolleyball()) {
            return EventViewHolder.EventTypes.NEUTRAL_GAME_VOLLEYBALL;
        } else if (sport.isDefaultSport()) {
            return EventViewHolder.EventTypes.NEUTRAL_GENERIC;
        }
        // A neutral game whose sport matched none of the checks above gets the general neutral
        // row.
        return EventViewHolder.EventTypes.NEUTRAL_GAME;
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case EventViewHolder.EventTypes.DFP_AD:
                return new DfpAdEventViewHolder(parent, inflater, this);
            case EventViewHolder.EventTypes.ACT:
                return new ActEventViewHolder(context, parent, inflater, this);
            case EventViewHolder.EventTypes.NEUTRAL_GAME_BASKETBALL:
                return new BasketballNeutralGameEventViewHolder(context, parent, inflater, this);
            case EventViewHolder.EventTypes.NEUTRAL_GAME_BASEBALL_SOFTBALL:
                return new BaseballSoftballNeutralGameEventViewHolder(context, parent, inflater, this);
            case EventViewHolder.EventTypes.NEUTRAL_GAME_VOLLEYBALL:
                return new NeutralVolleyballEventViewHolder(context, parent, inflater, this);
            case EventViewHolder.EventTypes.NEUTRAL_GENERIC:
                // The last argument is false here; HomeScreenEventsAdapter passes its
                // homeScreenSlice flag in the same place.
                return new NeutralGenericEventViewHolder(context, parent, inflater, this, false);
            case EventViewHolder.EventTypes.NEUTRAL_GAME_FOOTBALL:
            // Football has a type of its own but shares the general neutral holder.
            case EventViewHolder.EventTypes.NEUTRAL_GAME:
                return new NeutralGameEventViewHolder(context, parent, inflater, this);
            // Types with no case here, GAME included, get the team's own row.
            default:
                return new GameEventViewHolder(context, parent, inflater, this);
        }
    }
}
