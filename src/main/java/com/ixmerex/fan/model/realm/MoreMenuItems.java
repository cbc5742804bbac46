package com.ixmerex.fan.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import java.util.List;

/**
 * The rows of the More menu, in order.
 */
public class MoreMenuItems extends RealmObject {

    private RealmList<MenuItem> items;

    public List<MenuItem> getAsList() {
        // With no rows this returns a new empty list, so callers can iterate without a null check.
        // Adding to that list changes nothing stored.
        return items != null ? items : new RealmList<>();
    }

    /**
     * The row that joins a Snap! Raise campaign, if the menu has one.
     */
    public MenuItem getRaiseCampaign() {
        for (MenuItem item : getAsList()) {
            // The key is compared exactly, and a row with a null key never matches.
            if ("raiseCampaign".equals(item.getKey())) {
                return item;
            }
        }
        return null;
    }
}
