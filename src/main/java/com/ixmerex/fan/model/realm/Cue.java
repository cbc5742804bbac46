package com.ixmerex.fan.model.realm;

/**
 * The light show configuration.
 */
public class Cue extends Model {

    private String apiKey;

    public String getApiKey() {
        return apiKey;
    }
}
