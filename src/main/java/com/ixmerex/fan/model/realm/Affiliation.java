package com.ixmerex.fan.model.realm;

/**
 * A way a fan is connected to the school (student, alumnus, ...); its id is the push tag of those
 * who pick it.
 */
public class Affiliation extends Model {

    /**
     * The label shown to fans. The id, not this name, serves as the push tag.
     */
    private String name;

    public String getName() {
        return name;
    }
}
