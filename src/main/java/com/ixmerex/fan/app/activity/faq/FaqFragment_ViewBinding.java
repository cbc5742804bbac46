/*
 * Binds the FAQ screen's list, empty label and spinner to its fields after the base binding has
 * run, and clears them on unbind.
 */
package com.ixmerex.fan.app.activity.faq;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity_ViewBinding;

public class FaqFragment_ViewBinding extends BaseActivity_ViewBinding {
  private FaqFragment target;

  @UiThread
  public FaqFragment_ViewBinding(FaqFragment target, View source) {
    super(target, source);

    this.target = target;

    target.faqList = Utils.findRequiredViewAsType(source, R.id.faq_list, "field 'faqList'", LinearLayout.class);
    target.faqEmpty = Utils.findRequiredViewAsType(source, R.id.faq_empty, "field 'faqEmpty'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FaqFragment target = this.target;
    // A second unbind throws, since the first clears target. The fields are nulled before the base
    // binding unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faqList = null;
    target.faqEmpty = null;
    target.progressBar = null;

    super.unbind();
  }
}
