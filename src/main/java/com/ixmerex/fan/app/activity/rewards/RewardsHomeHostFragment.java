/*
 * Hosts the rewards account flow as a small state machine: an integer state chooses which child
 * screen fills the rewards_content container, and that state is stored in the default shared
 * preferences under CURRENT_STATE so the flow resumes where it stopped. When the view is created,
 * it styles the toolbar and moves to the profile state if the stored account has a confirmed
 * email. It then shows the screen for the stored state. Callers move the flow through
 * gotoNextPhase or setCurrentState, change the toolbar through its setters, and read the saved
 * email and the in-memory password. Location updates and geofencing run only while this host is
 * resumed.
 */
package com.ixmerex.fan.app.activity.rewards;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.model.AccountProfile;
import com.ixmerex.fan.app.activity.OnboardingActivity;
import com.ixmerex.fan.app.fragment.rewards.AccountForgotFragment;
import com.ixmerex.fan.app.fragment.rewards.AccountForgotPendingFragment;
import com.ixmerex.fan.app.fragment.rewards.AccountSignInFragment;
import com.ixmerex.fan.app.fragment.rewards.RewardsBaseFragment;
import com.ixmerex.fan.app.fragment.rewards.RewardsLoginFragment;
import com.ixmerex.fan.app.fragment.rewards.RewardsLoginPendingFragment;
import com.ixmerex.fan.app.fragment.rewards.RewardsLoginPendingRetryFragment;
import com.ixmerex.fan.app.fragment.rewards.RewardsProfileFragment;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.utils.DynamicColorUtil;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class RewardsHomeHostFragment extends Fragment {
    /**
     * Flow states, each mapped to one child screen by showFragmentForPhase; a value that matches
     * none of them leaves the shown screen unchanged. STATE_CREATE is also the fallback when no
     * state has been stored.
     */
    public static final int STATE_CREATE = 0;
    public static final int STATE_PENDING = 1;
    public static final int STATE_PROFILE = 3;
    public static final int STATE_PENDING_RETRY = 4;
    public static final int STATE_LOGIN = 5;
    public static final int STATE_FORGOT = 6;
    public static final int STATE_FORGOT_PENDING = 7;

    /**
     * Keys into the default shared preferences: CURRENT_STATE holds one of the STATE_ values and
     * EMAIL_ADDRESS the saved address, while PASSWORD is only removed in this class.
     */
    public static final String CURRENT_STATE = "current_state";
    public static final String EMAIL_ADDRESS = "email_address";
    public static final String PASSWORD = "password";
    public static final String ACTIVE_TAB = "active_tab";
    public static final String ACTIVE_TAB_HISTORY = "history";
    public static final String ACTIVE_TAB_LEADER_BOARD= "leaderboard";
    public static final String ACTIVE_TAB_PRIZES = "prizes";
    /**
     * Boolean argument read into startOnProfile in onViewCreated; it counts as false when absent.
     */
    public static final String GOTO_PROFILE = "goto_profile";

    @BindView(R.id.toolbar)
    @Nullable
    FanxToolbar toolbar;
    @BindView(R.id.toolbar_title_text)
    @Nullable
    TextView toolbarTitleText;
    @BindView(R.id.toolbar_right_text)
    @Nullable
    TextView toolbarRightText;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.toolbar_options)
    @Nullable
    ImageView toolbarOptions;

    @BindView(R.id.mediaPlayerButton)
    @Nullable
    ImageView mediaPlayerButton;

    /**
     * In-memory state, which can differ from the stored one: setCurrentState may set it to
     * STATE_CREATE without writing, and resetLogin writes without changing it.
     */
    protected int currentState;

    protected boolean startOnProfile = false;

    /**
     * Assigned in onCreateView, so every method that reads or writes the state or the email needs
     * the view to have been created first.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Static, so all instances share one reference; it is cleared whenever any instance stops or
     * is destroyed, so the getter can return null after that.
     */
    private static OnboardingActivity onboarding;

    /**
     * The password of the account being signed in or verified, kept in memory only, never in the
     * preferences.
     */
    private static String password = "";

    public static OnboardingActivity getOnboardingActivity() {
        return onboarding;
    }

    public static void setOnboardingActivity(OnboardingActivity onboardingActivity) {
        onboarding = onboardingActivity;
    }

    /**
     * An onboarding activity is finished outright; any other host is cast to NavigationActivity
     * and asked to drop this fragment, so an activity of neither kind throws ClassCastException.
     */
    public void finishScreen() {
        if (getActivity() instanceof OnboardingActivity) {
            getActivity().finish();
        } else {
            ((NavigationActivity) getActivity()).removeMe(this);
        }
    }

    /**
     * Gives STATE_CREATE when nothing has been saved yet.
     */
    protected int getCurrentState() {
        return sharedPreferences.getInt(CURRENT_STATE, STATE_CREATE);
    }

    public String getEmailAddress() {
        return sharedPreferences.getString(EMAIL_ADDRESS, "");
    }

    /**
     * Starting state used by onViewCreated; it is protected so a subclass can start on a different
     * screen.
     */
    protected int getInitialState() {
       return getCurrentState();
    }

    public String getPassword() {
        return password;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Unlike setCurrentState, this transition does not check for account data. It writes the state
     * synchronously with commit and then swaps the child screen at once.
     */
    public void gotoNextPhase(int newPhase) {
        currentState = newPhase;
        sharedPreferences.edit().putInt(CURRENT_STATE, newPhase).commit();
        showFragmentForPhase();
    }

    public void gotoRules() {
        ((NavigationActivity) getActivity()).navigateToNewScreen(new RewardsRulesAndRegulations(), null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent. ButterKnife then fills the fields and leaves the optional ones
        // null when the layout lacks their ids.
        View view = inflater.inflate(R.layout.rewards_activity, null);
        ButterKnife.bind(this, view);
        // Fetched here, before onViewCreated runs, because that method reads the stored state
        // straight away.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onboarding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainApplication) getActivity().getApplication()).stopLocationUpdates();
        ((MainApplication) getActivity().getApplication()).stopGeofencing();
    }

    @Override
    public void onResume() {
        // Started on every resume and stopped in onPause, so these services run only while this
        // host is in the foreground.
        super.onResume();
        ((MainApplication) getActivity().getApplication()).startLocationUpdates();
        ((MainApplication) getActivity().getApplication()).startGeofencing();

        // The toolbar is optional in the layout, so it is null-checked before use.
        if (toolbar != null) {
            toolbar.setMediaPlayerButtonState();
        }

        // Screens pushed over this one leave it resumed, and coming back resumes only this host:
        // the screen it shows is handed the resume, so it brings itself up to date.
        Fragment screen = getChildFragmentManager().findFragmentById(R.id.rewards_content);
        if (screen != null && screen.isResumed()) {
            screen.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        onboarding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            startOnProfile = getArguments().getBoolean(GOTO_PROFILE, false);
        }

        // The toolbar becomes the activity's action bar. The up arrow and its back handling are
        // added only inside a NavigationActivity when this host is not the root screen; otherwise
        // the home-as-up button is hidden.
        if (toolbar != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            toolbar.setBackgroundColor(getResources().getColor(R.color.navbar_2, null));
            Drawable upArrow = getActivity().getDrawable(R.drawable.ic_up);
            // The arrow and both toolbar texts get the same tint, derived from the primary color,
            // so they match.
            upArrow.setTint(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(getActivity(), R.color.primary_color)));

            toolbarTitleText.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(getActivity(), R.color.primary_color)));
            toolbarRightText.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(getActivity(), R.color.primary_color)));

            if (getActivity() instanceof NavigationActivity) {
                if (((NavigationActivity) getActivity()).isCurrentViewRootView() == false) {
                    toolbar.setNavigationIcon(upArrow);
                    toolbar.setTitleMarginStart(getResources().getDimensionPixelSize(R.dimen.margin_standard_and_half));
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the arrow does the same as pressing back in the host
                            // activity.
                            getActivity().onBackPressed();
                        }
                    });
                    toolbar.setNavigationContentDescription(R.string.back);
                } else {
                    // If current fragment is the root fragment, hide home as up button
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }
            } else {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }

            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
            toolbar.init();
        }

        getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.statusbar_2));
        AccountProfile rewards = App.dataService().fetchAccountData();
        // getEmailConfirmed is checked for null before it is unboxed, because a null Boolean would
        // throw. The profile state is saved first so that getInitialState reads it back below. For
        // example, a stored state of 1 (pending) with a confirmed account is overwritten with 3,
        // and the profile screen shows.
        if ((rewards != null) && (rewards.getEmailConfirmed() != null) && rewards.getEmailConfirmed()) {
            this.setCurrentState(STATE_PROFILE);
        }

        // Taken from getInitialState rather than left as set by setCurrentState, so a subclass
        // override decides the first screen.
        currentState = getInitialState();
        showFragmentForPhase();
    }

    public void removeToolbarNavigationIcon() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(null);
        }
    }

    /**
     * Writes STATE_CREATE to the preferences only; the field and the shown screen keep their
     * values until the state is next read, as in onViewCreated.
     */
    public void resetLogin() {
        sharedPreferences.edit().putInt(CURRENT_STATE, STATE_CREATE).commit();
    }

    public void saveEmailAddress(String emailAddress) {
        sharedPreferences.edit().putString(EMAIL_ADDRESS, emailAddress).commit();
    }

    /**
     * Keeps the password in the static field and removes any entry left under PASSWORD.
     */
    public void savePassword(String password) {
        RewardsHomeHostFragment.password = password;
        sharedPreferences.edit().remove(PASSWORD).commit();
    }

    /**
     * Records a state without showing it. With no account data, any state other than
     * STATE_PENDING_RETRY becomes STATE_CREATE in the field only, and the stored value is left as
     * it is. For example, setCurrentState(STATE_LOGIN) with no account sets the field to 0 and
     * keeps whatever was saved.
     */
    public void setCurrentState(int state) {
        if ((App.dataService().fetchAccountData() == null) && (state != STATE_PENDING_RETRY)) {
            currentState = STATE_CREATE;
        } else {
            sharedPreferences.edit().putInt(CURRENT_STATE, state).commit();
            currentState = state;
        }
    }

    public void setOptionsOnClickListener(View.OnClickListener onClickListener) {
        // Clears the old listener before setting the new one; toolbarOptions is optional, so this
        // needs a layout that contains it.
        toolbarOptions.setOnClickListener(null);
        toolbarOptions.setOnClickListener(onClickListener);
    }

    /**
     * Recolors the text each time it is set, using the same tint as onViewCreated.
     */
    public void setRightTextText(String rightTextText) {
        toolbarRightText.setText(rightTextText);
        toolbarRightText.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(getActivity(), R.color.primary_color)));
    }

    public void setRightTextVisibility(boolean visible) {
        if (visible) {
            toolbarRightText.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden text takes no toolbar space.
            toolbarRightText.setVisibility(View.GONE);
        }
    }

    /**
     * Restores plain back behavior after a caller has replaced it through
     * setToolbarNavigationOnClickListener.
     */
    public void setToolbarDefaultNavigationOnClickListener() {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    /**
     * Takes a drawable resource id and does nothing when the layout has no toolbar.
     */
    public void setToolbarIcon(int resId) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(resId);
        }
    }

    public void setToolbarNavigationOnClickListener(View.OnClickListener onClickListener) {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(onClickListener);
        }
    }

    public void setToolbarRightTextClickListener(View.OnClickListener onClickListener) {
        toolbarRightText.setOnClickListener(null);
        toolbarRightText.setOnClickListener(onClickListener);
    }

    /**
     * Unlike the other toolbar setters this one has no null check, so the layout must contain the
     * toolbar.
     */
    public void setToolbarVisibility(boolean visible) {
        if (visible) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new child instance on every call, so calling it twice with the same state still
     * replaces the screen with a fresh one.
     */
    protected void showFragmentForPhase() {
        RewardsBaseFragment fragment = null;
        if (currentState == STATE_CREATE) {
            fragment = RewardsLoginFragment.newInstance();
        } else if (currentState == STATE_PENDING) {
            fragment = RewardsLoginPendingFragment.newInstance();
        } else if (currentState == STATE_PROFILE) {
            fragment = RewardsProfileFragment.newInstance();
        } else if (currentState == STATE_PENDING_RETRY) {
            fragment = RewardsLoginPendingRetryFragment.newInstance();
        } else if (currentState == STATE_LOGIN) {
            fragment = AccountSignInFragment.newInstance();
        } else if (currentState == STATE_FORGOT) {
            fragment = AccountForgotFragment.newInstance();
        } else if (currentState == STATE_FORGOT_PENDING) {
            fragment = AccountForgotPendingFragment.newInstance();
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            // commitAllowingStateLoss lets the swap happen even after the activity has saved its
            // state, though that swap is then not restored. executePendingTransactions runs it at
            // once, so the new screen is already in rewards_content when this method returns.
            fragmentManager.beginTransaction().replace(R.id.rewards_content, fragment).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Does nothing when the activity is not an AppCompatActivity or has no action bar.
     */
    public void showHideToolbarNavigationIcon(boolean showNavigationIcon) {
        ActionBar actionBar;
        if (getActivity() instanceof AppCompatActivity) {
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(showNavigationIcon);
            }
        }
    }

    /**
     * The tint is reapplied each time the icon is shown, and hiding uses GONE so the icon frees
     * its space.
     */
    public void showOptionsIcon(boolean show) {
        if (toolbarOptions != null) {
            if (show) {
                toolbarOptions.setVisibility(View.VISIBLE);
                toolbarOptions.setColorFilter(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(getActivity(), R.color.primary_color)));
            } else {
                toolbarOptions.setVisibility(View.GONE);
            }
        }
    }
}
