/*
 * Binds ScrollableLeafFragment's image and scroll views as required, and its overlay, title and
 * description as optional, so the optional ones stay null when the layout lacks them. unbind nulls
 * all five fields and rejects a second call.
 */
package com.ixmerex.fan.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

public class ScrollableLeafFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ScrollableLeafFragment target;

  @UiThread
  public ScrollableLeafFragment_ViewBinding(ScrollableLeafFragment target, View source) {
    super(target, source);

    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ObservableScrollView.class);
    // Uses plain findViewById, so the overlay is neither type-checked nor required; an absent id
    // leaves it null.
    target.overlay = source.findViewById(R.id.overlay);
    target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findOptionalViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    ScrollableLeafFragment target = this.target;
    // Throws if called again after the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.scroll = null;
    target.overlay = null;
    target.title = null;
    target.description = null;

    super.unbind();
  }
}
