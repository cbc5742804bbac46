/*
 * Normalizes the typed code by trimming it and upper-casing it in the US locale, rejects an empty
 * code or a missing connection before any request, and then runs validation while the activity's
 * progress bar is up. That progress bar doubles as the busy flag, so repeated taps or Done presses
 * are ignored while a request runs. A snap response without a school id, or a failed snap request,
 * falls through to raise-code validation with the same code; a raise response needs both a school
 * id and a team id. Each callback checks isAdded first, because it may arrive after the fragment
 * is detached, when onboarding() would have no activity.
 */
package com.ixmerex.fan.app.fragment.snap_mobile_app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.common.base.Strings;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.SnapMobileAppOnboardingActivity;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.aws.RaiseCodeValidationCallback;
import com.ixmerex.fan.service.aws.SnapCodeValidationCallback;

import java.util.Locale;

/**
 * Onboarding's first step: the user enters a snap code (a school's app) or a raise code (a team's
 * campaign). A valid code is handed to the activity, which moves on to its confirmation; an empty
 * or unknown code is told to the user. A snap code is tried first, then a raise code, unless only
 * raise codes are taken.
 */
public class SnapMobileAppCodeEntryFragment extends Fragment {

    /**
     * Set by the activity before submit; when true, snap validation is skipped entirely.
     */
    private boolean raiseCodeOnly = false;
    /**
     * Only changes the title, which is applied in onResume.
     */
    private boolean fromAppSwitcher = false;

    private EditText codeInput;
    private TextView codeError;

    public void setRaiseCodeOnly(boolean raiseCodeOnly) {
        this.raiseCodeOnly = raiseCodeOnly;
    }

    public void setFromAppSwitcher(boolean fromAppSwitcher) {
        this.fromAppSwitcher = fromAppSwitcher;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_snap_code_entry, container, false);
        codeInput = view.findViewById(R.id.code_input);
        codeError = view.findViewById(R.id.code_error);
        view.findViewById(R.id.code_submit).setOnClickListener(v -> submit());
        // The keyboard's Done action submits like the button; other actions return false and keep
        // their default handling.
        codeInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submit();
                return true;
            }
            return false;
        });
        return view;
    }

    /**
     * Cast on each use; the fragment only works inside SnapMobileAppOnboardingActivity.
     */
    private SnapMobileAppOnboardingActivity onboarding() {
        return (SnapMobileAppOnboardingActivity) getActivity();
    }

    private void showError(int message) {
        codeError.setText(message);
        codeError.setVisibility(View.VISIBLE);
    }

    void submit() {
        if (onboarding().isProgressBarShowing()) {
            return;
        }
        // For example, "  ab12 " becomes "AB12"; the US locale keeps upper-casing independent of
        // the device language.
        String code = codeInput.getText().toString().trim().toUpperCase(Locale.US);
        // An earlier error is hidden before the new checks so only the current outcome shows.
        codeError.setVisibility(View.GONE);
        if (Strings.isNullOrEmpty(code)) {
            showError(R.string.code_empty);
            return;
        }
        if (!App.isConnected(getActivity())) {
            showError(R.string.no_connection_title);
            return;
        }
        // From here the progress bar stays up until a callback ends the chain. The snap step hides
        // it only on a school match; in every other case the raise step hides it.
        onboarding().shouldShowProgressBar(true);
        if (raiseCodeOnly) {
            validateRaiseCode(code);
        } else {
            validateSnapCode(code);
        }
    }

    private void validateSnapCode(String code) {
        new EndpointService(getActivity()).validateAndGetSnapCodeDetails(new SnapCodeValidationCallback() {
            @Override
            public void onSuccess(SnapCodeValidationData data) {
                // When the fragment is not added the activity may be gone, so nothing is touched
                // and the chain stops.
                if (!isAdded()) {
                    return;
                }
                // A response without a school id is not a snap code, so the same code is tried as
                // a raise code while the progress bar stays up.
                if (Strings.isNullOrEmpty(data.schoolId)) {
                    validateRaiseCode(code);
                    return;
                }
                onboarding().shouldShowProgressBar(false);
                onboarding().setFromRaiseCode(false);
                // The data is stored on the activity before doNextStage, so the confirmation step
                // can read it.
                onboarding().setSnapCodeValidationData(data);
                onboarding().doNextStage();
            }

            @Override
            public void onFailure(String message) {
                if (isAdded()) {
                    validateRaiseCode(code);
                }
            }
        }, code);
    }

    private void validateRaiseCode(String code) {
        new EndpointService(getActivity()).validateAndGetRaiseCodeDetails(new RaiseCodeValidationCallback() {
            @Override
            public void onSuccess(RaiseCodeValidationData data) {
                if (!isAdded()) {
                    return;
                }
                onboarding().shouldShowProgressBar(false);
                // Both ids are needed; a response missing either one is reported as an invalid
                // code, the same as a failed request.
                if (Strings.isNullOrEmpty(data.schoolId) || Strings.isNullOrEmpty(data.teamId)) {
                    showError(R.string.code_invalid);
                    return;
                }
                // The normalized code is attached to the data before it is handed to the activity.
                data.code = code;
                onboarding().setFromRaiseCode(true);
                onboarding().setRaiseCodeValidationData(data);
                onboarding().doNextStage();
            }

            @Override
            public void onFailure(String message) {
                if (isAdded()) {
                    onboarding().shouldShowProgressBar(false);
                    showError(R.string.code_invalid);
                }
            }
        }, code);
    }

    @Override
    public void onResume() {
        // Set on each resume, so a change to the flag made while the fragment was paused shows on
        // the next resume.
        super.onResume();
        ((TextView) getView().findViewById(R.id.code_entry_title)).setText(fromAppSwitcher ? R.string.add_school_title : R.string.enter_code_title);
    }
}
