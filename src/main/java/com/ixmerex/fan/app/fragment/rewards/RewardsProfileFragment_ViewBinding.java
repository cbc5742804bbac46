/*
 * Fills RewardsProfileFragment's eight view fields by resource id on top of the base fragment's
 * bindings, and clears them again in unbind.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.StaticAd;
import com.google.android.material.tabs.TabLayout;

public class RewardsProfileFragment_ViewBinding extends RewardsBaseFragment_ViewBinding {
  private RewardsProfileFragment target;

  /**
   * Each lookup requires a view with that id and type under source. The debug strings name the
   * field in the error raised when one is absent.
   */
  @UiThread
  public RewardsProfileFragment_ViewBinding(RewardsProfileFragment target, View source) {
    super(target, source);

    this.target = target;

    target.username = Utils.findRequiredViewAsType(source, R.id.rewards_profile_username, "field 'username'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.rewards_profile_name, "field 'name'", TextView.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.rewards_profile_points, "field 'points'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.rewards_profile_email, "field 'email'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", RelativeLayout.class);
    target.staticAd = Utils.findRequiredViewAsType(source, R.id.staticAd, "field 'staticAd'", StaticAd.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.rewards_view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.rewards_view_tabs, "field 'tabLayout'", TabLayout.class);
  }

  /**
   * A second unbind throws, because the target reference is cleared on the first. This class's
   * fields are nulled before the base class releases its own bindings.
   */
  @Override
  public void unbind() {
    RewardsProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.name = null;
    target.points = null;
    target.email = null;
    target.adContainer = null;
    target.staticAd = null;
    target.viewPager = null;
    target.tabLayout = null;

    super.unbind();
  }
}
