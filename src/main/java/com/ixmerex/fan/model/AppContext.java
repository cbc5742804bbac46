/*
 * A Parceler-serialized bundle of what to show. A view type is required by two constructors, and
 * an id and class name are set together by the third. Everything else is optional and set
 * afterwards through setters.
 */
package com.ixmerex.fan.model;

import android.os.Bundle;

import com.ixmerex.fan.app.model.ViewType;

import org.parceler.Parcel;

/**
 * What a content screen shows: its view type, the id of the record (and of its parent), and any
 * extra arguments. Screens receive it Parcels-wrapped under the "appContext" argument.
 */
@Parcel
public class AppContext {

    /**
     * The fields are package-private and non-final so Parceler can read and write them directly
     * when wrapping and unwrapping.
     */
    ViewType viewType;
    String id;
    String className;
    String parentId;
    String sport;
    String activeSubTab;
    Bundle arguments;
    PlaceSubTypeEnum placeSubTypeEnum;

    /**
     * Parceler rebuilds the object through this no-argument constructor and then fills in the
     * fields.
     */
    public AppContext() {
    }

    public AppContext(ViewType viewType) {
        this.viewType = viewType;
    }

    public AppContext(ViewType viewType, String id, String className) {
        this.viewType = viewType;
        this.id = id;
        this.className = className;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * className has no setter and is set only by the three-argument constructor; otherwise it
     * stays null.
     */
    public String getClassName() {
        return className;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public String getActiveSubTab() {
        return activeSubTab;
    }

    public void setActiveSubTab(String activeSubTab) {
        this.activeSubTab = activeSubTab;
    }

    public PlaceSubTypeEnum getPlaceSubTypeEnum() {
        return placeSubTypeEnum;
    }

    public void setPlaceSubTypeEnum(PlaceSubTypeEnum placeSubTypeEnum) {
        this.placeSubTypeEnum = placeSubTypeEnum;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }
}
