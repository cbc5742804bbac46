/*
 * Hosts a two-step prize redemption flow in child fragments, confirm first and success second,
 * inside the rewards_content container of the inflated layout. onViewCreated reads the prize id
 * from the arguments, styles the optional toolbar and the status bar, and shows the confirm
 * screen. gotoFinish switches to the success screen, and each child receives the same prize id in
 * a fresh argument bundle. canceled and redeemed ask the hosting NavigationActivity to remove this
 * fragment, and redeemed also notifies the prize detail fragment if one was set beforehand.
 * Location updates and geofencing on the application run only between onResume and onPause.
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

import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.rewards.RewardsRedemptionConfirmFragment;
import com.ixmerex.fan.app.fragment.rewards.RewardsRedemptionSuccessFragment;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.utils.DynamicColorUtil;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class RewardsRedemptionHostFragment extends Fragment {

    /**
     * Argument key read in onViewCreated; its value is forwarded unchanged under the same key to
     * whichever child screen is shown.
     */
    public final static String REWARDS_PRIZE_ID = "rewards_prize_id";

    private String itemId;
    /**
     * Holds STATUS_CONFIRM or STATUS_FINISHED and decides which child swapFragments creates;
     * onViewCreated resets it to confirm every time the view is built.
     */
    private int status;
    private static final int STATUS_CONFIRM = 0;
    private static final int STATUS_FINISHED = 1;

    /**
     * Both bindings are optional because the layout may not contain these ids, so every use below
     * checks for null first.
     */
    @BindView(R.id.toolbar) @Nullable FanxToolbar toolbar;
    @BindView(R.id.toolbar_right_text) @Nullable TextView toolbarRightText;

    /**
     * Stays null unless setPrizeDetailFragment is called before redemption, in which case redeemed
     * skips the notification.
     */
    private RewardsPrizeDetailHostFragment prizeDetailFragment;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With a null parent the root view keeps no layout params from the container.
        View rootView = inflater.inflate(R.layout.rewards_activity, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        ((MainApplication) getActivity().getApplication()).stopLocationUpdates();
        ((MainApplication) getActivity().getApplication()).stopGeofencing();
    }

    /**
     * Mirrors onPause; both casts assume the application class is MainApplication.
     */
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

        status = STATUS_CONFIRM;
        // getArguments() must be non-null, so the fragment has to be created with a bundle; a
        // missing key only leaves itemId null, which is then passed on to the child.
        itemId = getArguments().getString(REWARDS_PRIZE_ID);

        if (toolbar != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            toolbar.setBackgroundColor(getResources().getColor(R.color.navbar_2));
            if (toolbarRightText != null)
                toolbarRightText.setVisibility(View.GONE);

            Drawable drawable = getActivity().getDrawable(R.drawable.ic_up);
            // Tints the up arrow with the colour that best contrasts with primary_color so it
            // stays visible on the toolbar.
            drawable.setTint(DynamicColorUtil
                    .BestContrastingColor(ContextCompat.getColor(getActivity(), R.color.primary_color)));
            toolbar.setNavigationIcon(drawable);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });

            toolbar.init();
        }

        getActivity().getWindow().setStatusBarColor(
                ContextCompat.getColor(getActivity(), R.color.statusbar_2));

        // Runs after itemId is read, because swapFragments copies itemId into the child's
        // arguments.
        swapFragments();
    }

    /**
     * Creates a new child for the current status and replaces whatever rewards_content holds; an
     * unexpected status leaves fragment null, so nothing is replaced.
     */
    private void swapFragments() {
        FragmentManager fm = getChildFragmentManager();

        Fragment fragment = null;

        switch (status) {
            case STATUS_CONFIRM:
                fragment = RewardsRedemptionConfirmFragment.newInstance();
                break;
            case STATUS_FINISHED:
                fragment = RewardsRedemptionSuccessFragment.newInstance();
                break;
        }

        if (fragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString(REWARDS_PRIZE_ID, itemId);
            fragment.setArguments(bundle);
            // The commit is asynchronous, so the new child appears after the transaction runs, not
            // on return.
            fm.beginTransaction()
                    .replace(R.id.rewards_content, fragment)
                    .commit();
        }
    }

    /**
     * Moves the flow forward: status goes from 0 to 1, and the success fragment replaces the
     * confirm fragment with the same prize id.
     */
    public void gotoFinish() {
        status = STATUS_FINISHED;
        swapFragments();
    }

    /**
     * Only removes this host; the prize detail fragment is not told about a cancel.
     */
    public void canceled() {
        ((NavigationActivity) getActivity()).removeMe(this);
    }

    public void redeemed() {
        ((NavigationActivity) getActivity()).removeMe(this);

        // Notified after this host has been removed, and only when a detail fragment was
        // registered.
        if (prizeDetailFragment != null) {
            prizeDetailFragment.redeemed();
        }
    }

    public void setPrizeDetailFragment(RewardsPrizeDetailHostFragment prizeDetailFragment) {
        this.prizeDetailFragment = prizeDetailFragment;
    }
}
