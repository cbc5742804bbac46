/*
 * Translates the app's own event names and parameter keys into Firebase Analytics events and sends
 * them. initialize builds the Google-backed implementation, stores it in a static field and binds
 * it to FirebaseAnalytics; getInstance returns that object, or null before initialize has run.
 * logEvent picks the outgoing name from a fixed mapping, falls back to a screen view or the raw
 * name, copies the parameters under renamed keys, adds app-wide fields and hands the result to
 * Firebase. Events mapped to the do-not-send marker are dropped before any bundle is filled.
 */
package com.ixmerex.fan.app.service;

import android.content.Context;
import android.os.Bundle;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import timber.log.Timber;

public abstract class AnalyticsService {
    /**
     * The single concrete instance; a later call to initializeGoogleAnalytics replaces it.
     */
    private static GoogleAnalyticsService analyticsService;

    /**
     * Events recorded through logDelayedEvent, in call order, each holding its name, parameters
     * and timed flag.
     */
    private static ArrayList<DelayedEvents> delayedEvents = new ArrayList<>();
    /**
     * Event names passed to logDelayedEndEvents, in call order.
     */
    private static ArrayList<String> delayedEndEvents = new ArrayList<>();

    /**
     * Returned by both mapping methods when no translation exists; the callers compare it
     * case-insensitively.
     */
    private static final String MAPPING_NOT_FOUND = "mapping_not_found";
    /**
     * Marks a known event that must be dropped; its text is only compared and is never sent.
     */
    private static final String DONT_SEND_EVENT = "dont_sent_event";

    public static AnalyticsService getInstance() {
        // Callers must null-check the result, because it is null until initialize has run.
        if (null != analyticsService) {
            return analyticsService;
        }

        return null;
    }

    public static void initialize(Context context) {
        AnalyticsService.initializeGoogleAnalytics(context);
    }

    public static void initializeGoogleAnalytics(Context context) {
        // Each call creates a new instance and binds it to FirebaseAnalytics, replacing the
        // previously stored one.
        analyticsService = new AnalyticsService.GoogleAnalyticsService();
        analyticsService.init(context);
    }

    public static void logDelayedEndEvents(String event) {
        delayedEndEvents.add(event);
    }

    public static void logDelayedEvent(String event, Bundle bundle, boolean timedEvent) {
        delayedEvents.add(new DelayedEvents(event, bundle, timedEvent));
    }

    /**
     * The private constructor means only nested classes can subclass, so GoogleAnalyticsService is
     * the one implementation.
     */
    private AnalyticsService() {
    }

    public abstract void endEvent(String event);

    public abstract void logEvent(String event, Bundle bundle, boolean timedEvent);

    private static class GoogleAnalyticsService extends AnalyticsService {
        /**
         * Set by init and used by logEvent. If init has not run, the send fails inside logEvent's
         * try block and is only logged.
         */
        FirebaseAnalytics firebaseAnalytics;

        @Override
        public void endEvent(String event) {

        }

        public void init(Context context) {
            // Writes through the static reference rather than this; that works because
            // initializeGoogleAnalytics stores the new instance before it calls init.
            AnalyticsService.analyticsService.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }

        private boolean isPageView(String eventName) {
            int ordinal;
            try {
                // valueOf throws IllegalArgumentException for a name that is not a Page constant
                // and NullPointerException for null; both count as not a page view.
                ordinal = RemoteLogger.Page.valueOf(eventName).ordinal();
            } catch (IllegalArgumentException ex) {
                Timber.i("Not found: " + eventName);
                return false;
            } catch (NullPointerException ex) {
                Timber.i("null event: " + eventName);
                return false;
            }

            // Pages up to ordinal 52 count as screen views, except the one at ordinal 1
            return ordinal != 1 && ordinal <= 52;
        }

