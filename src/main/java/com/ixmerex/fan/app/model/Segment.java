/*
 * Holds one choice page: its type, string and drawable resource ids, texts and item list, and
 * passes between components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * fields in the same order. The type travels as its enum ordinal, and the items as a typed list
 * rebuilt through SegmentItem.CREATOR. getSegmentItems returns the live list, so marking an item
 * selected changes the segment itself.
 */
package com.ixmerex.fan.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.ixmerex.fan.app.service.UiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A set of choices the user picks from (the teams to follow, the affiliations), with the texts
 * of its page and the preference key its choices are saved under.
 */
public class Segment implements Parcelable {

    private final UiUtil.SegmentType type;
    @StringRes
    private final int title;
    private final String subHeading;
    private final String desc;
    @DrawableRes
    private final int icon;
    @StringRes
    private final int prefTag;
    /**
     * The list reference is final, but its items can still change through SegmentItem.setSelected.
     */
    private final List<SegmentItem> segmentItems;

    public Segment(UiUtil.SegmentType type, @StringRes int title, String subHeading, String desc,
                   @DrawableRes int icon, @StringRes int prefTag, List<SegmentItem> segmentItems) {
        this.type = type;
        this.title = title;
        this.subHeading = subHeading;
        this.desc = desc;
        this.icon = icon;
        this.prefTag = prefTag;
        this.segmentItems = segmentItems;
    }

    protected Segment(Parcel in) {
        // The ordinal written by writeToParcel indexes values(), so the SegmentType constants must
        // keep their order for a parcel to read back the right type.
        type = UiUtil.SegmentType.values()[in.readInt()];
        title = in.readInt();
        subHeading = in.readString();
        desc = in.readString();
        icon = in.readInt();
        prefTag = in.readInt();
        // A fresh ArrayList is filled here, so an unparcelled segment always holds an ArrayList,
        // whatever list it was built with.
        segmentItems = new ArrayList<>();
        in.readTypedList(segmentItems, SegmentItem.CREATOR);
    }

    public static final Creator<Segment> CREATOR = new Creator<Segment>() {
        @Override
        public Segment createFromParcel(Parcel in) {
            return new Segment(in);
        }

        @Override
        public Segment[] newArray(int size) {
            return new Segment[size];
        }
    };

    public UiUtil.SegmentType getType() {
        return type;
    }

    @StringRes
    public int getTitle() {
        return title;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public String getDesc() {
        return desc;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }

    @StringRes
    public int getPrefTag() {
        return prefTag;
    }

    public List<SegmentItem> getSegmentItems() {
        return segmentItems;
    }

    /**
     * The same items, read-only.
     */
    public List<SegmentItem> getImmutableSegmentItems() {
        // This is a read-only view rather than a copy, so later selection changes in the
        // underlying items still show through it.
        return Collections.unmodifiableList(segmentItems);
    }

    public boolean isEmpty() {
        return segmentItems.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor: type, title, subheading,
        // desc, icon, prefTag, items.
        dest.writeInt(type.ordinal());
        dest.writeInt(title);
        dest.writeString(subHeading);
        dest.writeString(desc);
        dest.writeInt(icon);
        dest.writeInt(prefTag);
        // writeTypedList writes each item through its own writeToParcel.
        dest.writeTypedList(segmentItems);
    }
}
