/*
 * Shows the detail screen for one event, which is a game or, when the host finds no game, an act.
 * The screen has a header fragment chosen by sport, a pager of one or two tabs and a footer ad;
 * the tabs are stats, present only when both team and opponent statistics exist, plus media. Each
 * onResume queues a remote detail call, and its onSuccess rebuilds the page and broadcasts
 * DATALOAD_UPDATE. The update receiver then reloads the game or act from local data and runs
 * updateFunction, which resizes the tabs and calls setupPage again. Rotation is allowed only while
 * the stats tab shows, driven by page selection and by an orientation listener that runs only
 * between onResume and onPause.
 */
package com.ixmerex.fan.app.fragment.event_detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.EventDetailActivity;
import com.ixmerex.fan.app.activity.HomeHostFragment;
import com.ixmerex.fan.app.adapter.GameDetailTabAdapter;
import com.ixmerex.fan.app.fragment.BaseFragment;
import com.ixmerex.fan.app.fragment.EventsFragment;
import com.ixmerex.fan.app.fragment.UpdateableFragment;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.model.SportEnum;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.DynamicColorUtil;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.utils.diagnostics.DiagnosticLogger;
import com.ixmerex.fan.app.widget.CustomViewPager;
import com.ixmerex.fan.app.widget.DFPAd;
import com.ixmerex.fan.app.widget.StaticAd;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.AppConfiguration;
import com.ixmerex.fan.model.realm.DfpConfiguration;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.GameStatistics;
import com.ixmerex.fan.model.realm.GameStats;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Strings;

import timber.log.Timber;

public class EventDetailFragment extends UpdateableFragment implements AwsCallManager.CallManagerCallback {

    // Tabs should use these to identify what page they are on.
    public static final int STATS_TAB_POSITION = 0;
    /**
     * Without a stats tab the media fragment is the only page and sits at index 0, so these
     * positions name the real pages only when the stats tab exists.
     */
    public static final int MEDIA_TAB_POSITION = 1;
    public static final int CHATTER_TAB_POSITION = 2;

    public static final String ACTIVATE_SOCIAL_TAB = "SOCIAL";
    /**
     * Compared case-insensitively with the host's active sub tab during the first updateFunction
     * run.
     */
    public static final String ACTIVATE_STATS_TAB = "STATS";

    /**
     * Saving isFirstLoad under this key keeps a recreated fragment from applying the requested sub
     * tab a second time.
     */
    private static final String IS_FIRST_LOAD_KEY = "isFirstLoad";

    private Game game;
    private Act act;

    private boolean isFirstLoad = true;
    /**
     * Set while updateFunction runs, so a nested call returns at once instead of rebuilding the
     * page twice.
     */
    private boolean currentlyLoading;
    /**
     * True while the receiver's own remote fetch is running; broadcasts arriving in that time are
     * dropped.
     */
    private boolean refreshing = false;

    private AwsCallManager callManager;
    /**
     * True between onResume and onPause; the callbacks and the receiver touch the page only while
     * it is set.
     */
    private boolean active = false;

    /**
     * The tag lets setupPage find an existing header and refresh it instead of stacking a new one.
     */
    private static final String HEADER_FRAGMENT = "headerfragment";

    @BindView(R.id.tabs_game_detail_view_pager)
    CustomViewPager tabsGameDetailViewPager;

    @BindView(R.id.tabs_game_detail)
    TabLayout tabGameDetail;

