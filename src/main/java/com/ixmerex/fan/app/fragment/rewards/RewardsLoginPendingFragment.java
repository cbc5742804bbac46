/*
 * Builds the verification screen from credentials the parent host holds. The email is HTML-encoded
 * into the rich text, and the email and password are sent again both to sign in and to resend the
 * verification email. Continue signs in through AccountManager, then runs a single account-profile
 * call through AwsCallManager and reads the stored profile to choose between verified() and the
 * overridable notVerified(). A debounce flag, toggled only by showProgress, blocks repeat taps on
 * continue and on resend while either request runs. Every failure path goes through showError,
 * which releases that flag.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.AccountManager;
import com.ixmerex.fan.app.account.callbacks.AuthenticationCallback;
import com.ixmerex.fan.app.account.model.AccountProfile;
import com.ixmerex.fan.app.account.model.AuthenticationInfo;
import com.ixmerex.fan.app.account.model.AuthenticationResponse;
import com.ixmerex.fan.app.activity.OnboardingActivity;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeHostFragment;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Email verification, right after the account was made: the user follows the emailed link, then
 * continues. Continuing signs in with the email and password the host keeps and reads the profile:
 * a confirmed email goes on to the profile (to the verified screen during onboarding), an
 * unconfirmed one to the retry screen. The email can be sent again, or the flow started over.
 */
public class RewardsLoginPendingFragment extends RewardsBaseFragment {

    /**
     * Protected so the retry subclass can read the email for its own text; assigned in
     * onCreateView.
     */
    protected RewardsHomeHostFragment host;

    /**
     * True while no request is running.
     */
    private boolean debounce = true;

    public static RewardsLoginPendingFragment newInstance() {
        return new RewardsLoginPendingFragment();
    }

    @Override
    protected String getRichText() {
        // The email is HTML-encoded so characters such as < or & in the address cannot change the
        // formatting of the message around it.
        return getString(R.string.rewards_verify_email_sent, TextUtils.htmlEncode(host.getEmailAddress()));
    }

    /**
     * Request body for resending: the host's saved email and password plus the Firebase instance
     * id and device name, the same fields the create screen sent.
     */
    private AuthenticationInfo authenticationInfo() {
        return new AuthenticationInfo(host.getEmailAddress(), host.getPassword(),
                FirebaseInstanceId.getInstance().getId(), Build.DEVICE);
    }

    /**
     * Single switch for the busy state: showing progress clears debounce and hiding it sets it
     * again. The host's progress bar is used, not one in this layout.
     */
    private void showProgress(boolean show) {
        debounce = !show;
        host.getProgressBar().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Every failure ends here, so the progress bar is hidden and taps are accepted again before
     * the message is shown.
     */
    private void showError(int message) {
        showProgress(false);
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Two steps run in order: authenticate with the host's credentials, then fetch the account
     * profile. Only a profile whose emailConfirmed is Boolean.TRUE counts as verified. The earlier
     * error text is hidden so a retry starts clean.
     */
    private void checkVerified() {
        if (!debounce) return;
        showProgress(true);
        errorText.setVisibility(View.GONE);
        AccountManager.getInstance(getActivity()).authenticate(getActivity(), host.getEmailAddress(), host.getPassword(),
                FirebaseInstanceId.getInstance().getId(), Build.DEVICE, new AuthenticationCallback() {
                    @Override
                    public void onSuccess(AuthenticationResponse response) {
                        // The account-profile call is queued by name and run; its result is read
                        // from the data service afterwards, since the success callback carries no
                        // data.
                        AwsCallManager callManager = new AwsCallManager(MainApplication.getAppContext());
                        callManager.addCall("account profile");
                        callManager.doCalls(new AwsCallManager.CallManagerCallback() {
                            @Override
                            public void onSuccess() {
                                showProgress(false);
                                AccountProfile profile = App.dataService().fetchAccountData();
                                // A missing profile and a null or false flag all lead to
                                // notVerified; Boolean.TRUE.equals avoids unboxing a null.
                                if (profile != null && Boolean.TRUE.equals(profile.getEmailConfirmed())) {
                                    verified();
                                } else {
                                    notVerified();
                                }
                            }

                            @Override
                            public void onFailure(String message) {
                                showError(R.string.signin_account_error);
                            }

                            // Progress updates from the call manager are ignored.
                            @Override
                            public void onUpdate(String message) {
                            }
                        });
                    }

                    @Override
                    public void onFailure(String reason) {
                        showError(R.string.signin_account_error);
                    }
                });
    }

    /**
     * During onboarding the verified screen follows; otherwise the profile.
     */
    private void verified() {
        // Inside the onboarding activity the host's phase switch is bypassed and the confirmation
        // fragment replaces the rewards content directly. commitAllowingStateLoss lets the
        // replacement go through even if the state was already saved when the callback arrives.
        if (getActivity() instanceof OnboardingActivity) {
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.rewards_content, RewardsConfirmationFragment.newInstance())
                    .commitAllowingStateLoss();
        } else {
            host.gotoNextPhase(RewardsHomeHostFragment.STATE_PROFILE);
        }
    }

    /**
     * The retry screen overrides this to show a message in place; here the host moves to the retry
     * phase.
     */
    protected void notVerified() {
        host.gotoNextPhase(RewardsHomeHostFragment.STATE_PENDING_RETRY);
    }

    /**
     * Shares the debounce flag with continue, so neither request can start while the other runs;
     * the tap is logged only when the request is actually started.
     */
    private void resendEmail() {
        if (!debounce) return;
        RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.rewards_verify_resend_tap);
        showProgress(true);
        // On success only a toast is shown and the screen stays, so the user can follow the new
        // link and then tap continue.
        new EndpointService(getActivity()).resendEmail(authenticationInfo(), new AuthenticationCallback() {
            @Override
            public void onSuccess(AuthenticationResponse response) {
                showProgress(false);
                Toast.makeText(getActivity(), R.string.rewards_verify_email_resent, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(String reason) {
                showError(R.string.signin_account_error);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class builds the view first. The host is stored afterwards, which is still
        // before onViewCreated and before any button tap.
        View parentView = super.onCreateView(inflater, container, savedInstanceState);
        host = (RewardsHomeHostFragment) getParentFragment();
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        topImageParent.setVisibility(View.GONE);
        host.setToolbarDefaultNavigationOnClickListener();

        positiveButton.setText(R.string.rewards_verify_continue);
        positiveButton.setOnClickListener(v -> checkVerified());
        negativeButton.setText(R.string.rewards_verify_resend);
        negativeButton.setOnClickListener(v -> resendEmail());
        bottomLinkText.setVisibility(View.VISIBLE);
        bottomLinkText.setText(R.string.rewards_verify_start_over);
        // Start over logs the tap and sends the host back to the create phase.
        bottomLinkText.setOnClickListener(v -> {
            RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.rewards_verify_start_over_tap);
            host.gotoNextPhase(RewardsHomeHostFragment.STATE_CREATE);
        });
    }
}
