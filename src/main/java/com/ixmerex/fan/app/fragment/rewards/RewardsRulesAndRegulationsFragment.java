/*
 * Shows the rewards rules screen inside the layout built by RewardsBaseFragment, and adds its own
 * section with notification and location status rows. onCreateView appends that section to the
 * base view. onViewCreated then binds the views, reads the stored rewards configuration into
 * config and runs the setup steps, which read config or the bound views and so must come after
 * both. The body text and image come from the configuration, with fallbacks. Each status row
 * either confirms that the setting is on or offers a link to the matching settings screen.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.SettingsFragment;
import com.ixmerex.fan.app.activity.rewards.RewardsRulesAndRegulationsOnboardingActivity;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.widget.StyledWebViewClient;
import com.ixmerex.fan.model.realm.RewardsConfiguration;
import com.ixmerex.fan.service.RemoteLogger;

public class RewardsRulesAndRegulationsFragment extends RewardsBaseFragment {

    /**
     * Rewards configuration fetched in onViewCreated. When it is null the body falls back to a
     * bundled string and the rules image is hidden.
     */
    RewardsConfiguration          config;
    @BindView(R.id.notification_action_1)
    TextView notificationAction1;
    @BindView(R.id.notification_action_2)
    TextView notificationAction2;
    @BindView(R.id.location_action_1)
    TextView locationAction1;
    @BindView(R.id.location_action_2)
    TextView locationAction2;
    @BindView(R.id.top_image_rules)
    ImageView    topImageRules;
    @BindView(R.id.top_image_parent_rules)
    ConstraintLayout topImageParentRules;

    public RewardsRulesAndRegulationsFragment() {
        super();

        setUseRichText(false);
    }

    /**
     * Location opt-in is an app preference, so this opens the app's own settings screen inside the
     * host; the cast assumes the host is a NavigationActivity.
     */
    private void gotoAppSettings() {
        ((NavigationActivity)getActivity()).navigateToNewScreen(new SettingsFragment(), null);
    }

    /**
     * Notifications are switched on at system level, so this opens the platform's app-details page
     * for this package, addressed by a "package:" URI built from the current package name.
     */
    private void gotoSystemSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    public static RewardsRulesAndRegulationsFragment newInstance() {
        return new RewardsRulesAndRegulationsFragment();
    }

    /**
     * Text is chosen in this order: formatted rules text, then unformatted rules text, then the
     * bundled testing string, so a configuration with both texts null still shows something. The
     * chosen text is wrapped as HTML and loaded into the inherited textArea web view.
     */
    private void setupBodyText() {
        String textToLoad = config != null ? (config.getFormattedRulesText() != null ? config.getFormattedRulesText() : config.getUnformattedRulesText()) : null;
        if (textToLoad == null) {
            textToLoad = getString(R.string.rules_regs_testing);
        }

        textArea.loadDataWithBaseURL(null, StyledWebViewClient.wrapWithHTML(getContext(), textToLoad), "text/html; charset=UTF-8", "UTF-8", null);

        textArea.setBackgroundColor(getResources().getColor(R.color.general_bg));
        // The client below sends every link tap somewhere other than this web view, so the rules
        // stay on screen while the link opens elsewhere.
        textArea.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // since we're handling links ourselves, log event before overriding load
                RemoteLogger.logRewardsRulesLinkTap(url);
                UiUtil.openInternalWebview(getContext(), url);
                // Returning true stops the web view from loading the URL itself; the internal web
                // view opened above shows it instead.
                return true;
            }
        });
    }

    /**
     * Only the positive "got it" button stays; the bottom link and the negative button are hidden.
     */
    private void setupBottomButtons() {
        bottomLinkText.setVisibility(View.GONE);
        positiveButton.setText(R.string.got_it);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.rewards_rules_dismiss_tap);
                // When the rules are shown during onboarding the whole activity closes. Anywhere
                // else the host is assumed to be a NavigationActivity, and only this fragment is
                // removed.
                if (getActivity() instanceof RewardsRulesAndRegulationsOnboardingActivity) {
                    getActivity().finish();
                } else {
                    ((NavigationActivity)getActivity()).removeMe(RewardsRulesAndRegulationsFragment.this);
                }
            }
        });
        negativeButton.setVisibility(View.GONE);
    }

    /**
     * The location preference gives three states. When it is absent the user never chose, so the
     * explanation line is hidden and the second row becomes an opt-in link. When it is true,
     * location is confirmed on and the link is hidden. When it is false, the opted-out message
     * shows with a link to app settings.
     */
    private void setupLocationSettings() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The link row is first reset to unclickable with no listener, so only the branches that
        // want a link turn it back on.
        locationAction2.setClickable(false);
        locationAction2.setOnClickListener(null);
        String key = getString(R.string.pref_location);
        if (sharedPreferences.contains(key)) {
            // The default of true never applies, because contains was checked just above.
            boolean optIn = sharedPreferences.getBoolean(key, true);
            if (optIn) {
                locationAction1.setText(R.string.rewards_location_already_on);
                locationAction2.setVisibility(View.GONE);
            } else {
                locationAction1.setText(R.string.rewards_opted_out_location);
                locationAction2.setText(R.string.rewards_opted_out_location_action);
                locationAction2.setClickable(true);
                locationAction2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.rewards_rules_location_settings_tap);
                        gotoAppSettings();
                    }
                });
            }
        } else {
            locationAction1.setVisibility(View.GONE);
            locationAction2.setText(R.string.rewards_opt_into_location);
            locationAction2.setClickable(true);
            locationAction2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoAppSettings();
                }
            });
        }
    }

    private void setupNotifications() {
        // Reads the system-level notification switch for this app, so changes made outside the app
        // show up each time the view is created.
        boolean optIn = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
        notificationAction2.setClickable(false);
        notificationAction2.setOnClickListener(null);
        if (optIn) {
            notificationAction1.setText(R.string.rewards_notifications_on);
            notificationAction2.setVisibility(View.GONE);
        } else {
            notificationAction1.setText(R.string.rewards_opted_out_notifications);
            notificationAction2.setText(R.string.rewards_opted_out_notifications_action);
            notificationAction2.setClickable(true);
            notificationAction2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.rewards_rules_notifications_settings_tap);
                    gotoSystemSettings();
                }
            });
        }

    }

    /**
     * The base header image is always hidden in favour of this screen's own image, which loads the
     * configured rules image with a placeholder. With no config or no image, its whole container
     * is hidden as well.
     */
    private void setupTopImage() {
        topImage.setVisibility(View.GONE); //always hide this
        topImageParent.setVisibility(View.GONE);
        if (config != null && config.getRulesImage() != null) {
            ImageUriLoaderFactory.configure()
                    .source(config.getRulesImage())
                    .placeholder(R.drawable.ph_rewards)
                    .load(topImageRules);
        } else {
            topImageParentRules.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base fragment builds the shared screen. This screen's layout is then inflated and
        // appended to the screen_specific_additional container, which is also kept as the
        // inherited bottomArea.
        final View parentView = super.onCreateView(inflater, container, savedInstanceState);
        bottomArea = parentView.findViewById(R.id.screen_specific_additional);
        View view = inflater.inflate(R.layout.activity_rewards_rules_and_regulations, null);
        bottomArea.addView(view);

        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must follow super and come before every setup step, since each step touches
        // bound views.
        ButterKnife.bind(this, view);
        config = App.dataService().fetchRewardsConfiguration();

        setupTopImage();
        setupBodyText();
        setupBottomButtons();
        setupNotifications();
        setupLocationSettings();

        setBottomPaddingVisibility(false);

        RemoteLogger.logPageView(RemoteLogger.Page.rewards_rules_page);
    }

}
