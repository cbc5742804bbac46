/*
 * Lists venue items as checkable rows and tracks the single checked row by its position. A row
 * reports its toggle through onChecked. That call updates checkedPosition, rebinds the previously
 * checked row and tells the listener the chosen venue or null.
 */
package com.ixmerex.fan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.model.ArenaItem;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.model.realm.Arena;

import java.util.List;

/**
 * The venues to narrow a list (of teams, of places) to. At most one is checked; checking another
 * moves the check, and unchecking leaves none, which means every venue.
 */
public class ArenaListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnArenaCheckedListener {
        /**
         * The checked venue, or null when none is.
         */
        void onArenaChecked(@Nullable Arena arena);
    }

    private final Context context;
    private final List<ArenaItem> items;
    private final ViewType viewType;
    private final OnArenaCheckedListener listener;
    /**
     * NO_POSITION means nothing is checked, which is the starting state.
     */
    private int checkedPosition = RecyclerView.NO_POSITION;

    public ArenaListAdapter(Context context, List<ArenaItem> items, ViewType viewType, OnArenaCheckedListener listener) {
        this.context = context;
        this.items = items;
        this.viewType = viewType;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.arena_list_item, parent, false);
        return new ArenaListItemViewHolder(this, view, context, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bindModel(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public boolean isChecked(int position) {
        // The NO_POSITION test keeps a row without a valid position from matching when nothing is
        // checked.
        return position != RecyclerView.NO_POSITION && position == checkedPosition;
    }

    public void onChecked(int position, boolean checked) {
        int previous = checkedPosition;
        checkedPosition = checked ? position : RecyclerView.NO_POSITION;
        // Example: with row 2 checked, checking row 5 stores 5 and rebinds row 2. Unchecking row 5
        // then stores NO_POSITION and rebinds nothing, since previous equals position.
        if (previous != RecyclerView.NO_POSITION && previous != position) {
            notifyItemChanged(previous);
        }
        // The venue is read from the item at the given position, so that position must be in range
        // whenever checked is true.
        listener.onArenaChecked(checked ? items.get(position).getArena() : null);
    }
}
