/*
 * Keeps a list of news stories and the Twitter handles for the news screen filled from local
 * storage, and refreshes both as network calls bring new data. onCreateView sets up the list and
 * the two tabs, adds the Twitter child fragment, draws what is stored, and only then starts the
 * two calls. Each onUpdate from the call manager runs reloadData again, which refills the adapter
 * and the shared handle list and then asks the child to redraw. The child is given this fragment
 * as its parent, and getTwitterData hands out the same list each time.
 */
package com.ixmerex.fan.app.fragment.news;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.adapter.aggregatedfeed.AggregatedFeedAdapter;
import com.ixmerex.fan.app.adapter.aggregatedfeed.AggregatedFeedItem;
import com.ixmerex.fan.app.adapter.aggregatedfeed.TwitterHandleData;
import com.ixmerex.fan.app.fragment.BaseFragment;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.SocialMedia;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.aws.AwsCallManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The news screen (ViewType.NEWS): the school's stories, newest first, and its Twitter handles, on
 * two tabs; opened from a team ("from_team_details", the AppContext id being the team's), that
 * team's stories and handles. Stored data shows at once and again as the "news" and "social media
 * configuration" calls end. A story opens its detail.
 */
public class AggregatedFeedFragment extends BaseFragment implements AwsCallManager.CallManagerCallback {

    /**
     * Boolean key in the AppContext's arguments; when true, the AppContext id is a team id.
     */
    public static final String FROM_TEAM_DETAILS = "from_team_details";

    private RecyclerView newsList;
    private TextView noNews;
    private TextView newsTab;
    private TextView twitterTab;
    private View twitterContainer;
    private AggregatedFeedAdapter adapter;
    private AggregatedFeedTwitterHomeFragment twitterFragment;
    /**
     * One final list, cleared and refilled on each reload, so whoever holds it through
     * getTwitterData sees the current handles.
     */
    private final ArrayList<TwitterHandleData> twitterData = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_aggregated_feed;
    }

    @Override
    protected void onCreateView(View root, Bundle savedInstanceState) {
        super.onCreateView(root, savedInstanceState);
        newsList = root.findViewById(R.id.newsList);
        noNews = root.findViewById(R.id.noNews);
        newsTab = root.findViewById(R.id.newsTab);
        twitterTab = root.findViewById(R.id.twitterTab);
        twitterContainer = root.findViewById(R.id.twitterContainer);
        newsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AggregatedFeedAdapter(getActivity());
        newsList.setAdapter(adapter);
        newsTab.setOnClickListener(v -> showTab(false));
        twitterTab.setOnClickListener(v -> showTab(true));

        // The child is created before reloadData, which calls twitterFragment.reloadData at its
        // end.
        twitterFragment = new AggregatedFeedTwitterHomeFragment();
        twitterFragment.setParent(this);
        getChildFragmentManager().beginTransaction().replace(R.id.twitterContainer, twitterFragment).commit();
        // Starts on the News tab.
        showTab(false);
        reloadData();

        // The calls start after the stored data is drawn, so something shows while they run.
        AwsCallManager callManager = new AwsCallManager(getActivity());
        callManager.addCall(EndpointService.NEWS_CALL_TYPE);
        callManager.addCall(EndpointService.SOCIAL_MEDIA_CONFIGURATION_TYPE);
        callManager.doCalls(this);
    }

    /**
     * The team whose news this is, or null for the school's.
     */
    private String teamId() {
        AppContext appContext = getAppContext();
        // A missing argument reads as false, giving the school's news.
        boolean fromTeam = appContext != null && appContext.getArguments() != null && appContext.getArguments().getBoolean(FROM_TEAM_DETAILS);
        return fromTeam ? appContext.getId() : null;
    }

    private void showTab(boolean twitter) {
        newsTab.setSelected(!twitter);
        twitterTab.setSelected(twitter);
        newsList.setVisibility(twitter ? View.GONE : View.VISIBLE);
        // The empty text shows only on the News tab and only when the adapter has no stories.
        noNews.setVisibility(!twitter && adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        twitterContainer.setVisibility(twitter ? View.VISIBLE : View.GONE);
    }

    private void reloadData() {
        List<AggregatedFeedItem> news = App.dataService().fetchNews(teamId());
        adapter.setData(news);
        adapter.notifyDataSetChanged();
        // Keeps whichever tab is open but refreshes the empty text for the new item count.
        showTab(twitterTab.isSelected());

        String handles;
        if (teamId() != null) {
            Team team = App.dataService().fetchTeam(teamId());
            handles = team != null ? team.getTwitterUsernames() : null;
        } else {
            SocialMedia socialMedia = App.dataService().fetchSocialMediaConfig();
            handles = socialMedia != null ? socialMedia.getUserNames() : null;
        }
        twitterData.clear();
        // Handles come as one comma-separated string: "@TeamA, ,fans" gives "TeamA" and "fans",
        // blank entries are dropped, and every '@' is removed.
        for (String handle : handles != null ? handles.split(",") : new String[0]) {
            if (!handle.trim().isEmpty()) {
                twitterData.add(new TwitterHandleData(handle.trim().replace("@", "")));
            }
        }
        twitterFragment.reloadData();
    }

    public ArrayList<TwitterHandleData> getTwitterData() {
        return twitterData;
    }

    @Override
    public void onUpdate(String message) {
        // An update can arrive after the fragment has been removed or its view destroyed; it is
        // ignored then.
        if (isAdded() && getView() != null) {
            reloadData();
        }
    }

    /**
     * Redraws happen in onUpdate, so nothing more is needed when the calls end.
     */
    @Override
    public void onSuccess() {
    }

    /**
     * On failure the stored data already drawn stays on screen.
     */
    @Override
    public void onFailure(String message) {
    }
}
