/*
 * Venue place record with a name, a kind, its arena, optional coordinates, a link and a deep link;
 * DataService filters places by kind, by arena and by whether both coordinates are set.
 */
package com.ixmerex.fan.model.realm;

/**
 * A place of a venue; subType is a PlaceSubTypeEnum name.
 */
public class Place extends Model {

    private String name;
    private String description;
    private String subType;
    private String arenaId;
    /**
     * Boxed, so a place with no location keeps null; fetchPlacesBySubType with mappedOnly drops a
     * place missing either coordinate.
     */
    private Double latitude;
    private Double longitude;
    private String url;
    /**
     * Boxed flag: null when unset, which is not the same as false.
     */
    private Boolean springboardToUrl;
    private DeepLinkResource deepLinkResource;
    private Boolean showDirections;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getSubType() {
        return subType;
    }

    public String getArenaId() {
        return arenaId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getUrl() {
        return url;
    }

    public Boolean getSpringboardToUrl() {
        return springboardToUrl;
    }

    public DeepLinkResource getDeepLinkResource() {
        return deepLinkResource;
    }

    public Boolean getShowDirections() {
        return showDirections;
    }
}
