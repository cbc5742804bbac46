package com.ixmerex.fan.model;

/**
 * A record that a search found: its type (a ModelEnum name), id and title.
 */
public class SearchResult {

    private final String type;
    private final String id;
    private final String title;

    /**
     * All fields are final and set only here, so a result never changes after creation.
     */
    public SearchResult(String type, String id, String title) {
        this.type = type;
        this.id = id;
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
