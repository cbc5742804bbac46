/*
 * Turns app actions into analytics events. Each public method picks an event name, usually the
 * name() of an enum constant, and packs its details as string pairs through bundle. It then passes
 * both to log. Because the constant names are the event names that get sent, renaming a constant
 * changes what is recorded. Every method is static, and the class keeps no state between calls.
 */
package com.ixmerex.fan.service;

import android.os.Bundle;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.model.EventTag;
import com.ixmerex.fan.app.model.SegmentItem;
import com.ixmerex.fan.app.service.AnalyticsService;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.model.realm.School;

/**
 * The app's analytics calls: each names its event (a RemoteLogEvent or Page constant) with its
 * details under the parameter names AnalyticsService maps, and hands it to AnalyticsService. Until
 * analytics is initialized (MainApplication.initAnalytics) events are dropped.
 */
public class RemoteLogger {

    /**
     * Looks up the AnalyticsService instance on every call rather than holding it, so events start
     * being sent as soon as the instance exists. While it is null the event is dropped without any
     * error.
     */
    private static void log(String event, Bundle bundle) {
        AnalyticsService analyticsService = AnalyticsService.getInstance();
        if (analyticsService != null) {
            analyticsService.logEvent(event, bundle, false);
        }
    }

    /**
     * Reads its arguments as alternating keys and values, so ("id", "7", "url", u) gives id=7 and
     * url=u. The count must be even, because an odd count reads past the end of the array and
     * throws ArrayIndexOutOfBoundsException. Null values are stored as null entries, and with no
     * arguments the bundle is empty.
     */
    private static Bundle bundle(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }

    /**
     * Sends the enum constant's name as the event, with no details.
     */
    public static void logEvent(RemoteLogEvent event) {
        log(event.name(), bundle());
    }

    /**
     * Sends the same event name and empty bundle as logEvent.
     */
    public static void logButtonTapEvent(RemoteLogEvent event) {
        log(event.name(), bundle());
    }

    /**
     * Uses the page constant's name as the event name, with no details.
     */
    public static void logPageView(Page page) {
        log(page.name(), bundle());
    }

    /**
     * A page showing one record.
     */
    public static void logPageView(String id, Page page) {
        // The record's id goes under "id", and the page's name is the event.
        log(page.name(), bundle("id", id));
    }

    /**
     * Counts a page view of any kind, beside the page's own event.
     */
    public static void logGeneralPageView() {
        // Uses a fixed event name that has no RemoteLogEvent constant, so every caller reports
        // under this same string.
        log("general_page_view", bundle());
    }

    /**
     * A tapped event, from a card (or a list row) of the screen.
     */
    public static void logEventTappedEvent(EventTag eventTag, Screen screen, boolean card) {
        // With card true the card_type is "card", otherwise "row". A null screen still adds a
        // "screen" entry, holding null. The eventTag must be non-null, since its getters are
        // called.
        log(RemoteLogEvent.event_tap.name(), bundle("id", eventTag.getId(), "team_id", eventTag.getTeamId(),
                "sport", eventTag.getSport(), "screen", screen == null ? null : screen.name(),
                "card_type", card ? "card" : "row"));
    }

    public static void logSelectSegmentEvent(SegmentItem segmentItem, boolean selected) {
        // The selection state is sent as the text "true" or "false" under "toggle".
        log(RemoteLogEvent.segment_select.name(), bundle("key", segmentItem.getKey(), "title", segmentItem.getTitle(),
                "toggle", String.valueOf(selected)));
    }

    public static void logNoConnectionEvent(School school, int arenaCount) {
        // The school_id comes from the current app id, not from the school argument. The school
        // only decides whether "action" is "school" or "no school". An arenaCount of 3 is sent as
        // "3".
        log(RemoteLogEvent.no_connection.name(), bundle("school_id", App.getCurrentAppId(),
                "action", school == null ? "no school" : "school", "arena_count", String.valueOf(arenaCount)));
    }

    public static void logPromotionEvent(RemoteLogEvent event, Promotion promotion, Screen screen) {
        // The caller picks the event, such as promotion_impression or promotion_tap. The promotion
        // must be non-null because its getters are read, while a null screen gives a null "screen"
        // entry.
        log(event.name(), bundle("id", promotion.getId(), "name", promotion.getName(),
                "screen", screen == null ? null : screen.name()));
    }

