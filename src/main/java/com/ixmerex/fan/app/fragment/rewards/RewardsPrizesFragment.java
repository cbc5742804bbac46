/*
 * Shows the stored inventory at once, then asks AwsCallManager to run the rewards inventory call
 * and, on success, reloads the list from the data service. The fragment is its own
 * CallManagerCallback, so the refresh lands in onSuccess; a failure or an update leaves the stored
 * list in place. The inner adapter holds the current list and redraws every row on each setItems.
 * A row tap builds an item_id bundle and asks a NavigationActivity to open the prize detail host.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeHostFragment;
import com.ixmerex.fan.app.activity.rewards.RewardsPrizeDetailHostFragment;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.model.rewards.RewardsInventory;
import com.ixmerex.fan.service.aws.AwsCallManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Prizes tab of the rewards profile: the school's prizes, the stored ones at once and then the
 * server's. A tap opens the prize's detail screen.
 */
public class RewardsPrizesFragment extends Fragment implements AwsCallManager.CallManagerCallback {

    private RecyclerView prizesList;
    private PrizesAdapter adapter;
    private RewardsHomeHostFragment rewardsHomeHostFragment;

    /**
     * "N points", or "Free" for a prize without points.
     */
    static String pointsText(Context context, RewardsInventory item) {
        // A null point value means free. For example, 50 points formats R.string.prize_points with
        // 50. The detail screen reuses this method, so both screens show the same text.
        return item.getPoints() != null
                ? context.getString(R.string.prize_points, item.getPoints())
                : context.getString(R.string.prize_free);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params on the layout's root are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_rewards_prizes, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        prizesList = view.findViewById(R.id.rewards_prizes_list);
        prizesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        prizesList.setBackgroundColor(getResources().getColor(R.color.general_bg_color));
        adapter = new PrizesAdapter();
        prizesList.setAdapter(adapter);
        // Stored prizes are shown first so the list is not empty while the server call runs.
        adapter.setItems(App.dataService().fetchRewardsInventory());

        AwsCallManager callManager = new AwsCallManager(MainApplication.getAppContext());
        callManager.addCall("rewards inventory");
        callManager.doCalls(this);
    }

    @Override
    public void onSuccess() {
        // The call's results are read back from the data service, and the whole list is replaced.
        adapter.setItems(App.dataService().fetchRewardsInventory());
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void onUpdate(String msg) {
    }

    public void setRewardsHomeHostFragment(RewardsHomeHostFragment rewardsHomeHostFragment) {
        this.rewardsHomeHostFragment = rewardsHomeHostFragment;
    }

    private void openPrize(RewardsInventory item) {
        // Navigation only happens inside a NavigationActivity; elsewhere a tap does nothing. The
        // detail host receives only the prize id, not the item.
        if (getActivity() instanceof NavigationActivity) {
            Bundle arguments = new Bundle();
            arguments.putString("item_id", item.getId());
            ((NavigationActivity) getActivity()).navigateToNewScreen(new RewardsPrizeDetailHostFragment(), arguments);
        }
    }

    /**
     * Starts with an empty list so getItemCount returns 0 before the first setItems.
     */
    private class PrizesAdapter extends RecyclerView.Adapter<PrizesAdapter.PrizeViewHolder> {
        private List<RewardsInventory> items = new ArrayList<>();

        /**
         * Keeps the given list itself rather than a copy and redraws every row, so any later
         * change to that list shows on the next bind.
         */
        void setItems(List<RewardsInventory> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PrizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PrizeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rewards_prize_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PrizeViewHolder holder, int position) {
            RewardsInventory item = items.get(position);
            holder.name.setText(item.getName());
            holder.points.setText(pointsText(holder.itemView.getContext(), item));
            ImageUriLoaderFactory.configure()
                    .source(item.getImage())
                    .placeholder(R.drawable.ph_rewards)
                    .load(holder.image);
            // The click listener is replaced on each bind, so a recycled row opens the prize it
            // currently shows.
            holder.itemView.setOnClickListener(v -> openPrize(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Views are looked up once per row view and reused across binds.
         */
        class PrizeViewHolder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView name;
            final TextView points;

            PrizeViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.prize_image);
                name = itemView.findViewById(R.id.prize_name);
                points = itemView.findViewById(R.id.prize_points);
            }
        }
    }
}
