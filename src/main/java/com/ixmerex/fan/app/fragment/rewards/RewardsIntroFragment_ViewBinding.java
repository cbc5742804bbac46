/*
 * Binds the five intro-screen views of RewardsIntroFragment on top of the bindings that
 * RewardsBaseFragment_ViewBinding makes, and clears them again in unbind.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class RewardsIntroFragment_ViewBinding extends RewardsBaseFragment_ViewBinding {
  private RewardsIntroFragment target;

  @UiThread
  public RewardsIntroFragment_ViewBinding(RewardsIntroFragment target, View source) {
    // The base fields are bound first, so they are in place before the intro fields.
    super(target, source);

    // Kept in its own typed field, separate from the base class's target, so unbind can tell
    // whether this level was already cleared.
    this.target = target;

    target.introTitle = Utils.findRequiredViewAsType(source, R.id.intro_header, "field 'introTitle'", TextView.class);
    target.introText = Utils.findRequiredViewAsType(source, R.id.intro_text, "field 'introText'", TextView.class);
    target.parentContainer = Utils.findRequiredViewAsType(source, R.id.parent_container, "field 'parentContainer'", RelativeLayout.class);
    target.onboarding = Utils.findRequiredViewAsType(source, R.id.onboarding, "field 'onboarding'", FrameLayout.class);
    target.instructions = Utils.findRequiredViewAsType(source, R.id.instructions, "field 'instructions'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RewardsIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introTitle = null;
    target.introText = null;
    target.parentContainer = null;
    target.onboarding = null;
    target.instructions = null;

    // The base bindings are cleared last, after this level's fields.
    super.unbind();
  }
}
