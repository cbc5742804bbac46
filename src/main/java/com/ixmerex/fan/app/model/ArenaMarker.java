package com.ixmerex.fan.app.model;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.realm.Arena;

/**
 * A venue on the map; its info window offers directions.
 */
public class ArenaMarker extends BaseMarker {

    public ArenaMarker(Arena arena) {
        super(arena.getId(), arena.getName(), arena.getAddress(), arena.getLatitude(), arena.getLongitude());
    }

    /**
     * Every venue marker uses this same drawable, whatever the venue.
     */
    public int getMarkerLabelResourceId() {
        return R.drawable.mm_arena_1;
    }
}
