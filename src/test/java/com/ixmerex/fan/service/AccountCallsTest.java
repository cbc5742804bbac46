/*
 * Tests the account and reward calls of AccountManager and EndpointService against the local
 * Backend server and its JSON files. Each call reports through a callback that writes into the
 * one-slot result array. done() waits for that slot, returns its value and clears it, so each call
 * has to be followed by done() before the next call. Outcomes are checked both through the
 * callbacks and by reading the server's recorded.json and accounts.json.
 */
package com.ixmerex.fan.service;

import static com.ixmerex.fan.service.Backend.APP;
import static com.ixmerex.fan.service.Backend.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.AccountManager;
import com.ixmerex.fan.app.account.callbacks.AuthenticationCallback;
import com.ixmerex.fan.app.account.model.AccountDeletionData;
import com.ixmerex.fan.app.account.model.AccountProfile;
import com.ixmerex.fan.app.account.model.AuthenticationInfo;
import com.ixmerex.fan.app.account.model.AuthenticationResponse;
import com.ixmerex.fan.app.account.model.ResetPasswordInfo;
import com.ixmerex.fan.model.rewards.RedeemPrizeInfo;
import com.ixmerex.fan.model.trivia.TriviaSubmissionInfo;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountCallsTest {

    @Rule
    public Backend backend = new Backend();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A one-element array because the anonymous callbacks cannot assign a captured local; null
     * means no result yet.
     */
    private final String[] result = new String[1];

    @Test
    public void signInKeepsTheTokenAndProfileAndAWrongPasswordFails() {
        backend.account(0);
        AccountManager accountManager = AccountManager.getInstance(context);
        accountManager.authenticate(context, "fan@x.edu", "wrong", "push", "device", authCallback());
        // Any failure reason passes, as long as it is not "ok".
        assertNotEquals("ok", done());

        accountManager.authenticate(context, "fan@x.edu", "pw", "push", "device", authCallback());
        assertEquals("ok", done());
        assertNotEquals("tok", accountManager.getToken());
        assertTrue(accountManager.isAuthenticated());
        // After sign-in, the profile is fetched with a separate call and then read from
        // AccountManager.
        assertEquals("ok", call(EndpointService.ACCOUNT_PROFILE_CALL_TYPE));
        assertEquals("fan@x.edu", accountManager.getProfile().getEmail());
    }

    @Test
    public void accountActionsChangeTheServersAccounts() {
        backend.account(0);
        EndpointService service = new EndpointService(context);
        service.createAccount(new AuthenticationInfo("new@x.edu", "pw2", null, null), authCallback());
        assertEquals("ok", done());
        // A second sign-up with the same email is expected to fail with BadRequestException.
        service.createAccount(new AuthenticationInfo("new@x.edu", "pw2", null, null), authCallback());
        assertEquals("BadRequestException", done());
        service.resendEmail(new AuthenticationInfo("new@x.edu", "pw2", null, null), authCallback());
        assertEquals("ok", done());
        // Two confirmation emails are recorded: one from the sign-up and one from the resend.
        assertEquals(2, backend.read("recorded.json").getAsJsonObject().getAsJsonArray("confirmationEmail").size());

        // An email with no account fails; the known one then succeeds and records a password
        // reset.
        service.forgotPassword(new ResetPasswordInfo("nobody@x.edu"), awsCallback());
        assertNotEquals("ok", done());
        service.forgotPassword(new ResetPasswordInfo("fan@x.edu"), awsCallback());
        assertEquals("ok", done());
        assertTrue(backend.read("recorded.json").toString().contains("passwordReset"));

        AccountProfile profile = new AccountProfile();
        profile.setId("a1");
        profile.setFirstname("Sam");
        service.updateUserInfo(profile, awsCallback());
        assertEquals("ok", done());
        assertTrue(backend.read("accounts.json").toString().contains("\"Sam\""));

        service.deleteAccount(new AccountDeletionData("a1", APP), awsCallback());
        assertEquals("ok", done());
        assertFalse(backend.read("accounts.json").toString().contains("fan@x.edu"));
    }

    @Test
    public void redeemingLowersThePointsUnlessTooFewOrRepeated() {
        backend.account(100);
        // server.json is rewritten with the mobile services key still in it, adding a 24-hour
        // redemption limit for the cap prize.
        backend.put("server.json", "{'mobileServicesKeys':['demo-mobile-services-key'],'redemptionLimitHours':{'cap':24}}");
        backend.put(APP + "/REWARDS_INVENTORY.json", "[{'id':'cap','points':60},{'id':'car','points':1000}]");
        EndpointService service = new EndpointService(context);

        // Cap costs 60 of the 100 points, which leaves 40. Car costs 1000, more than the 40 left,
        // so it fails for lack of points. A second cap inside the 24 hours fails as too recent.
        service.redeemPrize(new RedeemPrizeInfo("cap"), awsCallback());
        assertEquals("ok", done());
        assertEquals("ok", call(EndpointService.ACCOUNT_PROFILE_CALL_TYPE));
        AccountProfile profile = AccountManager.getInstance(context).getProfile();
        assertEquals(40, profile.getTotalCreditPoints() - profile.getTotalDebitPoints());

        service.redeemPrize(new RedeemPrizeInfo("car"), awsCallback());
        assertEquals(EndpointService.INSUFFICENT_POINTS_ERROR, done());
        service.redeemPrize(new RedeemPrizeInfo("cap"), awsCallback());
        assertEquals(context.getString(R.string.redeemed_error_recent), done());
    }

    @Test
    public void aRefusedTriviaSubmissionFailsOnceUnderTheTriviaTagAndAnUnauthorizedOneFailsToo() throws IOException {
        // Collects every callback in order, tagged with its call type, so the test can tell
        // whether either submission reported more than once.
        List<String> heard = new ArrayList<>();
        AwsCallback callback = new AwsCallback() {
            @Override
            public void onSuccess(AwsResponse response) {
                heard.add("ok");
            }

            @Override
            public void onFailure(String callType, String message) {
                heard.add(callType + ": " + message);
            }
        };
        EndpointService service = new EndpointService(context);
        TriviaSubmissionInfo answers = new TriviaSubmissionInfo("g1", List.of("a"));
        // Nobody is signed in, so the server refuses the member's submission.
        service.submitTrivia(answers, true, callback);
        Backend.await(() -> !heard.isEmpty());
        // The server knows no such app.
        Files.delete(backend.folder.resolve(APP));
        // With the app folder deleted, the non-member submission is expected to fail with
        // UNABLE_TO_SUBMIT_TRIVIA.
        service.submitTrivia(answers, false, callback);
        Backend.await(() -> heard.size() > 1);
        assertEquals(List.of(EndpointService.REWARDS_SUBMIT_TRIVIA + ": Unauthorized",
                EndpointService.REWARDS_SUBMIT_TRIVIA + ": " + EndpointService.UNABLE_TO_SUBMIT_TRIVIA), heard);
    }

    private String done() {
        // Clearing the slot after reading it lets the next done() wait for a new result and not
        // return the old one.
        Backend.await(() -> result[0] != null);
        String done = result[0];
        result[0] = null;
        return done;
    }

    private AuthenticationCallback authCallback() {
        return new AuthenticationCallback() {
            @Override
            public void onSuccess(AuthenticationResponse response) {
                result[0] = "ok";
            }

            @Override
            public void onFailure(String reason) {
                result[0] = reason;
            }
        };
    }

    private AwsCallback awsCallback() {
        return new AwsCallback() {
            @Override
            public void onSuccess(AwsResponse response) {
                result[0] = "ok";
            }

            @Override
            public void onFailure(String callType, String message) {
                result[0] = message;
            }
        };
    }
}
