package com.ixmerex.fan.model.realm;

/**
 * userNames holds the Twitter user names, comma separated.
 */
public class SocialMedia extends Model {

    /**
     * Kept as one string; nothing here splits it.
     */
    private String userNames;

    public String getUserNames() {
        return userNames;
    }
}
