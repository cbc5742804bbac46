/*
 * Runs the code-entry onboarding from a real splash start, against sample backend files copied
 * fresh before each test. One test follows a snap code through the school confirmation, team pick
 * and affiliation pick to the app, and another follows a raise code through its page with share
 * and done. The others cover refused codes, a school with one arena, and stepping back when a
 * school has no teams. backend.put replaces a single file before the splash runs, and
 * Backend.await waits on conditions that depend on background loading.
 */
package com.ixmerex.fan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.utils.SubscribedTagsManager;
import com.ixmerex.fan.backend.BackendStandIn;
import com.ixmerex.fan.service.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SnapMobileAppOnboardingTest {

    /**
     * The rule's folder holds the files the app loads. sample() fills it before every test, so
     * each test starts from the same data unless it overwrites a file.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void sample() throws IOException {
        BackendStandIn.copySample(backend.folder);
    }

    /**
     * Waits until the activity has started another activity, then removes that intent from the
     * shadow's queue. A later call therefore sees the next one.
     */
    private static Intent next(Activity activity) {
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Kept so a test can move the onboarding through pause after it finishes.
     */
    private ActivityController<SnapMobileAppOnboardingActivity> controller;

    /**
     * A new user's start: the splash loads the school and opens the onboarding.
     */
    private SnapMobileAppOnboardingActivity onboarding() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The onboarding is built from the intent the splash started, so it receives whatever the
        // splash put in it.
        controller = Robolectric.buildActivity(SnapMobileAppOnboardingActivity.class, next(splash)).setup();
        return controller.get();
    }

    /**
     * Types the code and submits it, exactly as the user would. The code string is passed
     * unchanged, including blanks.
     */
    private static void enter(Activity activity, String code) {
        ((EditText) activity.findViewById(R.id.code_input)).setText(code);
        activity.findViewById(R.id.code_submit).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aSnapCodeShowsTheSchoolThenTeamsThenTheApp() {
        SnapMobileAppOnboardingActivity activity = onboarding();
        enter(activity, "demosnap");
        // The school name view exists only once the code's lookup has returned and the
        // confirmation step is shown.
        Backend.await(() -> activity.findViewById(R.id.school_name) != null);
        assertEquals("Demo University Football", text(activity, R.id.school_name));
        assertEquals("CONFIRM", text(activity, R.id.primary_btn));

        activity.findViewById(R.id.primary_btn).performClick();
        // Confirming leads to the team list. The wait ends only once the list has at least one
        // row, since rows are clicked by index below.
        Backend.await(() -> activity.findViewById(R.id.rv_segments) != null && ((RecyclerView) activity.findViewById(R.id.rv_segments)).getChildCount() > 0);
        assertEquals("CONTINUE", text(activity, R.id.primary_btn));

        // Nothing picked: the step stays.
        activity.findViewById(R.id.primary_btn).performClick();
        // Continuing with nothing picked keeps the team list on screen.
        assertTrue(activity.findViewById(R.id.rv_segments) != null);

        ((RecyclerView) activity.findViewById(R.id.rv_segments)).getChildAt(0).performClick();
        activity.findViewById(R.id.primary_btn).performClick();
        // After a team is picked, continuing moves to the affiliation step, whose button reads GO
        // TO APP.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("GO TO APP", text(activity, R.id.primary_btn));
        ((RecyclerView) activity.findViewById(R.id.rv_segments)).getChildAt(0).performClick();
        activity.findViewById(R.id.primary_btn).performClick();
        // Picking the first affiliation and pressing GO TO APP starts NavigationActivity and
        // finishes the onboarding.
        assertEquals(NavigationActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The test pauses the finished activity before reading preferences. It expects the
        // welcome_viewed flag and the followed sets to be stored by then.
        controller.pause();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("welcome_viewed", false));
        // One team followed from the first pick, and alumni among the demographics from the
        // second.
        assertEquals(1, SubscribedTagsManager.GetFollowedTeams(activity).size());
        assertTrue(SubscribedTagsManager.GetFollowedDemographics(activity).contains("alumni"));
    }

    @Test
    public void aSchoolWithOneArenaKeepsThatArenaSelected() {
        // A one-element arena list replaces the sample's. The selected arena is checked straight
        // after the onboarding opens, with no code entered.
        backend.put(Backend.APP + "/ARENA.json", "[{'id':'arena-stadium','name':'Demo Stadium'}]");
        SnapMobileAppOnboardingActivity activity = onboarding();
        assertEquals("arena-stadium", PreferenceManager.getDefaultSharedPreferences(activity).getString("selectedArena", null));
    }

    @Test
    public void aSchoolWithNoTeamsGoesFromTheConfirmationToTheAffiliationsAndBack() {
        // An empty team list makes confirming go straight to the affiliation step. Back then
        // returns to the confirmation, not to a team step.
        backend.put(Backend.APP + "/TEAM.json", "[]");
        SnapMobileAppOnboardingActivity activity = onboarding();
        enter(activity, "demosnap");
        Backend.await(() -> activity.findViewById(R.id.school_name) != null);
        activity.findViewById(R.id.primary_btn).performClick();
        Backend.await(() -> text(activity, R.id.primary_btn).equals("GO TO APP"));

        activity.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("CONFIRM", text(activity, R.id.primary_btn));
    }

    @Test
    public void anUnknownOrEmptyCodeIsRefusedWithAMessage() {
        SnapMobileAppOnboardingActivity activity = onboarding();
        enter(activity, "  ");
        // The blank code is refused at once, with no await, so the check is made without any
        // lookup.
        assertEquals(activity.getString(R.string.code_empty), text(activity, R.id.code_error));

        enter(activity, "NOSUCHCODE");
        // An unknown code needs the lookup, so the invalid message is awaited. The confirmation
        // view must not appear.
        Backend.await(() -> text(activity, R.id.code_error).equals(activity.getString(R.string.code_invalid)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.code_error).getVisibility());
        assertTrue(activity.findViewById(R.id.school_name) == null);
    }

    @Test
    public void aRaiseCodeOpensItsPageAndDoneFollowsTheTeamAndOpensTheApp() {
        SnapMobileAppOnboardingActivity activity = onboarding();
        enter(activity, "DEMORAISE");
        Backend.await(() -> activity.findViewById(R.id.done) != null);

        activity.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the entered code as a join parameter.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("join=DEMORAISE"));

        activity.findViewById(R.id.done).performClick();
        assertEquals(NavigationActivity.class.getName(), next(activity).getComponent().getClassName());
        // Done is expected to follow the raise code's team, stored with a TEAM: prefix.
        assertTrue(SubscribedTagsManager.GetFollowedTeams(activity).contains("TEAM:team-football"));
    }
}
