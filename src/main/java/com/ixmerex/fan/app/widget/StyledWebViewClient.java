package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.UiUtil;

/**
 * The client of a WebView that shows an HTML description inside a screen: links open in the in-app
 * web viewer, and once the page has loaded the parent lays out again so the WebView's new height
 * shows. wrapWithHTML turns description HTML into a page in the app's text and link colours.
 */
public class StyledWebViewClient extends WebViewClient {

    private final View parent;

    public StyledWebViewClient(View parent) {
        this.parent = parent;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        UiUtil.openInternalWebview(parent.getContext(), url);
        // Returning true stops the WebView from loading the link itself.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The parent lays out again so the height of the loaded content is measured.
        parent.requestLayout();
    }

    public static String wrapWithHTML(Context context, String html) {
        // A null html gives an empty body. Images and frames are limited to the page width.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><style>"
                + "body{margin:0;font-family:sans-serif;font-size:15px;word-wrap:break-word;color:" + hex(context, R.color.text_primary) + ";}"
                + "a{color:" + hex(context, R.color.link_color) + ";}img,iframe{max-width:100%;height:auto;}"
                + "</style></head><body>" + (html == null ? "" : html) + "</body></html>";
    }

    private static String hex(Context context, int colorRes) {
        // The alpha is dropped so that six hex digits remain, e.g. 0xFF1A2B3C gives #1A2B3C.
        return String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, colorRes));
    }
}
