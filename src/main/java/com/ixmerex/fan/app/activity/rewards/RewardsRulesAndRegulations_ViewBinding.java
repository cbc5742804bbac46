/*
 * Sets RewardsRulesAndRegulations' three optional toolbar fields, the toolbar, its title text and
 * its right text, from a root view and sets them back to null in unbind.
 */
package com.ixmerex.fan.app.activity.rewards;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class RewardsRulesAndRegulations_ViewBinding implements Unbinder {
    private RewardsRulesAndRegulations target;

    @UiThread
    public RewardsRulesAndRegulations_ViewBinding(RewardsRulesAndRegulations target, View source) {
        this.target = target;

        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
        // Any of these ids may be missing from the layout; findOptionalViewAsType then returns
        // null instead of throwing.
        target.toolbarTitleText = Utils.findOptionalViewAsType(source, R.id.toolbar_title_text, "field 'toolbarTitleText'", TextView.class);
        target.toolbarRightText = Utils.findOptionalViewAsType(source, R.id.toolbar_right_text, "field 'toolbarRightText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardsRulesAndRegulations target = this.target;
        // Guards against a repeated unbind: target is nulled after the first call, so a second
        // call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitleText = null;
        target.toolbarRightText = null;
    }
}
