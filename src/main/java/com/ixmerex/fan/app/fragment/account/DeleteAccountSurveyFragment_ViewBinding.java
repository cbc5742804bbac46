/*
 * Wires a DeleteAccountSurveyFragment to its inflated layout. The constructor looks up each
 * required view by id and stores it in the fragment's fields, then attaches debounced click
 * listeners that forward the positive button to submitSurvey and the negative button to
 * skipSurvey. unbind reverses this by clearing the fragment's fields and detaching both listeners,
 * and it may run only once per binding. The two button views are kept in this object rather than
 * in the fragment, so unbind can find them again to remove their listeners.
 */
package com.ixmerex.fan.app.fragment.account;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;

/**
 * Binds the survey's toolbar, progress bar, feedback entry, error text and reason buttons; the
 * negative button skips the survey and the positive one submits it.
 */
public class DeleteAccountSurveyFragment_ViewBinding implements Unbinder {

	/**
	 * Non-null from construction until unbind, which uses null here to detect a second call.
	 */
	private DeleteAccountSurveyFragment target;

	private View view7f0a048d;

	private View view7f0a0405;

	@UiThread
	public DeleteAccountSurveyFragment_ViewBinding(DeleteAccountSurveyFragment target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or the view has another type, naming the field
		// in the message. A layout change therefore fails at bind time rather than as a later null
		// dereference.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
		target.additional_feedback_entry = Utils.findRequiredViewAsType(source, R.id.additional_feedback_entry, "field 'additional_feedback_entry'", TextView.class);
		target.survey_submission_error = Utils.findRequiredViewAsType(source, R.id.survey_submission_error, "field 'survey_submission_error'", TextView.class);
		target.radio_duplicate = Utils.findRequiredViewAsType(source, R.id.radio_duplicate, "field 'radio_duplicate'", RadioButton.class);
		target.radio_value = Utils.findRequiredViewAsType(source, R.id.radio_value, "field 'radio_value'", RadioButton.class);
		target.radio_privacy = Utils.findRequiredViewAsType(source, R.id.radio_privacy, "field 'radio_privacy'", RadioButton.class);
		target.radio_alternative = Utils.findRequiredViewAsType(source, R.id.radio_alternative, "field 'radio_alternative'", RadioButton.class);
		target.radio_other = Utils.findRequiredViewAsType(source, R.id.radio_other, "field 'radio_other'", RadioButton.class);

		view7f0a048d = Utils.findRequiredView(source, R.id.positive_button, "method 'submitSurvey'");
		// DebouncingOnClickListener drops further clicks until its reset has been posted to the
		// main thread, so a quick double tap runs submitSurvey only once.
		view7f0a048d.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.submitSurvey();
			}
		});
		view7f0a0405 = Utils.findRequiredView(source, R.id.negative_button, "method 'skipSurvey'");
		view7f0a0405.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.skipSurvey();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// The target is copied to a local before the field is cleared, so the rest of the method
		// can still null its views.
		DeleteAccountSurveyFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.progressBar = null;
		target.additional_feedback_entry = null;
		target.survey_submission_error = null;
		target.radio_duplicate = null;
		target.radio_value = null;
		target.radio_privacy = null;
		target.radio_alternative = null;
		target.radio_other = null;

		// Listeners are removed before the references are dropped, so the buttons no longer reach
		// the fragment through the listener objects.
		view7f0a048d.setOnClickListener(null);
		view7f0a048d = null;
		view7f0a0405.setOnClickListener(null);
		view7f0a0405 = null;
	}
}
