/*
 * Rewards program settings: introduction and rules images, rules text in formatted and plain
 * forms, and the membership categories. DataService reads the one stored under the built-in app
 * id.
 */
package com.ixmerex.fan.model.realm;

import com.ixmerex.fan.model.rewards.fragments.RewardsMembershipCategory;
import io.realm.RealmList;

public class RewardsConfiguration extends Model {

    private Attachment introductionImage;
    private Attachment rulesImage;
    private String formattedRulesText;
    private String unformattedRulesText;
    /**
     * Each category carries its own groups; there is no initial value, so this is null until set.
     */
    private RealmList<RewardsMembershipCategory> membershipCategories;

    public Attachment getIntroductionImage() {
        return introductionImage;
    }

    public Attachment getRulesImage() {
        return rulesImage;
    }

    public String getFormattedRulesText() {
        return formattedRulesText;
    }

    public String getUnformattedRulesText() {
        return unformattedRulesText;
    }

    public RealmList<RewardsMembershipCategory> getMembershipCategories() {
        return membershipCategories;
    }
}