        private String mapOldEventsToGoogleAnalyticsEvent(String eventName) {
            try {
                // Same enum lookup against RemoteLogEvent; an unknown or null name ends at the
                // MAPPING_NOT_FOUND return below.
                RemoteLogger.RemoteLogEvent event = RemoteLogger.RemoteLogEvent.valueOf(eventName);

                // For example, "promotion_tap" becomes "select_promotion", "card_tap" becomes
                // "select_item", and "no_connection" becomes the do-not-send marker.
                switch (event) {
                    case promotion_impression:
                        return "view_promotion";
                    case promotion_tap:
                        return "select_promotion";
                    case static_ad_impression:
                        return "ad_impression";

                    case card_tap:
                    case chatter_tab_select:
                    case feedback_tap:
                    case home_audio_button_tap:
                    case home_preferences_button_tap:
                    case home_schedule_button_tap:
                    case home_video_button_tap:
                    case light_show_tap:
                    case listen_button_tap:
                    case map_info_window_tap:
                    case more_menu_join_raise_tap:
                    case news_card_tap:
                    case news_source_article_tap:
                    case news_source_instagram_tap:
                    case news_source_twitter_tap:
                    case video_card_tap:
                    case watch_button_tap:
                    case venue_menu_icon_tap:
                    case roster_tab_select:
                    case staff_tab_select:
                    case tickets_and_passes_tap:
                    case stats_tab_select:
                    case team_join_raise_tap:
                    case tix_and_media_tab_select:
                    case news_source_sidearm_tap:
                    case school_switcher_tap:
                    case category_leader_tap:
                    case team_preferences_tap:
                    case static_ad_tap:
                    case audio_close_player_tap:
                    case audio_play_button_tap:
                    case audio_stop_button_tap:
                    case inventory_item_tap:
                    case light_show_card_tap:
                    case location_settings_button_tap:
                    case my_gameday_offers_icon_tap:
                    case my_gameday_offers_tap:
                    case sports_bingo_card_tapped:
                    case activate_location_button_tap:
                    case event_tap:
                    case team_schedule_tap:
                    case add_school_button_tap:
                    case bbb_item_reset_tap:
                    case bbb_item_tap:
                    case get_tickets_button_tap:
                    case home_main_event_button_tap:
                    case home_social_button_tap:
                    case map_icon_tap:
                    case map_marker_tap:
                    case news_source_video_tap:
                    case rewards_checkin_history_tap:
                    case rewards_intro_not_now_tap:
                    case rewards_intro_yes_tap:
                    case rewards_login_cancel_tap:
                    case rewards_prize_cancel_tap:
                    case rewards_prize_close_tap:
                    case rewards_prize_confirm_redemption_tap:
                    case rewards_prize_redeem_tap:
                    case rewards_profile_options_edit_profile_tap:
                    case rewards_profile_options_feedback_other_tap:
                    case rewards_profile_options_feedback_report_problem_tap:
                    case rewards_profile_options_rules_tap:
                    case rewards_profile_options_tap:
                    case rewards_profile_sign_out_tap:
                    case rewards_profile_tap:
                    case rewards_rules_dismiss_tap:
                    case rewards_verified_continue_tap:
                    case rewards_verified_preview_profile_tap:
                    case rewards_verify_close_tap:
                    case rewards_verify_resend_tap:
                    case rewards_verify_skip_tap:
                    case rewards_verify_start_over_tap:
                    case search_closed:
                    case search_selected:
                    case settings_tap:
                    case submit_feedback:
                    case team_info_tab_select:
                    case team_sort_button_tap:
                    case team_sort_descriptor_tap:
                        return "select_item";

                    case event_link_tap:
                    case act_link_tap:
                    case audio_banner_image_tap:
                    case sponsor_logo_tap:
                    case event_general_url_tap:
                    case detail_guide_link_tap:
                    case detail_guide_image_tap:
                    case team_general_url_tap:
                    case team_detail_link_tap:
                    case promotion_link_tap:
                    case promotion_body_link_tap:
                    case map_directions_tap:
                    case external_stats_link_tap:
                    case act_tickets_link_tap:
                    case setting_change:
                    case rewards_checkin_event_detail_tap:
                    case rewards_intro_learn_more_tap:
                    case rewards_login_rules_tap:
                    case rewards_prize_detail_link_tap:
                    case rewards_rules_location_settings_tap:
                    case rewards_rules_enable_notifications_tap:
                    case rewards_rules_link_tap:
                    case rewards_rules_enable_location_tap:
                    case rewards_rules_notifications_settings_tap:
                    case rewards_checkin_quicknav_tap:
                    case team_tickets_tap:
                        return "select_content";

                    case trivia_question_page_view:
                    case video_view:
                        return "view_item";

                    case trivia_start_quiz:
                        return "level_start";
                    case trivia_end_quiz:
                        return "level_end";

                    case rewards_login_submit_tap:
                        return "login";

                    case affiliation_tap:
                    case segment_select:
                        return "join_group";

                    case search_tap:
                        return "search";

                    case audio_session_end:
                    case audio_session:
                    case choose_section_tap:
                    case dataload_retry:
                    case event_tracking_tap:
                    case map_marker_filter_icon_tap:
                    case map_marker_filter_select:
                    case news_total_articles_viewed:
                    case news_total_duration:
                    case news_total_instagram_viewed:
                    case news_total_sidearm_viewed:
                    case news_total_tweets_viewed:
                    case news_total_video_viewed:
                    case no_connection:
                    case promotion_share:
                    case push_notification_opened:
                    case push_notification_received:
                    case rate_app:
                    case select_section_venue_tap:
                    case select_section:
                    case silent_notification_received:
                    case storage_permission_button_tap:
                    case submit_feedback_error:
                    case submit_feedback_success:
                    case team_and_special_events_select:
                    case team_detail_button_tap:
                    case team_preferences_following_button_tap:
                    case light_show_experience_duration:
                    case ar_experience_duration:
                    case sports_bingo_duration:
                    case venue_menu_select:
                        return DONT_SEND_EVENT;

                    default:
                        // A RemoteLogEvent constant that is not listed above is treated like an
                        // unknown name, so logEvent may still send it as a screen view or under
                        // its own name.
                        return MAPPING_NOT_FOUND;
                }
            } catch (IllegalArgumentException ex) {
                Timber.i("Not found: " + eventName);
            } catch (NullPointerException ex) {
                Timber.i("null event: " + eventName);
            }

            return MAPPING_NOT_FOUND;
        }

