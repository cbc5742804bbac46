package com.ixmerex.fan.app.utils;

import android.graphics.Color;

/**
 * Picks text and icon colours that stay readable on a given background colour.
 */
public final class DynamicColorUtil {

    private DynamicColorUtil() {
    }

    /**
     * Black on light colours and white on dark ones, by the colour's relative luminance
     * (WCAG): the one of the two with the higher contrast ratio wins.
     */
    public static int BestContrastingColor(int color) {
        double luminance = luminance(color);
        // These are the contrast ratios (L1 + 0.05) / (L2 + 0.05) against white (luminance 1) and
        // black (0). They cross near luminance 0.179: mid-grey 128 has about 0.216, so it gets
        // black.
        double contrastWithWhite = 1.05 / (luminance + 0.05);
        double contrastWithBlack = (luminance + 0.05) / 0.05;
        // On an exact tie, white wins.
        return contrastWithBlack > contrastWithWhite ? Color.BLACK : Color.WHITE;
    }

    private static double luminance(int color) {
        // Only red, green and blue count; alpha is ignored.
        return 0.2126 * channel(Color.red(color)) + 0.7152 * channel(Color.green(color))
                + 0.0722 * channel(Color.blue(color));
    }

    private static double channel(int value) {
        // Turns an sRGB channel into linear light; for example, 128 gives about 0.216.
        double c = value / 255.0;
        return c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }
}