    public static void logAudioEvent(String eventName, String mediaUrl, RemoteLogEvent event) {
        // The eventName argument is sent as the "title" detail, and the event constant's name
        // becomes the event's own name.
        log(event.name(), bundle("title", eventName, "url", mediaUrl));
    }

    public static void logAudioPlayerBannerImageTapEvent(String title, String url) {
        // Always logs under audio_banner_image_tap, whatever the title or url.
        log(RemoteLogEvent.audio_banner_image_tap.name(), bundle("title", title, "url", url));
    }

    public static void logDetailGuideLinkTapEvent(String guideId, String url) {
        // The guide's id goes under "id", next to the tapped link's url.
        log(RemoteLogEvent.detail_guide_link_tap.name(), bundle("id", guideId, "url", url));
    }

    public static void logDetailGuideImageTapEvent(String guideId, String url) {
        // Uses the same parameters as the link tap, under a separate event so that image taps and
        // link taps can be told apart.
        log(RemoteLogEvent.detail_guide_image_tap.name(), bundle("id", guideId, "url", url));
    }

    public static void logHomeRoundyAudioTap() {
        // The home screen's audio, video and social buttons each log their own fixed event, with
        // no details.
        log(RemoteLogEvent.home_audio_button_tap.name(), bundle());
    }

    public static void logHomeRoundyVideoTap() {
        log(RemoteLogEvent.home_video_button_tap.name(), bundle());
    }

    public static void logHomeRoundySocialTap() {
        log(RemoteLogEvent.home_social_button_tap.name(), bundle());
    }

    public static void logSportsBingoCardTap() {
        // Logs under sports_bingo_card_tapped, which is the constant's exact name.
        log(RemoteLogEvent.sports_bingo_card_tapped.name(), bundle());
    }

    public static void logRewardsRulesLinkTap(String url) {
        log(RemoteLogEvent.rewards_rules_link_tap.name(), bundle("url", url));
    }

    public static void logTeamGeneralUrlTap(String teamName, String teamId, String url) {
        // The team's name goes under "name", beside its id and url.
        log(RemoteLogEvent.team_general_url_tap.name(), bundle("name", teamName, "team_id", teamId, "url", url));
    }

    public static void logTeamDetailLinkTap(String teamId, String url) {
        // The team id and url go under the same keys as in logTeamGeneralUrlTap, but under a
        // different event.
        log(RemoteLogEvent.team_detail_link_tap.name(), bundle("team_id", teamId, "url", url));
    }

    public static void logTeamScheduleTap() {
        // Carries no team id, unlike the other team taps.
        log(RemoteLogEvent.team_schedule_tap.name(), bundle());
    }

    public static void logTeamPreferencesTap(String teamId) {
        log(RemoteLogEvent.team_preferences_tap.name(), bundle("team_id", teamId));
    }

    public static void logTeamTicketsTap(String teamId) {
        // Only the team id is sent, under "team_id".
        log(RemoteLogEvent.team_tickets_tap.name(), bundle("team_id", teamId));
    }

    /**
     * Where an event was tapped.
     */
    public enum Screen {
        /**
         * The name() of each constant is sent as the "screen" detail of event and promotion
         * events.
         */
        home,
        schedule
    }

    /**
     * The pages; AnalyticsService counts those up to ordinal 52 as screen views, all but the one
     * at ordinal 1, which shows no screen of content.
     */
    public enum Page {
        /**
         * The name() of each constant is the event name that logPageView sends, so renaming a
         * constant renames the logged page.
         */
        splash_page,
        no_connection_page,
        affiliations_page,
        audio_detail_page,
        detail_guide_page,
        event_tracking_page,
        game_social_tab_page,
        game_statistics_tab_page,
        game_tix_and_media_tab_page,
        promotion_page,
        rewards_email_verified_page,
        rewards_profile_editor_page,
        rewards_profile_history_tab_page,
        rewards_profile_leaderboard_tab_page,
        rewards_profile_page,
        rewards_rules_page,
        video_detail_page
    }

