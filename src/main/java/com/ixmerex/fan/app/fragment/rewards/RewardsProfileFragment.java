/*
 * Shows the signed-in user's rewards profile. It has a header with username, full name, email and
 * "available/total" points, three pages (history, prizes, rankings), and a sponsor ad that can be
 * turned off. When the view is created it starts four named remote calls through an AwsCallManager
 * with itself as the callback. On success it reloads the stored account profile, hands it to
 * AccountManager, refreshes the history page and redraws the header. The parent
 * RewardsHomeHostFragment owns the progress bar, toolbar and options icon used here. The parent's
 * "active_tab" argument picks the page that opens first.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.AccountManager;
import com.ixmerex.fan.app.account.model.AccountProfile;
import com.ixmerex.fan.app.activity.OnboardingActivity;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeHostFragment;
import com.ixmerex.fan.app.activity.rewards.RewardsOptionsHostFragment;
import com.ixmerex.fan.app.activity.rewards.RewardsOptionsOnboardingActivity;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.utils.DynamicColorUtil;
import com.ixmerex.fan.app.widget.StaticAd;
import com.ixmerex.fan.model.realm.RewardsConfiguration;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Strings;

import java.util.ArrayList;

/**
 * Implements the call-manager callback so that the four remote calls started in fetchData report
 * back through onSuccess, onFailure and onUpdate.
 */
public class RewardsProfileFragment extends RewardsBaseFragment implements AwsCallManager.CallManagerCallback {
    @BindView(R.id.rewards_profile_username)
    TextView username;
    @BindView(R.id.rewards_profile_name)
    TextView name;
    @BindView(R.id.rewards_profile_points)
    TextView points;
    @BindView(R.id.rewards_profile_email)
    TextView email;

    @BindView(R.id.adContainer)
    RelativeLayout adContainer;
    @BindView(R.id.staticAd)
    StaticAd staticAd;

    @BindView(R.id.rewards_view_pager)
    ViewPager viewPager;
    @BindView(R.id.rewards_view_tabs)
    TabLayout tabLayout;

    private RewardsProfileViewPagerAdapter pagerAdapter;
    private AwsCallManager callManager;
    private RewardsConfiguration config;

    private EndpointService endpointService;
    private RewardsHomeHostFragment host;

    /**
     * Credit minus debit, recomputed in updateTransactions. It can go negative if debits exceed
     * credits.
     */
    private int availablePoints;
    /**
     * Total credit points ever earned, shown as the denominator of the points text.
     */
    private int totalPoints;
    private AccountProfile profile;
    /**
     * True between onResume and onPause. onSuccess hides the progress bar only while this is set.
     */
    private boolean active = false;
    private boolean fetchedData = false;

    /**
     * The page fragments are kept so setupPage can find the requested tab by identity and
     * onSuccess can refresh the history page.
     */
    private RewardsHistoryFragment historyFragment;
    private RewardsPrizesFragment prizesFragment;
    private RewardsLeaderboardFragment leaderboardFragment;

    /**
     * Builds a new call manager on each call and queues the four named calls, then starts them
     * with this fragment as the callback. It shows the host's progress bar, which onFailure hides,
     * and onSuccess hides while the fragment is resumed.
     */
    private void fetchData() {
        callManager = new AwsCallManager(MainApplication.getAppContext());

        callManager.addCall("account profile");
        callManager.addCall("rewards transactions");
        callManager.addCall("rewards point sources");
        callManager.addCall("rewards inventory");

        callManager.doCalls(this);

        host.getProgressBar().setVisibility(View.VISIBLE);
    }

    public static RewardsProfileFragment newInstance() {
        return new RewardsProfileFragment();
    }

