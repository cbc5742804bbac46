/*
 * Shows selectable segment items and keeps their selection on the items themselves. The list is
 * built once, in the constructor, so later changes in SegmentManager do not appear. Every change,
 * whether by tap or by selectAll and deselectAll, goes through setSelected, which reports the
 * item's key to the listener.
 */
package com.ixmerex.fan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.model.SegmentItem;
import com.ixmerex.fan.app.model.SegmentManager;
import com.ixmerex.fan.app.service.UiUtil;

import java.util.List;

/**
 * The school's teams to follow, starting from the ones the user follows; it keeps its own picks
 * and tells the listener of each change.
 */
public class MyTeamsAdapter extends RecyclerView.Adapter<SegmentsAdapter.SegmentItemViewHolder> {

    private final Context context;
    private final List<SegmentItem> teams;
    private final SegmentsAdapter.OnSegmentItemSelectedListener listener;

    public MyTeamsAdapter(Context context, SegmentsAdapter.OnSegmentItemSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        // Built for the EVENT_TYPES segments with true passed; each item's starting selection
        // comes from the manager.
        this.teams = new SegmentManager(context).buildSegmentsFor(UiUtil.SegmentType.EVENT_TYPES, true).getSegmentItems();
    }

    @NonNull
    @Override
    public SegmentsAdapter.SegmentItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SegmentsAdapter.SegmentItemViewHolder(LayoutInflater.from(context).inflate(R.layout.segment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SegmentsAdapter.SegmentItemViewHolder holder, int position) {
        SegmentItem team = teams.get(position);
        holder.bind(team.getTitle(), team.isSelected());
        // The item is captured at bind time. The row is redrawn at the holder's position as it
        // stands when tapped, since the row may have moved after binding.
        holder.itemView.setOnClickListener(v -> {
            setSelected(team, !team.isSelected());
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    private void setSelected(SegmentItem team, boolean selected) {
        team.setSelected(selected);
        if (selected) {
            // Reported on every call, even when the item already had that state, so selectAll and
            // deselectAll report every item.
            listener.onSegmentItemSelected(team.getKey());
        } else {
            listener.onSegmentItemDeselected(team.getKey());
        }
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    public int getSelectedItemCount() {
        int count = 0;
        for (SegmentItem team : teams) {
            if (team.isSelected()) {
                count++;
            }
        }
        return count;
    }

    public boolean isAllSelected() {
        // An empty list counts as all selected, since 0 equals 0.
        return getSelectedItemCount() == teams.size();
    }

    public void selectAll() {
        for (SegmentItem team : teams) {
            setSelected(team, true);
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        for (SegmentItem team : teams) {
            setSelected(team, false);
        }
        notifyDataSetChanged();
    }
}
