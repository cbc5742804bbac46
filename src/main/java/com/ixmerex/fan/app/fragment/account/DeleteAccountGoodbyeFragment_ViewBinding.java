/*
 * Connects DeleteAccountGoodbyeFragment's two fields to its view and clears them on unbind; no
 * click handlers are wired. The toolbar lookup is optional and leaves the field null when the
 * layout lacks it, while the message text is required.
 */
package com.ixmerex.fan.app.fragment.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class DeleteAccountGoodbyeFragment_ViewBinding implements Unbinder {

	private DeleteAccountGoodbyeFragment target;

	@UiThread
	public DeleteAccountGoodbyeFragment_ViewBinding(DeleteAccountGoodbyeFragment target, View source) {
		this.target = target;

		target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
		target.didntMeanTo = Utils.findRequiredViewAsType(source, R.id.didnt_mean_to, "field 'didntMeanTo'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DeleteAccountGoodbyeFragment target = this.target;
		// Unbinding twice throws because target is set to null on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.didntMeanTo = null;
	}
}
