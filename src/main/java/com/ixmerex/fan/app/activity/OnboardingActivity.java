/*
 * Builds every onboarding page once in onCreate, into a list that the pager adapter hands out by
 * position. The done button ends onboarding through endTextOnClick: it writes the onboarding flags
 * to the default preferences, starts NavigationActivity and closes this screen. getPager and
 * askForPermissions are public so code outside this class can drive the pager and the location
 * request.
 */
package com.ixmerex.fan.app.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.SegmentFragment;
import com.ixmerex.fan.app.fragment.rewards.RewardsIntroFragment;
import com.ixmerex.fan.app.model.Segment;
import com.ixmerex.fan.app.model.SegmentManager;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.utils.PermissionsUtil;
import com.ixmerex.fan.app.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The onboarding of builds that have no code entry (not isFanxLight): a pager of the segments to
 * pick (teams, then affiliations), then the rewards page when rewards are on; a page's segment
 * fragment allows swiping on only once something is picked. Finishing marks the welcome as seen
 * and opens the app.
 */
public class OnboardingActivity extends AppCompatActivity {

    private static final int LOCATION_PERMISSION_REQUEST = 1001;

    private CustomViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        pager = findViewById(R.id.onboarding_pager);

        // Adds one page per segment type, in SegmentType's declared order, and skips a type whose
        // segment is empty. The page count can therefore run from zero up to the number of types
        // plus one for rewards.
        List<Fragment> pages = new ArrayList<>();
        SegmentManager segmentManager = new SegmentManager(this);
        for (UiUtil.SegmentType type : UiUtil.SegmentType.values()) {
            Segment segment = segmentManager.buildSegmentsFor(type, false);
            if (!segment.isEmpty()) {
                pages.add(SegmentFragment.newInstance(segment, true));
            }
        }
        // The rewards page always comes after every segment page.
        if (EnabledFeaturesUtil.isRewardsEnabled(App.dataService().fetchSchool())) {
            pages.add(RewardsIntroFragment.newInstance());
        }
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen pages below RESUMED, so only the
        // visible page runs its onResume work.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance rather than a new fragment. The list is not
                // changed after onCreate, so getCount stays stable.
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        findViewById(R.id.onboarding_done).setOnClickListener(v -> endTextOnClick());
    }

    public CustomViewPager getPager() {
        return pager;
    }

    /**
     * Asks once for the location permission, which the rewards check-ins need.
     */
    public void askForPermissions() {
        // The prompt appears only when the asked flag is unset and the permission is not yet
        // granted. The flag is set before the request, so a denial is not followed by another
        // prompt from here.
        if (!PermissionsUtil.hasPermissionBeenAsked(this, "location_permission_asked")
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionsUtil.markPermissionAsked(this, "location_permission_asked");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }
    }

    public void endTextOnClick() {
        // Marks the welcome as seen, clears first_load and stores the time in whole seconds (5,999
        // ms becomes 5). apply updates the in-memory values at once and writes to disk in the
        // background.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean(getString(R.string.welcome_viewed), true)
                .putBoolean("first_load", false)
                .putLong("last_onboarding_date", System.currentTimeMillis() / 1000L)
                .apply();
        startActivity(new Intent(this, NavigationActivity.class));
        // Finishing removes onboarding from the back stack, so Back from NavigationActivity does
        // not return here.
        finish();
    }
}
