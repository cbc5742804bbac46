/*
 * Connects the @BindView fields of RewardsRulesAndRegulationsFragment to their views, following
 * the ButterKnife pattern. The constructor first lets the base binding fill the inherited fields.
 * It then looks up each of this class's six views by id and casts it, failing if a view is absent
 * or of another type. unbind clears the same fields and then the base ones.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class RewardsRulesAndRegulationsFragment_ViewBinding extends RewardsBaseFragment_ViewBinding {
  private RewardsRulesAndRegulationsFragment target;

  @UiThread
  public RewardsRulesAndRegulationsFragment_ViewBinding(RewardsRulesAndRegulationsFragment target,
      View source) {
    super(target, source);

    // Kept so that unbind can clear the fields and detect a repeat call.
    this.target = target;

    target.notificationAction1 = Utils.findRequiredViewAsType(source, R.id.notification_action_1, "field 'notificationAction1'", TextView.class);
    target.notificationAction2 = Utils.findRequiredViewAsType(source, R.id.notification_action_2, "field 'notificationAction2'", TextView.class);
    target.locationAction1 = Utils.findRequiredViewAsType(source, R.id.location_action_1, "field 'locationAction1'", TextView.class);
    target.locationAction2 = Utils.findRequiredViewAsType(source, R.id.location_action_2, "field 'locationAction2'", TextView.class);
    target.topImageRules = Utils.findRequiredViewAsType(source, R.id.top_image_rules, "field 'topImageRules'", ImageView.class);
    target.topImageParentRules = Utils.findRequiredViewAsType(source, R.id.top_image_parent_rules, "field 'topImageParentRules'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    RewardsRulesAndRegulationsFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationAction1 = null;
    target.notificationAction2 = null;
    target.locationAction1 = null;
    target.locationAction2 = null;
    target.topImageRules = null;
    target.topImageParentRules = null;

    super.unbind();
  }
}
