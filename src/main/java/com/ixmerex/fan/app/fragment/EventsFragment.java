/*
 * Lists events in a RecyclerView through EventScheduleAdapter, fed from App.dataService() for the
 * AppContext's team id, or for a null id when there is no context. onCreateView sets up the list,
 * title, filter button and footer ad, shows the stored events, then starts the events call and
 * shows the events again when it ends, whether it succeeds or fails. showEvents is the one place
 * the list is refreshed: it applies the sport filter, picks the row to scroll to and toggles the
 * empty view. The static selectedEventId is shared by all instances, so an id set once steers
 * every schedule shown later.
 */
package com.ixmerex.fan.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.adapter.EventScheduleAdapter;
import com.ixmerex.fan.app.model.SportEnum;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.widget.DFPAd;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.app.widget.StaticAd;
import com.ixmerex.fan.model.realm.DfpConfiguration;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * A schedule: the events of the AppContext's team, or of the whole school without one, in time
 * order and scrolled to the coming one (or to the event last opened), with the footer ad. The
 * filter menu keeps one sport's events. It shows the stored events at once and again when the
 * server's "events" answer arrives.
 */
public class EventsFragment extends BaseFragment {

    /**
     * Static, so it outlives any one fragment; it stays set until setSelectedEventId is called
     * again.
     */
    private static String selectedEventId;

    RecyclerView eventsList;
    View noEvents;
    StaticAd staticAd;
    DFPAd dfpContainer;
    RelativeLayout adContainer;
    TextView noEventsText;
    TextView messageTitle;
    FanxToolbar toolbar;
    ImageView filter;
    ProgressBar progressBar;

    private EventScheduleAdapter adapter;
    /**
     * Null shows every event; otherwise it holds the SportEnum name picked in the filter menu,
     * which keeps only Game events of that sport.
     */
    private String sportFilter;

    /**
     * The event whose detail was shown last; the schedule scrolls to it when it lists it.
     */
    public static void setSelectedEventId(String eventId) {
        selectedEventId = eventId;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_events;
    }

    /**
     * Null when no AppContext was given; showEvents then tells the adapter the list has no team.
     */
    private String getTeamId() {
        return getAppContext() != null ? getAppContext().getId() : null;
    }

    @Override
    protected void onCreateView(View root, Bundle savedInstanceState) {
        super.onCreateView(root, savedInstanceState);
        // The host fragment is cast to BaseActivity, so this fragment must be hosted by one or a
        // ClassCastException follows.
        adapter = new EventScheduleAdapter(getActivity(), RemoteLogger.Screen.schedule, (BaseActivity) getHostFragment());
        eventsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        eventsList.setAdapter(adapter);

        Team team = getTeamId() != null ? App.dataService().fetchTeam(getTeamId()) : null;
        toolbar.setTitle(team != null ? team.getName() : getString(R.string.all_events));
        filter.setOnClickListener(this::showFilterMenu);
        setupAd();
        // Stored events appear at once, before the network call below.
        showEvents();

        progressBar.setVisibility(View.VISIBLE);
        AwsCallManager callManager = new AwsCallManager(getActivity());
        callManager.addCall(EndpointService.EVENTS_CALL_TYPE);
        // Both outcomes go through loaded, so the spinner hides either way and the list is rebuilt
        // from whatever is stored by then; progress updates are ignored.
        callManager.doCalls(new AwsCallManager.CallManagerCallback() {
            @Override
            public void onSuccess() {
                loaded();
            }

            @Override
            public void onFailure(String message) {
                loaded();
            }

            @Override
            public void onUpdate(String message) {
            }
        });
    }

    private void loaded() {
        // Skips the refresh when the view was destroyed before the call ended.
        if (getView() != null) {
            progressBar.setVisibility(View.GONE);
            showEvents();
        }
    }

    private List<Event> filteredEvents() {
        List<Event> events = new ArrayList<>();
        for (Event event : App.dataService().fetchEvents(getTeamId())) {
            // SportEnum.getSport maps the Game's sport to an enum whose name is compared with the
            // filter; any event that is not a Game is dropped while a filter is set.
            if (sportFilter == null || (event instanceof Game && sportFilter.equals(SportEnum.getSport(((Game) event).getSport()).name()))) {
                events.add(event);
            }
        }
        return events;
    }

