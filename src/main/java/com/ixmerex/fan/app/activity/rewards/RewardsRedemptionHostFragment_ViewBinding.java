/*
 * Sets RewardsRedemptionHostFragment's two optional toolbar fields from a root view and clears
 * them again in unbind.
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

public class RewardsRedemptionHostFragment_ViewBinding implements Unbinder {
    private RewardsRedemptionHostFragment target;

    @UiThread
    public RewardsRedemptionHostFragment_ViewBinding(RewardsRedemptionHostFragment target, View source) {
        this.target = target;

        // findOptionalViewAsType yields null when the id is absent, which is why the fragment's
        // fields are marked @Nullable.
        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
        target.toolbarRightText = Utils.findOptionalViewAsType(source, R.id.toolbar_right_text, "field 'toolbarRightText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardsRedemptionHostFragment target = this.target;
        // A second unbind throws, because the first one nulls target; a binding is therefore
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarRightText = null;
    }
}
