package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

/**
 * Where a tapped item leads inside the app (see DeepLinkUtil): a ViewType name and the id of the
 * record to show.
 */
public class DeepLinkResource extends RealmObject {

    /**
     * Held as a name rather than an enum, so an unknown view type does not fail the read.
     */
    private String viewType;
    private String id;

    public String getViewType() {
        return viewType;
    }

    public String getId() {
        return id;
    }
}