    /**
     * Lists the events; the recent one is the event last opened, else the first not yet over,
     * else the last.
     */
    private void showEvents() {
        List<Event> events = filteredEvents();
        // The current time in whole seconds, the unit the epoch comparison below uses.
        long now = System.currentTimeMillis() / 1000;
        // Defaults to the last event, which is -1 for an empty list.
        int recent = events.size() - 1;
        String nextEventId = null;
        for (int i = 0; i < events.size(); i++) {
            // An event counts as not over while the later of its start and end epoch is at least
            // now. Example: events ending at 100, 200 and 300 with now 250 give recent 2 and the
            // third event's id as nextEventId; with now 400 none qualify, so recent stays 2 and
            // nextEventId stays null.
            if (Math.max(events.get(i).getEpoch(), events.get(i).getEndEpoch()) >= now) {
                recent = i;
                nextEventId = events.get(i).getId();
                break;
            }
        }
        // The event last opened overrides the time-based choice when it is in the filtered list;
        // later matches win, so a repeated id picks its last row.
        for (int i = 0; i < events.size(); i++) {
            if (events.get(i).getId().equals(selectedEventId)) {
                recent = i;
            }
        }
        adapter.setRecentEventIndex(recent);
        adapter.updateEventAdapter(events, nextEventId, getTeamId() == null);
        noEvents.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
        eventsList.setVisibility(events.isEmpty() ? View.GONE : View.VISIBLE);
        // Index 0 is already the top row and -1 means an empty list, so only positive indexes
        // scroll; offset 0 puts that row at the top.
        if (adapter.getRecentEventIndex() > 0) {
            ((LinearLayoutManager) eventsList.getLayoutManager()).scrollToPositionWithOffset(adapter.getRecentEventIndex(), 0);
        }
    }

    /**
     * Offers the sports of the listed events, and all of them.
     */
    private void showFilterMenu(View anchor) {
        // Built from all events, not the filtered list, so every sport stays offered while a
        // filter is active; the TreeSet drops duplicates and sorts the names.
        TreeSet<String> sports = new TreeSet<>();
        for (Event event : App.dataService().fetchEvents(getTeamId())) {
            if (event instanceof Game) {
                sports.add(SportEnum.getSport(((Game) event).getSport()).name());
            }
        }
        PopupMenu menu = new PopupMenu(getActivity(), anchor);
        menu.getMenu().add(R.string.all_events);
        for (String sport : sports) {
            menu.getMenu().add(sport);
        }
        menu.setOnMenuItemClickListener(item -> {
            String title = item.getTitle().toString();
            // Any title that is not a sport name, which includes the all-events item, clears the
            // filter.
            sportFilter = sports.contains(title) ? title : null;
            showEvents();
            return true;
        });
        menu.show();
    }

    /**
     * The footer ad: the DFP ad when the school uses DFP instead of its own sponsors, else the
     * sponsor of the schedule's team.
     */
    private void setupAd() {
        School school = App.dataService().fetchSchool();
        DfpConfiguration dfpConfiguration = App.dataService().fetchDfpConfiguration();
        // DFP is used only when it is enabled for the school, a configuration exists and static
        // sponsors are disabled; a null getDisableStaticSponsors counts as not disabled.
        if (EnabledFeaturesUtil.isDfpEnabled(school) && dfpConfiguration != null && Boolean.TRUE.equals(school.getDisableStaticSponsors())) {
            staticAd.setVisibility(View.GONE);
            dfpContainer.init(dfpConfiguration.getDefaultDfpServer(getActivity()));
            dfpContainer.bind();
            // The container takes whatever visibility the DFP view ended with after bind.
            adContainer.setVisibility(dfpContainer.getVisibility());
        } else {
            staticAd.setParent(adContainer);
            // The static ad is keyed by "EVENT" and the team id, which is null for the schedule
            // without a team.
            staticAd.setupAd("EVENT", getTeamId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible static ad is made active; in the DFP case it is GONE and stays inactive.
        staticAd.setActive(staticAd.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        staticAd.setActive(false);
    }
}
