/*
 * Binds the audio player's views to its fields and routes taps on the banner and on each control
 * to the player's handlers. The constructor looks up every view in the given root after the base
 * binding has run, stores the clickable ones and gives each a debouncing click listener. unbind
 * undoes this in reverse: it empties the player's fields, detaches the listeners, then hands off
 * to the base binding. A binding can be unbound only once.
 */
package com.ixmerex.fan.app.activity.audio_player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity_ViewBinding;

public class AudioPlayer_ViewBinding extends BaseActivity_ViewBinding {
  private AudioPlayer target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners. bannerWrap has no
   * field on the player, so this is its only reference.
   */
  private View bannerWrapView;

  private View iconCollapseView;

  private View playPauseControllerView;

  private View jumpBackView;

  private View jumpForwardView;

  private View nextView;

  private View prevView;

  private View closeView;

  @UiThread
  public AudioPlayer_ViewBinding(final AudioPlayer target, View source) {
    // The base binding runs first, so the views it binds on the player are set before any of those
    // below.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the layout lacks the id or the view has
    // another type, and the quoted text names the field in that message. A layout change therefore
    // fails here rather than later.
    target.broadcastLiveContainer = Utils.findRequiredViewAsType(source, R.id.broadcastLiveContainer, "field 'broadcastLiveContainer'", LinearLayout.class);
    target.broadcastStopped = Utils.findRequiredViewAsType(source, R.id.broadcastStopped, "field 'broadcastStopped'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.audioAlbumArt = Utils.findRequiredViewAsType(source, R.id.audioAlbumArt, "field 'audioAlbumArt'", ImageView.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.headerTitle, "field 'headerTitle'", TextView.class);
    target.currentPosition = Utils.findRequiredViewAsType(source, R.id.currentPosition, "field 'currentPosition'", TextView.class);
    target.totalDuration = Utils.findRequiredViewAsType(source, R.id.totalDuration, "field 'totalDuration'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.broadcastProgressBar = Utils.findRequiredViewAsType(source, R.id.broadcastProgressBar, "field 'broadcastProgressBar'", ProgressBar.class);
    // The banner is bound only for its click, so a plain view lookup is enough.
    view = Utils.findRequiredView(source, R.id.bannerWrap, "method 'onBannerImageClick'");
    bannerWrapView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a double tap calls the player once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBannerImageClick();
      }
    });
    // For each control, one lookup serves both the player's field and its listener. castView only
    // checks the type.
    view = Utils.findRequiredView(source, R.id.iconCollapse, "field 'iconCollapse' and method 'onIconCollapse'");
    target.iconCollapse = Utils.castView(view, R.id.iconCollapse, "field 'iconCollapse'", ImageView.class);
    iconCollapseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconCollapse();
      }
    });
    view = Utils.findRequiredView(source, R.id.playPauseController, "field 'playPauseController' and method 'onPlayPauseClick'");
    target.playPauseController = Utils.castView(view, R.id.playPauseController, "field 'playPauseController'", ImageView.class);
    playPauseControllerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the banner and collapse handlers, the transport handlers receive the tapped view.
        target.onPlayPauseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jumpBack, "field 'jumpBack' and method 'onJumpBackClick'");
    target.jumpBack = Utils.castView(view, R.id.jumpBack, "field 'jumpBack'", ImageView.class);
    jumpBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJumpBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jumpForward, "field 'jumpForward' and method 'onJumpForwardClick'");
    target.jumpForward = Utils.castView(view, R.id.jumpForward, "field 'jumpForward'", ImageView.class);
    jumpForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJumpForwardClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onNextClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prev, "field 'prev' and method 'onPrevClick'");
    target.prev = Utils.castView(view, R.id.prev, "field 'prev'", ImageView.class);
    prevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onCloseClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AudioPlayer target = this.target;
    // Reading and clearing target first makes a second unbind throw instead of touching the player
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The player's fields are emptied so that it no longer holds views of a destroyed layout.
    target.broadcastLiveContainer = null;
    target.broadcastStopped = null;
    target.title = null;
    target.description = null;
    target.audioAlbumArt = null;
    target.headerTitle = null;
    target.jumpBack = null;
    target.jumpForward = null;
    target.next = null;
    target.prev = null;
    target.currentPosition = null;
    target.totalDuration = null;
    target.seekBar = null;
    target.playPauseController = null;
    target.close = null;
    target.iconCollapse = null;
    target.broadcastProgressBar = null;

    // Each listener is removed before its view reference is dropped. The listeners capture the
    // player, so removing them ends each view's hold on it.
    bannerWrapView.setOnClickListener(null);
    bannerWrapView = null;
    iconCollapseView.setOnClickListener(null);
    iconCollapseView = null;
    playPauseControllerView.setOnClickListener(null);
    playPauseControllerView = null;
    jumpBackView.setOnClickListener(null);
    jumpBackView = null;
    jumpForwardView.setOnClickListener(null);
    jumpForwardView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    prevView.setOnClickListener(null);
    prevView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // The base binding unbinds last, after this class has let go of everything it set.
    super.unbind();
  }
}
