package com.ixmerex.fan.model.realm;

public class Player extends Model {

    private String teamId;

    public String getTeamId() {
        return teamId;
    }
}
