/*
 * ButterKnife binds the form fields from fragment_feedback, and a tap on the send button runs
 * onSend. onSend checks the comments, logs the submission, locks the form and hands every field to
 * EndpointService. The reply comes back later through an AwsCallback: on success it removes this
 * screen from NavigationActivity's stack, and on failure it unlocks the form for another try.
 */
package com.ixmerex.fan.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;
import com.google.common.base.Strings;

/**
 * The feedback form: a subject, comments, the sender's name and email, and whether to attach the
 * app's diagnostics. Sending posts it for the current app; a sent form closes with thanks, a
 * failed one stays open with an error.
 */
public class FeedbackFragment extends DrawerActivity {

    @BindView(R.id.feedback_subject)
    EditText subject;

    @BindView(R.id.feedback_comments)
    EditText comments;

    @BindView(R.id.feedback_first_name)
    EditText firstName;

    @BindView(R.id.feedback_last_name)
    EditText lastName;

    @BindView(R.id.feedback_email)
    EditText email;

    @BindView(R.id.feedback_include_diagnostics)
    CheckBox includeDiagnostics;

    @BindView(R.id.feedback_send)
    Button send;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Public no-argument constructor, which DrawerActivity.launch calls by reflection to open this
     * screen.
     */
    public FeedbackFragment() {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_feedback;
    }

    /**
     * Runs after super.onResume, so this title replaces any title the base screen set from its app
     * context.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(R.string.feedback);
        }
    }

    /**
     * Comments are required; everything else may be left empty.
     */
    @OnClick(R.id.feedback_send)
    void onSend() {
        // Comments made only of whitespace count as empty; the error shows on the field and
        // nothing is sent.
        if (Strings.isNullOrEmpty(comments.getText().toString().trim())) {
            comments.setError(getString(R.string.feedback_comments_required));
            return;
        }
        RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.submit_feedback);
        // Disabling send before the call keeps a second tap from posting the form twice while the
        // first post is in flight.
        send.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        new EndpointService(getActivity()).postFeedback(App.getCurrentAppId(), subject.getText().toString(),
                EndpointService.POST_GENERAL_FEEDBACK, comments.getText().toString(), includeDiagnostics.isChecked(),
                new AwsCallback() {
                    @Override
                    public void onSuccess(AwsResponse response) {
                        // The reply can arrive after the screen has been detached; then there is
                        // nothing to toast or remove.
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), R.string.feedback_sent, Toast.LENGTH_LONG).show();
                        ((NavigationActivity) getActivity()).removeMe(FeedbackFragment.this);
                    }

                    @Override
                    public void onFailure(String callType, String message) {
                        if (getActivity() == null) return;
                        // Unlocks the form with what was typed still in place, so the user can
                        // retry.
                        progressBar.setVisibility(View.GONE);
                        send.setEnabled(true);
                        Toast.makeText(getActivity(), R.string.feedback_not_sent, Toast.LENGTH_LONG).show();
                    }
                }, firstName.getText().toString(), lastName.getText().toString(), email.getText().toString());
    }
}
