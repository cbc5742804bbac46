/*
 * View binding for the activity_internal_web_view layout, whose root must be a LinearLayout. The
 * inflate overloads inflate the layout and hand its root to bind. bind looks up twelve child views
 * by id in a fixed order and builds an instance that holds them as final fields. Callers use
 * getRoot for the content view and the public fields to reach the web view, PDF view, navigation
 * buttons and URL bar without further lookups.
 */
package com.ixmerex.fan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmerex.fan.app.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class ActivityInternalWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backwards;

  @NonNull
  public final LinearLayout bottomButtons;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView forwards;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView toBrowser;

  @NonNull
  public final TextView url;

  @NonNull
  public final FrameLayout urlBackground;

  @NonNull
  public final WebView webView;

  /**
   * Only bind calls this, after every view has been found, so no field is null in a constructed
   * binding.
   */
  private ActivityInternalWebViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView backwards, @NonNull LinearLayout bottomButtons, @NonNull ImageView close, @NonNull ImageView forwards, @NonNull PDFView pdfView, @NonNull ProgressBar progressBar, @NonNull ImageView share, @NonNull TextView title, @NonNull ImageView toBrowser, @NonNull TextView url, @NonNull FrameLayout urlBackground, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backwards = backwards;
    this.bottomButtons = bottomButtons;
    this.close = close;
    this.forwards = forwards;
    this.pdfView = pdfView;
    this.progressBar = progressBar;
    this.share = share;
    this.title = title;
    this.toBrowser = toBrowser;
    this.url = url;
    this.urlBackground = urlBackground;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInternalWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters on the root element are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInternalWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters from it, but attaching is done by
    // hand below; if attachToParent is true with a null parent, parent.addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_internal_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInternalWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the id before its lookup, so breaking out leaves id naming the first
    // missing view in this order; ViewBindings.findChildViewById searches the views beneath
    // rootView, not rootView itself.
    missingId: {
      id = R.id.backwards;
      ImageView backwards = ViewBindings.findChildViewById(rootView, id);
      if (backwards == null) {
        break missingId;
      }

      id = R.id.bottom_buttons;
      LinearLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.forwards;
      ImageView forwards = ViewBindings.findChildViewById(rootView, id);
      if (forwards == null) {
        break missingId;
      }

      id = R.id.pdf_view;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.to_browser;
      ImageView toBrowser = ViewBindings.findChildViewById(rootView, id);
      if (toBrowser == null) {
        break missingId;
      }

      id = R.id.url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      id = R.id.url_background;
      FrameLayout urlBackground = ViewBindings.findChildViewById(rootView, id);
      if (urlBackground == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, since only the child
      // views were checked.
      return new ActivityInternalWebViewBinding((LinearLayout) rootView, backwards, bottomButtons, close, forwards, pdfView, progressBar, share, title, toBrowser, url, urlBackground, webView);
    }
    // Turns the numeric id into its resource name for the message; throwing here makes a missing
    // view fail at bind time rather than at first use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
