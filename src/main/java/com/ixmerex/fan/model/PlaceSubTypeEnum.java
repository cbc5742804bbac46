package com.ixmerex.fan.model;

/**
 * The kinds of places a venue lists (Place.subType holds the name).
 */
public enum PlaceSubTypeEnum {
    /**
     * Place.subType is matched by constant name, so renaming a constant breaks that match.
     */
    ACCESS(true),
    PARKING_LOTS(false);

    /**
     * Whether a place of this kind has a details page to open.
     */
    private final boolean content;

    PlaceSubTypeEnum(boolean content) {
        this.content = content;
    }

    public boolean hasContent() {
        return content;
    }
}
