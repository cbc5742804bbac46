package com.ixmerex.fan.app.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.realm.Promotion;
import com.google.common.base.Strings;

/**
 * Shows a promotion's exclusive code, the code fans give to redeem the offer, in the promotion
 * screen's exclusive content block; a promotion without one hides the block.
 */
public class ExclusiveCodeUtil {

    public static void handleExclusiveCode(Context context, LinearLayout container, Promotion promotion, ScrollView scrollView) {
        // The container is cleared first, so binding again doesn't stack a second label and code.
        // The hidden path leaves it empty as well.
        container.removeAllViews();
        if (Strings.isNullOrEmpty(promotion.getExclusiveCode())) {
            scrollView.setVisibility(View.GONE);
            return;
        }
        TextView label = new TextView(context);
        label.setText(R.string.exclusive_code_label);
        container.addView(label);

        TextView code = new TextView(context);
        code.setText(promotion.getExclusiveCode());
        // Means 24 sp, because setTextSize without a unit uses scaled pixels, so the size follows
        // the user's font setting.
        code.setTextSize(24);
        container.addView(code);
        scrollView.setVisibility(View.VISIBLE);
    }
}
