/*
 * Wires the views of a SettingsFragment layout into the fragment's fields and hooks two debounced
 * click handlers, then undoes all of it in unbind. The constructor lets the superclass bind its
 * part first, then looks up each view by id in the source tree. All lookups but the toolbar are
 * required, so a missing id fails binding at construction. The binding keeps the target and the
 * two clickable views as its state; unbind must run at most once and releases them in reverse,
 * ending with the superclass.
 */
package com.ixmerex.fan.app.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class SettingsFragment_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects a second call.
   */
  private SettingsFragment target;

  /**
   * Kept only so unbind can detach the click listener from this view after the target's field is
   * cleared.
   */
  private View locationRationalBtnView;

  /**
   * The logo view is bound only for its click, with no target field, so this reference is the one
   * handle unbind has to it.
   */
  private View snapLogoView;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    // The superclass binds its own views against the same source before this class fills in the
    // fragment's fields.
    super(target, source);

    this.target = target;

    View view;
    target.liveGameSwitch = Utils.findRequiredViewAsType(source, R.id.liveGameSwitch, "field 'liveGameSwitch'", CompoundButton.class);
    target.locationSwitch = Utils.findRequiredViewAsType(source, R.id.locationSwitch, "field 'locationSwitch'", CompoundButton.class);
    target.locationRationaleWrapper = Utils.findRequiredView(source, R.id.locationRationaleWrapper, "field 'locationRationaleWrapper'");
    target.locationSettingsContainer = Utils.findRequiredViewAsType(source, R.id.locationSettingsContainer, "field 'locationSettingsContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.locationRationalBtn, "field 'locationRationalSettingsBtn' and method 'launchSettingsOnClick'");
    target.locationRationalSettingsBtn = view;
    locationRationalBtnView = view;
    // A debounced listener drops a rapid second tap, so the settings screen is not launched twice
    // from one double tap.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchSettingsOnClick();
      }
    });
    target.debugSwitchContainer = Utils.findRequiredViewAsType(source, R.id.debugSwitchContainer, "field 'debugSwitchContainer'", RelativeLayout.class);
    target.debugSwitch = Utils.findRequiredViewAsType(source, R.id.debugSwitch, "field 'debugSwitch'", SwitchCompat.class);
    target.gamedaySettingsContainer = Utils.findRequiredViewAsType(source, R.id.gamedaySettingsContainer, "field 'gamedaySettingsContainer'", RelativeLayout.class);
    target.gamedayLiveDesc = Utils.findRequiredViewAsType(source, R.id.gamedayLiveDesc, "field 'gamedayLiveDesc'", TextView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", RelativeLayout.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.versionInfo = Utils.findRequiredViewAsType(source, R.id.version_info, "field 'versionInfo'", RelativeLayout.class);
    // Optional lookup: a layout without this id leaves toolbar null instead of failing, so
    // fragment code must handle null.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
    view = Utils.findRequiredView(source, R.id.snap_logo, "method 'onLogoPress'");
    snapLogoView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoPress();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // Guards against double unbinding; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveGameSwitch = null;
    target.locationSwitch = null;
    target.locationRationaleWrapper = null;
    target.locationSettingsContainer = null;
    target.locationRationalSettingsBtn = null;
    target.debugSwitchContainer = null;
    target.debugSwitch = null;
    target.gamedaySettingsContainer = null;
    target.gamedayLiveDesc = null;
    target.footer = null;
    target.version = null;
    target.versionInfo = null;
    target.toolbar = null;

    // Listeners are detached before the references are dropped so the views no longer call back
    // into the released fragment.
    locationRationalBtnView.setOnClickListener(null);
    locationRationalBtnView = null;
    snapLogoView.setOnClickListener(null);
    snapLogoView = null;

    // Superclass cleanup runs last, mirroring the constructor order.
    super.unbind();
  }
}
