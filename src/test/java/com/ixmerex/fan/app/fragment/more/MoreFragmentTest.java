/*
 * Tests the More tab: which configured rows appear and in what order, where each row leads, its
 * receiver across activity recreation, and the drawer sponsor's accessibility. schoolJson builds a
 * School with enabled features and menu items, which is stored before openMore taps the bottom
 * bar's More tab. Row titles are read from each row's text view, or from the tickets-and-passes
 * label in that row.
 */
package com.ixmerex.fan.app.fragment.more;

import static com.ixmerex.fan.app.fragment.more.MoreScreensTest.idle;
import static com.ixmerex.fan.app.fragment.more.MoreScreensTest.start;
import static com.ixmerex.fan.service.Backend.APP;
import static com.ixmerex.fan.service.Backend.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.FeedbackFragment;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.activity.MapHostFragment;
import com.ixmerex.fan.app.activity.RedeemablesFragment;
import com.ixmerex.fan.app.activity.SegmentsHostFragment;
import com.ixmerex.fan.app.activity.SettingsFragment;
import com.ixmerex.fan.app.activity.SnapMobileAppOnboardingActivity;
import com.ixmerex.fan.app.activity.TicketsAndPassesFragment;
import com.ixmerex.fan.app.activity.faq.FaqFragment;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeHostFragment;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Affiliation;
import com.ixmerex.fan.model.realm.ApiKeys;
import com.ixmerex.fan.model.realm.Cue;
import com.ixmerex.fan.model.realm.Place;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.realm.Sponsor;
import com.ixmerex.fan.model.ticketing.Ticketing;
import com.ixmerex.fan.partner.PartnerScreen;
import com.ixmerex.fan.service.Backend;
import com.ixmerex.fan.service.EndpointService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    /**
     * Every row key, in the order expected on screen. It serves both as the configured menu and as
     * the expected titles, matched by index to opened.
     */
    private static final String[] EVERY_ROW = {"my teams", "myGamedayOffers", "tickets", "settings", "maps", "feedback",
            "news", "video", "cue", "venueNext", "ticketIntegrations", "rewards", "affiliations", "faq", "raiseCampaign"};

    @Rule
    public Backend backend = new Backend();

    /**
     * Each row becomes an item whose key is the row without "!", whose title is the row as
     * written, and whose disabled flag is true when it ends in "!". For example "feedback!" gives
     * key feedback and disabled true. features is pasted raw into the array, so it must already be
     * quoted and comma-separated.
     */
    private static String schoolJson(String features, String... rows) {
        StringBuilder items = new StringBuilder();
        for (String row : rows) {
            items.append(items.length() > 0 ? "," : "").append("{'key':'").append(row.replace("!", ""))
                    .append("','title':'").append(row).append("','disabled':").append(row.endsWith("!")).append("}");
        }
        return "{'id':'" + APP + "','appId':'" + APP + "','enabledFeatures':[" + features + "],'moreMenuItems':{'items':[" + items + "]}}";
    }

    private static void school(String features, String... rows) {
        store(School.class, schoolJson(features, rows));
    }

    private static NavigationActivity openMore() {
        NavigationActivity activity = start();
        ((ViewGroup) activity.findViewById(R.id.bottom_bar)).getChildAt(NavigationActivity.TAB_MORE).performClick();
        idle();
        return activity;
    }

    private static ViewGroup rows(NavigationActivity activity) {
        return activity.getCurrentScreen().getView().findViewById(R.id.menuOptions);
    }

    private static List<String> titles(ViewGroup rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A row with neither view causes a NullPointerException here.
            TextView text = rows.getChildAt(i).findViewById(R.id.moreItemText);
            titles.add((text != null ? text : (TextView) rows.getChildAt(i).findViewById(R.id.tickets_and_passes_label)).getText().toString());
        }
        return titles;
    }

    @Test
    public void moreShowsTheConfiguredRowsInOrderWithTheirIconsAndRebuildsOnAnUpdate() {
        // Enabled features news and map. Only settings, faq, news and maps are expected: disabled
        // feedback, unenabled video and the unknown key are dropped.
        school("'news','map'", "settings", "feedback!", "faq", "news", "maps", "video", "unknown");
        NavigationActivity activity = openMore();
        assertEquals(List.of("settings", "faq", "news", "maps"), titles(rows(activity)));
        assertNotNull(((ImageView) rows(activity).getChildAt(0).findViewById(R.id.moreItemIcon)).getDrawable());

        // The server copy has no features and two rows. Calling the school endpoint and idling
        // must rebuild the list in the new order.
        backend.put(APP + "/SCHOOL.json", "[" + schoolJson("", "faq", "settings") + "]");
        Backend.call(EndpointService.SCHOOL_CALL_TYPE);
        idle();
        assertEquals(List.of("faq", "settings"), titles(rows(activity)));
    }

    @Test
    public void eachRowOpensItsScreen() {
        // Every feature a row needs is enabled, and each feature-backed row is given a stored
        // record.
        school("'map','news','onDemandVideo','cue','venueNext','ticketing','ticketmaster','homeTownTicketing','rewards','affiliations'", EVERY_ROW);
        store(Place.class, "{'id':'p1','appId':'" + APP + "','subType':'ACCESS','name':'Gate A'}");
        store(Ticketing.class, "{'id':'tix','appId':'" + APP + "','ticketmasterPresenceConfigurations':[{'title':'Season'}],"
                + "'homeTownTicketing':{'allTicketsUrl':'http://tix','label':'All'}}");
        store(Cue.class, "{'id':'cue','appId':'" + APP + "','apiKey':'cue-key'}");
        store(ApiKeys.class, "{'id':'keys','appId':'" + APP + "','venueNext':{}}");
        store(Affiliation.class, "{'id':'alumni','appId':'" + APP + "','name':'Alumni'}");
        ((MainApplication) RuntimeEnvironment.getApplication()).initVenueNext(null);
        NavigationActivity activity = openMore();
        assertEquals(List.of(EVERY_ROW), titles(rows(activity)));

        // The target each row's click must reach, by index. A class is compared with the current
        // screen, a ViewType with the AppContext argument, and a String with the partner extra of
        // a started intent. The onboarding activity is checked through the started intent's
        // component.
        Object[] opened = {SegmentsHostFragment.class, RedeemablesFragment.class, ViewType.PLACE, SettingsFragment.class,
                MapHostFragment.class, FeedbackFragment.class, ViewType.NEWS, ViewType.ON_DEMAND_VIDEO, "Light show",
                "VenueNext: my orders", TicketsAndPassesFragment.class, RewardsHomeHostFragment.class,
                SegmentsHostFragment.class, FaqFragment.class, SnapMobileAppOnboardingActivity.class};
        for (int i = 0; i < opened.length; i++) {
            View row = rows(activity).getChildAt(i);
            (row.findViewById(R.id.moreItemContainer) != null ? row.findViewById(R.id.moreItemContainer) : row).performClick();
            // idleFor moves the looper clock ahead 300 ms, so work the click posts with a short
            // delay also runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Intent started = shadowOf(activity).getNextStartedActivity();
            Fragment screen = activity.getCurrentScreen();
            if (opened[i] instanceof String) {
                assertEquals(opened[i], started.getStringExtra(PartnerScreen.PARTNER));
                // Only index 8, the cue row, checks that the configuration carries the stored api
                // key.
                assertTrue(i != 8 || started.getStringExtra(PartnerScreen.CONFIGURATION).contains("cue-key"));
                // A started activity leaves the More screen current, so back navigation is
                // skipped.
                continue;
            } else if (opened[i] == SnapMobileAppOnboardingActivity.class) {
                assertEquals(SnapMobileAppOnboardingActivity.class.getName(), started.getComponent().getClassName());
                assertTrue(started.getBooleanExtra("raise_code_only", false));
                continue;
            } else if (opened[i] instanceof ViewType) {
                AppContext context = Parcels.unwrap(screen.getArguments().getParcelable(MainActivity.APP_CONTEXT));
                assertEquals(opened[i], context.getViewType());
            } else {
                assertEquals(opened[i], screen.getClass());
            }
            // After each in-app screen, back must return to the More root before the next row is
            // clicked.
            activity.onBackPressed();
            idle();
            assertTrue(activity.isCurrentViewRootView());
        }
        // Every started intent was consumed, so no row started anything beyond what was checked.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    @Test
    public void moreLetsGoOfItsReceiverWithItsViewSoARecreatedScreenHoldsOne() {
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        idle();
        assertEquals(1, moreReceivers());
        // recreate destroys and rebuilds the activity. A count of one afterwards shows the old
        // screen's receiver was unregistered with its view.
        controller.recreate();
        idle();
        assertEquals(1, moreReceivers());
    }

    private static long moreReceivers() {
        // Counts registered receivers whose class is nested in MoreFragment.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(receiver -> receiver.getBroadcastReceiver().getClass().getEnclosingClass() == MoreFragment.class).count();
    }

    @Test
    public void theSponsorWithALinkIsAnnouncedAndOneWithoutIsHiddenFromAccessibility() {
        school("");
        // A DRAWER sponsor with a url is described as clickable and stays important for
        // accessibility.
        store(Sponsor.class, "{'id':'s1','appId':'" + APP + "','placement':'DRAWER','logo':{'url':'http://logo'},'url':'http://sponsor'}");
        NavigationActivity activity = openMore();
        View ad = activity.getCurrentScreen().getView().findViewById(R.id.logo_drawer_sponsor);
        assertEquals("App Sponsor Image, Click to visit", ad.getContentDescription());
        assertNotEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO, ad.getImportantForAccessibility());

        // The same id is stored again without a url. onResume re-reads it, and the same ad view is
        // hidden from accessibility.
        store(Sponsor.class, "{'id':'s1','appId':'" + APP + "','placement':'DRAWER','logo':{'url':'http://logo'}}");
        activity.getCurrentScreen().onResume();
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO, ad.getImportantForAccessibility());
    }
}
