package com.ixmerex.fan.model.realm;

public class Arena extends Model {

    private String name;
    private Attachment arenaIcon;

    public String getName() {
        return name;
    }

    public Attachment getArenaIcon() {
        return arenaIcon;
    }
}
