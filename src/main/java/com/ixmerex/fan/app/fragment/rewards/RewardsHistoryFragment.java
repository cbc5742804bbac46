/*
 * Shows the user's rewards history: a points line formatted as available/total and a list of
 * credit and debit transactions. onViewCreated binds the views, builds an empty adapter and calls
 * updateTransactions. That method recomputes both totals from the stored account profile and
 * passes the stored transactions to the adapter, and updateAvailablePoints then formats the
 * totals. The check-in click handler adds 50 points locally and appends a made-up credit entry
 * without writing any stored data. updateTransactions is public and also works before the view
 * exists, creating an adapter when there is none.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.model.AccountProfile;
import com.ixmerex.fan.app.adapter.rewards.RewardsProfileHistoryAdapter;
import com.ixmerex.fan.model.rewards.RewardsCreditDebit;
import com.ixmerex.fan.model.rewards.fragments.Relationship;
import com.ixmerex.fan.service.RemoteLogger;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class RewardsHistoryFragment extends Fragment
{
    private RewardsProfileHistoryAdapter adapter;
    /**
     * Both totals are reset and recomputed by every updateTransactions call, so points added by
     * check-in last only until the next call.
     */
    private int availablePoints = 0;
    private int totalPoints = 0;

    private ArrayList<RewardsCreditDebit> transactions;
    @BindView(R.id.rewards_history_points_summary)
    TextView pointsSummary;
    @BindView(R.id.rewards_game_time)
    TextView gameTime;
    @BindView(R.id.rewards_history_list)
    RecyclerView historyList;

    public static RewardsHistoryFragment newInstance()
    {
        return new RewardsHistoryFragment();
    }

    private void updateAvailablePoints()
    {
        // The pattern groups thousands, so 1234567 becomes 1,234,567; the separator comes from the
        // default locale.
        NumberFormat formatter = new DecimalFormat("#,###,###");
        String availableStr = formatter.format(availablePoints);
        String totalStr = formatter.format(totalPoints);
        // Needs pointsSummary to be bound, so it is only called after onViewCreated. For example,
        // 1500 available of 2000 total shows as 1,500/2,000.
        pointsSummary.setText(availableStr + "/" + totalStr);
    }

    @OnClick({R.id.rewards_check_in, R.id.rewards_check_in_icon, R.id.rewards_check_in_text})
    public void checkInButton()
    {
        // hack to simulate a check in for testing

        totalPoints += 50;
        availablePoints += 50;

        // Called right after the increments so the summary shows the new totals before the list
        // entry is added.
        updateAvailablePoints();

        Calendar calendar = Calendar.getInstance();

        RewardsCreditDebit debit = new RewardsCreditDebit();
        debit.setPoints(50);
        debit.setType("Test Button Pressed");

        Relationship relationship = new Relationship();
        // The entry's source title is the current time as a string, which makes repeated taps show
        // up as separate rows.
        relationship.setTitle(calendar.getTime().toString());
        debit.setPointsSource(relationship);
        debit.setType("REWARDS_CREDIT");
        // Only the adapter gets this entry; nothing here stores it.
        adapter.addItem(debit);

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState)
    {
        // Inflated without a parent; the fragment manager attaches the returned view to its
        // container.
        return inflater.inflate(R.layout.fragment_rewards_history, null);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Item changes do not alter the RecyclerView's own size, which lets it skip a full layout
        // pass when items change.
        historyList.setHasFixedSize(true);
        historyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        historyList.setBackgroundColor(getResources().getColor(R.color.general_bg_color));
        gameTime.setText("[game/event tytle] 00/00/00 - 0:00 am");
        // Starts empty; updateTransactions fills it from the stored transactions.
        adapter = new RewardsProfileHistoryAdapter(getActivity(), new ArrayList<>());
        historyList.setAdapter(adapter);

        transactions = App.dataService().fetchRewardsTransactions();

        updateTransactions();
        // Must follow updateTransactions, which sets the totals that this formats.
        updateAvailablePoints();

        RemoteLogger.logPageView(RemoteLogger.Page.rewards_profile_history_tab_page);
    }

    public void updateTransactions()
    {
        int credit = 0;
        int debit = 0;

        availablePoints = 0;
        totalPoints = 0;

        AccountProfile accountProfile = App.dataService().fetchAccountData();

        if (accountProfile != null)
        {
            // A missing credit or debit total counts as 0, and so does a missing profile.
            credit = (accountProfile.getTotalCreditPoints() != null)
                    ? accountProfile.getTotalCreditPoints() : 0;
            debit = (accountProfile.getTotalDebitPoints() != null)
                    ? accountProfile.getTotalDebitPoints() : 0;
        }

        // Available is what is left after debits: credit 500 and debit 120 give 380 available of
        // 500 total.
        availablePoints = credit - debit;
        totalPoints = credit;

        transactions = App.dataService().fetchRewardsTransactions();

        if (transactions != null)
        {
            // The adapter is null when this is called before onViewCreated; historyList may also
            // be unbound then, which is why it is checked separately.
            if (adapter == null)
            {
                adapter = new RewardsProfileHistoryAdapter(getActivity(), new ArrayList<>());
                if (historyList != null)
                {
                    historyList.setAdapter(adapter);
                }
            }

            // The adapter appends only the transactions it does not list yet.
            adapter.addItems(transactions);
            // Refreshes the whole list, since any number of items may have been added.
            adapter.notifyDataSetChanged();
        }
    }
}
