package com.ixmerex.fan.service.aws;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A backend answer, once its records are stored: the ids it held by ModelEnum name, and the call
 * type it answered.
 */
public class AwsResponse {

    private final HashMap<String, ArrayList<String>> idMap = new HashMap<>();
    /**
     * Set after reading; AwsCallManager reports it as the call type on success.
     */
    private String tag;

    public HashMap<String, ArrayList<String>> getIdMap() {
        return idMap;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
