/*
 * Builds a team's detail screen inside a parent TeamHostFragment. onCreateView takes the team from
 * that parent and fills the header. It adds season-stat and category-leader tiles as child
 * fragments, then wires the description web view, tickets, general links, news, join-raise and
 * click handlers. Season stats take one of two paths: football (or an unknown sport) averages
 * three totals per game, and every other sport shows values as stored. The tickets URL is resolved
 * at once from the team or the ticketing defaults, or, for one provider id, set later through
 * handleTicketMasterUrl. onResume recomputes the following state each time the screen comes back.
 */
package com.ixmerex.fan.app.fragment.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.ContentActivity;
import com.ixmerex.fan.app.activity.DrawerActivity;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.activity.SegmentsHostFragment;
import com.ixmerex.fan.app.activity.SnapMobileAppOnboardingActivity;
import com.ixmerex.fan.app.activity.team.TeamHostFragment;
import com.ixmerex.fan.app.databinding.TeamDetailBinding;
import com.ixmerex.fan.app.fragment.CategoryLeaderFragment;
import com.ixmerex.fan.app.fragment.StatisticFragment;
import com.ixmerex.fan.app.model.Segment;
import com.ixmerex.fan.app.model.SegmentItem;
import com.ixmerex.fan.app.model.SegmentManager;
import com.ixmerex.fan.app.model.SportEnum;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.AccessibilityUtils;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.utils.team.TeamActivityUtils;
import com.ixmerex.fan.app.widget.StyledWebViewClient;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.CategoryLeaderStatConfig;
import com.ixmerex.fan.model.realm.GeneralUrl;
import com.ixmerex.fan.model.realm.MenuItem;
import com.ixmerex.fan.model.realm.SportStatConfig;
import com.ixmerex.fan.model.realm.StatType;
import com.ixmerex.fan.model.realm.StatisticLeader;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.model.ticketing.Ticketing;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.TicketmasterCallback;
import com.ixmerex.fan.service.TicketmasterService;
import com.google.common.base.Strings;

