/*
 * Final screen after a prize is redeemed. It looks up the prize by the "rewards_prize_id"
 * argument, shows its image and a message about the points spent, and offers a single Close
 * button. Close tells the parent RewardsRedemptionHostFragment that redemption has finished. The
 * prize must be loaded in onViewCreated before the image, text and button setup run, because all
 * of them read it.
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
import com.ixmerex.fan.model.rewards.RewardsInventory;

public class RewardsRedemptionSuccessFragment extends RewardsBaseFragment {
    @BindView(R.id.points_spent_message)
    TextView pointsMessage;

    private RewardsInventory item;

    public static RewardsRedemptionSuccessFragment newInstance() {
        return new RewardsRedemptionSuccessFragment();
    }

    /**
     * setUseRichText(false) is called in the constructor, before any view is created.
     */
    public RewardsRedemptionSuccessFragment() {
        setUseRichText(false);
    }

    private void setupBodyText() {
        StringBuilder text = new StringBuilder();

        // Null points mean a pointsless prize and get a different message, as does a prize no
        // longer stored. For example, 50 gives "50 " followed by the spent-points text.
        if ((item != null) && (item.getPoints() != null)) {
            text.append(item.getPoints());
            text.append(" ");
            text.append(getString(R.string.points_have_been_spent));
        } else {
            text.append(getString(R.string.redeemed_pointsless_item));
        }

        pointsMessage.setText(text.toString());
    }

    /**
     * Only the Close button stays visible. Its click casts the parent to
     * RewardsRedemptionHostFragment, so this fragment has to be nested in one.
     */
    private void setupBottomButtons() {
        bottomLinkText.setVisibility(View.GONE);

        positiveButton.setText(R.string.close);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RewardsRedemptionHostFragment) getParentFragment()).redeemed();
            }
        });

        negativeButton.setVisibility(View.GONE);
    }

    /**
     * When the prize or its image is missing, no load is started and the top image keeps whatever
     * the base layout shows.
     */
    private void setupTopImage() {
        if ((item != null) && (item.getImage() != null)) {
            ImageUriLoaderFactory.configure()
                    .source(item.getImage())
                    .placeholder(R.drawable.ph_rewards)
                    .load(topImage);
        }
    }

    /**
     * Adds this screen's layout into the base fragment's screen-specific area and returns the base
     * view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = super.onCreateView(inflater, container, savedInstanceState);

        bottomArea = parentView.findViewById(R.id.screen_specific_additional);

        View view = inflater.inflate(R.layout.rewards_redeem_final_fragment, null);
        bottomArea.addView(view);

        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // The id must be in the arguments. The lookup can return null, and the setup methods
        // handle a null prize.
        String id = getArguments().getString("rewards_prize_id");
        item = App.dataService().fetchRewardsInventoryById(id);

        setupTopImage();
        setupBodyText();
        setupBottomButtons();

        setBottomPaddingVisibility(true);
    }
}
