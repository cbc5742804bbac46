/*
 * Links PromotionVideoFragment's bound fields to views in the inflated layout, and sends taps on
 * the audio tile to onAudioContainterClick; unbind undoes both. Every lookup here is required, so
 * a missing id fails at bind time with a message naming the field. The base class binding handles
 * BaseFragment's own views through the super calls at construction and at unbind.
 */
package com.ixmerex.fan.app.fragment;

import android.view.View;
import android.webkit.WebView;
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
import com.ixmerex.fan.app.widget.FinishableScrollView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class PromotionVideoFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the fragment until unbind; once it is null, the bindings count as cleared.
   */
  private PromotionVideoFragment target;

  /**
   * Kept separately so unbind can still remove the click listener after the fragment's sliceAudio
   * field has been nulled.
   */
  private View sliceAudioView;

  @UiThread
  public PromotionVideoFragment_ViewBinding(final PromotionVideoFragment target, View source) {
    super(target, source);

    this.target = target;

    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", FinishableScrollView.class);
    target.spacer = Utils.findRequiredView(source, R.id.spacer, "field 'spacer'");
    target.promoName = Utils.findRequiredViewAsType(source, R.id.promoName, "field 'promoName'", TextView.class);
    target.expirationDate = Utils.findRequiredViewAsType(source, R.id.expirationDate, "field 'expirationDate'", TextView.class);
    target.merchantUrl = Utils.findRequiredViewAsType(source, R.id.merchantUrl, "field 'merchantUrl'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", WebView.class);
    // Looked up once as a plain View and then cast, so the same view serves as both the field and
    // the click source; the description names both for error messages.
    View view = Utils.findRequiredView(source, R.id.audioContainer, "field 'sliceAudio' and method 'onAudioContainterClick'");
    target.sliceAudio = Utils.castView(view, R.id.audioContainer, "field 'sliceAudio'", RelativeLayout.class);
    sliceAudioView = view;
    // The debouncing listener drops repeated clicks that arrive close together, so one tap opens
    // the audio target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioContainterClick();
      }
    });
    target.merchantUrlContainer = Utils.findRequiredViewAsType(source, R.id.merchantUrlContainer, "field 'merchantUrlContainer'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.audioTitle = Utils.findRequiredViewAsType(source, R.id.audioTitle, "field 'audioTitle'", TextView.class);
    target.audioSubtitle = Utils.findRequiredViewAsType(source, R.id.audioSubtitle, "field 'audioSubtitle'", TextView.class);
    target.exclusiveContentContainer = Utils.findRequiredViewAsType(source, R.id.exclusiveContentContainer, "field 'exclusiveContentContainer'", LinearLayout.class);
    target.exclusiveContentScrollView = Utils.findRequiredViewAsType(source, R.id.exclusiveContentScrollView, "field 'exclusiveContentScrollView'", ScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
    target.redeemables = Utils.findRequiredViewAsType(source, R.id.menu_redeemables, "field 'redeemables'", ImageView.class);
    target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youTubePlayerView'", YouTubePlayerView.class);
  }

  @Override
  public void unbind() {
    PromotionVideoFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll = null;
    target.spacer = null;
    target.promoName = null;
    target.expirationDate = null;
    target.merchantUrl = null;
    target.description = null;
    target.sliceAudio = null;
    target.merchantUrlContainer = null;
    target.progressBar = null;
    target.audioTitle = null;
    target.audioSubtitle = null;
    target.exclusiveContentContainer = null;
    target.exclusiveContentScrollView = null;
    target.toolbar = null;
    target.redeemables = null;
    target.youTubePlayerView = null;

    // Removing the listener stops the detached view from calling back into the fragment.
    sliceAudioView.setOnClickListener(null);
    sliceAudioView = null;

    super.unbind();
  }
}
