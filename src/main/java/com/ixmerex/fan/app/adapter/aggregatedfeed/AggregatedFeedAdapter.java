/*
 * Shows AggregatedFeedItem stories as media_list_item cards, each with a center-cropped image, a
 * title and a byline. The list starts empty and is replaced whole by setData. Tapping a card logs
 * news_card_tap and wraps the item with Parceler into a Bundle under DETAIL_ITEM. It then attaches
 * that Bundle to a NEWS AppContext carrying the item's id and class name, and opens
 * ContentActivity through MainActivity.launch.
 */
package com.ixmerex.fan.app.adapter.aggregatedfeed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.ContentActivity;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.fragment.news.AggregatedFeedDetailFragment;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.ImageLoader;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.service.RemoteLogger;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

/**
 * The news stories as cards (image, headline, byline); a card opens its story.
 */
public class AggregatedFeedAdapter extends RecyclerView.Adapter<AggregatedFeedAdapter.ViewHolder> {

    private final Context context;
    /**
     * Starts as an empty list so getItemCount returns 0 before setData is first called.
     */
    private List<AggregatedFeedItem> list = new ArrayList<>();

    public AggregatedFeedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list by reference without copying it; later changes the caller makes to
     * that list are what the rows read.
     */
    public void setData(List<AggregatedFeedItem> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title, subtitle;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while the click handler uses the context given to
        // the constructor.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AggregatedFeedItem item = list.get(position);
        ImageLoader.load(item.getImage(), holder.image, ImageLoadingStrategy.CENTER_CROP);
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getByline());
        // The item is captured directly, so a tap opens the story that was bound to this holder.
        holder.itemView.setOnClickListener(v -> {
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.news_card_tap);
            Bundle arguments = new Bundle();
            // Parcels.wrap turns the @Parcel-annotated item into a Parcelable so the whole story
            // can travel in the Bundle.
            arguments.putParcelable(AggregatedFeedDetailFragment.DETAIL_ITEM, Parcels.wrap(item));
            // The AppContext names the screen type, the story's id and the model class name; the
            // Bundle rides along as its arguments.
            AppContext appContext = new AppContext(ViewType.NEWS, item.getId(), AggregatedFeedItem.class.getName());
            appContext.setArguments(arguments);
            MainActivity.launch(context, appContext, ContentActivity.class);
        });
    }
}
