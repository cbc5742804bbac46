package com.ixmerex.fan.app.fragment.news;

/**
 * A part of the news screen that redraws from AggregatedFeedFragment's data when it has changed.
 */
public interface AggregatedFeedUpdateableFragment {

    /**
     * Called after AggregatedFeedFragment refilled its data; redraw from it.
     */
    void reloadData();
}
