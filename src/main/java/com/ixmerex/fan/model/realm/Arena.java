/*
 * A venue with a name, an icon, address text and a position. Latitude and longitude are boxed, so
 * either can be null and needs a check before unboxing.
 */
package com.ixmerex.fan.model.realm;

public class Arena extends Model {

    private String name;
    private Attachment arenaIcon;
    private String address;
    private Double latitude;
    private Double longitude;

    public String getName() {
        return name;
    }

    public Attachment getArenaIcon() {
        return arenaIcon;
    }

    public String getAddress() {
        return address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
