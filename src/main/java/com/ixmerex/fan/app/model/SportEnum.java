package com.ixmerex.fan.app.model;

import android.content.Context;

import com.ixmerex.fan.app.R;

/**
 * The sports, named as the backend names them (Game.getSport, Team.getSport). default_sport stands
 * for the backend's "generic_sport" and for any sport the app doesn't know. Each has the word its
 * periods are called by.
 */
public enum SportEnum {
    /**
     * Constant names must match the backend's sport names apart from case, since getSport matches
     * on name(). Renaming a constant breaks that match.
     */
    football(R.string.period_quarter),
    basketball(R.string.period_quarter),
    /**
     * 0 means the sport has no period word, so only the ordinal is shown, e.g. "7th".
     */
    baseball(0),
    softball(0),
    volleyball(R.string.period_set),
    soccer(R.string.period_half),
    hockey(R.string.period_period),
    default_sport(R.string.period_period);

    private final int periodName;

    SportEnum(int periodName) {
        this.periodName = periodName;
    }

    /**
     * The sport of that name, ignoring case; default_sport for none or an unknown one.
     */
    public static SportEnum getSport(String sport) {
        for (SportEnum value : values()) {
            // equalsIgnoreCase returns false for null, so a null sport falls through to
            // default_sport.
            if (value.name().equalsIgnoreCase(sport)) {
                return value;
            }
        }
        return default_sport;
    }

    public boolean isFootball() {
        return this == football;
    }

    public boolean isBasketball() {
        return this == basketball;
    }

    public boolean isBaseball() {
        return this == baseball;
    }

    public boolean isSoftball() {
        return this == softball;
    }

    public boolean isVolleyball() {
        return this == volleyball;
    }

    public boolean isSoccer() {
        return this == soccer;
    }

    public boolean isHockey() {
        return this == hockey;
    }

    public boolean isDefaultSport() {
        return this == default_sport;
    }

    /**
     * A period as shown beside the clock, e.g. "2nd Qtr" for football's "2", "7th" for an inning;
     * a period that is no number (e.g. "OT") is shown as it is.
     */
    public String getPeriodDesc(Context context, String period) {
        // Only all-digit periods are read as numbers. "OT", "-1" and "" come back unchanged, and
        // null becomes an empty string.
        if (period == null || !period.matches("\\d+")) {
            return period == null ? "" : period;
        }
        // For example, football's "2" gives "2" plus the "nd" suffix, followed by the quarter
        // word.
        String ordinal = period + context.getString(ordinalSuffix(Integer.parseInt(period)));
        return periodName == 0 ? ordinal : ordinal + " " + context.getString(periodName);
    }

    /**
     * A period in basketball's short form, e.g. "Q2"; a period that is no number is shown as it is.
     */
    public String getPeriodDescBasketball(Context context, String period) {
        if (period == null || !period.matches("\\d+")) {
            return period == null ? "" : period;
        }
        // The period is the format argument of the short quarter string.
        return context.getString(R.string.period_quarter_short, period);
    }

    private static int ordinalSuffix(int number) {
        // A tens digit of 1 always takes "th" (11th, 12th, 13th, 112th). Otherwise the last digit
        // picks the suffix: 21st, 22nd, 23rd, 24th.
        if (number % 100 / 10 != 1) {
            switch (number % 10) {
                case 1:
                    return R.string.gd_round_suffix_st;
                case 2:
                    return R.string.gd_round_suffix_nd;
                case 3:
                    return R.string.gd_round_suffix_rd;
            }
        }
        return R.string.gd_round_suffix_th;
    }
}
