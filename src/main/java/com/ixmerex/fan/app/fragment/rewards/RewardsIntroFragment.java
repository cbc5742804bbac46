/*
 * Shows the rewards introduction inside the shared rewards frame: a configured top image, a join
 * button, a "not now" button and a "learn more" link. Joining hides the frame's own parts and
 * places a new RewardsHomeHostFragment in the onboarding container as a child. Before that, join
 * hands the OnboardingActivity to the host through a static setter when this fragment sits in one.
 * Each button logs its tap with RemoteLogger before acting.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.OnboardingActivity;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeHostFragment;
import com.ixmerex.fan.app.activity.rewards.RewardsRulesAndRegulationsOnboardingActivity;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.model.realm.RewardsConfiguration;
import com.ixmerex.fan.service.RemoteLogger;

/**
 * The rewards page of onboarding: what rewards are, and whether to join now. Joining shows the
 * rewards screens (RewardsHomeHostFragment) in place of the instructions; "Not now" ends
 * onboarding; "Learn more" shows the rules.
 */
public class RewardsIntroFragment extends RewardsBaseFragment {

    @BindView(R.id.intro_header)
    TextView introTitle;
    @BindView(R.id.intro_text)
    TextView introText;
    @BindView(R.id.parent_container)
    RelativeLayout parentContainer;
    @BindView(R.id.onboarding)
    FrameLayout onboarding;
    @BindView(R.id.instructions)
    RelativeLayout instructions;

    public static RewardsIntroFragment newInstance() {
        return new RewardsIntroFragment();
    }

    /**
     * Registers the activity before the host is created, so the host has it from the start.
     */
    private void join() {
        RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.rewards_intro_yes_tap);
        if (getActivity() instanceof OnboardingActivity) {
            RewardsHomeHostFragment.setOnboardingActivity((OnboardingActivity) getActivity());
        }
        // Hides every part of the intro frame so that only the onboarding container is left
        // visible.
        topImageParent.setVisibility(View.GONE);
        instructions.setVisibility(View.GONE);
        setBottomButtonContainerVisibility(false);
        bottomLinkText.setVisibility(View.GONE);
        onboarding.setVisibility(View.VISIBLE);
        // commitAllowingStateLoss lets the change go through even after the activity saved its
        // state, at the cost that it can be lost on restore.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.onboarding, new RewardsHomeHostFragment())
                .commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Puts the intro layout into the rewards frame's area for the screen's own views.
        return inflateWith(inflater, R.layout.rewards_intro_fragment);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // With no configuration or no image, the layout's own top image stays.
        RewardsConfiguration config = App.dataService().fetchRewardsConfiguration();
        if (config != null && config.getIntroductionImage() != null) {
            ImageUriLoaderFactory.configure()
                    .source(config.getIntroductionImage())
                    .placeholder(R.drawable.ph_rewards)
                    .load(topImage);
        }
        // The onboarding padding stays hidden unless a screen asks for it; the intro turns it on.
        setBottomPaddingVisibility(true);

        positiveButton.setText(R.string.rewards_intro_yes);
        positiveButton.setOnClickListener(v -> join());
        negativeButton.setText(R.string.rewards_intro_not_now);
        negativeButton.setOnClickListener(v -> {
            RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.rewards_intro_not_now_tap);
            // Outside onboarding, "Not now" only logs the tap.
            if (getActivity() instanceof OnboardingActivity) {
                ((OnboardingActivity) getActivity()).endTextOnClick();
            }
        });
        // The frame hides the bottom link by default, so the intro shows it here.
        bottomLinkText.setVisibility(View.VISIBLE);
        bottomLinkText.setText(R.string.rewards_intro_learn_more);
        bottomLinkText.setOnClickListener(v -> {
            RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.rewards_intro_learn_more_tap);
            // The rules open as their own activity and leave onboarding where it is.
            startActivity(new Intent(getActivity(), RewardsRulesAndRegulationsOnboardingActivity.class));
        });
    }
}
