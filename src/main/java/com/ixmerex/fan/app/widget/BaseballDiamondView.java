/*
 * Draws three diamond-shaped bases sized from the smaller side of the view, filling a base when
 * its number is in the list and outlining it otherwise. setActiveBases replaces that list and
 * requests a redraw.
 */
package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixmerex.fan.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The three bases of a baseball diamond, first on the right, second on top and third on the left;
 * occupied bases are filled.
 */
public class BaseballDiamondView extends View {

    private final Paint occupied = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> activeBases = new ArrayList<>();

    public BaseballDiamondView(Context context, AttributeSet attrs) {
        super(context, attrs);
        occupied.setColor(ContextCompat.getColor(context, R.color.secondary_color));
        empty.setColor(ContextCompat.getColor(context, R.color.base_empty));
        empty.setStyle(Paint.Style.STROKE);
        empty.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * The occupied bases, numbered 1 to 3.
     */
    public void setActiveBases(List<Integer> bases) {
        activeBases.clear();
        // The values are copied, so later changes to the caller's list have no effect until it is
        // passed again; a null list throws.
        activeBases.addAll(bases);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 200 by 160 view, size is 40, giving centres (120,100), (80,60) and (40,100), each
        // with a half-diagonal of about 26.7.
        float size = Math.min(getWidth(), getHeight()) / 4f;
        float[][] centers = {{3 * size, 2.5f * size}, {2 * size, 1.5f * size}, {size, 2.5f * size}};
        for (int base = 1; base <= 3; base++) {
            float x = centers[base - 1][0];
            float y = centers[base - 1][1];
            Path path = new Path();
            path.moveTo(x, y - size / 1.5f);
            path.lineTo(x + size / 1.5f, y);
            path.lineTo(x, y + size / 1.5f);
            path.lineTo(x - size / 1.5f, y);
            path.close();
            // Numbers other than 1 to 3 match no base and are ignored.
            canvas.drawPath(path, activeBases.contains(base) ? occupied : empty);
        }
    }
}
