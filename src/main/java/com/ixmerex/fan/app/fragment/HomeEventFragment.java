/*
 * Shows the home screen's event cards in a horizontal list that snaps one card at a time, and
 * keeps them fresh while the screen is resumed. onResume registers the receivers and starts
 * updateAdapter. That method loads events on a background thread, hands them to the adapter,
 * scrolls to the home event, and registers Firestore stats for the adapter's ids. onPause
 * unregisters the receivers and the Firestore stats. The updating flag is shared by the background
 * load and the receivers; while a load runs, stats and location broadcasts are ignored.
 * updateForStats redraws only the visible cards whose stored timestamp has changed.
 */
package com.ixmerex.fan.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.adapter.EventViewHolder;
import com.ixmerex.fan.app.adapter.HomeScreenEventsAdapter;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.BackgroundLocationUtil;
import com.ixmerex.fan.app.utils.NoLongerSupportedUtils;
import com.ixmerex.fan.app.utils.diagnostics.DiagnosticLogger;
import com.ixmerex.fan.app.widget.Updateable;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Model;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.ixmerex.fan.service.firestore.FirestoreService;
import com.google.common.base.Strings;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import timber.log.Timber;

public class HomeEventFragment extends BaseFragment implements Updateable, SubFragment {

    /**
     * Built from the class name, so the action string belongs to this class.
     */
    public static final String UPDATE = HomeEventFragment.class.getName() + ".intent.UPDATE";

    @BindView(R.id.eventsListProgressBar)
    ProgressBar eventsListProgressBar;
    @BindView(R.id.eventsList)
    RecyclerView eventsList;

    private HomeScreenEventsAdapter eventAdapter;
    private IntentFilter filter;
    private LinearLayoutManager layoutManager;

    private FirestoreService firestoreService;
    private PagerSnapHelper helper;
    private boolean shownNotSupportedDialog = false;

