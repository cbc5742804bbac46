/*
 * ButterKnife's binder for FeedbackFragment. The superclass constructor binds the toolbar first,
 * then this one fills the form fields and wires the send button's click to onSend. Its unbind
 * clears all of them and ends with the superclass's unbind.
 */
package com.ixmerex.fan.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class FeedbackFragment_ViewBinding extends BaseActivity_ViewBinding {
  private FeedbackFragment target;

  private View sendView;

  @UiThread
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw if the layout lacks any of these ids, so fragment_feedback must
    // contain every one.
    target.subject = Utils.findRequiredViewAsType(source, R.id.feedback_subject, "field 'subject'", EditText.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.feedback_comments, "field 'comments'", EditText.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.feedback_first_name, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.feedback_last_name, "field 'lastName'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.feedback_email, "field 'email'", EditText.class);
    target.includeDiagnostics = Utils.findRequiredViewAsType(source, R.id.feedback_include_diagnostics, "field 'includeDiagnostics'", CheckBox.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    View view = Utils.findRequiredView(source, R.id.feedback_send, "field 'send' and method 'onSend'");
    target.send = Utils.castView(view, R.id.feedback_send, "field 'send'", Button.class);
    // The send view is kept so that unbind can detach its listener.
    sendView = view;
    // Debounced, so a rapid second tap on send is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subject = null;
    target.comments = null;
    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.includeDiagnostics = null;
    target.send = null;
    target.progressBar = null;

    // Removing the listener keeps a late click from calling onSend on an unbound fragment.
    sendView.setOnClickListener(null);
    sendView = null;

    // The superclass's unbind runs last and clears the toolbar.
    super.unbind();
  }
}
