/*
 * Holds the profile fields that come back at sign-in. AccountManager keeps this object in memory
 * and saves it through the data service, which is why it extends Model and holds its memberships
 * in a RealmList rather than a plain list.
 */
package com.ixmerex.fan.app.account.model;

import com.ixmerex.fan.model.realm.Model;
import com.ixmerex.fan.model.rewards.fragments.RewardsMembershipSegment;
import io.realm.RealmList;

/**
 * The signed-in rewards account.
 */
public class AccountProfile extends Model {

    private String schoolId;
    private String email;
    private String firstname;
    private String lastname;
    private String username;
    private String phoneNumber;
    /**
     * Boxed, so it stays null when no value was set, rather than defaulting to false.
     */
    private Boolean emailConfirmed;
    /**
     * Credit and debit totals are kept apart; nothing here nets them into a balance, and either
     * may be null.
     */
    private Integer totalCreditPoints;
    private Integer totalDebitPoints;
    private RealmList<RewardsMembershipSegment> rewardsMemberships;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Email, the confirmed flag and the point totals have no setters here; they keep whatever
     * value the object was built or loaded with.
     */
    public String getEmail() {
        return email;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Boolean getEmailConfirmed() {
        return emailConfirmed;
    }

    public Integer getTotalCreditPoints() {
        return totalCreditPoints;
    }

    public Integer getTotalDebitPoints() {
        return totalDebitPoints;
    }

    /**
     * The list held in the field is returned itself, and it may be null.
     */
    public RealmList<RewardsMembershipSegment> getRewardsMemberships() {
        return rewardsMemberships;
    }

    public void setRewardsMemberships(RealmList<RewardsMembershipSegment> rewardsMemberships) {
        this.rewardsMemberships = rewardsMemberships;
    }
}
