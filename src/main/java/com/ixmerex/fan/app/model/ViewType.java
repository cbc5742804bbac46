package com.ixmerex.fan.app.model;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.EventDetailActivity;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.fragment.EventsFragment;
import com.ixmerex.fan.app.fragment.GuideDetailFragment;
import com.ixmerex.fan.app.fragment.OnDemandVideoFragment;
import com.ixmerex.fan.app.activity.team.TeamHostFragment;
import com.ixmerex.fan.app.fragment.place.PlaceFragment;
import com.ixmerex.fan.app.fragment.place.PlacesFragment;
import com.ixmerex.fan.app.fragment.PromotionFragment;
import com.ixmerex.fan.app.fragment.PromotionVideoFragment;
import com.ixmerex.fan.app.fragment.event_detail.EventDetailFragment;
import com.ixmerex.fan.app.fragment.news.AggregatedFeedDetailFragment;
import com.ixmerex.fan.app.fragment.news.AggregatedFeedFragment;
import com.ixmerex.fan.app.fragment.team.TeamsFragment;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.utils.AccessibilityUtils;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Promotion;
import com.google.common.base.Strings;

import org.parceler.Parcels;

/**
 * The kinds of content screen an AppContext can open. A MainActivity host (ContentActivity and
 * its siblings) shows the fragment that createFragment returns for its AppContext; the fragment
 * gets the AppContext Parcels-wrapped under MainActivity.APP_CONTEXT.
 */
public enum ViewType {
    /**
     * Each title string is what doAccessibilityAnnouncement reads out when a screen of that type
     * opens.
     */
    ACT(R.string.view_type_act),
    EVENTS(R.string.view_type_events),
    GAME(R.string.view_type_game),
    GUIDE(R.string.view_type_guide),
    NEWS(R.string.view_type_news),
    ON_DEMAND_VIDEO(R.string.view_type_on_demand_video),
    PLACE(R.string.view_type_place),
    PLACES(R.string.view_type_places),
    PROMOTION(R.string.view_type_promotion),
    TEAM(R.string.view_type_team),
    TEAMS(R.string.view_type_teams);

    @StringRes
    private final int title;

    ViewType(@StringRes int title) {
        this.title = title;
    }

    @StringRes
    public int getTitle() {
        return title;
    }

    /**
     * The screen for this view type, or null for a type that has none.
     */
    @Nullable
    public Fragment createFragment(AppContext appContext) {
        // Every constant has a case, so default is reached only by a constant added without one.
        switch (this) {
            case ACT:
            case GAME:
                return new EventDetailFragment();
            case EVENTS:
                return new EventsFragment();
            case GUIDE:
                return new GuideDetailFragment();
            case NEWS:
                // A news story's AppContext carries the story; the news screen's doesn't.
                return appContext.getArguments() != null && appContext.getArguments().containsKey(AggregatedFeedDetailFragment.DETAIL_ITEM)
                        ? new AggregatedFeedDetailFragment() : new AggregatedFeedFragment();
            case ON_DEMAND_VIDEO:
                return new OnDemandVideoFragment();
            case PLACE:
                return new PlaceFragment();
            case PLACES:
                return new PlacesFragment();
            case PROMOTION:
                // A promotion with a video gets the video page.
                Promotion promotion = App.dataService().fetchPromotion(appContext.getId());
                // A missing promotion or an empty video URL gets the plain promotion page.
                return promotion != null && !Strings.isNullOrEmpty(promotion.getVideoUrl()) ? new PromotionVideoFragment() : new PromotionFragment();
            case TEAM:
                return new TeamHostFragment();
            case TEAMS:
                return new TeamsFragment();
            default:
                return null;
        }
    }

    /**
     * Opens the app context. A team opens its own host screen (createFragment(TEAM)) instead of a
     * content screen, since the content screen hands teams back here; a game or an act opens the
     * event detail screen (EventDetailActivity), which its screen needs; every other type opens a
     * new content screen of the given class, following the clicked card when there is one.
     */
    public <T extends MainActivity> void launchActivity(Activity activity, AppContext appContext, @Nullable View clickedView, Class<T> activityClass) {
        // For a team, the activity must be a NavigationActivity, or the cast below throws
        // ClassCastException. activityClass and clickedView are not used here.
        if (this == TEAM) {
            Fragment teamScreen = createFragment(appContext);
            // createFragment(TEAM) always returns a TeamHostFragment, so this check always passes
            // for TEAM.
            if (teamScreen != null) {
                Bundle arguments = new Bundle();
                // The team screen reads its AppContext under APP_CONTEXT, the same key the content
                // screens use.
                arguments.putParcelable(MainActivity.APP_CONTEXT, Parcels.wrap(appContext));
                ((NavigationActivity) activity).navigateToNewScreen(teamScreen, arguments);
            }
        } else if (this == GAME || this == ACT) {
            // Games and acts always open EventDetailActivity; activityClass and clickedView are
            // not used for them.
            EventDetailActivity.launch(activity, appContext);
        } else if (clickedView != null) {
            MainActivity.launch(activity, appContext, clickedView, activityClass);
        } else {
            MainActivity.launch(activity, appContext, activityClass);
        }
    }

    /**
     * Handles a toolbar menu item of a screen of this type: up goes back. Returns whether the item
     * was handled.
     */
    public boolean processToolbarMenuSelection(Fragment screen, AppContext appContext, MenuItem item) {
        // getActivity() is null once the fragment is detached, and the item is then left
        // unhandled.
        if (item.getItemId() == android.R.id.home && screen.getActivity() != null) {
            screen.getActivity().onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Tells screen-reader users which screen has opened.
     */
    public void doAccessibilityAnnouncement(Activity activity, AppContext appContext) {
        // Without an activity there are no resources to read the title from, so nothing is
        // announced.
        if (activity != null) {
            // The announcement is the type's title, the same for every AppContext.
            AccessibilityUtils.doAnnoucement(activity, activity.getString(title));
        }
    }
}
