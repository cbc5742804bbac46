/*
 * Connects a GuideDetailFragment's title, subtitle, link, WebView description, content and base
 * layouts, progress bar, deleted message and image to its fields. The constructor first runs
 * BaseFragment_ViewBinding for the inherited fields and then binds this fragment's own fields.
 * unbind clears this level's fields before handing over to the base unbind. A missing id or a
 * wrong type makes a lookup throw and the binding fails.
 */
package com.ixmerex.fan.app.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class GuideDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind. Null marks the binding as spent.
   */
  private GuideDetailFragment target;

  @UiThread
  public GuideDetailFragment_ViewBinding(GuideDetailFragment target, View source) {
    // Binds the base fields before this class touches the target.
    super(target, source);

    this.target = target;

    target.guideTitle = Utils.findRequiredViewAsType(source, R.id.guide_title, "field 'guideTitle'", TextView.class);
    target.guideSubtitle = Utils.findRequiredViewAsType(source, R.id.guide_subtitle, "field 'guideSubtitle'", TextView.class);
    target.formattedDescription = Utils.findRequiredViewAsType(source, R.id.formattedDescription, "field 'formattedDescription'", WebView.class);
    target.guideUrl = Utils.findRequiredViewAsType(source, R.id.guide_url, "field 'guideUrl'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.guide_detail_content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.guideDeletedMessage = Utils.findRequiredViewAsType(source, R.id.guide_deleted_message, "field 'guideDeletedMessage'", TextView.class);
    target.baseLayout = Utils.findRequiredViewAsType(source, R.id.baseLayout, "field 'baseLayout'", FrameLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuideDetailFragment target = this.target;
    // Stops a second unbind before it can reach the base class's unbind again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call is rejected by the check above.
    this.target = null;

    target.guideTitle = null;
    target.guideSubtitle = null;
    target.formattedDescription = null;
    target.guideUrl = null;
    target.contentLayout = null;
    target.progressBar = null;
    target.guideDeletedMessage = null;
    target.baseLayout = null;
    // Once this is null, GuideDetailFragment.setupPage can no longer be run against the view,
    // because it uses the image without a null check.
    target.image = null;

    // Runs after this level's fields are cleared, reversing the constructor's order.
    super.unbind();
  }
}
