package com.ixmerex.fan.app.service;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.InternalWebView;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.utils.SubscribedTagsManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Small helpers shared by the screens: dates of epoch seconds, sizes, permissions, push tags and
 * opening links.
 */
public final class UiUtil {

    /**
     * Where an event stands against today, and for games their state.
     */
    public enum RelativeDate {
        TODAY, FUTURE, LIVE, COMPLETE, PAST_GAME, PAST_NO_STATS_GAME, STALE
    }

    /**
     * The kinds of segment a user picks items of: teams (event types) or affiliations
     * (demographics).
     */
    public enum SegmentType {
        EVENT_TYPES, DEMOGRAPHICS
    }

    private UiUtil() {
    }

    /**
     * The date ("Sat, Sep 14") and time ("7:30 PM") of epoch seconds, in the device's time zone.
     */
    public static DisplayableDate getDate(long epochSeconds) {
        // Seconds to milliseconds, as Date expects.
        Date date = new Date(epochSeconds * 1000L);
        // Locale.US keeps English day and month names whatever the device language. A new
        // formatter is made per call because SimpleDateFormat can't be shared across threads.
        return new DisplayableDate(new SimpleDateFormat("EEE, MMM d", Locale.US).format(date),
                new SimpleDateFormat("h:mm a", Locale.US).format(date));
    }

    /**
     * The short weekday of epoch seconds, e.g. "SAT".
     */
    public static String getDayOfWeek(long epochSeconds) {
        // A Saturday formats as "Sat" and is upper-cased with the US locale, so the result doesn't
        // depend on the device's case rules.
        return new SimpleDateFormat("EEE", Locale.US).format(new Date(epochSeconds * 1000L)).toUpperCase(Locale.US);
    }

    /**
     * TODAY for a moment within today, FUTURE after it, PAST_GAME before it.
     */
    public static RelativeDate dateRelativeToToday(long epochSeconds) {
        // The day's bounds are the local midnights in the device's time zone.
        Calendar startOfToday = Calendar.getInstance();
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        Calendar startOfTomorrow = (Calendar) startOfToday.clone();
        // Adding a calendar day rather than 24 hours keeps tomorrow's midnight right on 23- and
        // 25-hour days when clocks change.
        startOfTomorrow.add(Calendar.DAY_OF_MONTH, 1);

        long millis = epochSeconds * 1000L;
        // Exactly midnight counts as TODAY and exactly the next midnight as FUTURE. Only these
        // three values come out of this method; the game states never do.
        if (millis < startOfToday.getTimeInMillis()) {
            return RelativeDate.PAST_GAME;
        }
        return millis < startOfTomorrow.getTimeInMillis() ? RelativeDate.TODAY : RelativeDate.FUTURE;
    }

    /**
     * Converts density-independent pixels to pixels, rounded to the nearest. For example, 16 dp at
     * density 2.625 is 42 px, and 10 dp at 1.5 is 15.
     */
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Whether the permission is among those answered and was granted.
     */
    public static boolean isPermissionGranted(String[] permissions, int[] grantResults, String permission) {
        // Stops at the shorter array, and the first entry naming the permission decides. Empty
        // arrays, as when the request was interrupted, give false.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (permission.equals(permissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    /**
     * The push tags of this user: the followed teams and affiliations, and the rewards member tag
     * once the user has joined rewards.
     */
    public static Set<String> getNotificationTags(Context context) {
        // A set, so a tag followed both as a team and as an affiliation appears once; order is not
        // kept.
        Set<String> tags = new HashSet<>();
        tags.addAll(SubscribedTagsManager.GetFollowedTeams(context));
        tags.addAll(SubscribedTagsManager.GetFollowedDemographics(context));
        // The same string is both the preference key recording membership and the tag that is
        // sent.
        String rewardsMemberTag = context.getString(R.string.rewards_member_tag);
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(rewardsMemberTag, false)) {
            tags.add(rewardsMemberTag);
        }
        return tags;
    }

    /**
     * The address bar and buttons are shown, and there is no title.
     */
    public static void openInternalWebview(Context context, String url) {
        openInternalWebview(context, url, false, null);
    }

    /**
     * Opens the link in the in-app web viewer on the current tab; with hideUi the viewer shows the
     * title instead of the address and its buttons. Outside the navigation shell the link goes to
     * another app.
     */
    public static void openInternalWebview(Context context, String url, boolean hideUi, String title) {
        // The viewer is a screen inside NavigationActivity, so no other context can host it.
        if (!(context instanceof NavigationActivity)) {
            openExternalLink(context, url);
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putString(InternalWebView.URL, url);
        arguments.putBoolean(InternalWebView.HIDE_UI, hideUi);
        arguments.putString(InternalWebView.TITLE, title);
        ((NavigationActivity) context).navigateToNewScreen(new InternalWebView(), arguments);
    }

    /**
     * Hands the link to the app that opens it (a browser, the dialer, ...).
     */
    public static void openExternalLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // An activity started from a non-activity context needs a new task, or the platform
        // refuses to start it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_app_for_link, Toast.LENGTH_LONG).show();
        }
    }
}
