/*
 * Binds the tweet web view, the empty-state text and the refresh view of an
 * EventDetailTabSocialFragment from an inflated layout. A click on the refresh view calls the
 * fragment's reload handler through a debounced listener. Unbind clears those three fields,
 * detaches the listener, then runs the base unbind.
 */
package com.ixmerex.fan.app.fragment.event_detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.BaseFragment_ViewBinding;

public class EventDetailTabSocialFragment_ViewBinding extends BaseFragment_ViewBinding {
  private EventDetailTabSocialFragment target;

  /**
   * Refresh view, kept so unbind can remove its click listener.
   */
  private View view7f0b0307;

  @UiThread
  public EventDetailTabSocialFragment_ViewBinding(final EventDetailTabSocialFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.tweetWebView, "field 'webView'", WebView.class);
    target.noTweetsAvailable = Utils.findRequiredViewAsType(source, R.id.noTweetsAvailable, "field 'noTweetsAvailable'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'refreshWebview'");
    target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", RelativeLayout.class);
    view7f0b0307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshWebview();
      }
    });
  }

  @Override
  public void unbind() {
    EventDetailTabSocialFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.noTweetsAvailable = null;
    target.refresh = null;

    view7f0b0307.setOnClickListener(null);
    view7f0b0307 = null;

    super.unbind();
  }
}
