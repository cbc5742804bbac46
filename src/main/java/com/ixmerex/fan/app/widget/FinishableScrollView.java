/*
 * Adds no behaviour to ScrollView. Its three constructors pass straight through, so it can be
 * created in code or inflated from XML with or without a default style.
 */
package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling body of the promotion video screen.
 */
public class FinishableScrollView extends ScrollView {

    public FinishableScrollView(Context context) {
        super(context);
    }

    public FinishableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinishableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