        private String mapOldParamsToGoogleAnalyticsParam(String key) {
            // Keys match exactly and case-sensitively, and a null key throws NullPointerException
            // because a String switch calls hashCode. Several keys share one target; for example,
            // "title" and "name" both become "item_name".
            switch (key) {
                // Content
                case "description":
                case "detail":
                case "url":
                    return "content";

                case "place_name":
                // These keys map to "source", the same key that logEvent fills with the current
                // app id.
                case "school_id":
                    return "source";

                case "screen":
                    return "screen_name";

                case "date":
                    return "start_date";

                case "title":
                case "name":
                case "category_name":
                case "setting":
                case "venue_name":
                    return "item_name";

                // Item category
                case "card_type":
                case "sport":
                case "type":
                    return "item_category";
                case "card_sub_type":
                case "team_id":
                    return "item_category2";

                case "priority":
                    return "location";

                case "toggle":
                case "query":
                case "duration":
                case "new_orientation":
                    return "value";

                case "key":
                    return "campaign_id";

                case "action":
                    return "method";

                case "id":
                case "place_id":
                    return "item_id";

                case "count":
                case "arena_count":
                    return "quantity";

                case "url_type":
                    return "content_type";

                case "unit":
                    return "ad_unit_name";
            }

            return MAPPING_NOT_FOUND;
        }

        @Override
        public void logEvent(String key, Bundle bundle, boolean timedEvent) {
            // A new bundle is built, so the caller's bundle is never modified.
            Bundle firebaseBundle = new Bundle();
            String analyticsEvent = mapOldEventsToGoogleAnalyticsEvent(key);

            // Dropped events return here, before any parameter work or Firebase call.
            if (analyticsEvent.equalsIgnoreCase(DONT_SEND_EVENT)) {
                return;
            }

            // Without a mapping, page views are sent as screen_view and anything else under its own name.
            if (analyticsEvent.equalsIgnoreCase(MAPPING_NOT_FOUND)) {
                // For example, a Page constant with ordinal 5 is sent as "screen_view", while a
                // name found in neither enum, such as "foo", is sent as "foo".
                if (isPageView(key)) {
                    analyticsEvent = "screen_view";
                } else {
                    Timber.i("Event Not Found " + key + " sending as is");
                    analyticsEvent = key;
                }
            }
            // The original internal name is always kept under item_brand, whatever outgoing event
            // name was chosen.
            firebaseBundle.putString("item_brand", key);

            // This is written before the parameters are copied, so a "place_name" or "school_id"
            // parameter overwrites the app id under "source".
            firebaseBundle.putString("source", App.getCurrentAppId());

            if (App.builtInAppId().equalsIgnoreCase("AKTECH")) {
                // Added only when the built-in app id matches, ignoring case.
                firebaseBundle.putString("item_category5", "Android");
            }

            // Known parameters are renamed to the matching Google parameter name;
            // parameters without a mapping are sent under their original name.
            for (String bundleKey : bundle.keySet()) {
                // bundle must be non-null because its keys are iterated. When two keys map to the
                // same target, such as "title" and "name", the one iterated later wins, and Bundle
                // promises no key order.
                String analyticsKey = mapOldParamsToGoogleAnalyticsParam(bundleKey);
                if (analyticsKey.equalsIgnoreCase(MAPPING_NOT_FOUND)) {
                    // getString yields null for a value that is not a String, so numeric or
                    // boolean parameters arrive as null values.
                    firebaseBundle.putString(bundleKey, bundle.getString(bundleKey));
                } else {
                    firebaseBundle.putString(analyticsKey, bundle.getString(bundleKey));
                }
            }

            try {
                // Any exception from the send is logged at warning level and not rethrown, so
                // analytics failures never reach the caller.
                firebaseAnalytics.logEvent(analyticsEvent, firebaseBundle);
            } catch (Exception ex) {
                Timber.w(ex);
            }

        }
    }

    /**
     * Value holder that pairs an event's name, parameters and timed flag for the delayed list.
     */
    private static class DelayedEvents {
        String event;
        Bundle bundle;
        boolean timedEvent;

        public DelayedEvents(String event, Bundle bundle, boolean timedEvent) {
            this.event = event;
            this.bundle = bundle;
            this.timedEvent = timedEvent;
        }
    }
}
