package com.ixmerex.fan.model.realm;

/**
 * A player of a team (teamId). demographic is the player's class year or position line, e.g.
 * "Sr. | QB".
 */
public class Player extends Model {

    /**
     * deleteByTypeAndNotInListWithTeamId matches on teamId, so a player without one is pruned only
     * by a call whose team id is null.
     */
    private String teamId;
    private String firstName;
    private String lastName;
    private String number;
    private String demographic;
    private String homeTown;
    private Attachment headshot;

    public String getTeamId() {
        return teamId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNumber() {
        return number;
    }

    public String getDemographic() {
        return demographic;
    }

    public String getHomeTown() {
        return homeTown;
    }

    public Attachment getHeadshot() {
        return headshot;
    }
}
