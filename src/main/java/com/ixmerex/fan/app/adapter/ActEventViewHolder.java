/*
 * Binds one act event to a schedule row and opens the act's detail when the row is tapped. bind
 * first hides every optional view, then shows only the parts that have values, so a recycled row
 * never keeps another event's text or buttons. The row's tag carries the event's ids from bind to
 * the click listener.
 */
package com.ixmerex.fan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.EventDetailActivity;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.model.EventTag;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Arena;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.common.base.Strings;

/**
 * A schedule row of an act (a concert, a ceremony): its day and time, name, venue and a ticket
 * button while tickets can be bought.
 */
public class ActEventViewHolder extends EventViewHolder {

    TextView nextEvent;
    TextView moreEvents;
    TextView eventToday;
    TextView eventDate;
    TextView eventTime;
    TextView name;
    TextView locationName;
    TextView eventDay;
    ImageButton audioButton;
    ImageButton videoButton;
    ImageButton ticketButton;
    LinearLayout buttonContainer;
    ImageView arenaLogo;

    private final Context context;

    public ActEventViewHolder(Context context, ViewGroup parent, LayoutInflater inflater, EventAdapter adapter) {
        super(inflater.inflate(R.layout.slice_act, parent, false), adapter);
        this.context = context;
        // Views are bound into the fields above after the superclass has received the inflated
        // row.
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bind(Event event, Binding binding) {
        Act act = (Act) event;
        reset();
        itemView.setOnClickListener(getOnClickListener());
        itemView.setTag(new EventTag(act));
        setVisibility(nextEvent, binding.nextEvent);

        DisplayableDate date = UiUtil.getDate(act.getEpoch());
        // Only one date form shows: a bold TBD, a today label, or the weekday with the date.
        if (act.isTbd()) {
            setVisibility(eventDate, context.getString(R.string.tbd_bold));
        } else if (UiUtil.dateRelativeToToday(act.getEpoch()) == UiUtil.RelativeDate.TODAY) {
            setVisibility(eventToday, context.getString(R.string.today));
        } else {
            setVisibility(eventDay, UiUtil.getDayOfWeek(act.getEpoch()));
            setVisibility(eventDate, date.getDate());
        }
        // A time notice, when set, replaces the time and is upper-cased.
        setVisibility(eventTime, act.getEventTimeNotice() != null ? act.getEventTimeNotice().toUpperCase() : date.getTime(act.isTbd()));
        setVisibility(name, act.getName());

        // The venue is looked up only by a non-empty id. Without a venue, the act's own location
        // name and the placeholder logo are used.
        Arena arena = Strings.isNullOrEmpty(act.getArenaId()) ? null : App.dataService().fetchArenaById(act.getArenaId());
        setVisibility(locationName, arena != null ? arena.getName() : act.getLocationName(), View.GONE);
        ImageUriLoaderFactory.configure()
                .source(arena != null ? arena.getArenaIcon() : null)
                .placeholder(R.drawable.logo_special_event)
                .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                .load(arenaLogo);

        // The end epoch is in seconds, hence the division. With an end of 1,000,000,100 and a
        // clock of 1,000,000,000,500 ms, the current value is 1,000,000,000, which is earlier, so
        // the ticket button is still considered.
        if (act.getEndEpoch() > System.currentTimeMillis() / 1000) {
            handleTicketmasterTicketButton(act.getTicketsUrl(), ticketButton, context);
        }
        // The button row shows only when the ticket button is visible. reset hid that button, so
        // the row stays hidden once the act has ended.
        setVisibility(buttonContainer, ticketButton.getVisibility() == View.VISIBLE);
        setModelId(act.getId());
        setModelTimeStamp(act.get_ts());
    }

    @Override
    protected View.OnClickListener newOnClickListener() {
        return v -> {
            // The adapter's check drops fast repeat taps before anything opens.
            if (adapter.clickTooSoon()) {
                return;
            }
            EventTag tag = (EventTag) v.getTag();
            AppContext appContext = new AppContext(ViewType.ACT, tag.getId(), Act.class.getName());
            appContext.setParentId(tag.getTeamId());
            EventDetailActivity.launch(adapter.getContext(), appContext);
            RemoteLogger.logEventTappedEvent(tag, adapter.getScreen(), true);
        };
    }

    @Override
    protected void reset() {
        // eventDay is hidden only when it is bound, so a null eventDay is tolerated here.
        for (View view : new View[]{moreEvents, eventToday, eventDate, eventTime, name, locationName, audioButton, videoButton, ticketButton}) {
            view.setVisibility(View.GONE);
        }
        if (eventDay != null) {
            eventDay.setVisibility(View.GONE);
        }
        // Clearing the listener keeps a reset row from opening anything until bind sets it again.
        itemView.setOnClickListener(null);
    }
}
