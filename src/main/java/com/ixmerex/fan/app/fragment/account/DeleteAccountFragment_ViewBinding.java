/*
 * Connects DeleteAccountFragment's fields and click handlers to its inflated view. The constructor
 * looks up the toolbar and both text points, then wires the positive button to neverMind and the
 * negative button to deleteIt; unbind undoes all of it. Every lookup is required, so a layout
 * lacking any of these ids fails at construction.
 */
package com.ixmerex.fan.app.fragment.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class DeleteAccountFragment_ViewBinding implements Unbinder {

	private DeleteAccountFragment target;

	private View view7f0a048d;

	private View view7f0a0405;

	@UiThread
	public DeleteAccountFragment_ViewBinding(DeleteAccountFragment target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
		target.point2 = Utils.findRequiredViewAsType(source, R.id.point2, "field 'point2'", TextView.class);
		target.point3 = Utils.findRequiredViewAsType(source, R.id.point3, "field 'point3'", TextView.class);

		view7f0a048d = Utils.findRequiredView(source, R.id.positive_button, "method 'neverMind'");
		// The debouncing listener ignores clicks that arrive while an earlier click is still being
		// handled, so a quick double tap runs the handler once.
		view7f0a048d.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.neverMind();
			}
		});
		view7f0a0405 = Utils.findRequiredView(source, R.id.negative_button, "method 'deleteIt'");
		view7f0a0405.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.deleteIt();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		DeleteAccountFragment target = this.target;
		// A second unbind throws because target is cleared on the first call. Removing the
		// listeners stops the buttons from holding on to the fragment.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.point2 = null;
		target.point3 = null;

		view7f0a048d.setOnClickListener(null);
		view7f0a048d = null;
		view7f0a0405.setOnClickListener(null);
		view7f0a0405 = null;
	}
}
