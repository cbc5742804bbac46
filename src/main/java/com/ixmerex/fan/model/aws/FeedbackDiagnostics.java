/*
 * Holds the diagnostics part of a feedback body as five strings for location and notification
 * status. The fields are filled through setters and hung on FeedbackData through setDiagnostics.
 */
package com.ixmerex.fan.model.aws;

public class FeedbackDiagnostics {

    private String locationStatus;
    private String notificationStatus;
    private String notificationToken;
    private String notificationRegistrationId;
    /**
     * Segments are kept as one string, not a list, so a caller with several must join them before
     * setting.
     */
    private String segments;

    public void setLocationStatus(String locationStatus) {
        this.locationStatus = locationStatus;
    }

    public void setNotificationStatus(String notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public void setNotificationToken(String notificationToken) {
        this.notificationToken = notificationToken;
    }

    public void setNotificationRegistrationId(String notificationRegistrationId) {
        this.notificationRegistrationId = notificationRegistrationId;
    }

    public void setSegments(String segments) {
        this.segments = segments;
    }
}
