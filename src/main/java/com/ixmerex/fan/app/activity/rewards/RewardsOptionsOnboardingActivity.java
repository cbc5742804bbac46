package com.ixmerex.fan.app.activity.rewards;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixmerex.fan.app.R;

/**
 * The rewards options during onboarding, where there is no navigation shell to push them onto.
 */
public class RewardsOptionsOnboardingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards_onboarding);
        // Add the host only on first creation. On recreation the fragment manager restores it, and
        // adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rewards_onboarding_content, new RewardsOptionsHostFragment())
                    .commit();
        }
    }
}
