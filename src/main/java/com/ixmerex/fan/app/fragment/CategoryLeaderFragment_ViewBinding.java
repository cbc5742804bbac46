/*
 * Connects a CategoryLeaderFragment's layout views to its fields and later releases them. The
 * constructor looks up each view id under the source view, casts it to the field's type and stores
 * it on the target. A missing id or a wrong type makes the lookup throw, so the bind fails. unbind
 * sets every field back to null and can run only once per binding.
 */
package com.ixmerex.fan.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class CategoryLeaderFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Null afterwards marks this binding as spent.
   */
  private CategoryLeaderFragment target;

  @UiThread
  public CategoryLeaderFragment_ViewBinding(CategoryLeaderFragment target, View source) {
    this.target = target;

    target.headshot = Utils.findRequiredViewAsType(source, R.id.headshot, "field 'headshot'", ImageView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", TextView.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", TextView.class);
    target.playerNumber = Utils.findRequiredViewAsType(source, R.id.player_number, "field 'playerNumber'", TextView.class);
    target.demographic = Utils.findRequiredViewAsType(source, R.id.demographic, "field 'demographic'", TextView.class);
    target.homeTown = Utils.findRequiredViewAsType(source, R.id.home_town, "field 'homeTown'", TextView.class);
    target.categoryLeaderHeader = Utils.findRequiredViewAsType(source, R.id.categoryLeaderHeader, "field 'categoryLeaderHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryLeaderFragment target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeat call is rejected even though the fragment
    // itself still exists.
    this.target = null;

    target.headshot = null;
    target.firstName = null;
    target.lastName = null;
    target.playerNumber = null;
    target.demographic = null;
    target.homeTown = null;
    target.categoryLeaderHeader = null;
  }
}
