package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that keeps its descendant tagged "sticky" at the top once scrolling reaches it.
 */
public class StickyScrollView extends ScrollView {

    public static final String STICKY_TAG = "sticky";

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyScrollChanged();
    }

    /**
     * Places the sticky view for the current scroll position, e.g. after its content changed.
     */
    public void notifyScrollChanged() {
        View sticky = findViewWithTag(STICKY_TAG);
        if (sticky == null) {
            return;
        }
        sticky.setTranslationY(0);
        int top = 0;
        // The tops are summed up to this view to get the sticky view's offset in the scrolled
        // content, e.g. tops of 40 and 200 give 240.
        for (View view = sticky; view != this && view != null; view = (View) view.getParent()) {
            top += view.getTop();
        }
        // The view is moved down by however far scrolling has passed that offset, e.g. 300 - 240 =
        // 60. It never moves above its own place.
        sticky.setTranslationY(Math.max(0, getScrollY() - top));
    }
}
