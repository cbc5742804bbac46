/*
 * Binds SegmentFragment's view fields to views in an inflated layout and sends clicks on
 * select_all and select_none to its selectAll() and selectNone(). The constructor looks up each
 * required id and assigns the field, and the lookup fails if an id is missing or has the wrong
 * type. unbind() then clears the fields and detaches the click listeners.
 */
package com.ixmerex.fan.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class SegmentFragment_ViewBinding implements Unbinder {
  private SegmentFragment target;

  /**
   * The two clickable views are kept here only so that unbind can remove their listeners.
   */
  private View view7f0a0580;

  private View view7f0a0585;

  @UiThread
  public SegmentFragment_ViewBinding(final SegmentFragment target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.rl_heading, "field 'header'", LinearLayout.class);
    target.headerIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'headerIcon'", ImageView.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.rtv_title, "field 'headerTitle'", TextView.class);
    target.segmentSubHeading = Utils.findRequiredViewAsType(source, R.id.rtv_subheading, "field 'segmentSubHeading'", TextView.class);
    target.segmentDesc = Utils.findRequiredViewAsType(source, R.id.rtv_desc, "field 'segmentDesc'", TextView.class);
    target.segmentsList = Utils.findRequiredViewAsType(source, R.id.rv_segments, "field 'segmentsList'", RecyclerView.class);
    // Found and cast in two steps because the same view serves both as a field and as a click
    // target.
    view = Utils.findRequiredView(source, R.id.select_all, "field 'selectAll' and method 'selectAll'");
    target.selectAll = Utils.castView(view, R.id.select_all, "field 'selectAll'", TextView.class);
    view7f0a0580 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_none, "field 'selectNone' and method 'selectNone'");
    target.selectNone = Utils.castView(view, R.id.select_none, "field 'selectNone'", TextView.class);
    view7f0a0585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectNone();
      }
    });
    target.mustSelectOne = Utils.findRequiredViewAsType(source, R.id.must_select_one_text, "field 'mustSelectOne'", TextView.class);
  }

  /**
   * Can run once: a second call throws. Clearing the fields keeps the fragment from holding views
   * after its view is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    SegmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.header = null;
    target.headerIcon = null;
    target.headerTitle = null;
    target.segmentSubHeading = null;
    target.segmentDesc = null;
    target.segmentsList = null;
    target.selectAll = null;
    target.selectNone = null;
    target.mustSelectOne = null;

    view7f0a0580.setOnClickListener(null);
    view7f0a0580 = null;
    view7f0a0585.setOnClickListener(null);
    view7f0a0585 = null;
  }
}