import io.realm.RealmList;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamDetail extends Fragment {
    /**
     * Set in onCreateView before any setup helper runs; every helper and click handler reaches its
     * views through it.
     */
    private TeamDetailBinding binding;

    /**
     * Provider id compared, ignoring case, with the team's ticketing provider to choose the
     * deferred ticket URL path.
     */
    private static final String TICKETMASTER = "ticketmaster";

    /**
     * Taken from the parent TeamHostFragment in onCreateView; every setup step and click handler
     * reads it, so it must be set first.
     */
    private Team team;

    private TeamHostFragment hostFragment;

    /**
     * Whether the team's segment item is selected; recomputed by setupTeamPreferences on each
     * resume.
     */
    private boolean following;

    /**
     * Filled by MainApplication.component().inject(this) in onCreateView; used only on the
     * deferred ticket URL path.
     */
    @Inject
    TicketmasterService service;
    @Inject
    TicketmasterCallback callback;

    /**
     * Derived from the team's sport string; null is treated like football when choosing how to
     * show season stats.
     */
    private SportEnum sport;
    /**
     * URL opened by the tickets button; null or empty hides that button through
     * setTicketsButtonVisibility.
     */
    private String ticketsUrl;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; all state
     * here comes from the parent fragment rather than from arguments.
     */
    public TeamDetail() {
    }

    /**
     * Hides the stats label and adds no tiles when the sport config, the team's season stats map
     * or its TEAM entry is missing. Otherwise it hands the TEAM stats to the football or
     * other-sports builder, which add tiles to the caller's transaction without committing it.
     */
    private void addSeasonStats(FragmentTransaction transaction, SportStatConfig config)
    {
        if (null == config)
        {
            binding.statsLabel.setVisibility(View.GONE);
            return;
        }

        Map<StatType, Map<String, String>> seasonStatsMap = team.getSeasonStatsMap();
        if (null == seasonStatsMap) {
            binding.statsLabel.setVisibility(View.GONE);
            return;
        }

        Map<String,String> seasonStats = seasonStatsMap.get(StatType.TEAM);
        if (null == seasonStats){
            binding.statsLabel.setVisibility(View.GONE);
            return;
        }
        if (sport == null || sport.isFootball()) {
            addSeasonStatsForFootball(seasonStats, config, transaction);
        } else {
            addSeasonStatsForOtherSports(seasonStats, config, transaction);
        }
    }

    /**
     * Adds one StatisticFragment per configured stat, looking each value up in the season stats
     * map first and then in the JSON parsed from its "stats" entry. Three keys get new labels and
     * are shown per game; the rest are shown as stored, and a missing value is shown as "0".
     */
    private void addSeasonStatsForFootball(Map<String, String> seasonStats, SportStatConfig config, FragmentTransaction transaction) {
        JSONObject json = ModelUtil.getJson(null, seasonStats.get("stats"));
        // Divisor for per-game values; it stays 1 without a gamesPlayed entry and is forced to 1
        // when that is 0, so totals are shown undivided instead of divided by zero.
        int numberOfGames = 1;
        if (seasonStats.containsKey("gamesPlayed")) {
            numberOfGames = Integer.parseInt(seasonStats.get("gamesPlayed"));

            if (numberOfGames == 0) {
                numberOfGames = 1;
            }
        }

        // Display labels for the stats averaged per game; a key found here replaces the config's
        // own label.
        Map<String,String> teamized = new HashMap<>();
        teamized.put("rushingYards", "R YDS/G");
        teamized.put("passingYards", "P YDS/G");
        teamized.put("timeOfPossession", "TOP");

        for (Map.Entry<String,String> keyPair : config.getStatsConfigMap().entrySet())
        {
            // use better values for certain directional stats
            if (teamized.containsKey(keyPair.getKey())) {

                String statValue = seasonStats.get(keyPair.getKey());
                String statName = teamized.get(keyPair.getKey());

                if (TextUtils.isEmpty(statValue) && json != null) {
                    try {
                        statValue = json.getString(keyPair.getKey());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(statValue)) {

                    try {
                        // Rounds up to one decimal: rushingYards 1000 over 3 games is 333.33…,
                        // times 10 is 3333.3, the ceiling is 3334, and it is shown as 333.4.
                        double value = Double.valueOf(statValue) / numberOfGames;
                        value = Math.ceil(value * 10.0) / 10.0;
                        transaction.add(R.id.statsLayout, StatisticFragment.newInstance(statName, String.format(Locale.US, "%.1f", value)));
                    } catch (NumberFormatException e) {
                        // time of possession
                        String[] split = statValue.split(":");
                        // A value that does not parse as a number is read as minutes:seconds and
                        // averaged in seconds: 300:30 over 10 games is (300*60+30)/10 = 1803 s,
                        // shown as 30:03.
                        long seconds = Math.round((Double.valueOf(split[0]) * 60 + Double.valueOf(split[1])) / numberOfGames);

                        transaction.add(R.id.statsLayout, StatisticFragment.newInstance(statName,
                                String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)));
                    }
                }
                else {
                    // A stat with no value in either source still gets a tile showing 0, so every
                    // configured stat appears.
                    transaction.add(R.id.statsLayout, StatisticFragment.newInstance(statName, "0"));
                }
            }
            else {
                String statValue = seasonStats.get(keyPair.getKey());
                String statName = keyPair.getValue();

                // A JSONException is ignored here, so a key absent from both sources falls through
                // to the 0 tile.
                if (TextUtils.isEmpty(statValue) && json != null) {
                    try {
                        statValue = json.getString(keyPair.getKey());
                    } catch (JSONException e) {
                    }
                }

                if (!TextUtils.isEmpty(statValue)) {
                    transaction.add(R.id.statsLayout, StatisticFragment.newInstance(statName, statValue));
                }
                else {
                    transaction.add(R.id.statsLayout, StatisticFragment.newInstance(statName, "0"));
                }
            }
        }
    }

    /**
     * Uses the same lookup as the football path (season stats map, then the JSON "stats" entry),
     * but every value is shown as stored under the config's label, with 0 when missing.
     */
    private void addSeasonStatsForOtherSports(Map<String, String> seasonStats, SportStatConfig config, FragmentTransaction transaction) {
        JSONObject json = ModelUtil.getJson(null, seasonStats.get("stats"));

        for (Map.Entry<String, String> keyPair : config.getStatsConfigMap().entrySet()) {
            String statValue = seasonStats.get(keyPair.getKey());
            String statName = keyPair.getValue();

            if (TextUtils.isEmpty(statValue) && json != null) {
                try {
                    statValue = json.getString(keyPair.getKey());
                } catch (JSONException e) {
                }
            }

            if (!TextUtils.isEmpty(statValue)) {
                transaction.add(R.id.statsLayout, StatisticFragment.newInstance(statName, statValue));
            }
            else {
                transaction.add(R.id.statsLayout, StatisticFragment.newInstance(statName, "0"));
            }
        }
    }

    /**
     * Adds a CategoryLeaderFragment for each leader whose category has a label in the config and
     * whose player fetchPlayer finds. The label is hidden at the start when there are no leaders
     * or no config, and again at the end when no leader got a tile.
     */
    private void addCategoryLeaders(FragmentTransaction transaction, CategoryLeaderStatConfig config)
    {
        if (null == team.getLeaders() || team.getLeaders().isEmpty() || team.getLeaders().size() == 0 || null == config) {
            binding.categoryLeadersLabel.setVisibility(View.GONE);
            return;
        }

        // Counts leaders skipped for either reason and is compared with the leader count below.
        // For example, 3 leaders, one unlabelled and two unknown players, gives 3, so the label is
        // hidden.
        int leadersWithoutTile = 0;
        for(StatisticLeader leader : team.getLeaders())
        {
            String statName = config.getStatsConfigMap().get(leader.getCategory());

            if (TextUtils.isEmpty(statName)) {
                leadersWithoutTile++;
                continue;
            }

            // do a check if the player is actually in local storage
            if (App.dataService().fetchPlayer(leader.getId()) != null)
            {
                final CategoryLeaderFragment f = CategoryLeaderFragment.newInstance(leader.getId(), statName, leader.getValue());
                f.setContext(getActivity());
                transaction.add(R.id.categoryLeaderItems, f);
            }
            else {
                leadersWithoutTile++;
            }
        }

        // if there's no leaders, go ahead and remove the label
        if (leadersWithoutTile == team.getLeaders().size()) {
            binding.categoryLeadersLabel.setVisibility(View.GONE);
        }
    }

    private void setupTeamPreferences() {
        SegmentManager segmentManager = new SegmentManager(getActivity());
        Segment segment = segmentManager.buildSegmentsFor(UiUtil.SegmentType.EVENT_TYPES, true);
        // Reset on each run so a team with no matching item is shown as not followed.
        following = false;
        for (SegmentItem item : segment.getSegmentItems()) {
            // Compares the part of the key after the first colon with the team id, ignoring case:
            // "team:A12" matches id "a12". A key with no colon has indexOf -1, so the whole key is
            // compared.
            if (item.getKey().substring(item.getKey().indexOf(":") + 1).equalsIgnoreCase(team.getId())) {
                following = item.isSelected();
                break;
            }
        }

        if (following) {
            binding.teamPreferencesFollowingContainer.setVisibility(View.VISIBLE);
        } else {
            binding.teamPreferencesFollowingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: injection must come before setupTeamTickets, which may use service and
     * callback, and team must be read from the parent before any other step. The parent is cast to
     * TeamHostFragment, so any other parent throws ClassCastException.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = TeamDetailBinding.inflate(inflater);

        MainApplication.component().inject(this);

        hostFragment = (TeamHostFragment)getParentFragment();
        team = hostFragment.getTeam();

        sport = SportEnum.getSport(team.getSport());

        TeamActivityUtils.setupTitleInfo(team, binding.titleImageContainer.titleImage, binding.titleImageContainer.teamName,
                binding.titleImageContainer.sportIcon);

        TeamActivityUtils.setupWinLossRecord(getActivity(), team, binding.titleImageContainer.titleWinLossRecord);

        // Both configs are looked up by the team's sport string; either may be null, and each
        // builder then hides its own label.
        SportStatConfig config = App.dataService().fetchSportSeasonStatConfig(team.getSport());
        CategoryLeaderStatConfig categoryLeaderStatConfig = App.dataService().fetchCategoryLeaderStatConfig(team.getSport());
        // Stat and leader fragments go into one child transaction, committed once after both have
        // been added. Tiles kept from an earlier view (a recreated screen) are removed first.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment restored : getChildFragmentManager().getFragments()) {
            transaction.remove(restored);
        }
        addSeasonStats(transaction, config);
        addCategoryLeaders(transaction, categoryLeaderStatConfig);
        transaction.commit();

        setupDetails();
        setupTeamTickets();
        setupGeneralLinks();
        setupNews();
        setupJoinRaise();

        // Click handlers are attached last; the tickets handler reads ticketsUrl when tapped, so
        // it uses a URL set later through handleTicketMasterUrl.
        setupOnClicks();

        return this.binding.getRoot();
    }

    /**
     * With the TICKETMASTER provider id, the URL is requested through the injected service, and
     * the button is left unchanged until handleTicketMasterUrl runs. Otherwise the team's own
     * tickets URL is used, falling back to the default from fetchTicketing when it is null or
     * empty.
     */
    private void setupTeamTickets() {
        if (team.getTicketingProviderId() != null && team.getTicketingProviderId().equalsIgnoreCase(TICKETMASTER)) {
            figureOutTicketmasterUrl();
        } else {
            this.ticketsUrl = team.getTicketsUrl();
            if (Strings.isNullOrEmpty(this.ticketsUrl)) {
                Ticketing ticketing = App.dataService().fetchTicketing();
                if (null != ticketing) {
                    this.ticketsUrl = ticketing.getDefaultTicketsUrl();
                }
            }
            setTicketsButtonVisibility();
        }
    }

    private void figureOutTicketmasterUrl() {
        // Repeats the provider check, then passes this fragment and the team's venue id to the
        // callback and starts the service's event lookup with it.
        if (!(team.getTicketingProviderId() == null || !team.getTicketingProviderId().equalsIgnoreCase(TICKETMASTER))) {
            callback.setFragment(this);
            callback.setVenueId(team.getTicketingVenueId());
            service.getEventIdFromEventDetails(callback);
        }
    }

    /**
     * Public entry for setting the tickets URL after the view exists; null or empty hides the
     * tickets button, and any other value shows it.
     */
    public void handleTicketMasterUrl(String url) {
        ticketsUrl = url;
        setTicketsButtonVisibility();
    }

    private void setTicketsButtonVisibility() {
        if (Strings.isNullOrEmpty(this.ticketsUrl)) {
            binding.gotoTickets.setVisibility(View.GONE);
        } else {
            binding.gotoTickets.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one tappable row per general URL. A null list leaves the container untouched;
     * existing rows are removed first, so repeated calls don't stack duplicates.
     */
    private void setupGeneralLinks() {
        RealmList<GeneralUrl> generalUrls = team.getGeneralUrls();

        if (null == generalUrls)
            return;

        binding.generalLinksContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        for (int x = 0;x < generalUrls.size(); x++) {
            final GeneralUrl url = generalUrls.get(x);

            // Inflated with a null parent, so the row root's XML layout parameters are not applied
            // before addView.
            View entry = inflater.inflate(R.layout.general_url_box, null);

            TextView urlTitle = entry.findViewById(R.id.title);
            urlTitle.setText(url.getTitle());

            ImageView image = entry.findViewById(R.id.icon);

            ImageUriLoaderFactory.configure()
                    .source(url.getIcon())
                    .placeholder(R.drawable.ic_event_general_url)
                    .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                    .load(image);

            // Each row captures its own GeneralUrl; a tap logs that URL and opens it in the
            // internal web view.
            entry.setOnClickListener( view -> {
                RemoteLogger.logTeamGeneralUrlTap(team.getName(), team.getId(), url.getUrl());

                UiUtil.openInternalWebview(getActivity(), url.getUrl());
            });

            binding.generalLinksContainer.addView(entry);
        }
    }

    private void setupJoinRaise() {
        // The join-raise button is wired and labelled only when the isFanxLight resource flag is
        // true; otherwise it is hidden.
        if (getResources().getBoolean(R.bool.isFanxLight)) {
            // The raise campaign may be null. Title and icon fall back separately, and without an
            // icon URL the button keeps its existing icon.
            MenuItem raiseCampaign = App.dataService().fetchSchool().getMoreMenuItems().getRaiseCampaign();
            binding.gotoJoinRaise.setOnClickListener( (view) -> {
                RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.team_join_raise_tap);
                Intent intent = new Intent(getActivity(), SnapMobileAppOnboardingActivity.class);
                intent.putExtra("raise_code_only", true);
                startActivity(intent);
            });


            if ( (raiseCampaign != null) && (!Strings.isNullOrEmpty(raiseCampaign.getTitle())) ) {
                binding.gotoJoinRaiseText.setText(raiseCampaign.getTitle());
            } else {
                // Set the text using a string resource
                binding.gotoJoinRaiseText.setText(getString(R.string.join_a_raise_campaign));
            }

            if ( (raiseCampaign != null) && (raiseCampaign.getIcon() != null) && (!Strings.isNullOrEmpty(raiseCampaign.getIcon().getUrl())) ) {
                ImageUriLoaderFactory.configure().source(raiseCampaign.getIcon().getUrl()).strategy(ImageLoadingStrategy.CENTER_INSIDE).load(binding.gotoJoinRaiseIcon);
            }
        }
        else {
            binding.gotoJoinRaise.setVisibility(View.GONE);
        }
    }

    private void setupNews() {
        if( EnabledFeaturesUtil.isNewsEnabled(App.dataService().fetchSchool())){
            binding.gotoNews.setVisibility(View.VISIBLE);
        }else{
            binding.gotoNews.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the team's formatted description, wrapped by StyledWebViewClient, into the details web
     * view with a null base URL; an empty description still loads the wrapper around an empty
     * string.
     */
    private void setupDetails() {
        // Skipped entirely when the binding has no details view.
        if (null != binding.details) {


            binding.details.getSettings().setDefaultTextEncodingName("utf-8");

            binding.details.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    RemoteLogger.logTeamDetailLinkTap(team.getId(), url);
                    UiUtil.openInternalWebview(getContext(), url);
                    // Returning true keeps the details web view from navigating; every tapped link
                    // is logged and opened in the internal web view instead.
                    return true;
                }

            });

            if (!Strings.isNullOrEmpty(team.getFormattedDescription())) {

                // The detail background colour is applied only when there is a description to
                // show.
                binding.details.setBackgroundColor(getResources().getColor(R.color.detail_background));

                binding.details.loadDataWithBaseURL(null,
                        StyledWebViewClient.wrapWithHTML(getContext(), team.getFormattedDescription()),
                        "text/html; charset=UTF-8",
                        "UTF-8", null);
            }
            else {
                binding.details.loadDataWithBaseURL(null,
                        StyledWebViewClient.wrapWithHTML(getContext(), ""),
                        "text/html; charset=UTF-8",
                        "UTF-8", null);
            }
        }
    }

    /**
     * Attaches four button handlers: schedule and news launch ContentActivity with an AppContext
     * keyed by the team id, preferences opens the segment drawer, and tickets opens ticketsUrl.
     */
    private void setupOnClicks() {

        binding.gotoSchedule.setOnClickListener((view) -> {
            AppContext context = new AppContext(ViewType.EVENTS);
            context.setId(team.getId());

            MainActivity.launch(getActivity(), context, ContentActivity.class);
            // Called right after launch, so the new screen slides in from the bottom and this one
            // has no exit animation.
            getActivity().overridePendingTransition(R.anim.pull_in_bottom, 0);
            RemoteLogger.logTeamScheduleTap();
        });

        binding.teamPreferences.setOnClickListener( (view) -> {
            RemoteLogger.logTeamPreferencesTap(team.getId());
            SegmentManager segmentManager = new SegmentManager(getActivity());
            // The segment is rebuilt at tap time and passed under "segment" in the bundle given to
            // SegmentsHostFragment.
            Segment segment = segmentManager.buildSegmentsFor(UiUtil.SegmentType.EVENT_TYPES, true);

            Bundle bundle = new Bundle();
            bundle.putParcelable("segment", segment);

            DrawerActivity.launch(getActivity(), SegmentsHostFragment.class, bundle);
        });

        binding.gotoTickets.setOnClickListener((view) -> {
            RemoteLogger.logTeamTicketsTap(team.getId());
            UiUtil.openInternalWebview(getActivity(), ticketsUrl);
        });

        binding.gotoNews.setOnClickListener((v) -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_team_details", true);
            AppContext appContext = new AppContext(ViewType.NEWS);
            appContext.setArguments(bundle);
            appContext.setId(team.getId());
            MainActivity.launch(getActivity(), appContext, ContentActivity.class);
            getActivity().overridePendingTransition(R.anim.pull_in_bottom, 0);
        });
    }

    /**
     * Runs on every resume rather than once in onCreateView, so the following container matches
     * the selection state each time the screen returns, such as after the preferences drawer
     * closes. It then announces the team name for accessibility.
     */
    @Override
    public void onResume() {
        super.onResume();

        setupTeamPreferences();
        AccessibilityUtils.doAnnoucement(getActivity(), team.getName());
    }
}
