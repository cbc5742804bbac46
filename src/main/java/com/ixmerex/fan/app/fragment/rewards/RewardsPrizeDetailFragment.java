/*
 * Looks up the prize in the data service by the id passed in the arguments, then fills the base
 * layout's image with the name and points. If no prize is found, the screen is left with no
 * buttons. Redeem logs the tap and passes the item to the parent RewardsPrizeDetailHostFragment,
 * so this fragment has to be nested in that host.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.rewards.RewardsPrizeDetailHostFragment;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.model.rewards.RewardsInventory;
import com.ixmerex.fan.service.RemoteLogger;

/**
 * One prize, named by the "item_id" argument: its image, name and points, and Redeem, which the
 * host turns into the redemption screens.
 */
public class RewardsPrizeDetailFragment extends RewardsBaseFragment {

    private RewardsInventory item;

    public static RewardsPrizeDetailFragment newInstance() {
        return new RewardsPrizeDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflateWith(inflater, R.layout.rewards_prize_detail_fragment);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The arguments must carry item_id. The negative button is hidden whether or not the
        // lookup succeeds.
        item = App.dataService().fetchRewardsInventoryById(getArguments().getString("item_id"));
        negativeButton.setVisibility(View.GONE);
        // Without an item there is nothing to redeem, so the positive button is hidden too and no
        // content is filled.
        if (item == null) {
            positiveButton.setVisibility(View.GONE);
            return;
        }

        // The prize image goes into the base layout's top image, with the rewards placeholder
        // shown until it loads.
        ImageUriLoaderFactory.configure()
                .source(item.getImage())
                .placeholder(R.drawable.ph_rewards)
                .load(topImage);
        ((TextView) view.findViewById(R.id.prize_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.prize_points)).setText(RewardsPrizesFragment.pointsText(getContext(), item));

        positiveButton.setText(R.string.redeem);
        positiveButton.setOnClickListener(v -> {
            RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.rewards_prize_redeem_tap);
            ((RewardsPrizeDetailHostFragment) getParentFragment()).openRedemption(item);
        });
    }
}
