/*
 * Shows SearchResult rows with a title and a kind label, and uses viewTypeOf to map each result's
 * type string to a ViewType. For a mapped type, the label is that ViewType's title string. A tap
 * on such a row logs search_selected, builds an AppContext from the view type, the result id and
 * the model class that ModelEnum.fromString gives for the same string, and asks the ViewType to
 * launch ContentActivity from the tapped view. An unmapped type gets an empty label and no click
 * listener.
 */
package com.ixmerex.fan.app.adapter.search;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.ContentActivity;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.SearchResult;
import com.ixmerex.fan.model.realm.ModelEnum;
import com.ixmerex.fan.service.RemoteLogger;

import java.util.List;

/**
 * The search results: each row shows the record's title and kind, and a tap opens the record's
 * screen. Kinds that have no screen of their own are listed only.
 */
public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.ResultViewHolder> {

    /**
     * The constructor must receive an Activity, since a tap casts this context to one.
     */
    private final Context context;
    private final List<SearchResult> results;

    public SearchResultsAdapter(Context context, List<SearchResult> results) {
        this.context = context;
        this.results = results;
    }

    /**
     * The view type that shows a record of the search result's kind (a ModelEnum name), or null.
     */
    static ViewType viewTypeOf(String type) {
        // Matching is exact and case-sensitive, so "team" returns null. "EVENT" maps to GAME and
        // "FAN_GUIDE" to GUIDE. A null type throws NullPointerException, because a switch on a
        // String calls hashCode.
        switch (type) {
            case "TEAM":
                return ViewType.TEAM;
            case "EVENT":
                return ViewType.GAME;
            case "ACT":
                return ViewType.ACT;
            case "PROMOTION":
                return ViewType.PROMOTION;
            case "FAN_GUIDE":
                return ViewType.GUIDE;
            case "PLACE":
                return ViewType.PLACE;
            default:
                return null;
        }
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResultViewHolder(LayoutInflater.from(context).inflate(R.layout.search_result_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        SearchResult result = results.get(position);
        ViewType viewType = viewTypeOf(result.getType());

        holder.title.setText(result.getTitle());
        holder.type.setText(viewType != null ? context.getString(viewType.getTitle()) : "");
        // Passing null clears a listener left on a recycled holder by an earlier bind of a mapped
        // result.
        holder.itemView.setOnClickListener(viewType == null ? null : v -> {
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.search_selected);
            // The ViewType and the ModelEnum come from the same type string, so only types that
            // viewTypeOf accepts reach this lookup.
            AppContext appContext = new AppContext(viewType, result.getId(), ModelEnum.fromString(result.getType()).getClazz().getName());
            // The tapped view is passed on so the ViewType can start the transition from it.
            viewType.launchActivity((Activity) context, appContext, v, ContentActivity.class);
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    static class ResultViewHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView type;

        ResultViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.search_result_title);
            type = itemView.findViewById(R.id.search_result_type);
        }
    }
}
