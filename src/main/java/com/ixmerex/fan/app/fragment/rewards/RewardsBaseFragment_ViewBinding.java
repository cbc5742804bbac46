/*
 * Binds the shared rewards screen views into any RewardsBaseFragment: a top image and its parent,
 * an optional rich-text web view, the bottom area, a button container with three buttons, link and
 * error text, a divider, a lock icon and an optional padding view. Subclass bindings call this
 * constructor first and call unbind last. Most lookups are required and throw if the view is
 * missing, but textArea and bottomPaddingForOnboarding may end up null.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class RewardsBaseFragment_ViewBinding implements Unbinder {
  private RewardsBaseFragment target;

  @UiThread
  public RewardsBaseFragment_ViewBinding(RewardsBaseFragment target, View source) {
    this.target = target;

    target.topImage = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'topImage'", ImageView.class);
    target.topImageParent = Utils.findRequiredViewAsType(source, R.id.top_image_parent, "field 'topImageParent'", ConstraintLayout.class);
    // Optional lookup: textArea stays null when the layout has no rich_text_area, so users of the
    // field must check for null.
    target.textArea = Utils.findOptionalViewAsType(source, R.id.rich_text_area, "field 'textArea'", WebView.class);
    target.bottomArea = Utils.findRequiredViewAsType(source, R.id.screen_specific_additional, "field 'bottomArea'", FrameLayout.class);
    target.bottomButtonContainer = Utils.findRequiredViewAsType(source, R.id.bottom_button_container, "field 'bottomButtonContainer'", RelativeLayout.class);
    target.bottomLinkText = Utils.findRequiredViewAsType(source, R.id.bottom_link_text, "field 'bottomLinkText'", TextView.class);
    target.positiveButton = Utils.findRequiredViewAsType(source, R.id.positive_button, "field 'positiveButton'", Button.class);
    target.negativeButton = Utils.findRequiredViewAsType(source, R.id.negative_button, "field 'negativeButton'", Button.class);
    target.neutralButton = Utils.findRequiredViewAsType(source, R.id.neutral_button, "field 'neutralButton'", Button.class);
    // Bound as a plain View because only its presence and visibility matter here.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // A plain findViewById, so a missing view leaves the field null instead of throwing.
    target.bottomPaddingForOnboarding = source.findViewById(R.id.bottom_padding_for_onboarding);
    target.lock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'lock'", ImageView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.bottom_error_text, "field 'errorText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsBaseFragment target = this.target;
    // Throws on a repeated unbind, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topImage = null;
    target.topImageParent = null;
    target.textArea = null;
    target.bottomArea = null;
    target.bottomButtonContainer = null;
    target.bottomLinkText = null;
    target.positiveButton = null;
    target.negativeButton = null;
    target.neutralButton = null;
    target.divider = null;
    target.bottomPaddingForOnboarding = null;
    target.lock = null;
    target.errorText = null;
  }
}
