/*
 * Sends a password reset for the entered email and moves the rewards host to the next step. While
 * the request runs, the progress bar shows and the send button is disabled. Success stores the
 * email on the host before switching to the pending step, which needs it. Failure shows the error
 * line and re-enables the button so the user can try again.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.model.ResetPasswordInfo;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeHostFragment;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Forgot password: sends a reset link to the email entered, then shows the pending screen; an
 * unknown email shows the error. Cancel and the toolbar's back go to sign-in.
 */
public class AccountForgotFragment extends RewardsBaseFragment {

    @BindView(R.id.email_entry)
    TextInputEditText emailEntry;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.error_message)
    TextView errorMessage;

    /**
     * The parent fragment, set in onCreateView and used for every step change.
     */
    private RewardsHomeHostFragment host;

    public static AccountForgotFragment newInstance() {
        return new AccountForgotFragment();
    }

    /**
     * Reads and trims the entry at tap time, so spaces around the address are not sent.
     */
    private void sendReset() {
        final String email = emailEntry.getText().toString().trim();
        // A previous error is cleared before each attempt.
        errorMessage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Disabled until a reply arrives, so a second tap cannot send a second request meanwhile.
        positiveButton.setEnabled(false);
        new EndpointService(getActivity()).forgotPassword(new ResetPasswordInfo(email), new AwsCallback() {
            @Override
            public void onSuccess(AwsResponse response) {
                progressBar.setVisibility(View.GONE);
                positiveButton.setEnabled(true);
                // The pending screen names it and can send the link again.
                host.saveEmailAddress(email);
                // The email must already be saved here, because the pending step reads it from the
                // host.
                host.gotoNextPhase(RewardsHomeHostFragment.STATE_FORGOT_PENDING);
            }

            @Override
            public void onFailure(String apiName, String message) {
                progressBar.setVisibility(View.GONE);
                // The button is re-enabled on both paths so the screen never stays locked.
                positiveButton.setEnabled(true);
                errorMessage.setVisibility(View.VISIBLE);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires this fragment to be shown inside a RewardsHomeHostFragment; any other
        // parent throws ClassCastException.
        host = (RewardsHomeHostFragment) getParentFragment();
        return inflateWith(inflater, R.layout.account_forgot_fragment);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding follows super, so the annotated fields are set before the buttons are configured
        // below.
        ButterKnife.bind(this, view);

        topImageParent.setVisibility(View.GONE);
        // Toolbar back and Cancel both return to sign-in.
        host.setToolbarNavigationOnClickListener(v -> host.gotoNextPhase(RewardsHomeHostFragment.STATE_LOGIN));

        positiveButton.setText(R.string.send_reset_link);
        positiveButton.setOnClickListener(v -> sendReset());
        negativeButton.setText(R.string.cancel);
        negativeButton.setOnClickListener(v -> host.gotoNextPhase(RewardsHomeHostFragment.STATE_LOGIN));
    }
}
