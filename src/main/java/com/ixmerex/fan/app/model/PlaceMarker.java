package com.ixmerex.fan.app.model;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.PlaceSubTypeEnum;
import com.ixmerex.fan.model.realm.Place;

/**
 * A place of a venue on the map; its info window offers directions when the place asks for them,
 * else its details when its kind has any.
 */
public class PlaceMarker extends BaseMarker {

    private final PlaceSubTypeEnum placeType;
    /**
     * This is a Boolean, so it may be null as well as true or false.
     */
    private final Boolean showDirections;

    public PlaceMarker(Place place) {
        super(place.getId(), place.getName(), place.getDescription(), place.getLatitude(), place.getLongitude());
        // valueOf throws for a sub-type with no matching constant, and for null. The place must
        // therefore carry a known sub-type.
        this.placeType = PlaceSubTypeEnum.valueOf(place.getSubType());
        this.showDirections = place.getShowDirections();
    }

    public PlaceSubTypeEnum getPlaceType() {
        return placeType;
    }

    public Boolean getShowDirections() {
        return showDirections;
    }

    public int getMarkerResourceId() {
        // Parking lots get the parking image, and every other kind gets the access image.
        return placeType == PlaceSubTypeEnum.PARKING_LOTS ? R.drawable.mm_place_parking : R.drawable.mm_place_access;
    }
}
