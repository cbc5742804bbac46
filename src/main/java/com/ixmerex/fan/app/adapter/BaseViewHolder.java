package com.ixmerex.fan.app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.model.ArenaItem;
import com.ixmerex.fan.app.model.ViewType;

/**
 * A row of an ArenaListAdapter, which it reports checks to; viewType is what the list is for.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    protected final ArenaListAdapter adapter;
    protected final Context context;
    protected final ViewType viewType;

    public BaseViewHolder(ArenaListAdapter adapter, View itemView, Context context, ViewType viewType) {
        super(itemView);
        this.adapter = adapter;
        this.context = context;
        this.viewType = viewType;
    }

    /**
     * Draws one ArenaItem into this row.
     */
    public abstract void bindModel(ArenaItem model);

    abstract void setChecked(boolean checked);
}