    /**
     * Shows the rewards ad unless a school is stored and its disable flag is Boolean true. A
     * missing school or a null flag both count as "show the ad".
     */
    private void setupAd() {
        School school = App.dataService().fetchSchool();
        boolean isDisableAd = true;

        // For example, school null gives false, so the ad shows; a flag of TRUE leaves isDisableAd
        // true and the container stays as laid out.
        if ((school == null) || (school.getDisableStaticSponsors() == null) || (school.getDisableStaticSponsors() == false)) {
            isDisableAd = false;
        }

        if (!isDisableAd) {
            staticAd.setParent(adContainer);
            staticAd.setupAd("REWARDS");
            staticAd.setActive(true);

            adContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the header from the profile field. It does nothing once detached or before a profile
     * exists. Points are recomputed first so the text matches the current profile.
     */
    private void setupHeaderInfo() {
        if (isDetached()) return;
        if (profile == null) return;

        StringBuilder fullName = new StringBuilder();

        // Names are joined with a space only after a non-empty first name. "Ann" plus a missing
        // last name gives "Ann ", and a last name alone gives "Smith".
        if (!Strings.isNullOrEmpty(profile.getFirstname())) {
            fullName.append(profile.getFirstname());
            fullName.append(" ");
        }
        if (!Strings.isNullOrEmpty(profile.getLastname())) {
            fullName.append(profile.getLastname());
        }

        updateTransactions();

        email.setText(profile.getEmail());
        username.setText(profile.getUsername());
        name.setText(fullName.toString());
        // For example, 120 credit and 30 debit points show as "90/120".
        points.setText(availablePoints + "/" + totalPoints);
    }

    /**
     * Builds the pager, tabs, starting page and ad. With three pages, an offscreen limit of 3
     * keeps every page alive when the user swipes away.
     */
    private void setupPage() {
        viewPager.setOffscreenPageLimit(3);
        // The pages are nested in this fragment, so they live in its child fragment manager.
        pagerAdapter = new RewardsProfileViewPagerAdapter(getActivity(), getChildFragmentManager());

        // Pages are added before setAdapter, so the adapter already holds all three when the pager
        // and tabs attach to it.
        setupViews();

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Selected and unselected tabs get the same colour, the one that contrasts best with the
        // tertiary colour.
        tabLayout.setTabTextColors(
                DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(tabLayout.getContext(), R.color.tertiary_color)),
                DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(tabLayout.getContext(), R.color.tertiary_color))
        );

        String activeTab = null;
        if ((getParentFragment() != null) && (getParentFragment().getArguments() != null)) {
            activeTab = getParentFragment().getArguments().getString("active_tab", null);
        }

        // A null or empty tab name leaves the pager on its default page. A name that matches
        // nothing sets page 0.
        if (!Strings.isNullOrEmpty(activeTab)) {
            int fragmentPage = 0;

            // getItem returns the stored instance, so the identity comparison finds the page.
            // "leaderboard" selects the page titled by the rankings string.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment fragment = pagerAdapter.getItem(i);

                if ((activeTab.equalsIgnoreCase("history") && fragment == historyFragment) ||
                        (activeTab.equalsIgnoreCase("leaderboard") && fragment == leaderboardFragment) ||
                        (activeTab.equalsIgnoreCase("prizes") && fragment == prizesFragment)) {

                    fragmentPage = i;
                    break;
                }
            }

            viewPager.setCurrentItem(fragmentPage);
        }

