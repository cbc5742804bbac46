/*
 * Loads the prize from the data service by the host's prize-id argument and shows its image and a
 * confirmation text, which includes the points when the prize has them. Confirm disables its own
 * button and sends the item id to the redeem endpoint. On success the parent
 * RewardsRedemptionHostFragment is told to finish; on failure the button is enabled again and the
 * error text is chosen by comparing the message. The parent is cast again in host() on each use,
 * so the fragment has to be nested in that host.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.rewards.RewardsRedemptionHostFragment;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.model.rewards.RedeemPrizeInfo;
import com.ixmerex.fan.model.rewards.RewardsInventory;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;

/**
 * First step of a redemption: asks to confirm the prize named by "rewards_prize_id". Confirming
 * redeems it on the server and moves the host on to the success step; a refusal (too few points,
 * redeemed too recently, any other error) is shown here. Cancel closes the host.
 */
public class RewardsRedemptionConfirmFragment extends RewardsBaseFragment {

    @BindView(R.id.description)
    TextView description;

    private RewardsInventory item;

    public static RewardsRedemptionConfirmFragment newInstance() {
        return new RewardsRedemptionConfirmFragment();
    }

    /**
     * Cast on each use rather than cached.
     */
    private RewardsRedemptionHostFragment host() {
        return (RewardsRedemptionHostFragment) getParentFragment();
    }

    private void redeem() {
        RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.rewards_prize_confirm_redemption_tap);
        errorText.setVisibility(View.GONE);
        // The disabled button stops a second redemption while this one runs. Only the failure path
        // enables it again; on success control passes to the host.
        positiveButton.setEnabled(false);
        new EndpointService(getActivity()).redeemPrize(new RedeemPrizeInfo(item.getId()), new AwsCallback() {
            @Override
            public void onSuccess(AwsResponse response) {
                host().gotoFinish();
            }

            @Override
            public void onFailure(String apiName, String message) {
                positiveButton.setEnabled(true);
                // The endpoint's insufficient-points constant maps to its own text. A message
                // equal to the recent-redemption string is shown as received. Anything else gets
                // the generic redeem error.
                if (EndpointService.INSUFFICENT_POINTS_ERROR.equals(message)) {
                    errorText.setText(R.string.redeem_insufficient_points);
                } else if (getString(R.string.redeemed_error_recent).equals(message)) {
                    errorText.setText(message);
                } else {
                    errorText.setText(R.string.redeem_error);
                }
                errorText.setVisibility(View.VISIBLE);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflateWith(inflater, R.layout.rewards_redeem_confirm_fragment);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        item = App.dataService().fetchRewardsInventoryById(getArguments().getString(RewardsRedemptionHostFragment.REWARDS_PRIZE_ID));

        ImageUriLoaderFactory.configure()
                .source(item.getImage())
                .placeholder(R.drawable.ph_rewards)
                .load(topImage);
        // For example, a prize with 200 points fills redeem_confirm_points with its name and 200,
        // while a prize with null points uses the text without points.
        description.setText(item.getPoints() != null
                ? getString(R.string.redeem_confirm_points, item.getName(), item.getPoints())
                : getString(R.string.redeem_confirm, item.getName()));

        positiveButton.setText(R.string.confirm);
        positiveButton.setOnClickListener(v -> redeem());
        negativeButton.setText(R.string.cancel);
        // Cancel logs the tap and leaves closing to the host.
        negativeButton.setOnClickListener(v -> {
            RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.rewards_prize_cancel_tap);
            host().canceled();
        });
    }
}
