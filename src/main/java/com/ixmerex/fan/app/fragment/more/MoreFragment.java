/*
 * Builds the app's "more" menu screen from the school's configured more-menu items and keeps it
 * current. When the view is created it tints the title, version label and logo against the primary
 * color, registers a broadcast receiver, and calls setupItems. setupItems clears the menuOptions
 * container and walks the items in order. It drops any item that shouldISkipItem rejects, then
 * dispatches by key to a setup method that inflates a row, sets its label and icon, wires its
 * click and appends it. Clicks navigate through NavigationActivity, through DrawerActivity.launch
 * after a short delay, to an in-app web view, or through a third-party helper class. The
 * ticket-integration entry collapses the configured ticketing sources into one row or several.
 */
package com.ixmerex.fan.app.fragment.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.activity.ContentActivity;
import com.ixmerex.fan.app.activity.DrawerActivity;
import com.ixmerex.fan.app.activity.FeedbackFragment;
import com.ixmerex.fan.app.activity.MapHostFragment;
import com.ixmerex.fan.app.activity.RedeemablesFragment;
import com.ixmerex.fan.app.activity.SegmentsHostFragment;
import com.ixmerex.fan.app.activity.SettingsFragment;
import com.ixmerex.fan.app.activity.SnapMobileAppOnboardingActivity;
import com.ixmerex.fan.app.activity.TicketsAndPassesFragment;
import com.ixmerex.fan.app.activity.faq.FaqFragment;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeHostFragment;
import com.ixmerex.fan.app.databinding.MoreFragmentBinding;
import com.ixmerex.fan.app.model.Segment;
import com.ixmerex.fan.app.model.SegmentManager;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.DeepLinkUtil;
import com.ixmerex.fan.app.utils.DynamicColorUtil;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.utils.SwapAppIdUtils;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.PlaceSubTypeEnum;
import com.ixmerex.fan.model.realm.ApiKeys;
import com.ixmerex.fan.model.realm.Attachment;
import com.ixmerex.fan.model.realm.Cue;
import com.ixmerex.fan.model.realm.FlashSeatsConfiguration;
import com.ixmerex.fan.model.realm.MenuItem;
import com.ixmerex.fan.model.realm.Place;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.realm.TicketmasterPresenceConfiguration;
import com.ixmerex.fan.model.ticketing.HomeTownTicketing;
import com.ixmerex.fan.model.ticketing.Paciolan;
import com.ixmerex.fan.model.ticketing.Ticketing;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.thirdpartysdks.AXSHelper;
import com.ixmerex.fan.thirdpartysdks.CueHelper;
import com.ixmerex.fan.thirdpartysdks.PaciolanHelper;
import com.ixmerex.fan.thirdpartysdks.TicketmasterHelper;
import com.ixmerex.fan.thirdpartysdks.VenueNextHelper;
import com.google.common.base.Strings;

import io.realm.RealmList;

import java.util.List;

/**
 * Field order matters across the lifecycle. binding is set in onCreateView, while
 * sharedPreferences and swapAppIdUtils are set in onViewCreated. Row click lambdas read these
 * fields only when tapped, so swapAppIdUtils being assigned after the first setupItems call does
 * not leave dev rows without it.
 */
public class MoreFragment extends BaseActivity {

    /**
     * Extra broadcast action added to the receiver's IntentFilter in onViewCreated, alongside the
     * literal DATALOAD_UPDATE and UPDATED actions.
     */
    public static String UPDATE_ITEMS = "update_items";

    /**
     * Assigned in onCreateView. Every menu row and the sponsor ad are reached through it, so
     * setupAd and setupItems depend on onCreateView having run first.
     */
    private MoreFragmentBinding binding;
    /**
     * Built once per instance and reused by later views. It is registered in onViewCreated and
     * unregistered in onDestroyView.
     */
    private BroadcastReceiver updateReceiver;
    /**
     * Default shared preferences, assigned in onViewCreated and edited only by the developer rows'
     * click handlers.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Assigned at the end of onViewCreated, after the first setupItems call. The app-id switch
     * rows read it only at tap time.
     */
    private SwapAppIdUtils swapAppIdUtils;

    public MoreFragment() {}

    /**
     * Setup for onClick listeners
     */
    private void setupOnClickListeners() {
        // getActivity() is evaluated when the logo is tapped, not when the listener is attached,
        // so the URL opens against whatever activity hosts the screen at that moment.
        binding.snapLogo.setOnClickListener(view -> UiUtil.openExternalLink(getActivity(), getString(R.string.logo_url)));
    }

