/*
 * Lists SegmentItems as rows with a title and a checkbox, and keeps each item's selected flag in
 * step with taps. A tap flips the tapped item. In single-choice mode, selecting an item first
 * clears every other selected item, and each cleared key is reported before the tapped key. The
 * selected state lives on the SegmentItem objects themselves, which are shared with the caller's
 * list, and every row is rebound after each change.
 */
package com.ixmerex.fan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.model.SegmentItem;

import java.util.List;

/**
 * The choices of a segment; tapping one picks or unpicks it (with singleChoice, picking one
 * unpicks the others) and tells the listener.
 */
public class SegmentsAdapter extends RecyclerView.Adapter<SegmentsAdapter.SegmentItemViewHolder> {

    /**
     * Both callbacks receive the item's key from getKey, not the title shown in the row.
     */
    public interface OnSegmentItemSelectedListener {
        void onSegmentItemSelected(String tag);

        void onSegmentItemDeselected(String tag);
    }

    private final Context context;
    private final List<SegmentItem> items;
    private final OnSegmentItemSelectedListener listener;
    private final boolean singleChoice;

    public SegmentsAdapter(Context context, List<SegmentItem> items, OnSegmentItemSelectedListener listener, boolean singleChoice) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.singleChoice = singleChoice;
    }

    @NonNull
    @Override
    public SegmentItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SegmentItemViewHolder(LayoutInflater.from(context).inflate(R.layout.segment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SegmentItemViewHolder holder, int position) {
        SegmentItem item = items.get(position);
        holder.bind(item.getTitle(), item.isSelected());
        // The listener is set again on every bind because holders are reused for other positions;
        // the lambda captures the item rather than the position.
        holder.itemView.setOnClickListener(v -> toggle(item));
    }

    /**
     * Example with singleChoice true, A selected and B not: tapping B clears A and calls
     * onSegmentItemDeselected(A), then selects B and calls onSegmentItemSelected(B). Tapping B
     * again skips the loop because selected is false, so B is deselected and none remain selected.
     * With singleChoice false, only the tapped item changes.
     */
    void toggle(SegmentItem item) {
        boolean selected = !item.isSelected();
        if (selected && singleChoice) {
            for (SegmentItem other : items) {
                // Identity comparison skips the tapped item itself, and only items that are
                // currently selected fire a deselect callback.
                if (other != item && other.isSelected()) {
                    other.setSelected(false);
                    listener.onSegmentItemDeselected(other.getKey());
                }
            }
        }
        item.setSelected(selected);
        if (selected) {
            listener.onSegmentItemSelected(item.getKey());
        } else {
            listener.onSegmentItemDeselected(item.getKey());
        }
        // Several items may have changed in one tap, so every row is rebound rather than a single
        // position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SegmentItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final CheckBox check;

        SegmentItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.segment_item_title);
            check = itemView.findViewById(R.id.segment_item_check);
        }

        void bind(String text, boolean selected) {
            title.setText(text);
            check.setChecked(selected);
            // Marking the row view itself as selected lets state-dependent backgrounds in the
            // layout follow the checkbox.
            itemView.setSelected(selected);
        }
    }
}
