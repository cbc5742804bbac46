package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.view.View;

import com.ixmerex.fan.app.service.UiUtil;

/**
 * Opens its link in the in-app web viewer when the view is tapped; subclasses log the tap or
 * choose another way to open it.
 */
public class UrlOnClickListener implements View.OnClickListener {

    /**
     * The fields are protected so subclasses can open or log the same link in their own way.
     */
    protected Context context;
    protected String url;

    public UrlOnClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        UiUtil.openInternalWebview(context, url);
    }
}
