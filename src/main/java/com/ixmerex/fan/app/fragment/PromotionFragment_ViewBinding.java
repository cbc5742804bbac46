/*
 * Connects a PromotionFragment's annotated fields to views found in a layout, and sends taps on
 * the audio container to its click method. The constructor fills every field after the parent
 * binding has done its part, keeping the audio container so its listener can be removed later.
 * unbind clears all of these and then calls the parent's unbind; a second call throws because the
 * target has already been cleared.
 */
package com.ixmerex.fan.app.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class PromotionFragment_ViewBinding extends ScrollableLeafFragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PromotionFragment target;

  /**
   * Kept only so unbind can remove the click listener from the audio container.
   */
  private View view7f0a009b;

  @UiThread
  public PromotionFragment_ViewBinding(final PromotionFragment target, View source) {
    // The parent binding runs first and fills the fields it handles.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted name is used in that error message.
    target.baseLayout = Utils.findRequiredViewAsType(source, R.id.baseLayout, "field 'baseLayout'", FrameLayout.class);
    target.promoName = Utils.findRequiredViewAsType(source, R.id.promoName, "field 'promoName'", TextView.class);
    target.expirationDate = Utils.findRequiredViewAsType(source, R.id.expirationDate, "field 'expirationDate'", TextView.class);
    target.merchantUrl = Utils.findRequiredViewAsType(source, R.id.merchantUrl, "field 'merchantUrl'", TextView.class);
    // One lookup serves both the sliceAudio field and the click binding, so the view is found
    // first and then cast.
    view = Utils.findRequiredView(source, R.id.audioContainer, "field 'sliceAudio' and method 'onAudioContainerClick'");
    target.sliceAudio = Utils.castView(view, R.id.audioContainer, "field 'sliceAudio'", RelativeLayout.class);
    view7f0a009b = view;
    // The debouncing listener drops rapid repeat taps before calling onAudioContainerClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioContainerClick();
      }
    });
    target.richDescription = Utils.findRequiredViewAsType(source, R.id.rich_description, "field 'richDescription'", WebView.class);
    target.merchantUrlContainer = Utils.findRequiredViewAsType(source, R.id.merchantUrlContainer, "field 'merchantUrlContainer'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.audioTitle = Utils.findRequiredViewAsType(source, R.id.audioTitle, "field 'audioTitle'", TextView.class);
    target.audioSubtitle = Utils.findRequiredViewAsType(source, R.id.audioSubtitle, "field 'audioSubtitle'", TextView.class);
    target.exclusiveContentContainer = Utils.findRequiredViewAsType(source, R.id.exclusiveContentContainer, "field 'exclusiveContentContainer'", LinearLayout.class);
    target.exclusiveContentScrollView = Utils.findRequiredViewAsType(source, R.id.exclusiveContentScrollView, "field 'exclusiveContentScrollView'", ScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
    target.redeemables = Utils.findRequiredViewAsType(source, R.id.menu_redeemables, "field 'redeemables'", ImageView.class);
  }

  @Override
  public void unbind() {
    PromotionFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseLayout = null;
    target.promoName = null;
    target.expirationDate = null;
    target.merchantUrl = null;
    target.sliceAudio = null;
    target.richDescription = null;
    target.merchantUrlContainer = null;
    target.progressBar = null;
    target.audioTitle = null;
    target.audioSubtitle = null;
    target.exclusiveContentContainer = null;
    target.exclusiveContentScrollView = null;
    target.toolbar = null;
    target.redeemables = null;

    // Removing the listener stops a later tap from reaching a fragment whose views are already
    // null.
    view7f0a009b.setOnClickListener(null);
    view7f0a009b = null;

    // Called last, so the parent clears its own bindings after this class's.
    super.unbind();
  }
}
