/*
 * Checks the typed email and password locally, then sends them with the Firebase instance id and
 * device name to the account-creation endpoint. On success it hands both strings to the parent
 * host and switches the host to the pending phase. One debounce flag is cleared before the request
 * and set again in both callbacks, so a second tap cannot start a parallel request. The error
 * views are shared between the local check and server failures: the container is shown for either,
 * and each path picks which message inside it is visible. The host is taken in onCreateView, so it
 * is set before onViewCreated wires the buttons to it.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.callbacks.AuthenticationCallback;
import com.ixmerex.fan.app.account.model.AuthenticationInfo;
import com.ixmerex.fan.app.account.model.AuthenticationResponse;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeHostFragment;
import com.ixmerex.fan.service.EndpointService;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Create-account screen, the first step of the rewards flow: a new account is made with email and
 * password, kept in the host for the email verification that follows. An email already in use
 * shows its own error; the negative button leads to sign-in.
 */
public class RewardsLoginFragment extends RewardsBaseFragment {

    /**
     * Length is counted after trimming, so a 7-character password, or one padded with spaces to 8,
     * is rejected before any request with the invalid email or password message.
     */
    private static final int MIN_PASSWORD_LENGTH = 8;

    @BindView(R.id.rewards_invalid_email_password)
    TextView invalidEmailOrPassword;
    @BindView(R.id.email_entry)
    TextInputEditText emailEntry;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.error_container)
    LinearLayout errorContainer;
    @BindView(R.id.is_a_student_container)
    RelativeLayout isAStudentContainer;
    @BindView(R.id.is_a_student_title)
    TextView isAStudentTitle;
    @BindView(R.id.is_a_student_secondary_title)
    TextView isAStudentSecondaryTitle;
    @BindView(R.id.is_a_student_switch)
    SwitchCompat isAStudentSwitch;
    @BindView(R.id.is_a_student_error)
    TextView isAStudentError;
    @BindView(R.id.password_entry)
    TextInputEditText passwordEntry;
    @BindView(R.id.error_message_already_created)
    TextView errorAlreadyCreated;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    TextView message;

    /**
     * Parent fragment, cast in onCreateView; every button and both callbacks route through it, so
     * this fragment only works nested inside that host.
     */
    private RewardsHomeHostFragment host;

    /**
     * True while no request is running; taps on create are ignored while it is false.
     */
    private boolean debounce = true;

    public static RewardsLoginFragment newInstance() {
        return new RewardsLoginFragment();
    }

    /**
     * Runs on the create button and returns at once while a request is running. The
     * already-created message from an earlier attempt is hidden first, so only the current outcome
     * shows.
     */
    private void createAccount() {
        if (!debounce) return;

        // Both values are trimmed, so surrounding spaces are neither sent nor counted toward the
        // minimum length.
        final String email = emailEntry.getText().toString().trim();
        final String password = passwordEntry.getText().toString().trim();
        errorAlreadyCreated.setVisibility(View.GONE);
        // One message covers both cases: a bad email with a long password and a valid email with a
        // short password show the same text, and no request is made.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches() || password.length() < MIN_PASSWORD_LENGTH) {
            invalidEmailOrPassword.setText(R.string.rewards_invalid_email_password);
            invalidEmailOrPassword.setVisibility(View.VISIBLE);
            errorContainer.setVisibility(View.VISIBLE);
            return;
        }
        // Clearing the flag before the call makes taps during the request return at the top of
        // this method.
        errorContainer.setVisibility(View.GONE);
        debounce = false;
        progressBar.setVisibility(View.VISIBLE);

        // The request carries the Firebase instance id and the Build.DEVICE name alongside the
        // credentials, the same fields the pending screen sends later.
        AuthenticationInfo info = new AuthenticationInfo(email, password, FirebaseInstanceId.getInstance().getId(), Build.DEVICE);
        new EndpointService(getActivity()).createAccount(info, new AuthenticationCallback() {
            @Override
            public void onSuccess(AuthenticationResponse response) {
                progressBar.setVisibility(View.GONE);
                // The flag is restored in both callbacks; if either path skipped this, the create
                // button would stay unresponsive after that outcome.
                debounce = true;
                // Kept for the verification screens, which sign in with them.
                host.saveEmailAddress(email);
                host.savePassword(password);
                // The phase changes only after the credentials are saved, because the pending
                // screen builds its text and its sign-in request from the host's saved email and
                // password.
                host.gotoNextPhase(RewardsHomeHostFragment.STATE_PENDING);
            }

            @Override
            public void onFailure(String reason) {
                progressBar.setVisibility(View.GONE);
                debounce = true;
                errorContainer.setVisibility(View.VISIBLE);
                // The reason is compared exactly. BadRequestException is shown as an email already
                // in use, and the generic message is hidden so that only the already-created text
                // is visible.
                if ("BadRequestException".equals(reason)) {
                    invalidEmailOrPassword.setVisibility(View.GONE);
                    errorAlreadyCreated.setVisibility(View.VISIBLE);
                } else {
                    // Any other failure reuses the invalid-email view with the account error text,
                    // replacing whatever text the local check set earlier.
                    invalidEmailOrPassword.setText(R.string.signin_account_error);
                    invalidEmailOrPassword.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Taken here, before onViewCreated, because the toolbar setup and button listeners there
        // dereference it.
        host = (RewardsHomeHostFragment) getParentFragment();
        return inflateWith(inflater, R.layout.rewards_login_fragment);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        topImageParent.setVisibility(View.GONE);

        host.setToolbarDefaultNavigationOnClickListener();
        // The toolbar's right-hand text opens the rules through the host.
        host.setToolbarRightTextClickListener(v -> host.gotoRules());

        positiveButton.setText(R.string.create_an_account);
        positiveButton.setOnClickListener(v -> createAccount());
        negativeButton.setText(R.string.already_have_an_account);
        // The negative button switches the host to the sign-in phase and leaves the typed fields
        // unsent.
        negativeButton.setOnClickListener(v -> host.gotoNextPhase(RewardsHomeHostFragment.STATE_LOGIN));
    }
}
