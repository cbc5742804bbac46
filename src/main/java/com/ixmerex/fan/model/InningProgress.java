package com.ixmerex.fan.model;

import com.ixmerex.fan.app.R;

/**
 * The part of a baseball or softball inning being played (BaseballGameState.inningProgress).
 */
public enum InningProgress {
    TOP("Top", R.drawable.ic_inning_top),
    BOTTOM("Bot", R.drawable.ic_inning_bottom),
    /**
     * The two states between halves carry icon 0. Callers of getIcon must treat 0 as no icon.
     */
    MIDDLE("Mid", 0),
    END("End", 0);

    private final String value;
    private final int icon;

    InningProgress(String value, int icon) {
        this.value = value;
        this.icon = icon;
    }

    /**
     * The word shown before the inning, e.g. "Mid" in "Mid 3rd".
     */
    public String getValue() {
        return value;
    }

    /**
     * The arrow shown beside the inning while a half is played; 0 between halves.
     */
    public int getIcon() {
        return icon;
    }

    /**
     * The progress of that name, ignoring case, or null for none or an unknown one.
     */
    public static InningProgress getValue(String name) {
        // This matches the constant name, not the display value, so "Bot" gives null. A null name
        // also gives null.
        for (InningProgress progress : values()) {
            if (progress.name().equalsIgnoreCase(name)) {
                return progress;
            }
        }
        return null;
    }
}