    /**
     * Helper method for Drawer
     * @param c Class to start
     * @param extras Optional Bundle
     * @param <T> DrawerActivity
     */
    private <T extends DrawerActivity> void buttonOnClick(Class<T> c, @Nullable Bundle extras) {
        // A no-argument Handler posts to the looper of the calling thread; click handlers run on
        // the main thread, so the launch also runs there, 200 ms after the tap.
        // MoreFragment.this.getActivity() is resolved inside the runnable, so it reflects the
        // state at that moment, not at the tap.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                DrawerActivity.launch(MoreFragment.this.getActivity(), c, extras);
            }
        }, 200);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned root becomes this screen's view. binding must
        // exist before setupOnClickListeners, which reads binding.snapLogo.
        binding = MoreFragmentBinding.inflate(inflater);
        setupOnClickListeners();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running setupAd on every resume refreshes the sponsor slot even when no broadcast has
        // caused setupItems to rebuild the rows.
        setupAd();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // BestContrastingColor takes the primary color and returns a color chosen to contrast with
        // it. The same derived color is applied to the title, the version text, the logo and every
        // row's label and icon.
        binding.title.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(view.getContext(), R.color.primary_color)));

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Concatenates the version name and version code, for example version "4.2" with code 87
        // produces "v 4.2 (87)".
        binding.version.setText("v " + App.version() + " (" + App.versionCode() + ")");
        binding.version.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(view.getContext(), R.color.primary_color)));

        ImageView image = view.findViewById(R.id.snap_logo);
        // setColorFilter tints the logo's drawn pixels with the contrasting color, matching the
        // tint that setMoreMenuItemIcon gives row icons.
        image.setColorFilter(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(view.getContext(), R.color.primary_color)));

        // Only the first view creation builds the receiver. Later views reuse the same object,
        // whose callbacks call this instance's setupItems.
        if (updateReceiver == null) {
            updateReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // Actions are compared ignoring case. DATALOAD_UPDATE reads the data service's
                    // last-fetched timestamp and passes it to UiUtil.getDate.
                    if(intent.getAction().equalsIgnoreCase("DATALOAD_UPDATE")) {
                        long alertsFileTimestamp = App.dataService().getLastFetchedTimestamp();
                        UiUtil.getDate(alertsFileTimestamp);
                    } else if(intent.getAction().equalsIgnoreCase("UPDATED")) {
                        // UPDATED rebuilds the whole menu. Because setupItems clears menuOptions
                        // first, repeated broadcasts do not stack duplicate rows.
                        setupItems();
                    }
                }
            };
        }
        // The filter accepts three actions: DATALOAD_UPDATE, the UPDATE_ITEMS value and UPDATED.
        IntentFilter filter = new IntentFilter("DATALOAD_UPDATE");
        filter.addAction(UPDATE_ITEMS);
        filter.addAction("UPDATED");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver. It is
        // registered on the activity, so onDestroyView must unregister it from that same activity.
        getActivity().registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        // Initial fill of the menu; later fills come only from the UPDATED broadcast.
        setupItems();

        swapAppIdUtils = new SwapAppIdUtils(getActivity());
    }

    @Override
    public void onDestroyView() {
        // Each onViewCreated registers the receiver again, so each view's end unregisters it.
        getActivity().unregisterReceiver(updateReceiver);
        super.onDestroyView();
    }

    @Override
    public boolean usesViewBinding() {
        return true;
    }

    private void setupItems() {
        // The receiver can fire after the screen has left its activity. Returning here avoids
        // inflating rows and reading resources with no activity.
        if(getActivity() == null) return;

        setupAd();

        // Clearing first makes each call a full rebuild, so the rows always mirror the current
        // configuration rather than accumulating.
        binding.menuOptions.removeAllViews();

        // With no school, no configured rows are added, and only the developer rows can appear.
        School school = App.dataService().fetchSchool();
        if(school != null) {
            // Rows appear in the list's order, because every setup method appends to the end of
            // menuOptions.
            for(MenuItem item: school.getMoreMenuItems().getAsList()) {
                // Disabled items and items whose feature or data is missing never reach the
                // dispatch below.
                if(shouldISkipItem(item)) continue;
                // A switch on strings matches exactly and is case-sensitive, so "Tickets" would
                // not match "tickets". A key that matches no case adds no row.
                switch (item.getKey()) {
                    case "my teams":
                        setupMyTeams(item.getTitle(), item.getIcon());
                        break;
                    case "myGamedayOffers":
                        setupRedeemables(item.getTitle(), item.getIcon());
                        break;
                    case "tickets":
                        // shouldISkipItem has already confirmed at least one ACCESS place before
                        // this row is built.
                        setupTickets(item.getTitle(), item.getIcon());
                        break;
                    case "settings":
                        setupSettings(item.getTitle(), item.getIcon());
                        break;
                    case "maps":
                        setupMaps(item.getTitle(), item.getIcon());
                        break;
                    case "feedback":
                        setupFeedback(item.getTitle(), item.getIcon());
                        break;
                    case "news":
                        setupNews(item.getTitle(), item.getIcon());
                        break;
                    case "video":
                        setupVideos(item.getTitle(), item.getIcon());
                        break;
                    case "cue":
                        setupCue(item.getTitle(), item.getIcon());
                        break;
                    case "venueNext":
                        setupVenueNext(item.getTitle(), item.getIcon());
                        break;
                    case "ticketIntegrations":
                        // May add zero rows, one direct row per configured source, or one combined
                        // row, depending on how many ticketing sources are set.
                        setupTicketsAndPasses(item.getTitle(), item.getIcon());
                        break;
                    case "rewards":
                        setupRewards(item.getTitle(), item.getIcon());
                        break;
                    case "affiliations":
                        setupAffiliations(item.getTitle(), item.getIcon());
                        break;
                    case "faq":
                        setupFAQ(item.getTitle(), item.getIcon());
                        break;
                    case "raiseCampaign":
                        setupJoinRaiseCode(item.getTitle(), item.getIcon());
                        break;
                }
            }
        }

        // The developer rows are appended after all configured rows, and only for the single
        // built-in app id compared here, ignoring case.
        if(App.builtInAppId().equalsIgnoreCase("AKTECH")) {
            setupDevItems();
        }
    }

    private void setupAd() {
        // Configures the sponsor view for the "DRAWER" placement. Its visibility after setupAd
        // decides whether the accessibility handling below applies at all.
        binding.logoDrawerSponsor.setSource(1);
        binding.logoDrawerSponsor.setupAd("DRAWER");

        // A visible ad without a URL is hidden from accessibility services. One with a URL gets a
        // spoken description.
        if(binding.logoDrawerSponsor.getVisibility() == View.VISIBLE) {
            if(Strings.isNullOrEmpty(binding.logoDrawerSponsor.getUrl())) {
                binding.logoDrawerSponsor.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            } else {
                binding.logoDrawerSponsor.setContentDescription("App Sponsor Image, Click to visit");
            }
        }
    }

    private void setupTickets(String label, Attachment image) {
        // Inflating with a null parent and attachToRoot false returns the row's root unattached,
        // so addView at the end is what puts it on screen.
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.more_fragment_item, null, false);
        TextView text = item.findViewById(R.id.moreItemText);
        ImageView icon = item.findViewById(R.id.moreItemIcon);

        // The places are fetched once, when the row is built. The click handler uses this
        // snapshot, so newly loaded places take effect only after setupItems runs again.
        List<Place> accessPlaces = App.dataService().fetchPlacesBySubType(PlaceSubTypeEnum.ACCESS, false, "");
        item.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            AppContext context = new AppContext();
            // More than one ACCESS place opens the PLACES list. Exactly one place is handled
            // directly: for example, with three places the list opens, and with one place its deep
            // link, web view or detail screen opens.
            if (accessPlaces.size() > 1) {
                context.setViewType(ViewType.PLACES);
            } else {
                Place place = accessPlaces.get(0);

                // A deep link takes precedence over the springboard URL, and returning here skips
                // the content-screen navigation below.
                if(place.getDeepLinkResource() != null) {
                    DeepLinkUtil.handleDeepLink(getActivity(), item, place.getDeepLinkResource());
                    return;
                }

                // getSpringboardToUrl returns a boxed Boolean. The null check comes first so that
                // unboxing a missing value cannot throw.
                if(place.getSpringboardToUrl() != null && place.getSpringboardToUrl()) {
                    UiUtil.openInternalWebview(getActivity(), place.getUrl());
                    return;
                }
                context.setViewType(ViewType.PLACE);
                context.setId(place.getId());
            }
            // Set on both branches, so the content screen is always limited to ACCESS places,
            // whether it shows the list or a single place.
            context.setPlaceSubTypeEnum(PlaceSubTypeEnum.ACCESS);
            ((NavigationActivity) getActivity()).navigateToNewScreen(context, ContentActivity.class);
        });

        text.setText(label);
        text.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(text.getContext(), R.color.primary_color)));
        // Uses the int overload: the menu item's image URL is loaded with the default drawable as
        // placeholder, or the default drawable is used alone when there is no URL.
        setMoreMenuItemIcon(icon, image, R.drawable.ic_mm_tickets);

        binding.menuOptions.addView(item);
    }

    private void setupTicketsAndPasses(String label, Attachment image) {
        // Both objects are fetched fresh on each rebuild. The feature checks below decide which
        // parts of ticketing are read.
        School school = App.dataService().fetchSchool();
        Ticketing ticketing = App.dataService().fetchTicketing();

        // if neither is enabled, get out...
        if(!EnabledFeaturesUtil.isTicketmasterEnabled(school) &&
                !EnabledFeaturesUtil.isFlashSeatsEnabled(school) &&
                !EnabledFeaturesUtil.isHomeTownTicketingEnabled(school) &&
                !EnabledFeaturesUtil.isPaciolanEnabled(school)) return;

        // if there is no ticketing object, get out...
        if(ticketing == null) return;

        List<TicketmasterPresenceConfiguration> ticketMasterConfig = null;
        // Each source's configuration is read only when its feature flag is on, so a disabled
        // source stays null even if ticketing holds data for it.
        if(school != null && EnabledFeaturesUtil.isTicketmasterEnabled(school)) ticketMasterConfig = ticketing.getTicketmasterPresenceConfigurations();

        RealmList<FlashSeatsConfiguration> flashSeatsConfig = null;
        if(school != null && EnabledFeaturesUtil.isFlashSeatsEnabled(school)) flashSeatsConfig = ticketing.getFlashSeatsConfiguration();

        HomeTownTicketing homeTownTicketing = null;
        if(EnabledFeaturesUtil.isHomeTownTicketingEnabled(school)) homeTownTicketing = ticketing.getHomeTownTicketing();

        Paciolan paciolanConfig = null;
        if(EnabledFeaturesUtil.isPaciolanEnabled(school)) paciolanConfig = ticketing.getPaciolan();

        // For example, ticketing enabled for a source whose configuration comes back null leaves
        // every variable null, and no row is added.
        if(ticketMasterConfig == null && flashSeatsConfig == null && homeTownTicketing == null && paciolanConfig == null) return;

        // Find out how many items there are to add...
        int found = 0;
        // Each presence and flash-seats configuration counts as one destination, and home-town
        // ticketing and paciolan count as one each. For example, two presence configurations plus
        // home-town ticketing give found = 3.
        if(ticketMasterConfig != null) found += ticketMasterConfig.size();
        if(flashSeatsConfig != null) found += flashSeatsConfig.size();
        if(homeTownTicketing != null) ++found;
        if(paciolanConfig != null){ ++found; }

        // Enabled but empty lists can still leave the count at zero, so no row is added.
        if (found == 0) return;

        // A single destination gets a row that opens it directly. The checks go in the order:
        // presence configurations, flash seats, paciolan, then home-town ticketing.
        if (found == 1) {
            if (ticketMasterConfig != null && ticketMasterConfig.size() > 0) {
                if (ticketMasterConfig.size() == 1) {
                    // Uses the menu item's label and the bundled icon. null is passed for the
                    // attachment, so a custom menu icon is not applied to this row.
                    binding.menuOptions.addView(createTicketsAndPassesItems(label, getResources().getDrawable(R.drawable.ic_int_ticket_master, null), null, ticketMasterConfig.get(0), null, null, null));
                } else {
                    for (int j = 0; j < ticketMasterConfig.size(); ++j) {
                        String ticketLabel = ticketMasterConfig.get(j).getTitle();
                        // An empty per-configuration title falls back to the my_ticketmaster
                        // string.
                        if(Strings.isNullOrEmpty(ticketLabel)) ticketLabel = getString(R.string.my_ticketmaster);
                        binding.menuOptions.addView(createTicketsAndPassesItems(ticketLabel, getResources().getDrawable(R.drawable.ic_int_ticket_master, null), null, ticketMasterConfig.get(j), null, null, null));
                    }
                }
            } else if (flashSeatsConfig != null && flashSeatsConfig.size() > 0) {
                if(flashSeatsConfig.size() == 1) {
                    // The attachment is passed here, so a custom menu icon replaces the bundled
                    // drawable when it has a URL.
                    binding.menuOptions.addView(createTicketsAndPassesItems(label, getResources().getDrawable(R.drawable.ic_mm_ticketingintegrations, null), image, null, flashSeatsConfig.get(0), null, null));
                } else {
                    for (FlashSeatsConfiguration flashSeatsConfiguration: flashSeatsConfig) {
                        String ticketLabel = flashSeatsConfiguration.getTitle();
                        // An empty per-configuration title falls back to the menu item's own
                        // label.
                        if(Strings.isNullOrEmpty(ticketLabel)) ticketLabel = label;
                        binding.menuOptions.addView(createTicketsAndPassesItems(ticketLabel, getResources().getDrawable(R.drawable.ic_mm_ticketingintegrations, null),image, null, flashSeatsConfiguration, null, null));
                    }
                }
            } else if (paciolanConfig != null) {
                binding.menuOptions.addView(createTicketsAndPassesItems(label, getResources().getDrawable(R.drawable.ic_mm_ticketingintegrations, null), image, null, null, null, paciolanConfig));
            } else {
                // Reached only when homeTownTicketing is the one remaining source counted.
                binding.menuOptions.addView(createTicketsAndPassesItems(label, getResources().getDrawable(R.drawable.ic_mm_ticketingintegrations, null), image, null, null, homeTownTicketing, null));
            }
        } else {
            // Two or more destinations give a single row with every configuration null. Its click
            // handler then opens TicketsAndPassesFragment, titled with this label.
            binding.menuOptions.addView(createTicketsAndPassesItems(label, getResources().getDrawable(R.drawable.ic_mm_ticketingintegrations, null), image, null, null, null, null));
        }
    }

    private void setupSettings(String label, Attachment image) {
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.more_fragment_item, null, false);
        TextView text = item.findViewById(R.id.moreItemText);
        ImageView icon = item.findViewById(R.id.moreItemIcon);
        item.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            // The event is logged at tap time, and the settings screen then launches after
            // buttonOnClick's delay.
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.settings_tap);
            buttonOnClick(SettingsFragment.class, null);
        });
        text.setText(label);
        text.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(text.getContext(), R.color.primary_color)));
        setMoreMenuItemIcon(icon, image, R.drawable.ic_mm_settings);

        binding.menuOptions.addView(item);
    }

    private void setupVenueNext(String label, Attachment image) {
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.more_fragment_item, null, false);
        TextView text = item.findViewById(R.id.moreItemText);
        ImageView icon = item.findViewById(R.id.moreItemIcon);
        item.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            // The initialization flag is checked at tap time. If it is not set, the user sees a
            // toast and nothing opens.
            if (MainApplication.isIsVenueNextInitilized()) {
                VenueNextHelper.LaunchVenueNextMyOrders(getActivity());
            } else {
                Toast.makeText(getContext(), R.string.venue_next_not_available, Toast.LENGTH_LONG).show();
            }
        });
        text.setText(label);
        text.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(text.getContext(), R.color.primary_color)));
        setMoreMenuItemIcon(icon, image, R.drawable.ic_mm_venuenext);

        binding.menuOptions.addView(item);
    }

    private void setupFeedback(String label, Attachment image) {
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.more_fragment_item, null, false);
        TextView text = item.findViewById(R.id.moreItemText);
        ImageView icon = item.findViewById(R.id.moreItemIcon);
        item.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.feedback_tap);
            // Logs the tap and launches FeedbackFragment through DrawerActivity after the delay.
            buttonOnClick(FeedbackFragment.class, null);
        });
        text.setText(label);
        text.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(text.getContext(), R.color.primary_color)));
        setMoreMenuItemIcon(icon, image, R.drawable.ic_mm_feedback);

        binding.menuOptions.addView(item);
    }

    private void setupVideos(String label, Attachment image) {
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.more_fragment_item, null, false);
        TextView text = item.findViewById(R.id.moreItemText);
        ImageView icon = item.findViewById(R.id.moreItemIcon);
        item.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            AppContext context = new AppContext();
            // The ON_DEMAND_VIDEO view type tells ContentActivity what to show. The host activity
            // is cast to NavigationActivity to perform the navigation.
            context.setViewType(ViewType.ON_DEMAND_VIDEO);
            ((NavigationActivity) getActivity()).navigateToNewScreen(context, ContentActivity.class);
        });

        text.setText(label);
        text.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(text.getContext(), R.color.primary_color)));
        setMoreMenuItemIcon(icon, image, R.drawable.ic_mm_video);

        binding.menuOptions.addView(item);
    }

    private void setupNews(String label, Attachment image) {
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.more_fragment_item, null, false);
        TextView text = item.findViewById(R.id.moreItemText);
        ImageView icon = item.findViewById(R.id.moreItemIcon);

        item.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            AppContext context = new AppContext();
            // The same pattern as the video row, using the NEWS view type.
            context.setViewType(ViewType.NEWS);
            ((NavigationActivity) getActivity()).navigateToNewScreen(context, ContentActivity.class);
        });

        text.setText(label);
        text.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(text.getContext(), R.color.primary_color)));
        setMoreMenuItemIcon(icon, image, R.drawable.ic_mm_news);

        binding.menuOptions.addView(item);
    }

    private void setupMyTeams(String label, Attachment image) {
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.more_fragment_item, null, false);
        TextView text = item.findViewById(R.id.moreItemText);
        ImageView icon = item.findViewById(R.id.moreItemIcon);

        item.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.choose_section_tap);
            // Segments are rebuilt on every tap from current data, using the EVENT_TYPES type with
            // true as the flag.
            SegmentManager segmentManager = new SegmentManager(getActivity());

            Segment subSegment = segmentManager.buildSegmentsFor(UiUtil.SegmentType.EVENT_TYPES, true);
            onStartSegmentActivity(subSegment);
        });

        text.setText(label);
        text.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(text.getContext(), R.color.primary_color)));
        setMoreMenuItemIcon(icon, image, R.drawable.ic_event_tracking);

        binding.menuOptions.addView(item);
    }

    private void setupRedeemables(String label, Attachment image) {
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.more_fragment_item, null, false);
        TextView text = item.findViewById(R.id.moreItemText);
        ImageView icon = item.findViewById(R.id.moreItemIcon);

        item.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.my_gameday_offers_tap);
            // Launches RedeemablesFragment through the delayed DrawerActivity path, with no
            // extras.
            buttonOnClick(RedeemablesFragment.class, null);
        });

        text.setText(label);
        text.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(text.getContext(), R.color.primary_color)));
        setMoreMenuItemIcon(icon, image, R.drawable.ic_mm_mygamedayoffers);

        binding.menuOptions.addView(item);
    }

    private void setupMaps(String title, Attachment image) {
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.more_fragment_item, null, false);
        TextView text = item.findViewById(R.id.moreItemText);
        ImageView icon = item.findViewById(R.id.moreItemIcon);

        item.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            // The school is fetched at tap time, so a map URL added after the row was built is
            // still used.
            School school = App.dataService().fetchSchool();

            // if not null or blank url, use it
            if(school != null && !Strings.isNullOrEmpty(school.getMapUrl())) {
                UiUtil.openInternalWebview(getActivity(), school.getMapUrl());
            } else {
                // When there is no school or it has an empty map URL, the built-in map screen
                // opens instead.
                MapHostFragment.launch(getActivity());
            }
        });
        text.setText(title);
        text.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(text.getContext(), R.color.primary_color)));
        setMoreMenuItemIcon(icon, image, R.drawable.ic_mm_maps);

        binding.menuOptions.addView(item);
    }

    private void setupCue(String label, Attachment image) {
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.more_fragment_item, null, false);
        TextView text = item.findViewById(R.id.moreItemText);
        ImageView icon = item.findViewById(R.id.moreItemIcon);
        item.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.light_show_tap);
            // The cue configuration is read at tap time. shouldISkipItem only checked that it
            // existed when the row was built.
            Cue cue = App.dataService().fetchCueConfig();
            CueHelper.OpenCue(getActivity(), cue, "-1");
        });
        text.setText(label);
        text.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(text.getContext(), R.color.primary_color)));
        setMoreMenuItemIcon(icon, image, R.drawable.ic_mm_cue);

        binding.menuOptions.addView(item);
    }

    private void setupJoinRaiseCode(String label, Attachment image) {
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.more_fragment_item, null, false);
        TextView text = item.findViewById(R.id.moreItemText);
        ImageView icon = item.findViewById(R.id.moreItemIcon);

        item.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.more_menu_join_raise_tap);
            // The raise_code_only extra set to true is passed to the onboarding activity, which is
            // started as a new activity rather than through NavigationActivity.
            Intent i = new Intent(getActivity(), SnapMobileAppOnboardingActivity.class);
            i.putExtra("raise_code_only", true);
            startActivity(i);
        });

        // A null or empty configured label falls back to the join_a_raise_campaign string.
        if(!Strings.isNullOrEmpty(label)) {
            text.setText(label);
        } else {
            text.setText(getString(R.string.join_a_raise_campaign));
        }
        text.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(text.getContext(), R.color.primary_color)));
        setMoreMenuItemIcon(icon, image, R.drawable.ic_raise);

        binding.menuOptions.addView(item);
    }

    private void setupRewards(String label, Attachment image) {
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.more_fragment_item, null, false);
        TextView text = item.findViewById(R.id.moreItemText);
        ImageView icon = item.findViewById(R.id.moreItemIcon);
        // Navigates to a new RewardsHomeHostFragment with a null bundle through the host
        // NavigationActivity.
        item.findViewById(R.id.moreItemContainer).setOnClickListener(v -> ((NavigationActivity) getActivity()).navigateToNewScreen(new RewardsHomeHostFragment(), null));
        text.setText(label);
        text.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(text.getContext(), R.color.primary_color)));
        setMoreMenuItemIcon(icon, image, R.drawable.ic_mm_rewards);

        binding.menuOptions.addView(item);
    }

    private void setupAffiliations(String label, Attachment image) {
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.more_fragment_item, null, false);
        TextView text = item.findViewById(R.id.moreItemText);
        ImageView icon = item.findViewById(R.id.moreItemIcon);

        item.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            // The same path as setupMyTeams, including its log event, but it builds DEMOGRAPHICS
            // segments instead of EVENT_TYPES.
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.choose_section_tap);
            SegmentManager segmentManager = new SegmentManager(getActivity());

            Segment subSegment = segmentManager.buildSegmentsFor(UiUtil.SegmentType.DEMOGRAPHICS, true);
            onStartSegmentActivity(subSegment);
        });

        text.setText(label);
        text.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(text.getContext(), R.color.primary_color)));
        setMoreMenuItemIcon(icon, image, R.drawable.ic_affiliation);

        binding.menuOptions.addView(item);
    }

    private void onStartSegmentActivity(Segment segment) {
        Bundle bundle = new Bundle();
        // The segment is stored as a Parcelable under the "segment" key, in the extras handed to
        // DrawerActivity.launch after the delay.
        bundle.putParcelable("segment", segment);

        buttonOnClick(SegmentsHostFragment.class, bundle);
    }

    private void setupFAQ(String label, Attachment image) {
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.more_fragment_item, null, false);
        TextView text = item.findViewById(R.id.moreItemText);
        ImageView icon = item.findViewById(R.id.moreItemIcon);

        // Opens a new FaqFragment with no bundle through NavigationActivity.
        item.findViewById(R.id.moreItemContainer).setOnClickListener(v -> ((NavigationActivity) getActivity()).navigateToNewScreen(new FaqFragment(), null));

        text.setText(label);
        text.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(text.getContext(), R.color.primary_color)));
        setMoreMenuItemIcon(icon, image, R.drawable.ic_mm_faq);

        binding.menuOptions.addView(item);
    }

    private void setupDevItems() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        {
            // Each block builds one developer row. These rows do not go through
            // setMoreMenuItemIcon and do not set a text color, so their icon and label keep the
            // layout's defaults.
            View item = inflater.inflate(R.layout.more_fragment_item, null, false);

            TextView text = item.findViewById(R.id.moreItemText);
            ImageView icon = item.findViewById(R.id.moreItemIcon);

            // Writes false under the welcome_viewed key with apply(), which saves asynchronously
            // and returns at once.
            item.findViewById(R.id.moreItemContainer).setOnClickListener(v -> sharedPreferences.edit().putBoolean(getResources().getString(R.string.welcome_viewed), false).apply());

            text.setText("Reset onboarding");
            icon.setImageResource(R.drawable.ic_star);

            binding.menuOptions.addView(item);
        }
        {
            View item = inflater.inflate(R.layout.more_fragment_item, null, false);

            TextView text = item.findViewById(R.id.moreItemText);
            ImageView icon = item.findViewById(R.id.moreItemIcon);

            item.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
                // Removes the two keys in two separate edits, each saved synchronously with
                // commit() before the next.
                sharedPreferences.edit().remove("current_state").commit();
                sharedPreferences.edit().remove("token").commit();
            });

            text.setText("Reset rewards sign up");
            icon.setImageResource(R.drawable.ic_mm_rewards);

            binding.menuOptions.addView(item);
        }

        // Switch to the PANDAPARTNERS app id
        {
            View item = inflater.inflate(R.layout.more_fragment_item, null, false);

            TextView text = item.findViewById(R.id.moreItemText);
            ImageView icon = item.findViewById(R.id.moreItemIcon);

            item.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
                // Swaps the app id first and then calls resetAll on the host, so the reset runs
                // after the new id is in place.
                swapAppIdUtils.doSwap("PANDAPARTNERS");

                ((NavigationActivity) getActivity()).resetAll();
            });

            text.setText("Switch Schools to Panda Partners");
            icon.setImageResource(R.drawable.ic_mm_rewards);

            binding.menuOptions.addView(item);
        }

        // Switch to the AKTECH app id
        {
            View item = inflater.inflate(R.layout.more_fragment_item, null, false);

            TextView text = item.findViewById(R.id.moreItemText);
            ImageView icon = item.findViewById(R.id.moreItemIcon);

            item.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
                swapAppIdUtils.doSwap("AKTECH");

                // Unlike the other switch row, this one also runs doAwsCalls between the swap and
                // the reset.
                swapAppIdUtils.doAwsCalls();

                ((NavigationActivity) getActivity()).resetAll();
            });

            text.setText("Switch Schools to Aktech");
            icon.setImageResource(R.drawable.ic_mm_rewards);

            binding.menuOptions.addView(item);
        }
    }

    private boolean shouldISkipItem(MenuItem item) {
        // getDisabled is a boxed Boolean. A null value counts as not disabled, and only an
        // explicit true skips the item.
        if(item.getDisabled() != null && item.getDisabled()) return true;

        School school = App.dataService().fetchSchool();

        switch (item.getKey()) {
            //Improvement: could include a way to pass the option IDs into here to see if they are available. some are already being handled
            case "tickets":
                // The row is skipped when no ACCESS place exists, which is the case setupTickets
                // would otherwise have to handle at tap time.
                return App.dataService().fetchPlacesBySubType(PlaceSubTypeEnum.ACCESS, false, null).size() <= 0;
            case "maps":
                return !EnabledFeaturesUtil.isMapEnabled(school);
            case "news":
                return !EnabledFeaturesUtil.isNewsEnabled(school);
            case "video":
                return !EnabledFeaturesUtil.isOnDemandVideoEnabled(school);
            case "cue":
                Cue cue = App.dataService().fetchCueConfig();
                // Both conditions are required: the feature flag must be on and a cue
                // configuration must exist, or the row is skipped.
                return !EnabledFeaturesUtil.isCueEnabled(school) || cue == null;
            case "venueNext":
                ApiKeys keys = App.dataService().fetchApiKeys();
                // Needs three things: the feature flag, a keys object, and a non-null venue key
                // inside it. Missing any one skips the row.
                return !EnabledFeaturesUtil.isVenueNextEnabled(school) || keys == null || keys.getVenueNext() == null;
            case "ticketIntegrations":
                return !EnabledFeaturesUtil.isTicketingEnabled(school);
            case "rewards":
                return !EnabledFeaturesUtil.isRewardsEnabled(school);
            case "myGamedayOffers":
                // This key is never skipped here, so only its disabled flag can hide the row.
                return false;
            case "affiliations":
                // Builds the DEMOGRAPHICS segment with false as the flag, only to test whether it
                // is empty. The click handler builds it again with true.
                Segment segment = new SegmentManager(getActivity()).buildSegmentsFor(UiUtil.SegmentType.DEMOGRAPHICS, false);
                return !EnabledFeaturesUtil.isAffiliationsEnabled(school) || segment.isEmpty();
            case "raiseCampaign":
                // The row appears only when the isFanxLight boolean resource is true.
                return !getResources().getBoolean(R.bool.isFanxLight);
        }

        // Keys without a case, such as settings, feedback, my teams and faq, are hidden only
        // through their disabled flag.
        return false;
    }

    private View createTicketsAndPassesItems(String label, Drawable drawableImage, Attachment image, TicketmasterPresenceConfiguration ticketmasterPresenceConfiguration, FlashSeatsConfiguration flashSeatsConfiguration, HomeTownTicketing homeTownTicketing, Paciolan paciolan) {
        // Uses a different layout from the other rows, and the click listener goes on the whole
        // item rather than an inner container.
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.tickets_and_passes_drawer_item, null, false);
        TextView text = item.findViewById(R.id.tickets_and_passes_label);
        text.setText(label);
        text.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(text.getContext(), R.color.primary_color)));
        // When both the drawable and the attachment are null, the icon view is left untouched and
        // untinted.
        if (drawableImage != null || image != null) {
            ImageView itemImage = item.findViewById(R.id.tickets_and_passes_icon);
            setMoreMenuItemIcon(itemImage, image, drawableImage);
        }

        item.setOnClickListener(v -> {
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.tickets_and_passes_tap);
            // All-null configurations mean the combined row and open the list screen. Otherwise
            // the first non-null source whose helper reports it enabled is launched. For example,
            // a presence configuration whose helper reports disabled falls through the remaining
            // null checks, and the tap opens nothing.
            if (ticketmasterPresenceConfiguration == null && flashSeatsConfiguration == null && homeTownTicketing == null && paciolan == null) {
                Bundle bundle = new Bundle();
                bundle.putString("title", label);

                ((NavigationActivity) getActivity()).navigateToNewScreen(new TicketsAndPassesFragment(), bundle);
            } else if (ticketmasterPresenceConfiguration != null && TicketmasterHelper.IsTicketMasterEnabled()) {
                TicketmasterHelper.LaunchTicketmaster(getActivity(), ticketmasterPresenceConfiguration);
            } else if (flashSeatsConfiguration != null && AXSHelper.IsAXSEnabled()) {
                AXSHelper.LaunchActivity(getActivity(), flashSeatsConfiguration);
            } else if (homeTownTicketing != null){
                // Home-town ticketing needs no helper check. It opens its all-tickets URL in the
                // in-app web view, passing true and the configuration's label.
                UiUtil.openInternalWebview(getActivity(), homeTownTicketing.getAllTicketsUrl(), true, homeTownTicketing.getLabel());
            } else if (paciolan != null && PaciolanHelper.IsPaciolanEnabled()) {
                PaciolanHelper.OpenPaciolan(getActivity(), paciolan);
            }
        });

        return item;
    }

    /**
     * The Drawable overload loads the URL without a placeholder. Without a URL it sets the given
     * drawable, which may be null and would then clear the icon.
     */
    private void setMoreMenuItemIcon(ImageView icon, Attachment image, Drawable drawableImage) {
        // There was an image, let's use it
        if (image != null && !Strings.isNullOrEmpty(image.getUrl())) {
            ImageUriLoaderFactory
                    .configure()
                    .source(image.getUrl())
                    .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                    .load(icon);
        } else {
            icon.setImageDrawable(drawableImage);
        }

        // Tint so the icon contrasts with the primary color
        icon.setColorFilter(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(getContext(), R.color.primary_color)));
    }

    /**
     * The resource-id overload passes defaultID as the placeholder, so the default icon shows
     * while the remote image loads. It also shows alone when there is no URL.
     */
    private void setMoreMenuItemIcon(ImageView icon, Attachment image, int defaultID) {
        // There was an image, let's use it
        if (image != null && !Strings.isNullOrEmpty(image.getUrl())) {
            ImageUriLoaderFactory
                    .configure()
                    .source(image.getUrl())
                    .placeholder(defaultID)
                    .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                    .load(icon);
        } else {
            icon.setImageResource(defaultID);
        }

        // Tint so the icon contrasts with the primary color
        icon.setColorFilter(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(getContext(), R.color.primary_color)));
    }
}
