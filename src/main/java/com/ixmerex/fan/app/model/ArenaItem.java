package com.ixmerex.fan.app.model;

import com.ixmerex.fan.model.realm.Arena;

/**
 * A venue in a venue list, with the number of things listed under it (its teams, its places).
 */
public class ArenaItem {

    private final Arena arena;
    /**
     * Counted once when the item is built; the count is final and doesn't follow later data
     * changes.
     */
    private final int childCount;

    public ArenaItem(Arena arena, int childCount) {
        this.arena = arena;
        this.childCount = childCount;
    }

    public Arena getArena() {
        return arena;
    }

    public String getName() {
        return arena.getName();
    }

    public int getChildCount() {
        return childCount;
    }
}
