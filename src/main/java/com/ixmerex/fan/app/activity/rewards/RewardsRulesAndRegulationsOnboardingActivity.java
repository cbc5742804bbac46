/*
 * Hosts the rewards rules fragment alone in the onboarding layout. The options menu opens it when
 * there is no navigation shell.
 */
package com.ixmerex.fan.app.activity.rewards;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.rewards.RewardsRulesAndRegulationsFragment;

/**
 * The rewards rules during onboarding; the rules' "Got it" finishes it.
 */
public class RewardsRulesAndRegulationsOnboardingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards_onboarding);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rewards_onboarding_content, RewardsRulesAndRegulationsFragment.newInstance())
                    .commit();
        }
    }
}
