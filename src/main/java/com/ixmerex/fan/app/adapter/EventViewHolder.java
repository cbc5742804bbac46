/*
 * Base class for the list's row holders. It keeps the adapter, a model id and timestamp, and a
 * lazily created click listener, and it offers visibility helpers used while filling rows.
 * Subclasses supply newOnClickListener(), bind() and reset(). The adapter builds a Binding for
 * each position and passes it with the Event to bind(), as EventScheduleAdapter.onBindViewHolder
 * does. EventTypes holds distinct int codes, with UNKNOWN at -1 and the rest from 0 to 8.
 */
package com.ixmerex.fan.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.DynamicColorUtil;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Team;
import com.google.common.base.Strings;

public abstract class EventViewHolder extends RecyclerView.ViewHolder {
    protected EventAdapter adapter;
    private String id;
    /**
     * Stays 0 until setModelTimeStamp() is called.
     */
    private long timeStamp = 0;
    private View.OnClickListener onClickListener;

    public EventViewHolder(View itemView, EventAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    protected static void setVisibility(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes null text, so only the visibility changes and the current text is kept.
     * hiddenVisibility lets the caller choose INVISIBLE to keep the space or GONE to drop it.
     */
    protected void setVisibility(TextView textView, boolean show, int hiddenVisibility) {
        setVisibility(textView, show, null, hiddenVisibility);
    }

    /**
     * Shows the view only for non-empty text, otherwise GONE: null or "" hides it, while "7:00 PM"
     * shows it with that text.
     */
    protected static void setVisibility(TextView textView, CharSequence text) {
        setVisibility(textView, !TextUtils.isEmpty(text), text, View.GONE);
    }

    protected static void setVisibility(TextView textView, CharSequence text, int hiddenVisibility) {
        setVisibility(textView, !TextUtils.isEmpty(text), text, hiddenVisibility);
    }

    /**
     * Text is written only when the view is shown and the text is non-empty. If the text equals
     * the localized today string, the text color becomes the best contrast against the secondary
     * color; other texts leave the current color as it is.
     */
    protected static void setVisibility(TextView view, boolean show, CharSequence text, int hiddenVisibility) {
        view.setVisibility(show ? View.VISIBLE : hiddenVisibility);

        if (show && !TextUtils.isEmpty(text)) {
            view.setText(text);
            if (view.getContext().getString(R.string.today).contentEquals(text)) {
                view.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(view.getContext(), R.color.secondary_color)));
            }
        }
    }

    public String getModelId() {
        return id;
    }

    public long getModelTimeStamp() {
        return timeStamp;
    }

    /**
     * Created once, on first use, through the subclass's newOnClickListener(); every later call on
     * this holder returns the same instance.
     */
    protected View.OnClickListener getOnClickListener() {
        if (onClickListener == null) {
            onClickListener = newOnClickListener();
        }

        return onClickListener;
    }

    /**
     * A null or empty id returns null without querying the data service.
     */
    protected Team getTeam(String id) {
        return !Strings.isNullOrEmpty(id) ? App.dataService().fetchTeam(id) : null;
    }

    /**
     * Shows the button, and opens the url in the in-app web view on tap, only when url, button and
     * context are all present. Otherwise the button's visibility and listener are left untouched.
     */
    public void handleTicketmasterTicketButton(String url, ImageButton ticketButton, final Context context) {
        if(!Strings.isNullOrEmpty(url) && ticketButton != null && context != null) {
            ticketButton.setVisibility(View.VISIBLE);
            ticketButton.setOnClickListener(v -> UiUtil.openInternalWebview(context, url));
        }
    }

    public void setModelId(String id) {
        this.id = id;
    }

    public void setModelTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    protected abstract View.OnClickListener newOnClickListener();

    protected abstract void bind(Event event, Binding binding);

    protected abstract void reset();

    /**
     * Immutable settings for a single bind call. EventScheduleAdapter passes 0 for eventCount and
     * the adapter position for position.
     */
    public static final class Binding {
        public final boolean showingAllEvents;
        public final boolean nextEvent;
        public final int eventCount;
        public final int position;

        public Binding(boolean showingAllEvents,
                       boolean nextEvent,
                       int eventCount,
                       int position) {
            this.showingAllEvents = showingAllEvents;
            this.nextEvent = nextEvent;
            this.eventCount = eventCount;
            this.position = position;
        }
    }

    public static final class EventTypes {
        public static final int UNKNOWN = -1;
        public static final int ACT = 0;
        public static final int GAME = 1;
        public static final int NEUTRAL_GAME = 2;
        public static final int DFP_AD = 3;
        public static final int NEUTRAL_GAME_BASKETBALL = 4;
        public static final int NEUTRAL_GAME_FOOTBALL = 5;
        public static final int NEUTRAL_GAME_BASEBALL_SOFTBALL = 6;
        public static final int NEUTRAL_GAME_VOLLEYBALL = 7;
        public static final int NEUTRAL_GENERIC = 8;

    }
}