    /**
     * Set when a background reload starts and cleared when it finishes, including when it fails.
     * While it is true, broadcasts do not touch the adapter, which is being refilled.
     */
    private boolean updating = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_homeevent;
    }

    private BroadcastReceiver updateReceiver;
    private BroadcastReceiver locationUpdateReceiver;
    private List<Event> upcomingEvents;

    private void registerForFirestore() {
        App.dataService().fetchSchool();
        // Listens for stats on the ids the adapter currently holds. removeFirestoreRegistrations
        // must later be given the same id list.
        firestoreService.registerForFirestoreStats(eventAdapter.getUpdateableEventsId());
    }

    private void removeFirestoreRegistrations() {
        // Reads the adapter's ids again, so it drops the set that is registered as long as the
        // adapter has not been refilled since.
        firestoreService.unregisterForFirestoreStats(eventAdapter.getUpdateableEventsId());
    }

    private void updateEligibleGamesFromServer() {

        // Queues one "game detail" call per updateable event id. When the calls succeed, the whole
        // list is redrawn; failures and progress updates are ignored.
        AwsCallManager callManager = new AwsCallManager(MainApplication.getAppContext());
        List<String> upcomingEventsIds = eventAdapter.getUpdateableEventsId();

        for (String id : upcomingEventsIds) {
            callManager.addCall("game detail", id);
        }

        callManager.doCalls(new AwsCallManager.CallManagerCallback() {
            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onSuccess() {
                eventAdapter.notifyDataSetChanged();
            }

            @Override
            public void onUpdate(String message) {

            }
        });
    }

    @Override
    public BroadcastReceiver getUpdateReceiver() {
        if (updateReceiver == null) {
            updateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Of the three actions in the filter, only STATS_UPDATED does anything, and it
                    // is matched ignoring case.
                    if (intent.getAction().equalsIgnoreCase("STATS_UPDATED") && !updating) {
                        if (eventAdapter != null && eventAdapter.getItemCount() > 0) {
                            // Only runs when the adapter already has items, so an empty list is
                            // not asked to refresh stats.
                            eventAdapter.updateForStats();
                        }
                    }
                }
            };
        }
        return updateReceiver;
    }


    @Override
    protected void onCreateView(View rootView, Bundle savedInstanceState) {
        super.onCreateView(rootView, savedInstanceState);

        // The grandparent fragment is cast to BaseActivity, so this fragment must be nested two
        // levels under such a host.
        eventAdapter = new HomeScreenEventsAdapter(getContext(), RemoteLogger.Screen.home, true, eventsList, this, (BaseActivity) getParentFragment().getParentFragment());

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        eventsList.setLayoutManager(layoutManager);
        eventsList.setAdapter(eventAdapter);
        helper = new PagerSnapHelper();
        // Makes each swipe settle on a single card.
        helper.attachToRecyclerView(eventsList);

        // Used by onResume for the update receiver; the location receiver gets its own filter
        // there.
        filter = new IntentFilter();
        filter.addAction(UPDATE);
        filter.addAction("UPDATED");
        filter.addAction("STATS_UPDATED");

        firestoreService = new FirestoreService(getActivity());

        locationUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A location change redraws all cards. Any error from the redraw is logged instead
                // of crashing the receiver.
                if (!updating) {
                    if (eventAdapter != null && eventAdapter.getItemCount() > 0) {
                        try {
                            eventAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            DiagnosticLogger.log("On Receive: " + e.getMessage());
                        }
                    }
                }

            }
        };

        if (NoLongerSupportedUtils.isNoLongerSupported(getActivity())) {
            if (!shownNotSupportedDialog) {
                // For an unsupported app the toast appears only when the stored count equals
                // exactly 20. The count is then reset to 0, so the message repeats only if the
                // count reaches 20 again.
                if (NoLongerSupportedUtils.getNotSupportedLaunchCount(getActivity()) == 20) {
                    NoLongerSupportedUtils.setNotSupportedLaunchCount(getActivity(), 0);
                    Toast.makeText(getActivity(), R.string.this_app_is_unsupported, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same condition as the registration in onResume, so only a receiver that was
        // registered is unregistered.
        if (eventAdapter != null) {
            getActivity().unregisterReceiver(getUpdateReceiver());
        }

        removeFirestoreRegistrations();
        getActivity().unregisterReceiver(locationUpdateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // update fragment to load from db with whatever got put in
        if (eventAdapter != null) {
            // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within this app.
            getActivity().registerReceiver(getUpdateReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
            // Reloads from the local store on each resume, picking up anything saved while the
            // screen was away.
            updateAdapter();
        }

        getAppContext().getViewType().doAccessibilityAnnouncement(getActivity(), getAppContext());

        IntentFilter filter = new IntentFilter();
        filter.addAction("location_updated");
        getActivity().registerReceiver(locationUpdateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

    }

    public void updateAdapter() {
        // Update our ViewHolders
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // Set on the background thread as the load begins; receivers check it on the main
                // thread.
                updating = true;
                upcomingEvents = App.dataService().fetchHomeScreenEvents();
                // No home screen events means the list falls back to upcoming events alone.
                if (upcomingEvents.size() == 0) {
                    upcomingEvents = App.dataService().fetchUpcomingHomeScreenEvents();
                } else {
                    long todayEpoch = ModelUtil.todayAtMidnightEpoch();
                    Event lastEvent = upcomingEvents.get(upcomingEvents.size() - 1);
                    // If the last event both started and ended before midnight today, all loaded
                    // events are in the past, so upcoming events are appended. For example, a last
                    // event ending at 20:00 yesterday is earlier than midnight, so upcoming events
                    // are added after it.
                    if (lastEvent.getEpoch() < todayEpoch && lastEvent.getEndEpoch() < todayEpoch) {
                        upcomingEvents.addAll(App.dataService().fetchUpcomingHomeScreenEvents());
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                try {
                    eventAdapter.updateEventAdapter(upcomingEvents);
                    eventsListProgressBar.setVisibility(View.GONE);
                    eventsList.setVisibility(View.VISIBLE);
                    if (getActivity() != null) {
                        // Scrolls to position 1 unless the adapter reports a home event index
                        // other than -1.
                        int jumpIndex = 1;
                        // For example, a configured value of 30 gives 10, which dpToPx turns into
                        // pixels for the scroll offset.
                        int adjustment = getActivity().getResources().getInteger(R.integer.home_screen_card_adjustment) / 3; // scroll offset in dp, a third of the configured card adjustment
                        int homeEventIndex = eventAdapter.getHomeIndex();
                        if (homeEventIndex != -1) {
                            jumpIndex = homeEventIndex;
                        }
                        layoutManager.scrollToPositionWithOffset(jumpIndex, UiUtil.dpToPx(adjustment, getActivity()));
                    }
                    BackgroundLocationUtil.showBackgroundLocationDialog(getActivity(), null);
                    // Also cleared when an exception is thrown earlier in this block, so broadcasts
                    // are heard again.
                    updating = false;
                    // Registers after the adapter holds the new events, so Firestore listens for
                    // the current ids; a reload that ends after the screen has paused leaves it to
                    // the next resume's reload.
                    if (isResumed()) {
                        registerForFirestore();
                    }

                } catch (Exception e) {
                    updating = false;
                    // Errors in the UI update are swallowed after clearing the flag, so the
                    // spinner can stay visible.
                    e.toString();
                }
            }
        }.execute();

    }

    public void updateForStats() {
        try {
            LinearLayoutManager layoutManager = ((LinearLayoutManager) eventsList.getLayoutManager());
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            // Uses the same fallback as updateAdapter but without appending upcoming events after
            // past ones.
            List<Event> currentEvents = App.dataService().fetchHomeScreenEvents();
            if (currentEvents.size() == 0) {
                currentEvents = App.dataService().fetchUpcomingHomeScreenEvents();
            }
            // Skipped while a background reload is running, because that reload will replace the
            // adapter's data anyway.
            if (!updating) {
                // This will keep our adapter data up to date.
                eventAdapter.updateEventAdapter(currentEvents);

                // Maps each event id to its event for lookups by the visible holders. A duplicate
                // id makes toMap throw, and the catch below logs it.
                Map<String, Model> eventMap = currentEvents.stream().collect(Collectors.toMap(Model::getId, Function.identity()));

                // A first position of -1 means no item is visible, so nothing is compared.
                if (firstPosition >= 0) {
                    // Check for timestamp differences and update the viewholder if needed
                    for (int i = firstPosition; i <= lastPosition; i++) {
                        // Positions that are not laid out give no holder and are skipped.
                        EventViewHolder currentVisibleView = ((EventViewHolder) eventsList.findViewHolderForAdapterPosition(i));
                        if (currentVisibleView == null){
                            continue;
                        }

                        if (!Strings.isNullOrEmpty(currentVisibleView.getModelId())) {
                            Model modelToCompare = eventMap.get(currentVisibleView.getModelId());

                            if (modelToCompare != null) {
                                // A stored timestamp of 0 is never compared. Only a visible card
                                // whose timestamp differs from the fresh event's is rebound.
                                if (currentVisibleView.getModelTimeStamp() != 0 && currentVisibleView.getModelTimeStamp() != modelToCompare.get_ts()) {
                                    eventAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a bad cast or a duplicate id, is logged both to Timber and to
            // the diagnostic log, and no card is updated.
            Timber.e(e);
            DiagnosticLogger.log(e.getMessage());
        }
    }
}