        setupAd();
    }

    /**
     * The order of addFragments sets the tab order: history 0, prizes 1, rankings 2. The prizes
     * and leaderboard pages get the parent cast to RewardsHomeHostFragment.
     */
    private void setupViews() {
        historyFragment = new RewardsHistoryFragment();
        pagerAdapter.addFragments(getString(R.string.history), historyFragment);
        prizesFragment = new RewardsPrizesFragment();
        prizesFragment.setRewardsHomeHostFragment((RewardsHomeHostFragment) getParentFragment());
        pagerAdapter.addFragments(getString(R.string.prizes), prizesFragment);
        leaderboardFragment = new RewardsLeaderboardFragment();
        leaderboardFragment.setRewardsHomeHostFragment((RewardsHomeHostFragment) getParentFragment());
        pagerAdapter.addFragments(getString(R.string.rankings), leaderboardFragment);
    }

    /**
     * Inflates this screen's layout into the base fragment's screen-specific area and returns the
     * base view. It caches the rewards configuration, the host and the locally stored profile,
     * then logs the page view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.rewards_profile_fragment, null);

        bottomArea = parentView.findViewById(R.id.screen_specific_additional);
        bottomArea.addView(view);

        config = App.dataService().fetchRewardsConfiguration();
        endpointService = new EndpointService(getActivity());
        // host is dereferenced with no null check in onViewCreated and the callbacks, so
        // this fragment needs that host as its parent.
        host = (RewardsHomeHostFragment) getParentFragment();

        profile = App.dataService().fetchAccountData();

        RemoteLogger.logPageView(RemoteLogger.Page.rewards_profile_page);

        return parentView;
    }

    /**
     * The progress bar is hidden on failure whether or not the fragment is still added.
     */
    @Override
    public void onFailure(String s) {
        // Error text is shown with the message appended, unless the screen was left meanwhile.
        if (isAdded()) {
            Toast.makeText(getActivity(), "Unable to get profile data at this time: " + s, Toast.LENGTH_LONG).show();
        }
        host.getProgressBar().setVisibility(View.GONE);
    }

    /**
     * Stops the ad while the screen is not visible and marks the fragment inactive, so a late
     * onSuccess leaves the progress bar alone.
     */
    @Override
    public void onPause() {
        super.onPause();

        staticAd.setActive(false);
        active = false;
    }

    /**
     * With no stored profile yet, the progress bar stays up until a callback hides it. Otherwise
     * the profile is re-read so changes made elsewhere show in the header.
     */
    @Override
    public void onResume() {
        super.onResume();

        active = true;

        if (!fetchedData) {
            fetchData();
        }

        if (profile == null) {
            host.getProgressBar().setVisibility(View.VISIBLE);
        } else {
            profile = App.dataService().fetchAccountData();
            setupHeaderInfo();
        }
    }

    /**
     * Reads the profile back from the data service and shares it with AccountManager. The header
     * is redrawn even while paused. When resumed, the progress bar is hidden and the header is
     * drawn again.
     */
    @Override
    public void onSuccess() {
        profile = App.dataService().fetchAccountData();
        AccountManager.getInstance(MainApplication.getAppContext()).setProfile(profile);

        if (historyFragment != null) {
            historyFragment.updateTransactions();
        }

        setupHeaderInfo();

        if (active) {
            host.getProgressBar().setVisibility(View.GONE);
            setupHeaderInfo();
        }
    }

    /**
     * Progress messages from the call manager are ignored.
     */
    @Override
    public void onUpdate(String s) {

    }

    /**
     * Binds views, hides the base layout's image, link, buttons, padding and divider, and sets up
     * the host toolbar. It then starts the remote calls, draws the header from any stored profile
     * and builds the pager.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        topImageParent.setVisibility(View.GONE);
        bottomLinkText.setVisibility(View.GONE);
        setBottomButtonContainerVisibility(false);
        setBottomPaddingVisibility(false);
        setDividerVisbility(false);
        host.setRightTextVisibility(false);
        // Back goes to the onboarding activity that the host has registered, if there is one, and
        // the registration is cleared after use. Otherwise it goes to the activity's normal back
        // handling.
        host.setToolbarNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(RewardsHomeHostFragment.getOnboardingActivity() != null){
                    RewardsHomeHostFragment.getOnboardingActivity().endTextOnClick();
                    RewardsHomeHostFragment.setOnboardingActivity(null);
                }else{
                    getActivity().onBackPressed();
                }

            }
        });
        host.showOptionsIcon(true);
        // Inside OnboardingActivity the options screen opens as its own activity. Anywhere else
        // the activity is cast to NavigationActivity and the options host fragment is pushed. Both
        // paths first give RewardsOptionsHostFragment the parent host.
        host.setOptionsOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.rewards_profile_options_tap);

                RewardsOptionsHostFragment.setParentFragment((RewardsHomeHostFragment) getParentFragment());
                RewardsOptionsHostFragment fragment = new RewardsOptionsHostFragment();

                if(getActivity() instanceof OnboardingActivity){
                    startActivity(new Intent(getActivity(), RewardsOptionsOnboardingActivity.class));
                }
                else{
                    ((NavigationActivity)getActivity()).navigateToNewScreen(fragment, null);
                }
            }
        });

        fetchData();

        if (profile != null) {
            setupHeaderInfo();
        }

        setupPage();
    }

    /**
     * Derives both point fields from the profile, counting a null profile or null totals as 0. For
     * example, credit 120 and debit null give available 120 and total 120.
     */
    public void updateTransactions() {
        availablePoints = 0;
        totalPoints = 0;

        int creditPoints = 0;
        int debitPoints = 0;

        if (profile != null) {
            if (profile.getTotalCreditPoints() != null) {
                creditPoints = profile.getTotalCreditPoints();
            }
            if (profile.getTotalDebitPoints() != null) {
                debitPoints = profile.getTotalDebitPoints();
            }
        }

        availablePoints = creditPoints - debitPoints;
        totalPoints = creditPoints;
    }

    /**
     * Pages and titles live in two parallel lists indexed by position. The fragment manager passed
     * in is this fragment's child manager.
     */
    private class RewardsProfileViewPagerAdapter extends FragmentStatePagerAdapter {
        private Context context;
        private ArrayList<Fragment> data;
        private ArrayList<String> titles;

        public RewardsProfileViewPagerAdapter(Context context, FragmentManager fm) {
            super(fm);

            this.context = context;
            this.data = new ArrayList<>();
            this.titles = new ArrayList<>();
        }

        /**
         * The title and fragment are appended together so their indices stay aligned.
         */
        public void addFragments(String title, Fragment fragment) {
            titles.add(title);
            this.data.add(fragment);
        }

        @Override
        public int getCount() {
            return this.data.size();
        }

        public ArrayList<Fragment> getFragments() {
            return this.data;
        }

        @Override
        public Fragment getItem(int position) {
            return this.data.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles are shown in upper case; for example, "History" becomes "HISTORY".
            return titles.get(position).toUpperCase();
        }

        /**
         * Inflates the tab layout with the position's upper-cased title and no parent view.
         */
        public View getTabView(int position) {
            View tab = LayoutInflater.from(context).inflate(R.layout.team_tab_layout, null);

            TextView tv = tab.findViewById(R.id.tab_title);
            tv.setText(titles.get(position).toUpperCase());

            return tab;
        }
    }
}
