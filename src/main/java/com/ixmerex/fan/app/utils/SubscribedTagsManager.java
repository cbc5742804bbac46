package com.ixmerex.fan.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixmerex.fan.app.R;

import java.util.HashSet;
import java.util.Set;

/**
 * The teams and affiliations the user follows, kept in the default preferences under the segment
 * preference keys. Team tags have the form "TEAM:" + team id; affiliation tags are the
 * affiliation keys.
 */
public final class SubscribedTagsManager {

    public static final String TEAM_TAG_PREFIX = "TEAM:";

    private SubscribedTagsManager() {
    }

    public static Set<String> GetFollowedTeams(Context context) {
        // Followed teams are stored under the event-types segment key. Reading or writing them
        // under another key would not find the follows already saved.
        return get(context, R.string.pref_segment_eventtypes);
    }

    public static Set<String> GetFollowedDemographics(Context context) {
        return get(context, R.string.pref_segment_demographics);
    }

    public static void SaveFollowedTeams(Context context, Set<String> tags) {
        save(context, R.string.pref_segment_eventtypes, tags);
    }

    public static void SaveFollowedDemographics(Context context, Set<String> tags) {
        save(context, R.string.pref_segment_demographics, tags);
    }

    /**
     * A copy, so callers may change it.
     */
    private static Set<String> get(Context context, int key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The result is copied because the set SharedPreferences returns must not be modified. A
        // key that was never saved gives an empty set.
        return new HashSet<>(preferences.getStringSet(context.getString(key), new HashSet<>()));
    }

    private static void save(Context context, int key, Set<String> tags) {
        // A copy is stored so later changes to the caller's set don't alter what was saved.
        // apply() writes in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putStringSet(context.getString(key), new HashSet<>(tags)).apply();
    }
}
