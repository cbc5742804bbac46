/*
 * Hosts the detail screen for one prize. It reads the prize id from its arguments, gives the
 * toolbar a tinted back arrow, and places the detail screen in rewards_content with that id.
 * openRedemption then pushes a redemption host that is handed this host, and redeemed removes this
 * host from the navigation stack. Location updates and geofencing run only while it is resumed.
 */
package com.ixmerex.fan.app.activity.rewards;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.rewards.RewardsPrizeDetailFragment;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.utils.DynamicColorUtil;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.model.rewards.RewardsInventory;

public class RewardsPrizeDetailHostFragment extends Fragment {
    public final static int REDEEM_PRIZE = 1;

    @BindView(R.id.toolbar)
    @Nullable
    FanxToolbar toolbar;
    @BindView(R.id.toolbar_right_text)
    @Nullable
    TextView toolbarRightText;

    /**
     * Set in onViewCreated from the item_id argument and passed on to the detail screen under the
     * same key.
     */
    private String itemId;
    /**
     * Kept so onDestroyView can clear the bound view fields.
     */
    private Unbinder unbinder;

    /**
     * Uses plain commit, so the detail screen is attached asynchronously; it must run after itemId
     * is read, or the child receives null.
     */
    private void addDetailFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment prizeDetailFragment = RewardsPrizeDetailFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("item_id", itemId);
        prizeDetailFragment.setArguments(args);
        fragmentManager.beginTransaction().replace(R.id.rewards_content, prizeDetailFragment).commit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rewards_activity, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields once the view is gone; a second call would throw.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainApplication) getActivity().getApplication()).stopLocationUpdates();
        ((MainApplication) getActivity().getApplication()).stopGeofencing();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainApplication) getActivity().getApplication()).startLocationUpdates();
        ((MainApplication) getActivity().getApplication()).startGeofencing();

        if (toolbar != null) {
            toolbar.setMediaPlayerButtonState();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are required: with none set, getArguments returns null and this line throws.
        itemId = getArguments().getString("item_id");
        if (toolbar != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            toolbar.setBackgroundColor(getResources().getColor(R.color.navbar_2));

            if (toolbarRightText != null) {
                // The right-hand toolbar text is hidden on this screen.
                toolbarRightText.setVisibility(View.GONE);
            }

            Drawable upArrow = getActivity().getDrawable(R.drawable.ic_up);
            upArrow.setTint(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(getActivity(), R.color.primary_color)));
            toolbar.setNavigationIcon(upArrow);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            toolbar.init();
        }
        getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.statusbar_2));
        // Runs last, after itemId has been set.
        addDetailFragment();
    }

    /**
     * Drops this host from the screens of the NavigationActivity, which the activity must be.
     */
    public void redeemed() {
        ((NavigationActivity) getActivity()).removeMe(this);
    }

    /**
     * Pushes the redemption screen with the prize's id under rewards_prize_id and gives it this
     * host through setPrizeDetailFragment.
     */
    public void openRedemption(RewardsInventory rewardsInventory) {
        Bundle arguments = new Bundle();
        arguments.putString("rewards_prize_id", rewardsInventory.getId());
        RewardsRedemptionHostFragment redemptionFragment = new RewardsRedemptionHostFragment();
        redemptionFragment.setPrizeDetailFragment(this);
        ((NavigationActivity) getActivity()).navigateToNewScreen(redemptionFragment, arguments);
    }
}
