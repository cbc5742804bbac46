/*
 * Shows the rewards confirmation screen inside the layout that RewardsBaseFragment builds.
 * onCreateView inflates the confirmation layout into the base's screen_specific_additional area,
 * logs the page view, marks the user as a rewards member in the default preferences and registers
 * the notification tags again. onViewCreated binds the views, reads the stored
 * RewardsConfiguration for the top image, hides the base's bottom link and the host's toolbar
 * navigation icon, and wires two buttons that hand control back to the parent
 * RewardsHomeHostFragment. The fragment must be a child of that host, because both lifecycle
 * methods cast getParentFragment to it.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeHostFragment;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.realm.RewardsConfiguration;
import com.ixmerex.fan.service.RemoteLogger;

public class RewardsConfirmationFragment extends RewardsBaseFragment
{
    /**
     * Filled in onViewCreated before setupTopImage runs; while it is null, or has no introduction
     * image, no image is loaded into topImage.
     */
    private RewardsConfiguration config;
    /**
     * Set in onCreateView from the parent fragment; both button listeners call through it, so they
     * depend on the view having been created first.
     */
    private RewardsHomeHostFragment host;

    public RewardsConfirmationFragment()
    {
        super();
        // Set in the constructor, so the flag is already in place when any lifecycle callback of
        // the base class runs.
        setUseRichText(false);
    }

    public static RewardsConfirmationFragment newInstance()
    {
        return new RewardsConfirmationFragment();
    }

    private void registerPushNotifcationGroup()
    {
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so anything reading the flag on the next line already sees true.
        defaultPrefs.edit().putBoolean(getString(R.string.rewards_member_tag), true).apply();

        App.mobileService().registerTags(UiUtil.getNotificationTags(getActivity()));
    }

    private void setupBottomButtons()
    {

        positiveButton.setText(R.string.continue_string);
        positiveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.rewards_verified_continue_tap);
                // The host is moved to the profile state before the activity finishes; a
                // registered onboarding activity is then told to end, and its static reference is
                // cleared so a later confirmation does not call it again.
                host.setCurrentState(RewardsHomeHostFragment.STATE_PROFILE);
                getActivity().finish();
                if (RewardsHomeHostFragment.getOnboardingActivity()!= null)
                {
                    RewardsHomeHostFragment.getOnboardingActivity().endTextOnClick();
                    RewardsHomeHostFragment.setOnboardingActivity(null);
                }
            }
        });

        negativeButton.setText(R.string.preview_my_profile);
        negativeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.rewards_verified_preview_profile_tap);
                // Unlike the continue button, this keeps the activity open and only advances the
                // host to its profile phase.
                host.gotoNextPhase(RewardsHomeHostFragment.STATE_PROFILE);
            }
        });
    }

    private void setupTopImage()
    {

        // Both checks are needed: config is null when nothing is stored, and the image field can
        // be null on its own.
        if (config != null && config.getIntroductionImage() != null)
        {
            ImageUriLoaderFactory.configure()
                                 .source(config.getIntroductionImage())
                                 .placeholder(R.drawable.ph_rewards)
                                 .load(topImage);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState)
    {
        View parentView = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without a parent, so its root's layout_ attributes are dropped;
        // addView then gives it bottomArea's default layout params.
        View view = inflater.inflate(R.layout.rewards_confirmation_screen, null);
        bottomArea = parentView.findViewById(R.id.screen_specific_additional);
        bottomArea.addView(view);
        host = (RewardsHomeHostFragment) getParentFragment();

        RemoteLogger.logPageView(RemoteLogger.Page.rewards_email_verified_page);

        // Runs on every view creation, so coming back to this screen writes the flag and registers
        // the tags again.
        registerPushNotifcationGroup();
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        config = App.dataService().fetchRewardsConfiguration();

        // The base's bottom padding and link are hidden because this screen uses only the two
        // buttons.
        setBottomPaddingVisibility(false);
        bottomLinkText.setVisibility(View.GONE);

        ((RewardsHomeHostFragment) getParentFragment()).removeToolbarNavigationIcon();

        // Runs after the configuration fetch above, which it reads.
        setupTopImage();
        setupBottomButtons();
    }
}
