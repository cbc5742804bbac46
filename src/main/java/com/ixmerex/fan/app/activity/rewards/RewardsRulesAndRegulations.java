/*
 * Shows the rewards rules and regulations screen inside the shared rewards layout. onViewCreated
 * sets up the optional toolbar with a title, a contrasting up icon and back navigation, then sets
 * the status bar colour. onResume places a RewardsRulesAndRegulationsFragment in rewards_content
 * and starts location updates and geofencing on the application; onPause stops them.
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
import com.ixmerex.fan.app.fragment.rewards.RewardsRulesAndRegulationsFragment;
import com.ixmerex.fan.app.utils.DynamicColorUtil;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class RewardsRulesAndRegulations extends Fragment {

    @BindView(R.id.toolbar) @Nullable FanxToolbar toolbar;
    @BindView(R.id.toolbar_title_text) @Nullable TextView toolbarTitleText;
    @BindView(R.id.toolbar_right_text) @Nullable TextView toolbarRightText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reuses the same layout as the redemption host, so the same toolbar ids and
        // rewards_content container are available.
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

    public void onResume() {
        super.onResume();

        // Because this runs in onResume rather than onViewCreated, each return to the foreground
        // replaces the content with a fresh child instance.
        FragmentManager fm = getChildFragmentManager();
        RewardsRulesAndRegulationsFragment fragment = RewardsRulesAndRegulationsFragment.newInstance();
        fm.beginTransaction()
                .replace(R.id.rewards_content, fragment)
                .commit();

        ((MainApplication) getActivity().getApplication()).startLocationUpdates();
        ((MainApplication) getActivity().getApplication()).startGeofencing();
        if (toolbar != null) {
            toolbar.setMediaPlayerButtonState();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (toolbar != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            toolbar.setBackgroundColor(getResources().getColor(R.color.navbar_2));
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.rules_title);
            // Uses the same contrast rule against primary_color as the up icon below, so the title
            // and the arrow share a colour.
            toolbarTitleText.setTextColor(DynamicColorUtil.BestContrastingColor(
                    ContextCompat.getColor(getActivity(), R.color.primary_color)));
            if (toolbarRightText != null)
                toolbarRightText.setVisibility(View.GONE);

            Drawable drawable = getActivity().getDrawable(R.drawable.ic_up);
            drawable.setTint(DynamicColorUtil
                    .BestContrastingColor(ContextCompat.getColor(getActivity(), R.color.primary_color)));
            toolbar.setNavigationIcon(drawable);

            // Adds a standard-and-a-half start margin so the title sits clear of the navigation
            // icon.
            toolbar.setTitleMarginStart(getResources().getDimensionPixelSize(R.dimen.margin_standard_and_half));

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });

            toolbar.init();
        }

        // Applied even when the toolbar is absent, since it sits outside the null check.
        getActivity().getWindow().setStatusBarColor(
                ContextCompat.getColor(getActivity(), R.color.statusbar_2));
    }
}
