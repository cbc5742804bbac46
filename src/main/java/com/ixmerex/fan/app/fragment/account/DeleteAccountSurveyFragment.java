/*
 * Runs the account-deletion survey and then the deletion itself. A radio click records the chosen
 * reason in selectedRadioButton and surveyAnswer. submitSurvey requires a selection, posts the
 * answer as feedback and calls sendDeletion only if that succeeds, while skipSurvey calls
 * sendDeletion directly. On success sendDeletion clears the stored session, marks the user signed
 * out and shows the goodbye screen; on failure it offers a retry or the feedback screen.
 */
package com.ixmerex.fan.app.fragment.account;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.AccountManager;
import com.ixmerex.fan.app.account.model.AccountDeletionData;
import com.ixmerex.fan.app.account.model.AccountProfile;
import com.ixmerex.fan.app.activity.DrawerActivity;
import com.ixmerex.fan.app.activity.FeedbackFragment;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;

public class DeleteAccountSurveyFragment extends Fragment implements View.OnClickListener {

	@BindView(R.id.toolbar)
	FanxToolbar toolbar;
	@BindView(R.id.progressBar)
	ProgressBar progressBar;
	@BindView(R.id.additional_feedback_entry)
	TextView additional_feedback_entry;
	@BindView(R.id.survey_submission_error)
	TextView survey_submission_error;
	@BindView(R.id.radio_duplicate)
	RadioButton radio_duplicate;
	@BindView(R.id.radio_value)
	RadioButton radio_value;
	@BindView(R.id.radio_privacy)
	RadioButton radio_privacy;
	@BindView(R.id.radio_alternative)
	RadioButton radio_alternative;
	@BindView(R.id.radio_other)
	RadioButton radio_other;

	private DeleteAccountFragment deleteAccountFragment;
	/**
	 * Empty until a checked option is clicked, and reset to empty when the clicked option ends up
	 * unchecked.
	 */
	private String surveyAnswer = "";
	/**
	 * Null until the first radio click; submitSurvey refuses to send while it is still null.
	 */
	private RadioButton selectedRadioButton = null;
	/**
	 * Created in onViewCreated, so both network calls depend on the view having been created.
	 */
	private EndpointService endpointService;

	public static DeleteAccountSurveyFragment newInstance(DeleteAccountFragment deleteAccountFragment) {
		DeleteAccountSurveyFragment fragment = new DeleteAccountSurveyFragment();
		fragment.deleteAccountFragment = deleteAccountFragment;
		return fragment;
	}

