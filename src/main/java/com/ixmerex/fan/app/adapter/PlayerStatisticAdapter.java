/*
 * Feeds a RecyclerView with one row per EventPlayerStatsHolder in the given list, in list order.
 * Each row inflates stat_category into a PlayerStatisticViewHolder that also receives the
 * activity, and binding hands the holder its table through bindModel. The list is held by
 * reference, so the adapter reads whatever the caller's list holds.
 */
package com.ixmerex.fan.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.model.EventPlayerStatsHolder;

import java.util.List;

/**
 * The statistics tables of one side of a game, one PlayerStatisticViewHolder each.
 */
public class PlayerStatisticAdapter extends RecyclerView.Adapter<PlayerStatisticViewHolder> {

    /**
     * Used both to inflate each row and as the activity passed into every view holder.
     */
    private final Activity activity;
    private final List<EventPlayerStatsHolder> tables;

    public PlayerStatisticAdapter(Activity activity, List<EventPlayerStatsHolder> tables) {
        this.activity = activity;
        this.tables = tables;
    }

    @NonNull
    @Override
    public PlayerStatisticViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving RecyclerView to attach it.
        return new PlayerStatisticViewHolder(LayoutInflater.from(activity).inflate(R.layout.stat_category, parent, false), activity);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayerStatisticViewHolder holder, int position) {
        holder.bindModel(tables.get(position));
    }

    @Override
    public int getItemCount() {
        return tables.size();
    }
}
