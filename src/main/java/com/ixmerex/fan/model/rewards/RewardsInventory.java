/*
 * Prize record with a name, a boxed point cost that may be null, and an image. DataService lists
 * these in stored order and looks them up by id.
 */
package com.ixmerex.fan.model.rewards;

import com.ixmerex.fan.model.realm.Attachment;
import com.ixmerex.fan.model.realm.Model;

/**
 * A prize that points can be redeemed for.
 */
public class RewardsInventory extends Model {

    private String name;
    private Integer points;
    private Attachment image;

    public String getName() {
        return name;
    }

    public Integer getPoints() {
        return points;
    }

    public Attachment getImage() {
        return image;
    }
}
