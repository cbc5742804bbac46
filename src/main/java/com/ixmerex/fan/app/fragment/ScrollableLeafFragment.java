package com.ixmerex.fan.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.ixmerex.fan.app.R;

/**
 * A detail page with a header image over a scrolling body: the image scrolls at half speed, the
 * toolbar colour fades in as it goes, and the title fades in once the image is mostly gone.
 * setupPage() draws the page once the view is bound.
 */
public abstract class ScrollableLeafFragment extends BaseFragment implements ObservableScrollViewCallbacks {

    ImageView image;
    ObservableScrollView scroll;
    View overlay;
    TextView title;
    TextView description;

    private boolean titleShown = false;

    protected abstract int getImageHeight();

    protected abstract void changeAlpha(float alpha, int toolbarColor);

    protected abstract void fadeTitleOut();

    protected abstract void fadeTitleIn();

    protected abstract void setupPage();

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        scroll.setScrollViewCallbacks(this);
        setupPage();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int imageHeight = getImageHeight();
        // Half the scroll distance, so the header image moves up at half the body's speed.
        image.setTranslationY(scrollY / 2f);
        // The fraction of the image height scrolled, clamped to 0..1. For example, height 400 and
        // scrollY 300 give 0.75. A zero or negative height counts as fully scrolled, which also
        // avoids dividing by zero.
        float alpha = imageHeight <= 0 ? 1f : Math.min(1f, Math.max(0f, (float) scrollY / imageHeight));
        if (overlay != null) {
            overlay.setAlpha(alpha);
        }
        changeAlpha(alpha, ContextCompat.getColor(getActivity(), R.color.primary_color));
        // The title shows from alpha 0.75 up.
        boolean showTitle = alpha >= 0.75f;
        // The fade calls run only when the state flips, so each crossing animates once rather than
        // on every scroll event.
        if (showTitle != titleShown) {
            titleShown = showTitle;
            if (showTitle) {
                fadeTitleIn();
            } else {
                fadeTitleOut();
            }
        }
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }
}
