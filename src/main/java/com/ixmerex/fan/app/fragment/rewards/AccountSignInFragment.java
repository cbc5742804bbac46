/*
 * Sign-in step inside the rewards host flow. It adds its login layout into the base fragment's
 * bottom area, builds an error message whose create-account phrase is a link, and wires the
 * sign-in button. A tap locks the email field, shows progress and calls
 * AccountManager.authenticate. On success it saves the credentials in the host and fetches the
 * profile through AwsCallManager, retrying up to five times, and the email-confirmed flag picks
 * the host's next phase. The debounce flag, saved KeyListener and retry count are shared between
 * the click handler and these callbacks.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.KeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.AccountManager;
import com.ixmerex.fan.app.account.callbacks.AuthenticationCallback;
import com.ixmerex.fan.app.account.model.AccountProfile;
import com.ixmerex.fan.app.account.model.AuthenticationResponse;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeHostFragment;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.iid.FirebaseInstanceId;

public class AccountSignInFragment extends RewardsBaseFragment {

    @BindView(R.id.email_entry)
    TextInputEditText emailEntry;

    @BindView(R.id.password_entry)
    TextInputEditText passwordEntry;

    @BindView(R.id.forgot_password)
    TextView forgotPassword;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.error_message)
    TextView errorMessage;

    private RewardsHomeHostFragment host;

    /**
     * True means a tap may start sign-in. The click sets it false, and every ending path sets it
     * back to true.
     */
    private boolean debounce = true;
    /**
     * The email field's original KeyListener, held while the field is locked and restored on each
     * ending path.
     */
    private KeyListener listener;
    /**
     * Failed profile fetches in the current attempt; reset on every tap.
     */
    private int retry = 0;

    /**
     * Built once in onViewCreated and shown again whenever authentication fails.
     */
    private SpannableString errorSpannableString;

    private void getProfile() {
        // Clearing before adding keeps one profile call queued per fetch, including retries.
        callManager.clear();
        callManager.addCall("account profile");
        callManager.doCalls(new AwsCallManager.CallManagerCallback() {
            @Override
            public void onSuccess() {
                AccountProfile profile = AccountManager.getInstance(getActivity()).getProfile();
                progressBar.setVisibility(View.GONE);
                emailEntry.setKeyListener(listener);
                // A null profile or a null confirmed flag is treated the same as an unconfirmed
                // email.
                if(profile == null || profile.getEmailConfirmed() == null || !profile.getEmailConfirmed()) {
                    //navigate them to email verification screen
                    host.gotoNextPhase(RewardsHomeHostFragment.STATE_PENDING_RETRY);
                } else {
                    //continue along flow
                    host.gotoNextPhase(RewardsHomeHostFragment.STATE_PROFILE);
                }
                debounce = true;
            }

            @Override
            public void onFailure(String reason) {
                retry++;
                // For example, the first failure makes retry 1 and fetches again. The sixth
                // failure makes it 6, which is over 5, so there are six fetches in total before
                // the error shows.
                if (retry > 5) {
                    // The error appears a second later, without blocking the thread that delivers
                    // the callback.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        progressBar.setVisibility(View.GONE);
                        errorMessage.setText(R.string.signin_account_error);
                        errorMessage.setVisibility(View.VISIBLE);
                        emailEntry.setKeyListener(listener);
                        debounce = true;
                    }, 1000);
                } else {
                    // The retry is immediate and recursive, with no delay between attempts.
                    getProfile();
                }
            }

            @Override
            public void onUpdate(String update) {
            }
        });
    }

    public static AccountSignInFragment newInstance() {
        return new AccountSignInFragment();
    }

    private void setupBottomButtons() {
        positiveButton.setText(R.string.sign_in);
        positiveButton.setOnClickListener(view -> {
            // Ignores taps while an attempt is in flight.
            if(!debounce) return;

            retry = 0;
            debounce = false;
            // Both fields are trimmed, so spaces at either end of the password are dropped as
            // well.
            String email = emailEntry.getText().toString().trim();
            String password = passwordEntry.getText().toString().trim();
            // The Firebase instance id and Build.DEVICE are sent along with the credentials.
            String token = FirebaseInstanceId.getInstance().getId();
            // The listener is saved before it is cleared, so each callback can hand it back.
            listener = emailEntry.getKeyListener();
            emailEntry.setKeyListener(null); // prevent edits while loading
            progressBar.setVisibility(View.VISIBLE);

            AccountManager.getInstance(getActivity()).authenticate(getActivity(), email, password, token, Build.DEVICE, new AuthenticationCallback() {
                @Override
                public void onSuccess(AuthenticationResponse response) {
                    // The verification screens sign in again with them.
                    host.saveEmailAddress(email);
                    host.savePassword(password);
                    getProfile();
                }

                @Override
                public void onFailure(String reason) {
                    // Authentication failures are not retried; they show the message with the
                    // create-account link straight away.
                    progressBar.setVisibility(View.GONE);
                    errorMessage.setText(errorSpannableString);
                    errorMessage.setVisibility(View.VISIBLE);
                    emailEntry.setKeyListener(listener);
                    debounce = true;

                }
            });
        });

        // This screen uses only the positive button.
        negativeButton.setVisibility(View.GONE);

        forgotPassword.setOnClickListener(view -> {
            host.gotoNextPhase(RewardsHomeHostFragment.STATE_FORGOT);
        });
    }

    /**
     * Created in onViewCreated before the button handler is installed; getProfile depends on it.
     */
    private AwsCallManager callManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The base view is returned. The login layout is inflated with no parent and then added
        // into the base layout's screen_specific_additional container.
        View parent = super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.account_login_fragment, null);
        // bottomArea is looked up by hand here because view binding happens only later, in
        // onViewCreated.
        bottomArea = parent.findViewById(R.id.screen_specific_additional);
        bottomArea.addView(root);

        // This cast throws if the parent fragment is not a RewardsHomeHostFragment; later code
        // calls host without a null check.
        host = (RewardsHomeHostFragment) getParentFragment();

        // The toolbar's up navigation returns to the create-account state.
        if (getParentFragment() != null) {
            host = (RewardsHomeHostFragment) getParentFragment();
            host.setToolbarIcon(R.drawable.ic_up);
            host.setToolbarNavigationOnClickListener(view -> {
                host.gotoNextPhase(RewardsHomeHostFragment.STATE_CREATE);
            });
        }

        return parent;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds this class's fields and, through the base binding, the shared views such as
        // positiveButton and bottomArea that the code below uses.
        ButterKnife.bind(this, view);

        topImageParent.setVisibility(View.GONE);
        bottomLinkText.setVisibility(View.GONE);
        setBottomPaddingVisibility(false);

        // setup error message with link to create account
        String errorMessageText = getString(R.string.login_error_message);
        ClickableSpan createAccountSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                host.gotoNextPhase(RewardsHomeHostFragment.STATE_CREATE);
            }
        };

        // The link covers the first occurrence of the create_an_account phrase in the message. For
        // example, with "No match. Create an account" and "Create an account", start is 10 and end
        // is 27.
        int start = errorMessageText.indexOf(getString(R.string.create_an_account));
        int end = start + getString(R.string.create_an_account).length();
        errorSpannableString = new SpannableString(errorMessageText);
        errorSpannableString.setSpan(createAccountSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        errorMessage.setText(errorSpannableString);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        errorMessage.setMovementMethod(LinkMovementMethod.getInstance());
        errorMessage.setHighlightColor(getResources().getColor(R.color.link_color, null));

        // The toolbar's right-hand text logs the tap and then opens the rules.
        host.setToolbarRightTextClickListener(v -> {
            RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.rewards_login_rules_tap);
            host.gotoRules();
        });

        // Must exist before setupBottomButtons, because its handlers lead to getProfile, which
        // uses callManager.
        callManager = new AwsCallManager(MainApplication.getAppContext());
        setupBottomButtons();
    }

}
