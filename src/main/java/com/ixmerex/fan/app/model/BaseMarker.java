package com.ixmerex.fan.app.model;

import android.graphics.Bitmap;

/**
 * What a map marker stands for: a record with a name, a description and a position. Its info
 * window shows the marker's own drawable, as no marker has an icon of its own.
 */
public abstract class BaseMarker {

    private final String id;
    private final String name;
    private final String description;
    private final double latitude;
    private final double longitude;

    /**
     * Only a subclass can build a marker, and it maps its own record's fields into these.
     */
    protected BaseMarker(String id, String name, String description, double latitude, double longitude) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * This returns null at this level, and neither ArenaMarker nor PlaceMarker overrides it.
     */
    public Bitmap getIcon() {
        return null;
    }
}
