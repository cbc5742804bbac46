/*
 * Builds the teams screen. onCreateView loads the arenas sorted by name and shows a venue list
 * only when there is more than one. Each venue item carries the number of teams fetched for it.
 * The team rows are then drawn with no venue id. Checking a venue calls back onArenaChecked, which
 * redraws the rows for that venue's id, or with no id when the check is cleared. Each row shows
 * the team's name and sport icon and opens the team screen when tapped.
 */
package com.ixmerex.fan.app.fragment.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.ContentActivity;
import com.ixmerex.fan.app.adapter.ArenaListAdapter;
import com.ixmerex.fan.app.fragment.BaseFragment;
import com.ixmerex.fan.app.model.ArenaItem;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Arena;
import com.ixmerex.fan.model.realm.Team;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * The school's teams (ViewType.TEAMS); a tap opens the team (ViewType.TEAM). Where the school has
 * several venues, they are listed first, and checking one keeps the teams that play there.
 */
public class TeamsFragment extends BaseFragment implements ArenaListAdapter.OnArenaCheckedListener {

    /**
     * Set in onCreateView; showTeams writes to both views, so it must not run before they are
     * found.
     */
    private LinearLayout teamList;
    private TextView noTeams;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_teams;
    }

    @Override
    protected void onCreateView(View root, Bundle savedInstanceState) {
        teamList = root.findViewById(R.id.teamList);
        noTeams = root.findViewById(R.id.noTeams);

        RecyclerView arenaList = root.findViewById(R.id.arenaList);
        // The venue list keeps this ascending name order.
        List<Arena> arenas = App.dataService().fetchAllArenas("name", Sort.ASCENDING);
        // With zero or one venue a filter has nothing to choose between, so the list is hidden;
        // two venues produce two items.
        if (arenas.size() > 1) {
            List<ArenaItem> items = new ArrayList<>();
            for (Arena arena : arenas) {
                // One team query per venue, used only for the count shown beside its name.
                items.add(new ArenaItem(arena, App.dataService().fetchTeams(arena.getId()).size()));
            }
            arenaList.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Passing this fragment as the listener routes venue checks to onArenaChecked.
            arenaList.setAdapter(new ArenaListAdapter(getActivity(), items, ViewType.TEAMS, this));
        } else {
            arenaList.setVisibility(View.GONE);
        }
        // The first fill runs with a null venue id, the same call made when a check is cleared.
        showTeams(null);
    }

    @Override
    public void onArenaChecked(@Nullable Arena arena) {
        // A null arena means no venue is checked, so null is passed on as the id.
        showTeams(arena == null ? null : arena.getId());
    }

    private void showTeams(String arenaId) {
        // Clearing first lets repeated calls replace the rows instead of appending to them.
        teamList.removeAllViews();
        List<Team> teams = App.dataService().fetchTeams(arenaId);
        // The empty text is visible exactly when the query returns no team.
        noTeams.setVisibility(teams.isEmpty() ? View.VISIBLE : View.GONE);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (Team team : teams) {
            // Inflating against teamList gives the row its layout params, and attachToRoot false
            // leaves adding it to addView below.
            View row = inflater.inflate(R.layout.team_list_item, teamList, false);
            ((TextView) row.findViewById(R.id.name)).setText(team.getName());
            // The placeholder sport drawable stands in while the team's icon loads, and the icon
            // is scaled to fit inside its view.
            ImageUriLoaderFactory.configure()
                    .source(team.getSportIconImage())
                    .placeholder(R.drawable.ic_sport)
                    .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                    .load(row.findViewById(R.id.sportIcon));
            row.setOnClickListener(view -> {
                // The team is identified by its id and the Team class name.
                AppContext context = new AppContext(ViewType.TEAM, team.getId(), Team.class.getName());
                // For TEAM, launchActivity ignores the activity class and navigates inside the
                // host, which it casts to NavigationActivity.
                ViewType.TEAM.launchActivity(getActivity(), context, null, ContentActivity.class);
            });
            teamList.addView(row);
        }
    }
}
