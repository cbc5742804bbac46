/*
 * One selectable entry: a key, a title and a mutable selected flag. It is parcelled as two strings
 * followed by a byte, and the Parcel constructor reads them back in that same order.
 */
package com.ixmerex.fan.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of a segment: a team or an affiliation, with its push tag key.
 */
public class SegmentItem implements Parcelable {

    private final String key;
    private final String title;
    /**
     * The only mutable field; setSelected flips it as the user picks or unpicks the entry.
     */
    private boolean selected;

    public SegmentItem(String key, String title, boolean selected) {
        this.key = key;
        this.title = title;
        this.selected = selected;
    }

    protected SegmentItem(Parcel in) {
        key = in.readString();
        title = in.readString();
        // writeToParcel writes 1 for selected and 0 otherwise, and any nonzero byte reads back as
        // true.
        selected = in.readByte() != 0;
    }

    public static final Creator<SegmentItem> CREATOR = new Creator<SegmentItem>() {
        @Override
        public SegmentItem createFromParcel(Parcel in) {
            return new SegmentItem(in);
        }

        @Override
        public SegmentItem[] newArray(int size) {
            return new SegmentItem[size];
        }
    };

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(title);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