    @BindView(R.id.gameDetailHeader)
    FrameLayout gameDetailHeader;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.detailStaticAd)
    StaticAd adContainer;

    @BindView(R.id.detailDfpAd)
    DFPAd dfpAd;

    EndpointService endpointService;

    AppConfiguration appConfig;

    /**
     * -100 is outside what the listener reports (0 to 359, or -1 when unknown), so the first
     * reading always counts as a change.
     */
    private int currentOrientation = -100;
    private OrientationEventListener orientationEventListener;

    //Rotate icon in toolbar
    private ImageView rotateIcon;

    private ViewPager.OnPageChangeListener onPageChangeListener;


    public CustomViewPager getViewPager() {
        return tabsGameDetailViewPager;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        GameDetailTabAdapter adapter = null;

        if (tabsGameDetailViewPager.getAdapter() != null) {
            adapter = (GameDetailTabAdapter) tabsGameDetailViewPager.getAdapter();
        }
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i) instanceof GameDetailTabStatsFragment) {
                    ((GameDetailTabStatsFragment) adapter.getItem(i)).reloadStats();
                }
            }
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gameDetailHeader.setVisibility(View.GONE);
            tabGameDetail.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            gameDetailHeader.setVisibility(View.VISIBLE);
            tabGameDetail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here so the injected fields are filled before onCreateView builds the
        // page.
        MainApplication.component().inject(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_gamedetail;
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);

        if (getViewPager() != null) {
            getViewPager().setPagingEnabled(false);
        }

        //Update Game or Act so we only have to call one of these during load
        game = ((EventDetailActivity) getHostFragment()).updateGame();

        // An act is looked up only when there is no game; both can still be null, which later code
        // handles by skipping header and ad setup.
        if (game == null) {
            act = ((EventDetailActivity) getHostFragment()).updateAct();
        }

        // Must follow the game lookup, because whether a stats tab is built depends on the game's
        // statistics.
        setupViewPager();

        if (savedInstanceState != null) {
            // Read after the pager is built; on a recreated fragment this restores false so the
            // deep-link tab is not reselected.
            isFirstLoad = savedInstanceState.getBoolean(IS_FIRST_LOAD_KEY);
        }

        orientationEventListener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Runs only on a reading different from the last accepted one; a new reading such
                // as 45 on the stats tab matches no case, leaves currentOrientation as it was, and
                // is checked again next time.
                if (currentOrientation != orientation) {
                    if (isDetached() || !isAdded()) {
                        return;
                    }
                    // Ignores the sensor while another fragment covers this screen, so a hidden
                    // detail page does not rotate the activity.
                    if (!((NavigationActivity) getActivity()).isFragmentTopOfCurrentContainer(getParentFragment())) {
                        return;
                    }
                    if (tabGameDetail != null) {
                        int position = tabGameDetail.getSelectedTabPosition();
                        int count = tabGameDetail.getTabCount();

                        // Selected and unselected tab text both get the colour that contrasts best
                        // with the tertiary colour.
                        int accessibilityColor = DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(tabGameDetail.getContext(),
                                                                                                              R.color.tertiary_color));

                        tabGameDetail.setTabTextColors(accessibilityColor,
                                                       DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(tabGameDetail.getContext(), R.color.tertiary_color)));

                        // Sensor rotation is followed only on the stats tab of a two-tab pager; 90
                        // degrees maps to reverse landscape and 270 to landscape.
                        if (count == 2 && position == STATS_TAB_POSITION) {
                            if (orientation == 0) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                currentOrientation = orientation;
                            } else if (orientation == 90) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                currentOrientation = orientation;
                            } else if (orientation == 180) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                                currentOrientation = orientation;
                            } else if (orientation == 270) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                currentOrientation = orientation;
                            }
                        } else {
                            // Any other tab pins portrait and records the reading, so repeats of
                            // it are skipped.
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            currentOrientation = orientation;
                        }
                    } else {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        currentOrientation = orientation;
                    }
                }

            }
        };
        // Every detail screen starts in portrait; only selecting the stats tab unlocks the full
        // sensor.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (orientationEventListener.canDetectOrientation()) {
            // Enabled here as well as in onResume, which enables it again after each onPause.
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }

        if (getToolbar() != null) {
            rotateIcon = getToolbar().getRootView().findViewById(R.id.rotate_icon);
        }
    }

    private void setupViewPager() {
        // Builds or grows the tab adapter: one media tab always, plus a stats tab before it when
        // both statistics lists are non-empty. It can run many times, so it returns early whenever
        // the pager already matches.
        Boolean shouldCreateAdapter = false;
        AppContext context = getAppContext();
        GameDetailTabAdapter adapter = null;

        if (tabsGameDetailViewPager.getAdapter() != null) {
            adapter = (GameDetailTabAdapter) tabsGameDetailViewPager.getAdapter();
        }

        School school = App.dataService().fetchSchool();

        // Two tabs is the most this method builds, so a full pager is never touched again.
        if (tabsGameDetailViewPager != null && tabsGameDetailViewPager.getAdapter() != null && tabsGameDetailViewPager.getAdapter().getCount() == 2) {
            return;
        }

        GameStatistics statistics = null;

        // The game's own statistics are used only when a school is stored; otherwise, or when the
        // game has none, stored GameStats for the game id are tried.
        if (game != null && school != null) {
            statistics = game.getGameStatistics();
        }

        if (game != null && statistics == null) {
            GameStats gameStats = App.dataService().fetchGameStatsByGameId(game.getId());
            if (gameStats != null) {
                statistics = gameStats.getTeamStatistics();
            }
        }

        // Example: team list of 3 and opponent list of 3 gives showStats true and numTabs 2; an
        // empty opponent list gives 1 tab.
        boolean showStats = statistics != null && !statistics.getTeam().isEmpty() && !statistics.getOpponent().isEmpty();

        int numTabs = 1;

        if (showStats) {
            numTabs += 1;
        }

        // An adapter already holding numTabs pages is left alone, so repeated refreshes never add
        // a second stats tab.
        if (adapter != null && adapter.getCount() == numTabs) {
            return;
        }

        if (adapter == null) {
            adapter = new GameDetailTabAdapter(getChildFragmentManager());
            shouldCreateAdapter = true;
        }

        if (game != null) {
            if (showStats) {
                // The stats fragment is passed index 0, matching STATS_TAB_POSITION, so it comes
                // ahead of media.
                adapter.addFrag(GameDetailTabStatsFragment.newInstance(context), getString(R.string.gamedetails_tab_stats), 0);
            }
        }

        if (shouldCreateAdapter) {
            // Only a new adapter gets the media tab, the pager wiring and the page listener; an
            // existing adapter already has them.
            adapter.addFrag(EventDetailTabMediaFragment.newInstance(context), getString(R.string.gamedetails_tab_media));

            tabsGameDetailViewPager.setAdapter(adapter);
            // A limit of 2 keeps the neighbouring tab fragments alive, so switching tabs does not
            // rebuild them.
            tabsGameDetailViewPager.setOffscreenPageLimit(2);

            tabGameDetail.setupWithViewPager(tabsGameDetailViewPager);

            // The anonymous listener needs a final reference to the adapter.
            final GameDetailTabAdapter adapterCopy = adapter;

            onPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageSelected(int position) {
                    Timber.d("OnPageSelected: %d", position);
                    if (getActivity() != null) {
                        // Stats tab: the activity follows the full sensor, the stats list gets a
                        // scroll nudge, and the toolbar rotate icon is shown.
                        if (position == STATS_TAB_POSITION && game != null && adapterCopy.getItem(STATS_TAB_POSITION) instanceof GameDetailTabStatsFragment) {
                            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.stats_tab_select);
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                            ((GameDetailTabStatsFragment) adapterCopy.getItem(STATS_TAB_POSITION)).triggerOnScrollListener();
                            RemoteLogger.logPageView(RemoteLogger.Page.game_statistics_tab_page);

                            if (rotateIcon != null) {
                                rotateIcon.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Every other page hides the rotate icon and pins portrait; only
                            // positions 1 and 2 get a tab-specific log event.
                            if (position == MEDIA_TAB_POSITION) {
                                RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.tix_and_media_tab_select);
                                RemoteLogger.logPageView(RemoteLogger.Page.game_tix_and_media_tab_page);
                            } else if (position == CHATTER_TAB_POSITION) {
                                RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.chatter_tab_select);
                                RemoteLogger.logPageView(RemoteLogger.Page.game_social_tab_page);
                            }

                            if (rotateIcon != null) {
                                rotateIcon.setVisibility(View.GONE);
                            }
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        //Need to log additional navigation events to log the generic gameDetail view
                        RemoteLogger.logGeneralPageView();
                    }
                }
            };
            tabsGameDetailViewPager.addOnPageChangeListener(onPageChangeListener);

            // A single tab needs no tab strip, so it is hidden.
            if (adapter.getCount() == 1) {
                tabGameDetail.setVisibility(View.GONE);
            } else {
                tabGameDetail.setVisibility(View.VISIBLE);
            }
        } else {
            // An existing adapter has just gained the stats tab, so the pager is told to refresh
            // its pages.
            adapter.notifyDataSetChanged();
        }

        // ViewPager does not call onPageSelected for the page shown at start, so it is fired once
        // after layout to apply that page's orientation, icon and logging.
        tabsGameDetailViewPager.post(new Runnable() {
            @Override
            public void run() {
                onPageChangeListener.onPageSelected(tabsGameDetailViewPager.getCurrentItem());
            }
        });
    }

    @Override
    protected void setupPage(BaseFragment rootFragment) {
        if (getActivity() != null) {

            game = ((EventDetailActivity) getHostFragment()).updateGame();

            if (game == null) {
                act = ((EventDetailActivity) getHostFragment()).updateAct();
            }

            if (game != null) {
                // Marks this game as the selected one in the events list.
                EventsFragment.setSelectedEventId(game.getId());
                super.setupPage(rootFragment);

                Fragment fragment = getChildFragmentManager().findFragmentByTag(HEADER_FRAGMENT);

                // The header is created only when no fragment carries the tag; later calls ask the
                // existing header to refresh itself.
                if (fragment == null) {
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

                    // Baseball and softball share a header, the default sport gets the generic
                    // one, and any sport not listed gets the scoreboard header.
                    SportEnum sportEnum = SportEnum.getSport(game.getSport());

                    GameDetailBaseHeaderFragment headerFragment;
                    if (sportEnum.isFootball()) {
                        headerFragment = new GameDetailFootballHeaderFragment();
                    } else if (sportEnum.isVolleyball()) {
                        headerFragment = new GameDetailVolleyballHeaderFragment();
                    } else if (sportEnum.isSoccer()) {
                        headerFragment = new GameDetailSoccerHeaderFragment();
                    } else if (sportEnum.isBasketball()) {
                        headerFragment = new GameDetailBasketballHeaderFragment();
                    } else if (sportEnum.isBaseball() || sportEnum.isSoftball()) {
                        headerFragment = new GameDetailBaseballHeaderFragment();
                    } else if (sportEnum.isDefaultSport()) {
                        headerFragment = new GameDetailGenericHeaderFragment();
                    } else {
                        headerFragment = new GameDetailScoreboardHeader();
                    }

                    fragmentTransaction.replace(gameDetailHeader.getId(),
                            headerFragment,
                            HEADER_FRAGMENT).commit();
                } else {
                    GameDetailBaseHeaderFragment header = (GameDetailBaseHeaderFragment) fragment;
                    header.setupPage();
                }

                if (getSupportActionBar() != null && getHostFragment() instanceof HomeHostFragment) {

                    ActionBar actionBar = getSupportActionBar();

                    actionBar.setDisplayHomeAsUpEnabled(true);
                    // The title is the short form of the game date, the date without the time.
                    actionBar.setTitle(getDisplayableGameDateTime(true));
                }
            } else if(act != null) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                ActHeaderFragment headerFragment = new ActHeaderFragment();
                fragmentTransaction.replace(gameDetailHeader.getId(), headerFragment, HEADER_FRAGMENT).commit();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whether the first load has happened, so a recreated fragment keeps the flag.
        outState.putBoolean(IS_FIRST_LOAD_KEY, isFirstLoad);
    }

    /**
     * Runs after fresh data arrives: it grows the tabs if stats appeared, applies a requested sub
     * tab once, then rebuilds the header through setupPage.
     */
    private void updateFunction() {
        if (currentlyLoading) {
            return;
        }
        currentlyLoading = true;

        if (tabsGameDetailViewPager.getAdapter().getCount() != 3) {
            // setupViewPager returns early when the tab count already fits, so calling it on every
            // update is cheap.
            setupViewPager();
        }
        if (isFirstLoad && (game != null || act != null)) {
            // Cleared before the switch, so the requested sub tab is honoured only on the first
            // load that has a game or act.
            isFirstLoad = false;

            EventDetailActivity activity = (EventDetailActivity) getHostFragment();
            if (activity != null && activity.getActiveSubTab() != null) {
                if (activity.getActiveSubTab().equalsIgnoreCase(ACTIVATE_STATS_TAB)) {
                    tabsGameDetailViewPager.setCurrentItem(STATS_TAB_POSITION);
                }
            }
        }

        setupPage(this);
        currentlyLoading = false;
        Timber.d("*****  BroadcastReceiver -> onReceive : COMPLETED  *****");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (game == null) {
            // The spinner stays until onSuccess or onFailure hides it.
            progressBar.setVisibility(View.VISIBLE);
        }

        if (callManager == null) {
            // One call manager is created and reused on every resume.
            callManager = new AwsCallManager(MainApplication.getAppContext());
        }

        // The detail call is queued on each resume, so the data is refreshed whenever the screen
        // becomes visible again; an act has its own detail call.
        callManager.addCall(getAppContext().getViewType() == ViewType.ACT ? "act detail" : "game detail", getAppContext().getId());
        callManager.doCalls(this);
        setupAd();

        // The sensor is heard only while the screen shows; onPause stops it.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }

        active = true;
        // Reads out the screen for accessibility each time it becomes visible.
        getAppContext().getViewType().doAccessibilityAnnouncement(getActivity(), getAppContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the static ad and the orientation sensor while the screen is hidden.
        active = false;
        adContainer.setActive(false);
        orientationEventListener.disable();
    }

    @Override
    public IntentFilter getIntentFilter() {
        // The receiver reacts to data loads, load errors and stats updates alike; the action is
        // not checked.
        IntentFilter filter = new IntentFilter();

        filter.addAction("DATALOAD_UPDATE");
        filter.addAction("DATALOAD_ERROR");
        filter.addAction("STATS_UPDATED");

        return filter;
    }

    @Override
    public BroadcastReceiver getUpdateReceiver() {
        // Built once and cached in updateReceiver, so every caller gets the same receiver.
        if (updateReceiver == null) {
            updateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (refreshing) {
                        return;
                    }

                    // With a school stored the data is local: the game or act is reread by id and
                    // the page rebuilt; broadcasts arriving while paused are dropped.
                    if (App.dataService().fetchSchool() != null) {
                        if (active && !isDetached()) {
                            if (game != null) {
                                game = App.dataService().fetchGame(game.getId());
                            } else if (act != null) {
                                act = App.dataService().fetchAct(act.getId());
                            }
                            updateFunction();
                        }

                        refreshing = false;
                    } else {
                        // Without a school the detail is fetched remotely first, and refreshing
                        // blocks further broadcasts until a callback clears it.
                        final AwsCallManager manager = new AwsCallManager(MainApplication.getAppContext());
                        refreshing = true;

                        if (game != null) {
                            manager.addCall("game detail", game.getId());
                        } else if (act != null) {
                            manager.addCall("act detail", act.getId());
                        }

                        manager.doCalls(new AwsCallManager.CallManagerCallback() {
                            @Override
                            public void onFailure(String message) {
                                // A failed fetch still rebuilds the page from the game or act
                                // already held.
                                updateFunction();
                                refreshing = false;
                            }

                            @Override
                            public void onSuccess() {
                                if (active && !isDetached()) {
                                    if (game != null) {
                                        game = App.dataService().fetchGame(game.getId());
                                    } else if (act != null) {
                                        act = App.dataService().fetchAct(act.getId());
                                    }
                                    updateFunction();
                                }
                                refreshing = false;
                            }

                            @Override
                            public void onUpdate(String message) {

                            }
                        });
                    }
                }
            };
        }
        return updateReceiver;
    }

    private void setupAd() {
        // Chooses the footer ad on each resume: a DFP ad only when DFP is enabled, its
        // configuration exists and static sponsors are disabled; otherwise a static ad for the
        // event's team.
        DfpConfiguration dfpConfiguration = App.dataService().fetchDfpConfiguration();
        School school = App.dataService().fetchSchool();

        boolean disableStaticAds = false;
        if (school != null && school.getDisableStaticSponsors() != null) {
            disableStaticAds = school.getDisableStaticSponsors();
        }

        if (EnabledFeaturesUtil.isDfpEnabled(school) && dfpConfiguration != null && disableStaticAds) {
            // An empty or null game-detail footer server falls back to the default DFP server.
            if (Strings.isNullOrEmpty(dfpConfiguration.getGameDetailFooterDfpServer(getActivity()))) {
                dfpAd.init(dfpConfiguration.getDefaultDfpServer(getActivity()));
            } else {
                dfpAd.init(dfpConfiguration.getGameDetailFooterDfpServer(getActivity()));
            }
            dfpAd.bind();
            dfpAd.setVisibility(View.VISIBLE);
        } else {

            if (game != null) {
                adContainer.setupAd("EVENT", game.getTeamId());
                adContainer.setActive(true);
            } else if (act != null){
                adContainer.setupAd("EVENT", act.getTeamId());
                adContainer.setActive(true);
            } else {
                // With neither game nor act there is no team to show, so the static ad is hidden.
                DiagnosticLogger.log("Missing game and act");
                adContainer.setVisibility(View.GONE);
            }
        }

        appConfig = App.dataService().fetchAppConfig();
    }

    @Override
    public void onSuccess() {
        // Runs when the resume-time detail call succeeds; a fragment paused or detached by then is
        // left untouched.
        if (active && !isDetached()) {
            progressBar.setVisibility(View.GONE);
            setupPage(this);

            // DATALOAD_UPDATE is among the actions in getIntentFilter, so once the update receiver
            // is registered this broadcast makes it reload the data and run updateFunction.
            Intent i = new Intent("DATALOAD_UPDATE");
            i.putExtra("UPDATED", true);

            if (getActivity() != null) {
                getActivity().sendBroadcast(i);
            }
        }
    }

    @Override
    public void onFailure(String message) {
        // The views are unbound once the user has left the screen.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // The toast appears only while the fragment is attached and on screen.
        if (isAdded() && !isDetached() && isVisible() && getActivity() != null) {
            Toast.makeText(getActivity(), getString(R.string.unable_to_get_details), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpdate(String message) {

    }

    public Game getGame() {
        return game;
    }

    /**
     * Example: with shortString false the result is the time, two spaces and then the date; with
     * shortString true it is the date alone. Without a game it returns an empty string.
     */
    String getDisplayableGameDateTime(boolean shortString) {
        if (game != null) {
            DisplayableDate displayableDate = UiUtil.getDate(game.getEpoch());
            return (!shortString ? displayableDate.getTime(false) + "  " : "") +
                    ModelUtil.valueOf(displayableDate.getDate());
        }
        return "";
    }

}
