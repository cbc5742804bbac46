package com.ixmerex.fan.app.adapter.aggregatedfeed;

import com.ixmerex.fan.model.realm.Model;

import org.parceler.Parcel;

/**
 * A news story of the school (the "news" call, ModelEnum.NEWS), or of one team when teamId is set:
 * its headline, byline, summary, time in epoch seconds, image URL and full HTML text.
 */
@Parcel
public class AggregatedFeedItem extends Model {

    /**
     * Parceler copies these fields when the item is wrapped, so a field added here reaches the
     * story screen too.
     */
    String title;
    String byline;
    String description;
    /**
     * Seconds, not milliseconds: multiply by 1000 before making a Date.
     */
    long epoch;
    String image;
    /**
     * HTML markup, not plain text.
     */
    String fullTextRaw;
    String teamId;

    public String getTitle() {
        return title;
    }

    public String getByline() {
        return byline;
    }

    public String getDescription() {
        return description;
    }

    public long getEpoch() {
        return epoch;
    }

    public String getImage() {
        return image;
    }

    public String getFullTextRaw() {
        return fullTextRaw;
    }

    public String getTeamId() {
        return teamId;
    }
}
