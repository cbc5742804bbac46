/*
 * Robolectric tests that drive four More-section screens (feedback, settings, FAQ and the tickets
 * hub) inside a NavigationActivity, against files the Backend rule serves and records. The static
 * helpers launch the activity, drain the main looper and return the current screen's view. Each
 * test then fills or clicks views and waits for the result. Work done on the main thread is
 * settled with idle(). Answers from backend calls are waited for with Backend.await. Results are
 * checked against recorded.json, the default SharedPreferences, and the toasts and started intents
 * that Robolectric captures.
 */
package com.ixmerex.fan.app.fragment.more;

import static com.ixmerex.fan.service.Backend.APP;
import static com.ixmerex.fan.service.Backend.await;
import static com.ixmerex.fan.service.Backend.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.DrawerActivity;
import com.ixmerex.fan.app.activity.FeedbackFragment;
import com.ixmerex.fan.app.activity.InternalWebView;
import com.ixmerex.fan.app.activity.SettingsFragment;
import com.ixmerex.fan.app.activity.TicketsAndPassesFragment;
import com.ixmerex.fan.app.activity.faq.FaqFragment;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.utils.diagnostics.DiagnosticLogger;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.ticketing.Ticketing;
import com.ixmerex.fan.partner.PartnerScreen;
import com.ixmerex.fan.service.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    /**
     * A fresh rule per test, so files put by one test never reach another; a put done before
     * start() shapes what the app fetches at launch.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * setup() takes the activity through create, start and resume; the idle that follows runs the
     * tasks this posted, so getCurrentScreen has a view by the time callers use it.
     */
    static NavigationActivity start() {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs only main-looper tasks that are already due; it does not wait for background calls,
     * which is why answers from the backend are waited for with await instead.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View screen(NavigationActivity activity) {
        // Returns null if the current screen's view has not been created yet, so call it only
        // after an idle.
        return activity.getCurrentScreen().getView();
    }

    /**
     * The id must name an EditText on the given screen, or the cast throws.
     */
    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void feedbackSendsWhatWasTypedWithDiagnosticsOnlyWhenChosen() {
        NavigationActivity activity = start();
        // Logged once before both sends, so only the diagnostics-on send can carry this text in
        // its log.
        DiagnosticLogger.log("Opened the map");
        // Two passes over the same form, first with diagnostics off and then on; a successful send
        // leaves the screen, so it is launched again each pass, and the recorded feedback array
        // ends with entry 0 without a log and entry 1 with one.
        for (boolean diagnostics : new boolean[]{false, true}) {
            DrawerActivity.launch(activity, FeedbackFragment.class);
            idle();
            View screen = screen(activity);
            type(screen, R.id.feedback_subject, "Scores");
            type(screen, R.id.feedback_comments, "The score froze");
            type(screen, R.id.feedback_first_name, "Pat");
            type(screen, R.id.feedback_last_name, "Lee");
            type(screen, R.id.feedback_email, "pat@x.edu");
            ((CheckBox) screen.findViewById(R.id.feedback_include_diagnostics)).setChecked(diagnostics);
            screen.findViewById(R.id.feedback_send).performClick();
            // The screen is left only once the send succeeds, so this marks the answer's arrival
            // before the toast is read.
            await(() -> !(activity.getCurrentScreen() instanceof FeedbackFragment));
            assertEquals("Thank you! Your feedback was sent.", ShadowToast.getTextOfLatestToast());
        }
        JsonArray sent = backend.read("recorded.json").getAsJsonObject().getAsJsonArray("feedback");
        JsonObject first = sent.get(0).getAsJsonObject();
        assertEquals("Scores", first.get("subject").getAsString());
        assertEquals("The score froze", first.get("generalComments").getAsString());
        // First and last name are joined with one space into userName.
        assertEquals("Pat Lee", first.get("userName").getAsString());
        assertEquals("pat@x.edu", first.get("userEmail").getAsString());
        // With the box unchecked the log field is absent altogether, not sent empty.
        assertFalse(first.has("log"));
        assertTrue(sent.get(1).getAsJsonObject().get("log").getAsString().contains("Opened the map"));
    }

    @Test
    public void feedbackThatTheServerRefusesStaysOpenAndSaysSo() {
        // With only this key listed in server.json, the backend refuses the feedback sent below,
        // as the failure toast shows.
        backend.put("server.json", "{'mobileServicesKeys':['another-key']}");
        NavigationActivity activity = start();
        DrawerActivity.launch(activity, FeedbackFragment.class);
        idle();
        View screen = screen(activity);
        // An empty comments field stops the send on the device and sets an error on that field; no
        // call is made, so idle is enough.
        screen.findViewById(R.id.feedback_send).performClick();
        idle();
        assertEquals("Please tell us your comments.", ((EditText) screen.findViewById(R.id.feedback_comments)).getError().toString());

        type(screen, R.id.feedback_comments, "Hello");
        screen.findViewById(R.id.feedback_send).performClick();
        // The send button becomes enabled again once the failed call returns, which marks when the
        // toast can be read.
        await(() -> screen.findViewById(R.id.feedback_send).isEnabled());
        assertEquals("Your feedback could not be sent. Please try again.", ShadowToast.getTextOfLatestToast());
        // A refused send keeps the form open so the user can try again with the same text.
        assertTrue(activity.getCurrentScreen() instanceof FeedbackFragment);
    }

    @Test
    public void settingsSwitchesKeepTheirPreferencesAcrossARestart() {
        NavigationActivity activity = start();
        DrawerActivity.launch(activity, SettingsFragment.class);
        idle();
        View screen = screen(activity);
        CompoundButton live = screen.findViewById(R.id.liveGameSwitch);
        CompoundButton location = screen.findViewById(R.id.locationSwitch);
        // Both switches start on in a fresh install.
        assertTrue(live.isChecked() && location.isChecked());
        live.performClick();
        location.performClick();
        // Each click writes its preference at once; the default true passed here would only show
        // if the key were missing, so false proves the write.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_auto_notification", true));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_location", true));

        // A second activity reads the same default preferences, so both switches come up off.
        NavigationActivity restarted = start();
        DrawerActivity.launch(restarted, SettingsFragment.class);
        idle();
        assertFalse(((CompoundButton) screen(restarted).findViewById(R.id.liveGameSwitch)).isChecked());
        assertFalse(((CompoundButton) screen(restarted).findViewById(R.id.locationSwitch)).isChecked());
        // The version line is "v ", then the version name, then the version code in parentheses.
        assertEquals("v 172.13.0 (1721300)", ((TextView) screen(restarted).findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void locationOnWithoutThePermissionAsksForItAndLeadsToTheSystemSettings() {
        NavigationActivity activity = start();
        DrawerActivity.launch(activity, SettingsFragment.class);
        idle();
        View screen = screen(activity);
        View rationale = screen.findViewById(R.id.locationRationaleWrapper);
        // Without ACCESS_FINE_LOCATION granted, the rationale shows while the location switch is
        // on.
        assertEquals(View.VISIBLE, rationale.getVisibility());
        screen.findViewById(R.id.locationSwitch).performClick();
        // Turning the switch off hides the rationale; turning it on again shows it and requests
        // fine location.
        assertEquals(View.GONE, rationale.getVisibility());
        screen.findViewById(R.id.locationSwitch).performClick();
        assertEquals(View.VISIBLE, rationale.getVisibility());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The rationale button opens the system details page for this app, addressed by a package:
        // URI.
        screen.findViewById(R.id.locationRationalBtn).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.ixmerex.fan.app", settings.getDataString());

        // Granting the permission and calling onResume by hand plays the return from system
        // settings; the screen then rechecks the permission and hides the rationale.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.getCurrentScreen().onResume();
        assertEquals(View.GONE, rationale.getVisibility());
    }

    @Test
    public void theFaqShowsTheSchoolsQuestionsAndAnswers() {
        // The list keeps the JSON order, so child 1 is the second question.
        backend.put(APP + "/FAQ.json", "[{'id':'q1','question':'Where do I park?','answer':'In lot 1.'},"
                + "{'id':'q2','question':'Can I bring a bag?','answer':'A clear one.'}]");
        NavigationActivity activity = start();
        activity.navigateToNewScreen(new FaqFragment(), null);
        idle();
        ViewGroup list = screen(activity).findViewById(R.id.faq_list);
        // The list is filled from an asynchronous fetch, hence await rather than idle.
        await(() -> list.getChildCount() == 2);
        assertEquals("Can I bring a bag?", ((TextView) list.getChildAt(1).findViewById(R.id.faq_question)).getText().toString());
        assertEquals("A clear one.", ((TextView) list.getChildAt(1).findViewById(R.id.faq_answer)).getText().toString());
    }

    @Test
    public void theTicketsHubListsTheEnabledIntegrationsAndEachOpensItsPartner() {
        // The school enables only ticketmaster and homeTownTicketing, so the flash seats config in
        // Ticketing stays hidden even though it is present.
        store(School.class, "{'id':'" + APP + "','appId':'" + APP + "','enabledFeatures':['ticketmaster','homeTownTicketing']}");
        // Two Ticketmaster configurations: one titled Season and one with no title.
        store(Ticketing.class, "{'id':'tix','appId':'" + APP + "','ticketmasterPresenceConfigurations':[{'title':'Season'},{}],"
                + "'flashSeatsConfiguration':[{'title':'AXS'}],'homeTownTicketing':{'allTicketsUrl':'http://tix','label':'All Tickets'}}");
        NavigationActivity activity = start();
        Bundle arguments = new Bundle();
        arguments.putString("title", "Tickets & Passes");
        activity.navigateToNewScreen(new TicketsAndPassesFragment(), arguments);
        idle();
        View screen = screen(activity);
        assertEquals("Tickets & Passes", activity.getSupportActionBar().getTitle());
        ViewGroup ticketmaster = screen.findViewById(R.id.ticketmaster_container);
        // One row per configuration; the untitled second row falls back to the label "My
        // Ticketmaster".
        assertEquals(2, ticketmaster.getChildCount());
        assertEquals("My Ticketmaster", ((TextView) ticketmaster.getChildAt(1).findViewById(R.id.tickets_and_passes_label)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.flash_seats_container).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.paciolan_ticketing_container).getVisibility());

        // A Ticketmaster row starts PartnerScreen with the partner name and that row's
        // configuration as string extras.
        ticketmaster.getChildAt(0).performClick();
        Intent partner = shadowOf(activity).getNextStartedActivity();
        assertEquals(PartnerScreen.class.getName(), partner.getComponent().getClassName());
        assertEquals("Ticketmaster Presence", partner.getStringExtra(PartnerScreen.PARTNER));
        assertTrue(partner.getStringExtra(PartnerScreen.CONFIGURATION).contains("Season"));

        ((ViewGroup) screen.findViewById(R.id.home_town_ticketing_container)).getChildAt(0).performClick();
        idle();
        // The home-town row opens its allTicketsUrl on an in-app web view screen, passed in the
        // URL argument, rather than starting another activity.
        assertTrue(activity.getCurrentScreen() instanceof InternalWebView);
        assertEquals("http://tix", activity.getCurrentScreen().getArguments().getString(InternalWebView.URL));
    }
}
