/*
 * Confirms that a reset link was sent, using the email the rewards host saved in the step before,
 * and lets the user resend it or go back to sign-in. The message is rich text from getRichText,
 * which the base frame loads in onViewCreated. For that reason host must be set in onCreateView. A
 * resend shows a toast on success or an error line on failure, and the screen stays where it is.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.model.ResetPasswordInfo;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeHostFragment;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;

/**
 * Shown once the reset link was sent to the email the host keeps: back to sign-in, or send the
 * link again.
 */
public class AccountForgotPendingFragment extends RewardsBaseFragment {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Set in onCreateView; getRichText and the click handlers depend on it.
     */
    private RewardsHomeHostFragment host;

    public static AccountForgotPendingFragment newInstance() {
        return new AccountForgotPendingFragment();
    }

    @Override
    protected String getRichText() {
        // The address is HTML-escaped because the message is loaded as HTML into a WebView, so
        // characters like '<' or '&' show as typed.
        return getString(R.string.reset_link_sent, TextUtils.htmlEncode(host.getEmailAddress()));
    }

    /**
     * The resend reuses the saved address; the buttons stay enabled while it runs.
     */
    private void resend() {
        progressBar.setVisibility(View.VISIBLE);
        new EndpointService(getActivity()).forgotPassword(new ResetPasswordInfo(host.getEmailAddress()), new AwsCallback() {
            @Override
            public void onSuccess(AwsResponse response) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), R.string.reset_link_resent, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(String apiName, String message) {
                progressBar.setVisibility(View.GONE);
                // The same error line stays visible until the screen is left; a later success only
                // shows the toast.
                errorText.setText(R.string.reset_link_error);
                errorText.setVisibility(View.VISIBLE);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before the base onViewCreated calls getRichText, which reads host.
        host = (RewardsHomeHostFragment) getParentFragment();
        return inflateWith(inflater, R.layout.account_forgot_pending_fragment);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The top image is hidden for this step.
        topImageParent.setVisibility(View.GONE);
        host.setToolbarNavigationOnClickListener(v -> host.gotoNextPhase(RewardsHomeHostFragment.STATE_LOGIN));

        positiveButton.setText(R.string.back_to_sign_in);
        positiveButton.setOnClickListener(v -> host.gotoNextPhase(RewardsHomeHostFragment.STATE_LOGIN));
        negativeButton.setText(R.string.resend_reset_link);
        negativeButton.setOnClickListener(v -> resend());
    }
}
