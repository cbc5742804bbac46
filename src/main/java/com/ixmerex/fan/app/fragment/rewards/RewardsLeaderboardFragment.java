/*
 * Shows the rewards leaderboard list. onViewCreated shows any stored leaderboard at once and, when
 * hitServerOnce is false or nothing is stored, starts an AwsCallManager request and shows the
 * host's progress bar. On success the stored data is read again and its users are passed to the
 * adapter; on failure a toast is shown. Both callbacks hide the progress bar.
 * setRewardsHomeHostFragment must be called before the view is created, because the progress bar
 * is reached only through that host.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeHostFragment;
import com.ixmerex.fan.app.adapter.rewards.RewardsProfileLeaderboardAdapter;
import com.ixmerex.fan.model.rewards.RewardsLeaderboard;
import com.ixmerex.fan.model.rewards.fragments.LeaderBoardUser;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;

import io.realm.RealmList;

import java.util.ArrayList;

public class RewardsLeaderboardFragment extends Fragment implements AwsCallManager.CallManagerCallback
{
    @BindView(R.id.rewards_leaderboard_recyclerview)
    RecyclerView leaderboard;
    private RewardsProfileLeaderboardAdapter adapter;
    private RewardsLeaderboard data;
    /**
     * Held in a field so the manager stays referenced while its call is running.
     */
    private AwsCallManager callManager;
    /**
     * The request is sent when no leaderboard is stored or while this flag is false.
     */
    private boolean hitServerOnce = false;
    private RewardsHomeHostFragment rewardsHomeHostFragment;


    public static RewardsLeaderboardFragment newInstance()
    {
        return new RewardsLeaderboardFragment();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState)
    {
        // Inflated without a parent; the fragment manager attaches the view to its container.
        return inflater.inflate(R.layout.fragment_rewards_leaderboard, null);
    }


    @Override
    public void onFailure(final String msg)
    {
        // The message is hardcoded, so it does not come from string resources. It is skipped once
        // the screen was left.
        if (isAdded()) {
            Toast.makeText(this.getActivity(), "Unable to fetch the leaderboard at this time", Toast.LENGTH_LONG).show();
        }
        // Runs even after the screen was left, so the host reference must still be set.
        rewardsHomeHostFragment.getProgressBar().setVisibility(View.GONE);
    }

    @Override
    public void onSuccess()
    {
        // Reads the leaderboard that the finished call is expected to have stored.
        data = App.dataService().fetchLeaderboardData();
        RealmList<LeaderBoardUser> users = data.getUsers();
        // Fresh users replace the stored ones onViewCreated may already have shown.
        adapter.addItems(users);
        rewardsHomeHostFragment.getProgressBar().setVisibility(View.GONE);
    }

    @Override
    public void onUpdate(final String msg)
    {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        data = App.dataService().fetchLeaderboardData();

        leaderboard.setHasFixedSize(true);
        leaderboard.setLayoutManager(new LinearLayoutManager(getActivity()));
        leaderboard.setBackgroundColor(getResources().getColor(R.color.general_bg_color));
        adapter = new RewardsProfileLeaderboardAdapter(new ArrayList<>());
        leaderboard.setAdapter(adapter);

        // With stored data and the flag false, the request starts and the stored users are also
        // shown at once below; with no data, only the request runs.
        if (data == null || !hitServerOnce)
        {

            callManager = new AwsCallManager(MainApplication.getAppContext());
            // The call is named by this string, which has to match the name the call manager
            // expects.
            callManager.addCall("rewards leader board");
            callManager.doCalls(this);
            // Stays visible until onSuccess or onFailure hides it.
            rewardsHomeHostFragment.getProgressBar().setVisibility(View.VISIBLE);
        }

        if (data != null)
        {
            RealmList<LeaderBoardUser> users = data.getUsers();
            adapter.addItems(users);
        }

        RemoteLogger.logPageView(RemoteLogger.Page.rewards_profile_leaderboard_tab_page);

    }

    /**
     * Must run before onViewCreated, because that method and both callbacks use the host's
     * progress bar.
     */
    public void setRewardsHomeHostFragment(final RewardsHomeHostFragment rewardsHomeHostFragment)
    {
        this.rewardsHomeHostFragment = rewardsHomeHostFragment;
    }
}
