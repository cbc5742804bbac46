/*
 * Collects the fields of one feedback post through setters only, with no getters. The caller sets
 * what it has, and every field it skips stays null. The user, app and device details sit beside
 * the comment text. The optional log and diagnostics parts stay null unless setLog or
 * setDiagnostics is called.
 */
package com.ixmerex.fan.model.aws;

/**
 * The body of a feedback post; log and diagnostics are sent only when asked for.
 */
public class FeedbackData {

    private String subject;
    private String subjectId;
    private String generalComments;
    private String schoolId;
    private String appPlatform;
    private String appVersion;
    private String osVersion;
    private String userName;
    private String userEmail;
    private String userRewardsEmail;
    /**
     * The whole log as one string; it stays null unless setLog is called.
     */
    private String log;
    /**
     * The nested status details; it stays null unless setDiagnostics is called.
     */
    private FeedbackDiagnostics diagnostics;

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setGeneralComments(String generalComments) {
        this.generalComments = generalComments;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserRewardsEmail(String userRewardsEmail) {
        this.userRewardsEmail = userRewardsEmail;
    }

    public void setLog(String log) {
        this.log = log;
    }

    /**
     * Keeps a reference to the passed object rather than a copy, so later changes to that
     * FeedbackDiagnostics also show through this field.
     */
    public void setDiagnostics(FeedbackDiagnostics diagnostics) {
        this.diagnostics = diagnostics;
    }
}
