/*
 * Answers whether a school has switched on a feature by looking up the feature's name in the
 * school's enabled-features list. Each public check passes one fixed name to the shared isEnabled.
 * A missing school, a missing list or a name that isn't listed all read as off, so callers need no
 * null checks of their own.
 */
package com.ixmerex.fan.app.utils;

import com.ixmerex.fan.model.realm.RealmString;
import com.ixmerex.fan.model.realm.School;

/**
 * Which features a school has turned on (School.enabledFeatures); with no school, none.
 */
public class EnabledFeaturesUtil {

    /**
     * Linear scan of the list. The first match returns true, so duplicate entries are harmless,
     * and an empty list gives false.
     */
    private static boolean isEnabled(School school, String feature) {
        if (school == null || school.getEnabledFeatures() == null) {
            return false;
        }
        for (RealmString enabled : school.getEnabledFeatures()) {
            // Calling equals on the non-null name skips entries whose value is null. The match is
            // exact and case-sensitive, so "flashSeats" doesn't match "flashseats".
            if (feature.equals(enabled.getValue())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAffiliationsEnabled(School school) {
        return isEnabled(school, "affiliations");
    }

    public static boolean isCueEnabled(School school) {
        return isEnabled(school, "cue");
    }

    public static boolean isDfpEnabled(School school) {
        return isEnabled(school, "dfp");
    }

    public static boolean isFlashSeatsEnabled(School school) {
        return isEnabled(school, "flashSeats");
    }

    public static boolean isGuidesEnabled(School school) {
        return isEnabled(school, "guides");
    }

    public static boolean isHomeTownTicketingEnabled(School school) {
        return isEnabled(school, "homeTownTicketing");
    }

    public static boolean isMapEnabled(School school) {
        return isEnabled(school, "map");
    }

    public static boolean isMapOverlaysEnabled(School school) {
        return isEnabled(school, "mapOverlays");
    }

    public static boolean isNewsEnabled(School school) {
        return isEnabled(school, "news");
    }

    public static boolean isOnDemandVideoEnabled(School school) {
        return isEnabled(school, "onDemandVideo");
    }

    public static boolean isPaciolanEnabled(School school) {
        return isEnabled(school, "paciolan");
    }

    /**
     * The location dialog and the check-in button both gate on this check; a false here hides
     * check-in and suppresses the location prompt.
     */
    public static boolean isRewardsEnabled(School school) {
        return isEnabled(school, "rewards");
    }

    public static boolean isSnapSplashScreenLogoEnabled(School school) {
        return isEnabled(school, "snapSplashScreenLogo");
    }

    public static boolean isSocialMediaEnabled(School school) {
        return isEnabled(school, "socialMedia");
    }

    public static boolean isTeamGroupsEnabled(School school) {
        return isEnabled(school, "teamGroups");
    }

    public static boolean isTicketingEnabled(School school) {
        return isEnabled(school, "ticketing");
    }

    public static boolean isTicketmasterEnabled(School school) {
        return isEnabled(school, "ticketmaster");
    }

    public static boolean isTriviaGameEnabled(School school) {
        return isEnabled(school, "triviaGame");
    }

    public static boolean isVenueNextEnabled(School school) {
        return isEnabled(school, "venueNext");
    }
}
