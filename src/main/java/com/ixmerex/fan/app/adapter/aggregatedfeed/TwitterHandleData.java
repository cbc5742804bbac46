package com.ixmerex.fan.app.adapter.aggregatedfeed;

/**
 * A Twitter account the news screen lists.
 */
public class TwitterHandleData {

    private final String handle;

    public TwitterHandleData(String handle) {
        this.handle = handle;
    }

    public String getHandle() {
        return handle;
    }

    /**
     * Built from the handle as is, with no at sign and no encoding.
     */
    public String getUrl() {
        return "https://twitter.com/" + handle;
    }
}
