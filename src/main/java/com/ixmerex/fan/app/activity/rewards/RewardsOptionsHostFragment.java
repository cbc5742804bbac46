/*
 * Builds the rewards options menu into the rewards content area, or the profile editor when
 * startOnProfile is set, and wires each option. Whether the host activity is a NavigationActivity
 * decides each path. Inside it, edit profile and rules push new screens, and feedback and deletion
 * are offered. Elsewhere, the editor replaces the menu in place. The static parentFragment, set
 * beforehand through setParentFragment, is the rewards screen that sign-out sends back to its
 * login state.
 */
package com.ixmerex.fan.app.activity.rewards;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.AccountManager;
import com.ixmerex.fan.app.activity.DrawerActivity;
import com.ixmerex.fan.app.activity.FeedbackFragment;
import com.ixmerex.fan.app.fragment.account.DeleteAccountFragment;
import com.ixmerex.fan.app.fragment.rewards.RewardsUserProfileFragment;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.service.RemoteLogger;

/**
 * The options of the rewards profile (its toolbar's options icon): edit profile, rules, feedback,
 * delete account and sign out. With "goto_profile" it opens on the profile editor instead. Signing
 * out returns the rewards screen it was opened from to sign-in. Outside the navigation shell
 * (RewardsOptionsOnboardingActivity) the editor opens in place, the rules in their own activity,
 * and feedback and deletion are not offered.
 */
public class RewardsOptionsHostFragment extends RewardsHomeHostFragment {

    /**
     * Being static, it outlives the instance that set it and is shared by every options screen.
     * Sign-out uses it only while it is still added.
     */
    private static RewardsHomeHostFragment parentFragment;

    public static void setParentFragment(RewardsHomeHostFragment parent) {
        parentFragment = parent;
    }

    private boolean inNavigation() {
        return getActivity() instanceof NavigationActivity;
    }

    @Override
    protected void showFragmentForPhase() {
        showOptionsIcon(false);
        setRightTextVisibility(false);
        ViewGroup content = getView().findViewById(R.id.rewards_content);
        // commitNowAllowingStateLoss attaches the editor before the method returns, even if the
        // state was already saved.
        if (startOnProfile) {
            toolbarTitleText.setText(R.string.edit_profile);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.rewards_content, RewardsUserProfileFragment.newInstance())
                    .commitNowAllowingStateLoss();
            return;
        }

        toolbarTitleText.setText(R.string.options);
        // The menu is appended, so the content area must be empty first; editProfile clears it
        // before drawing again.
        View options = LayoutInflater.from(getActivity()).inflate(R.layout.rewards_options, content, false);
        content.addView(options);
        options.findViewById(R.id.option_edit_profile).setOnClickListener(v -> editProfile());
        options.findViewById(R.id.option_rules).setOnClickListener(v -> {
            RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.rewards_profile_options_rules_tap);
            if (inNavigation()) {
                gotoRules();
            } else {
                startActivity(new Intent(getActivity(), RewardsRulesAndRegulationsOnboardingActivity.class));
            }
        });
        options.findViewById(R.id.option_sign_out).setOnClickListener(v -> signOut());
        if (inNavigation()) {
            options.findViewById(R.id.option_feedback).setOnClickListener(v -> {
                RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.rewards_profile_options_feedback_other_tap);
                DrawerActivity.launch(getActivity(), FeedbackFragment.class, null);
            });
            options.findViewById(R.id.option_delete_account).setOnClickListener(v ->
                    ((NavigationActivity) getActivity()).navigateToNewScreen(DeleteAccountFragment.newInstance(), null));
        } else {
            options.findViewById(R.id.option_feedback).setVisibility(View.GONE);
            options.findViewById(R.id.option_delete_account).setVisibility(View.GONE);
        }
    }

    private void editProfile() {
        RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.rewards_profile_options_edit_profile_tap);
        if (inNavigation()) {
            Bundle arguments = new Bundle();
            // Inside the shell, the editor is a new screen of this same class, opened by the
            // GOTO_PROFILE argument, so this menu stays beneath it.
            arguments.putBoolean(GOTO_PROFILE, true);
            ((NavigationActivity) getActivity()).navigateToNewScreen(new RewardsOptionsHostFragment(), arguments);
        } else {
            // Outside the shell, the flag is set, the menu is removed and the phase is redrawn,
            // which takes the editor branch.
            startOnProfile = true;
            ((ViewGroup) getView().findViewById(R.id.rewards_content)).removeAllViews();
            showFragmentForPhase();
        }
    }

    /**
     * Forgets the account on this device, and the rewards screen below starts again at sign-in.
     */
    private void signOut() {
        RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.rewards_profile_sign_out_tap);
        // commit writes the preferences at once, so the token is gone and the state is login
        // before the steps below run.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                .remove("token").putInt(CURRENT_STATE, STATE_LOGIN).commit();
        AccountManager.getInstance(getActivity()).setAuthenticated(false);
        App.dataService().deleteRewardsInfo();
        // The parent is told only while it is attached. It then hides its options icon, shows its
        // right text and goes to its login phase.
        if (parentFragment != null && parentFragment.isAdded()) {
            parentFragment.showOptionsIcon(false);
            parentFragment.setRightTextVisibility(true);
            parentFragment.gotoNextPhase(STATE_LOGIN);
        }
        // Inside the shell only this screen closes; outside it, the whole hosting activity
        // finishes.
        if (inNavigation()) {
            finishScreen();
        } else {
            getActivity().finish();
        }
    }
}