    /**
     * Event names for the log calls. The name() of each constant is sent verbatim, so a constant's
     * spelling is the name under which the analytics backend records the event.
     */
    public enum RemoteLogEvent {
        promotion_impression,
        promotion_tap,
        static_ad_impression,
        card_tap,
        chatter_tab_select,
        feedback_tap,
        home_audio_button_tap,
        home_preferences_button_tap,
        home_schedule_button_tap,
        home_video_button_tap,
        light_show_tap,
        listen_button_tap,
        map_info_window_tap,
        more_menu_join_raise_tap,
        news_card_tap,
        news_source_article_tap,
        news_source_instagram_tap,
        news_source_twitter_tap,
        video_card_tap,
        watch_button_tap,
        venue_menu_icon_tap,
        roster_tab_select,
        staff_tab_select,
        tickets_and_passes_tap,
        stats_tab_select,
        team_join_raise_tap,
        tix_and_media_tab_select,
        news_source_sidearm_tap,
        school_switcher_tap,
        category_leader_tap,
        team_preferences_tap,
        static_ad_tap,
        audio_close_player_tap,
        audio_play_button_tap,
        audio_stop_button_tap,
        inventory_item_tap,
        light_show_card_tap,
        location_settings_button_tap,
        my_gameday_offers_icon_tap,
        my_gameday_offers_tap,
        sports_bingo_card_tapped,
        activate_location_button_tap,
        event_tap,
        team_schedule_tap,
        add_school_button_tap,
        bbb_item_reset_tap,
        bbb_item_tap,
        get_tickets_button_tap,
        home_main_event_button_tap,
        home_social_button_tap,
        map_icon_tap,
        map_marker_tap,
        news_source_video_tap,
        rewards_checkin_history_tap,
        rewards_intro_not_now_tap,
        rewards_intro_yes_tap,
        rewards_login_cancel_tap,
        rewards_prize_cancel_tap,
        rewards_prize_close_tap,
        rewards_prize_confirm_redemption_tap,
        rewards_prize_redeem_tap,
        rewards_profile_options_edit_profile_tap,
        rewards_profile_options_feedback_other_tap,
        rewards_profile_options_feedback_report_problem_tap,
        rewards_profile_options_rules_tap,
        rewards_profile_options_tap,
        rewards_profile_sign_out_tap,
        rewards_profile_tap,
        rewards_rules_dismiss_tap,
        rewards_verified_continue_tap,
        rewards_verified_preview_profile_tap,
        rewards_verify_close_tap,
        rewards_verify_resend_tap,
        rewards_verify_skip_tap,
        rewards_verify_start_over_tap,
        search_closed,
        search_selected,
        settings_tap,
        submit_feedback,
        team_info_tab_select,
        team_sort_button_tap,
        team_sort_descriptor_tap,
        event_link_tap,
        act_link_tap,
        audio_banner_image_tap,
        sponsor_logo_tap,
        event_general_url_tap,
        detail_guide_link_tap,
        detail_guide_image_tap,
        team_general_url_tap,
        team_detail_link_tap,
        promotion_link_tap,
        promotion_body_link_tap,
        map_directions_tap,
        external_stats_link_tap,
        act_tickets_link_tap,
        setting_change,
        rewards_checkin_event_detail_tap,
        rewards_intro_learn_more_tap,
        rewards_login_rules_tap,
        rewards_prize_detail_link_tap,
        rewards_rules_location_settings_tap,
        rewards_rules_enable_notifications_tap,
        rewards_rules_link_tap,
        rewards_rules_enable_location_tap,
        rewards_rules_notifications_settings_tap,
        rewards_checkin_quicknav_tap,
        team_tickets_tap,
        trivia_question_page_view,
        video_view,
        trivia_start_quiz,
        trivia_end_quiz,
        rewards_login_submit_tap,
        affiliation_tap,
        segment_select,
        search_tap,
        audio_session_end,
        audio_session,
        choose_section_tap,
        dataload_retry,
        event_tracking_tap,
        map_marker_filter_icon_tap,
        map_marker_filter_select,
        news_total_articles_viewed,
        news_total_duration,
        news_total_instagram_viewed,
        news_total_sidearm_viewed,
        news_total_tweets_viewed,
        news_total_video_viewed,
        no_connection,
        promotion_share,
        push_notification_opened,
        push_notification_received,
        rate_app,
        select_section_venue_tap,
        select_section,
        silent_notification_received,
        storage_permission_button_tap,
        submit_feedback_error,
        submit_feedback_success,
        team_and_special_events_select,
        team_detail_button_tap,
        team_preferences_following_button_tap,
        light_show_experience_duration,
        ar_experience_duration,
        sports_bingo_duration,
        venue_menu_select
    }
}