	/**
	 * The message is set even when hiding, so showError(false, "") also clears old text; a shown
	 * error takes focus.
	 */
	private void showError(boolean showError, String message) {
		survey_submission_error.setText(message);
		if (showError) {
			survey_submission_error.setVisibility(View.VISIBLE);
			survey_submission_error.requestFocus();
		} else {
			survey_submission_error.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the five radio buttons register this listener, so every click matches one case.
		switch (v.getId()) {
			case R.id.radio_duplicate:
				selectedRadioButton = radio_duplicate;
				break;
			case R.id.radio_value:
				selectedRadioButton = radio_value;
				break;
			case R.id.radio_privacy:
				selectedRadioButton = radio_privacy;
				break;
			case R.id.radio_alternative:
				selectedRadioButton = radio_alternative;
				break;
			case R.id.radio_other:
				selectedRadioButton = radio_other;
				break;
		}

		// The "other" option takes its answer from the additional feedback entry.
		if (selectedRadioButton == radio_other) {
			// The entry is read at click time, which is why submitSurvey reads it again to pick up
			// text typed later.
			if (radio_other.isChecked()) {
				surveyAnswer = additional_feedback_entry.getText().toString();
			} else {
				surveyAnswer = "";
			}
		} else if (selectedRadioButton.isChecked()) {
			surveyAnswer = selectedRadioButton.getText().toString();
		} else {
			// A click that leaves the button unchecked clears the answer instead of keeping the
			// earlier one.
			surveyAnswer = "";
		}
	}

	@Override
	public @Nullable
	View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
					  @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_delete_account_survey, null);
	}

	@Override
	public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
		ButterKnife.bind(this, v);
		endpointService = new EndpointService(getActivity());

		// The toolbar becomes the support action bar before its title is set through
		// getSupportActionBar().
		if (toolbar != null) {
			toolbar.init();
			((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
			toolbar.setBackgroundColor(getResources().getColor(R.color.navbar_2, null));
			Drawable icon = getActivity().getDrawable(R.drawable.ic_up);
			icon.setTint(getResources().getColor(R.color.navbar_2_icon_tint, null));
			toolbar.setNavigationIcon(icon);
			toolbar.setTitleMarginStart(getResources().getDimensionPixelSize(R.dimen.margin_standard_and_half));
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});
			toolbar.setNavigationContentDescription(R.string.back);
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.delete_account_mixed_case));
			toolbar.setMediaPlayerButtonState();
		}

		// Routing radio clicks to this fragment's onClick keeps the stored answer in step with the
		// selection.
		radio_duplicate.setOnClickListener(this);
		radio_value.setOnClickListener(this);
		radio_privacy.setOnClickListener(this);
		radio_alternative.setOnClickListener(this);
		radio_other.setOnClickListener(this);
	}

	/**
	 * Builds the deletion request from the stored profile's id and the built-in app id. Both
	 * callbacks hide the progress bar first. On failure, the try-again button calls this method
	 * again and the contact button opens the feedback screen.
	 */
	public void sendDeletion() {
		AccountProfile accountProfile = App.dataService().fetchAccountData();
		AccountDeletionData accountDeletionData = new AccountDeletionData(accountProfile.getId(), App.builtInAppId());
		endpointService.deleteAccount(accountDeletionData, new AwsCallback() {
			@Override
			public void onFailure(String errorCode, String errorMessage) {
				progressBar.setVisibility(View.GONE);
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(R.string.deletion_not_complete);
				builder.setPositiveButton(R.string.try_again, (dialog, id) -> sendDeletion());
				builder.setNegativeButton(R.string.contact_us, (dialog, id) -> {
					DrawerActivity.launch(getActivity(), FeedbackFragment.class, null);
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}

			@Override
			public void onSuccess(AwsResponse awsResponse) {
				progressBar.setVisibility(View.GONE);
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
				// Each removal is written synchronously with commit(), so the state and token are
				// gone before sign-out and navigation go on.
				preferences.edit().remove("current_state")
						.commit();
				preferences.edit().remove("token")
						.commit();

				// The account manager is then marked unauthenticated and the rewards info deleted.
				// After that the current frame is reset and the goodbye screen is pushed.
				AccountManager.getInstance(getActivity()).setAuthenticated(false);
				App.dataService().deleteRewardsInfo();

				NavigationActivity navigationActivity = (NavigationActivity) getActivity();
				navigationActivity.resetCurrentFrame();
				navigationActivity.navigateToNewScreen(DeleteAccountGoodbyeFragment.newInstance(), null);
			}
		});
	}

	@OnClick(R.id.negative_button)
	public void skipSurvey () {
		// Skipping sends no feedback; the progress bar is shown and deletion starts at once.
		progressBar.setVisibility(View.VISIBLE);
		sendDeletion();
	}

	@OnClick(R.id.positive_button)
	public void submitSurvey () {
		// Check that the user has selected an option.
		if (selectedRadioButton == null) {
			showError(true, getString(R.string.select_delete_feedback_option));
			return;
		}

		// Once a selection exists, the progress bar is shown and any earlier error is hidden and
		// its text cleared.
		progressBar.setVisibility(View.VISIBLE);
		showError(false, "");

		String schoolId = App.dataService().fetchSchool().getId();
		AccountProfile accountProfile = App.dataService().fetchAccountData();
		// Re-reading the entry captures text typed after the other option was clicked.
		if (radio_other.isChecked()) {
			surveyAnswer = additional_feedback_entry.getText().toString();
		}
		// The feedback is posted under the current school id with the account's first name, last
		// name and email. Deletion is requested only after that post succeeds; on failure the
		// error is shown and the account is kept.
		endpointService.postFeedback(schoolId, getString(R.string.account_deletion), "DELETE_ACCOUNT_REQUEST", surveyAnswer, false, new AwsCallback() {
			@Override
			public void onFailure(String errorCode, String errorMessage) {
				progressBar.setVisibility(View.GONE);
				showError(true, getString(R.string.survey_did_not_send));
			}

			@Override
			public void onSuccess(AwsResponse awsResponse) {
				sendDeletion();
			}
		}, accountProfile.getFirstname(), accountProfile.getLastname(), accountProfile.getEmail());
	}
}
