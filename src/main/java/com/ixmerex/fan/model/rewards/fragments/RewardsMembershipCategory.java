/*
 * Membership category in the rewards configuration, with an id, a title and its groups.
 * RewardsMembershipSegment names one category and one group by their ids.
 */
package com.ixmerex.fan.model.rewards.fragments;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RewardsMembershipCategory extends RealmObject {

    private String id;
    private String title;
    private RealmList<RewardsMembershipGroup> membershipGroups;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public RealmList<RewardsMembershipGroup> getMembershipGroups() {
        return membershipGroups;
    }
}
