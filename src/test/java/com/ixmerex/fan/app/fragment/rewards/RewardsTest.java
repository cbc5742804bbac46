/*
 * Tests of the rewards and account flows. Each test begins from the More tab and taps its Rewards
 * row, then drives the fragments that the current host screen nests in R.id.rewards_content.
 * Before the activity is built, setup copies the sample files into the backend folder and runs the
 * school and rewards configuration calls, so that data is already stored at launch. Tests edit
 * backend JSON files mid-run to steer later answers, then read them back to see what the app
 * wrote. await waits for network results; step runs one looper task at a time to catch short-lived
 * states. screen() is the host fragment and shown() is the fragment inside it.
 */
package com.ixmerex.fan.app.fragment.rewards;

import static com.ixmerex.fan.service.Backend.await;
import static com.ixmerex.fan.service.Backend.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.OnboardingActivity;
import com.ixmerex.fan.app.activity.FeedbackFragment;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeHostFragment;
import com.ixmerex.fan.app.activity.rewards.RewardsOptionsHostFragment;
import com.ixmerex.fan.app.activity.rewards.RewardsPrizeDetailHostFragment;
import com.ixmerex.fan.app.activity.rewards.RewardsRulesAndRegulations;
import com.ixmerex.fan.app.fragment.account.DeleteAccountFragment;
import com.ixmerex.fan.app.fragment.account.DeleteAccountGoodbyeFragment;
import com.ixmerex.fan.app.fragment.account.DeleteAccountSurveyFragment;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.backend.BackendStandIn;
import com.ixmerex.fan.service.Backend;
import com.ixmerex.fan.service.EndpointService;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The rewards and account screens, opened as the More tab's Rewards row opens them, against the
 * backend stand-in over the sample data: Casey (verified) has earned 450 points and spent 200.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    /**
     * The sample account's email; tests also use it to find Casey's profile in accounts.json and
     * to check the email shown on the profile.
     */
    private static final String CASEY = "casey@example.com";
    /**
     * Also the value passedStored searches preferences for, to prove the password is never kept.
     */
    private static final String CASEY_PASSWORD = "goDemons1";

    @Rule
    public Backend backend = new Backend();

    /**
     * Kept so a test can recreate the activity; activity must then be reassigned from it.
     */
    private ActivityController<NavigationActivity> controller;
    private NavigationActivity activity;

    @Before
    public void start() throws Exception {
        BackendStandIn.copySample(backend.folder);
        // call runs one endpoint's fetch directly; both must answer "ok" so the Rewards row and
        // its configuration exist on first launch.
        assertEquals("ok", call(EndpointService.SCHOOL_CALL_TYPE));
        assertEquals("ok", call(EndpointService.REWARDS_CONFIGURATION_TYPE));
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        activity = controller.get();
        ((ViewGroup) activity.findViewById(R.id.bottom_bar)).getChildAt(NavigationActivity.TAB_MORE).performClick();
        idle();
        openRewards();
        idle();
    }

    /**
     * Taps the More tab's Rewards row.
     */
    private void openRewards() {
        // Every row is scanned; rows without a moreItemText are skipped by the null check, and a
        // row titled Rewards is clicked on its container rather than on the row itself.
        ViewGroup rows = view(R.id.menuOptions);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.moreItemText);
            if (title != null && title.getText().toString().equals("Rewards")) {
                rows.getChildAt(i).findViewById(R.id.moreItemContainer).performClick();
            }
        }
    }

    /**
     * Opens Rewards from More at once, before the answers of its calls.
     */
    private void openRewardsNow() {
        // Taken before the click because the current screen changes; executePendingTransactions
        // then commits the new screen synchronously without running other looper tasks, so the
        // profile exists before any answer from its calls is delivered.
        FragmentManager stack = screen().getParentFragmentManager();
        openRewards();
        stack.executePendingTransactions();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper one task at a time until done, so that what the deciding task left is
     * seen before the answers of the calls it started arrive.
     */
    private static void step(BooleanSupplier done) {
        // A 30-second wall-clock limit; past it the test fails with "timed out".
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // An idle looper means nothing is due yet, so the thread yields to let background
            // calls post their answers; otherwise exactly one task runs before done is checked
            // again, so a state that lasts only between two tasks is not skipped.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.yield();
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    private boolean passwordStored() {
        // Searches every stored value, so the password is found under any key.
        return PreferenceManager.getDefaultSharedPreferences(activity).getAll().containsValue(CASEY_PASSWORD);
    }

    private Fragment screen() {
        return activity.getCurrentScreen();
    }

    private Fragment shown() {
        // The fragment inside the host's rewards_content container, or null if there is none.
        return screen().getChildFragmentManager().findFragmentById(R.id.rewards_content);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // Unchecked cast to whatever type the caller assigns; a wrong type fails at that
        // assignment.
        return (T) screen().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void tap(int id) {
        // Idles after the click so that navigation done on the main thread is committed before the
        // next lookup.
        view(id).performClick();
        idle();
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /**
     * Fills both fields, then taps positive_button: on the first login screen this creates an
     * account, and on the sign-in screen it signs in.
     */
    private void enter(String email, String password) {
        type(R.id.email_entry, email);
        type(R.id.password_entry, password);
        tap(R.id.positive_button);
    }

    private void signInAsCasey() {
        // From the first login screen, the negative button opens sign-in.
        tap(R.id.negative_button);
        enter(CASEY, CASEY_PASSWORD);
        await(() -> shown() instanceof RewardsProfileFragment);
    }

    private static void tapSpan(TextView view) {
        Spanned text = (Spanned) view.getText();
        // Clicks the first clickable span in the text, which throws if there is none.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
        idle();
    }

    private JsonObject account(String email) {
        return profile(backend.read("accounts.json"), email);
    }

    /**
     * The profile with the email, or null.
     */
    private static JsonObject profile(JsonElement accounts, String email) {
        // accounts.json is an array of objects, each holding a profile with an email; a profile
        // lacking email would throw here.
        for (JsonElement account : accounts.getAsJsonArray()) {
            JsonObject profile = account.getAsJsonObject().getAsJsonObject("profile");
            if (profile.get("email").getAsString().equals(email)) {
                return profile;
            }
        }
        return null;
    }

    /**
     * Taps the row of the Prizes tab.
     */
    private void tapPrize(int position) {
        ((TabLayout) view(R.id.rewards_view_tabs)).getTabAt(1).select();
        // Tab 1 is selected first so the prize list shows. Scrolling, then letting 100 ms pass,
        // lays out a holder for the position; without it findViewHolderForAdapterPosition can
        // return null.
        RecyclerView prizes = view(R.id.rewards_prizes_list);
        prizes.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        prizes.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * The shown dialog with the message, or null; the Home tab may ask its location question at
     * any time meanwhile.
     */
    private AlertDialog dialog(int message) {
        // Every dialog shown so far is searched, not only the latest, and matched by its message
        // text against the string resource.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (text != null && text.getText().toString().equals(activity.getString(message))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private int listed(int list) {
        // Counts adapter items rather than child views, so rows laid out off screen still count.
        return ((RecyclerView) view(list)).getAdapter().getItemCount();
    }

    @Test
    public void signInShowsTheProfileAndAWrongPasswordOffersToCreateAnAccount() {
        // With no one signed in, the rewards screen opens on the login fragment.
        assertTrue(shown() instanceof RewardsLoginFragment);
        tap(R.id.negative_button);
        assertTrue(shown() instanceof AccountSignInFragment);

        enter(CASEY, "wrong");
        // The wrong-password reply shows an error carrying a link; its text is read from the
        // span's start to its end.
        await(() -> view(R.id.error_message).getVisibility() == View.VISIBLE);
        Spanned error = (Spanned) ((TextView) view(R.id.error_message)).getText();
        ClickableSpan link = error.getSpans(0, error.length(), ClickableSpan.class)[0];
        assertEquals("Create an account", error.subSequence(error.getSpanStart(link), error.getSpanEnd(link)).toString());

        enter(CASEY, CASEY_PASSWORD);
        await(() -> shown() instanceof RewardsProfileFragment);
        // Points show as balance over earned: 450 earned minus 200 spent gives 250/450.
        await(() -> text(R.id.rewards_profile_points).equals("250/450"));
        assertEquals("Casey Fan", text(R.id.rewards_profile_name));
        assertEquals(CASEY, text(R.id.rewards_profile_email));
        // Signing in leaves no copy of the password in preferences.
        assertFalse(passwordStored());
    }

    @Test
    public void forgotPasswordSendsTheResetAndShowsThePendingScreen() {
        tap(R.id.negative_button);
        tap(R.id.forgot_password);
        assertTrue(shown() instanceof AccountForgotFragment);

        // An unknown email brings back an error and leaves the screen in place; Casey's email
        // moves on to the pending screen.
        type(R.id.email_entry, "nobody@example.com");
        tap(R.id.positive_button);
        await(() -> view(R.id.error_message).getVisibility() == View.VISIBLE);

        type(R.id.email_entry, CASEY);
        tap(R.id.positive_button);
        await(() -> shown() instanceof AccountForgotPendingFragment);
        // The pending screen's rich text names the address, and the backend records one reset
        // request for it.
        assertTrue(shadowOf((WebView) view(R.id.rich_text_area)).getLastLoadDataWithBaseURL().data.contains(CASEY));
        assertEquals(CASEY, backend.read("recorded.json").getAsJsonObject().getAsJsonArray("passwordReset")
                .get(0).getAsJsonObject().get("email").getAsString());
    }

    @Test
    public void aNewAccountWaitsForItsVerifiedEmailThenShowsTheProfile() {
        // "short" is refused on the device by the invalid email-or-password notice, before any
        // call is made.
        enter("new@example.com", "short");
        assertEquals(View.VISIBLE, view(R.id.rewards_invalid_email_password).getVisibility());
        // A valid-length password with an email that already has an account gets the server's
        // already-created error.
        enter(CASEY, "longenough");
        await(() -> view(R.id.error_message_already_created).getVisibility() == View.VISIBLE);

        // A new address leads to the pending screen. The first positive tap moves to the retry
        // screen. The second shows a bottom error while the email is still unconfirmed.
        enter("new@example.com", CASEY_PASSWORD);
        await(() -> shown() instanceof RewardsLoginPendingFragment);
        assertFalse(passwordStored());
        tap(R.id.positive_button);
        await(() -> shown() instanceof RewardsLoginPendingRetryFragment);
        tap(R.id.positive_button);
        await(() -> view(R.id.bottom_error_text).getVisibility() == View.VISIBLE);

        // The user follows the emailed link.
        JsonElement accounts = backend.read("accounts.json");
        // Marks the new profile confirmed in the file, so the next check succeeds.
        profile(accounts, "new@example.com").addProperty("emailConfirmed", true);
        backend.put("accounts.json", accounts.toString());
        tap(R.id.positive_button);
        await(() -> shown() instanceof RewardsProfileFragment);
        await(() -> text(R.id.rewards_profile_email).equals("new@example.com"));
        tap(R.id.toolbar_options);
        tap(R.id.option_edit_profile);
        assertTrue(shown() instanceof RewardsUserProfileFragment);
    }

    @Test
    public void theProfileTabsListAndAPrizeIsRedeemedOnceWithEnoughPoints() {
        signInAsCasey();
        // The sample data yields 3 history rows, 3 prizes and 2 leaderboard rows.
        await(() -> listed(R.id.rewards_history_list) == 3 && listed(R.id.rewards_prizes_list) == 3
                && listed(R.id.rewards_leaderboard_recyclerview) == 2);

        tapPrize(0);
        assertTrue(screen() instanceof RewardsPrizeDetailHostFragment);
        assertEquals("200 points", text(R.id.prize_points));
        // The first positive tap asks for confirmation, and the second redeems.
        tap(R.id.positive_button);
        assertEquals("Redeem Demo U Cap for 200 points?", text(R.id.description));
        tap(R.id.positive_button);
        await(() -> shown() instanceof RewardsRedemptionSuccessFragment);
        Fragment success = screen().getChildFragmentManager().findFragmentById(R.id.rewards_content);
        assertTrue(success instanceof RewardsRedemptionSuccessFragment);
        assertEquals("200 points have been spent.", text(R.id.points_spent_message));
        tap(R.id.positive_button);
        idle();
        assertTrue(shown() instanceof RewardsProfileFragment);
        // 250 minus 200 leaves 50; the earned total stays 450.
        await(() -> text(R.id.rewards_profile_points).equals("50/450"));

        // Visits prize 0, then prize 2. Prize 0 was just redeemed, so it is refused as recent.
        // Prize 2 is refused for lack of points with 50 left. After each refusal, negative
        // dismisses the error and back returns to the profile.
        for (int prize = 0; prize < 3; prize += 2) {
            tapPrize(prize);
            tap(R.id.positive_button);
            tap(R.id.positive_button);
            await(() -> view(R.id.bottom_error_text).getVisibility() == View.VISIBLE);
            assertEquals(prize == 0 ? "You have recently redeemed this. Please try again later."
                    : "You don't have enough points for this prize.", text(R.id.bottom_error_text));
            tap(R.id.negative_button);
            activity.onBackPressed();
            idle();
        }
        assertTrue(shown() instanceof RewardsProfileFragment);
    }

    @Test
    public void aPrizeNoLongerStoredWhenRedeemedStillShowsTheSuccessScreen() {
        signInAsCasey();
        tapPrize(0);
        tap(R.id.positive_button);
        // The prize list is refreshed without the prize while its redemption is confirmed.
        JsonArray prizes = backend.read(Backend.APP + "/REWARDS_INVENTORY.json").getAsJsonArray();
        // The deep copy keeps the full list for restoring. The refreshed inventory lacks prize 0,
        // and the file is restored afterwards so the redemption itself is still served.
        JsonArray others = prizes.deepCopy();
        others.remove(0);
        backend.put(Backend.APP + "/REWARDS_INVENTORY.json", others.toString());
        assertEquals("ok", call(EndpointService.REWARDS_INVENTORY_CALL_TYPE));
        backend.put(Backend.APP + "/REWARDS_INVENTORY.json", prizes.toString());

        tap(R.id.positive_button);
        await(() -> shown() instanceof RewardsRedemptionSuccessFragment);
        // With the prize no longer stored, the success message drops the points figure.
        assertEquals("Your prize has been redeemed.", text(R.id.points_spent_message));
    }

    @Test
    public void theProfileTabsComeBackWhenTheActivityIsRecreated() {
        signInAsCasey();
        await(() -> listed(R.id.rewards_leaderboard_recyclerview) == 2);
        // recreate destroys and rebuilds the activity, so the field must point at the new instance
        // before views are read.
        controller.recreate();
        activity = controller.get();
        idle();
        await(() -> listed(R.id.rewards_history_list) == 3 && listed(R.id.rewards_leaderboard_recyclerview) == 2);
    }

    @Test
    public void theProfileLeftWhileItsCallsRunTakesTheirAnswers() {
        signInAsCasey();
        await(() -> text(R.id.rewards_profile_points).equals("250/450"));
        activity.onBackPressed();
        idle();

        // Calls that succeed once the profile is left.
        JsonArray transactions = backend.read("transactions.json").getAsJsonArray();
        // A copy of the first transaction with a new id and 50 points. Earned becomes 450+50=500
        // and the balance 250+50=300.
        JsonObject credit = transactions.get(0).getAsJsonObject().deepCopy();
        credit.addProperty("id", "transaction-new");
        credit.addProperty("points", 50);
        transactions.add(credit);
        backend.put("transactions.json", transactions.toString());
        // The points view is captured before leaving; the answers must still reach it after back
        // is pressed.
        openRewardsNow();
        TextView points = view(R.id.rewards_profile_points);
        activity.onBackPressed();
        await(() -> points.getText().toString().equals("300/500"));

        // Calls that fail once the profile is left.
        JsonObject server = backend.read("server.json").getAsJsonObject();
        // An empty key list makes the calls fail. The check is only that nothing breaks in the
        // second after the profile is left.
        server.add("mobileServicesKeys", new JsonArray());
        backend.put("server.json", server.toString());
        openRewardsNow();
        activity.onBackPressed();
        // The time condition only lets the failing answers arrive before the test ends.
        long settled = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > settled);
    }

    @Test
    public void theRulesShowTheirTextAndTheNotificationAndLocationStatus() {
        // On the rewards home, the toolbar's right text opens the rules.
        tap(R.id.toolbar_right_text);
        assertTrue(screen() instanceof RewardsRulesAndRegulations);
        assertTrue(shadowOf((WebView) view(R.id.rich_text_area)).getLastLoadDataWithBaseURL().data.contains("Earn points by checking in"));
        // The notification line reports them on, while location shows only its turn-on prompt,
        // because the permission is not granted.
        assertEquals("Notifications are on, so you hear of new ways to earn points.", text(R.id.notification_action_1));
        assertEquals("Turn on location to earn points for check-ins at games", text(R.id.location_action_2));
        assertEquals(View.GONE, view(R.id.location_action_1).getVisibility());

        tap(R.id.positive_button);
        assertTrue(screen() instanceof RewardsHomeHostFragment);
    }

    @Test
    public void theEditorSavesTheProfileAndRefusesAPhoneOfOtherThanTenDigitsThenSignOut() {
        signInAsCasey();
        tap(R.id.toolbar_options);
        assertTrue(screen() instanceof RewardsOptionsHostFragment);
        tap(R.id.option_edit_profile);
        // A phone number with punctuation is accepted and saved as its 10 digits.
        type(R.id.first_name_entry, "Cass");
        type(R.id.username_entry, "cassfan");
        type(R.id.phone_number_entry, "(555) 123-4567");
        assertEquals(View.GONE, view(R.id.rewards_invalid_phone_number).getVisibility());
        ((View) view(R.id.category_selected_item).getParent()).performClick();
        // The category row opens a list dialog; item 1 is Student, saved as the group-student
        // membership.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Student", text(R.id.category_selected_item));
        tap(R.id.toolbar_right_text);
        // step sees the progress bar hide before the refetch that the save starts can answer.
        step(() -> view(R.id.progressBar).getVisibility() == View.GONE);
        // The stored profile keeps what the editor doesn't edit, before the refetch lands.
        assertEquals(CASEY, App.dataService().fetchAccountData().getEmail());
        assertEquals(Integer.valueOf(450), App.dataService().fetchAccountData().getTotalCreditPoints());
        JsonObject saved = account(CASEY);
        assertEquals("Cass", saved.get("firstname").getAsString());
        assertEquals("cassfan", saved.get("username").getAsString());
        assertEquals("5551234567", saved.get("phoneNumber").getAsString());
        assertEquals("group-student", saved.getAsJsonArray("rewardsMemberships").get(0).getAsJsonObject()
                .get("rewardsMembershipGroupId").getAsString());

        // Still checked after a save.
        type(R.id.phone_number_entry, "555123456");
        // Nine digits show the phone error, and saving with it leaves the server's last name
        // unchanged.
        assertEquals(View.VISIBLE, view(R.id.rewards_invalid_phone_number).getVisibility());
        type(R.id.last_name_entry, "Refused");
        tap(R.id.toolbar_right_text);
        await(() -> view(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("Fan", account(CASEY).get("lastname").getAsString());

        activity.onBackPressed();
        idle();
        // Signing out returns to sign-in and removes the token preference.
        tap(R.id.option_sign_out);
        assertTrue(shown() instanceof AccountSignInFragment);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("token"));
    }

    @Test
    public void deletingTheAccountSendsTheReasonDeletesItAndOffersTryAgainOnFailure() {
        signInAsCasey();
        tap(R.id.toolbar_options);
        tap(R.id.option_delete_account);
        assertTrue(screen() instanceof DeleteAccountFragment);
        tapSpan(view(R.id.point2));
        // The span's click leads to the feedback screen once 200 ms have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(screen() instanceof FeedbackFragment);
        activity.onBackPressed();
        idle();

        tap(R.id.negative_button);
        assertTrue(screen() instanceof DeleteAccountSurveyFragment);
        tap(R.id.positive_button);
        // Submitting with no reason chosen shows the survey error.
        assertEquals(View.VISIBLE, view(R.id.survey_submission_error).getVisibility());
        tap(R.id.radio_privacy);
        // Emptying tokens.json makes the deletion fail after the feedback is sent, which brings up
        // the not-complete dialog; the original content is kept for restoring.
        String tokens = backend.read("tokens.json").toString();
        backend.put("tokens.json", "{}");
        tap(R.id.positive_button);
        await(() -> dialog(R.string.deletion_not_complete) != null);
        JsonObject feedback = backend.read("recorded.json").getAsJsonObject().getAsJsonArray("feedback")
                .get(0).getAsJsonObject();
        assertTrue(feedback.toString().contains("Privacy concerns"));
        assertTrue(feedback.toString().contains("DELETE_ACCOUNT_REQUEST"));

        // With tokens restored, the dialog's positive button retries the deletion, which succeeds,
        // removes the profile and clears the token.
        backend.put("tokens.json", tokens);
        dialog(R.string.deletion_not_complete).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> screen() instanceof DeleteAccountGoodbyeFragment);
        assertEquals(null, account(CASEY));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("token"));
    }

    @Test
    public void onboardingEndsOnTheRewardsPageWhereJoiningShowsTheCreateScreen() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ViewPager pager = onboarding.getPager();
        // Index of the last onboarding page, which holds the rewards intro.
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last);
        idle();
        Fragment intro = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(last);
        assertTrue(intro instanceof RewardsIntroFragment);

        // Joining nests the rewards host inside the intro fragment, shows the login fragment, and
        // records the onboarding activity on RewardsHomeHostFragment.
        intro.getView().findViewById(R.id.positive_button).performClick();
        idle();
        Fragment host = intro.getChildFragmentManager().findFragmentById(R.id.onboarding);
        assertTrue(host.getChildFragmentManager().findFragmentById(R.id.rewards_content) instanceof RewardsLoginFragment);
        assertSame(onboarding, RewardsHomeHostFragment.getOnboardingActivity());
    }
}
