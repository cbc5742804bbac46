/*
 * Lists TwitterHandleData entries as twitter_handle_item rows that show the handle with an "@" in
 * front. A tap logs news_source_twitter_tap and opens the handle's Twitter URL through
 * UiUtil.openExternalLink. The data starts as an empty list and is replaced whole, by reference,
 * through setData.
 */
package com.ixmerex.fan.app.adapter.aggregatedfeed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.service.RemoteLogger;

import java.util.ArrayList;

/**
 * The news screen's Twitter handles; a handle opens its Twitter page.
 */
public class AggregatedFeedTwitterHomeAdapter extends RecyclerView.Adapter<AggregatedFeedTwitterHomeAdapter.ViewHolder> {

    private final Context context;
    /**
     * An empty default keeps getItemCount at 0 until setData is called.
     */
    private ArrayList<TwitterHandleData> data = new ArrayList<>();

    public AggregatedFeedTwitterHomeAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<TwitterHandleData> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView handle;

        public ViewHolder(View view) {
            super(view);
            handle = view.findViewById(R.id.handle);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.twitter_handle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TwitterHandleData handle = data.get(position);
        // The "@" is added only for display; for a handle "abc" the row shows "@abc" while the URL
        // uses "abc".
        holder.handle.setText("@" + handle.getHandle());
        holder.itemView.setOnClickListener(v -> {
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.news_source_twitter_tap);
            // Opens the link with the adapter's own context rather than the row view's context.
            UiUtil.openExternalLink(context, handle.getUrl());
        });
    }
}
