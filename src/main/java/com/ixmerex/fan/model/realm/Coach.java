/*
 * A coach record whose only own field links it to a team by id.
 */
package com.ixmerex.fan.model.realm;

public class Coach extends Model {

    private String teamId;

    public String getTeamId() {
        return teamId;
    }
}
