package com.ixmerex.fan.model.realm;

/**
 * A layer drawn over the school's map (the "map overlays" call).
 */
public class MapOverlay extends Model {
}
