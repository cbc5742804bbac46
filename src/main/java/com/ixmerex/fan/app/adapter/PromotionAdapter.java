/*
 * Shows promotions in a RecyclerView and routes a tap on a card to a deep link, a web page, the
 * sports bingo screen or the promotion's own content screen. Each bound row stores its Promotion
 * as the item view's tag, and the click listener reads it back from there. A shared timestamp
 * drops taps that arrive within 500 ms of the last accepted one. The id of the first promotion is
 * kept so that callers can check whether a given promotion is first.
 */
package com.ixmerex.fan.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.activity.PromotionContentActivity;
import com.ixmerex.fan.app.activity.sports_bingo.SportsBingoFragment;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.DeepLinkUtil;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.common.collect.Lists;

import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.ViewHolder> {

    private RemoteLogger.Screen screen;
    /**
     * Replaced outright by the constructor and updateAdapter; the adapter holds the caller's list,
     * not a copy.
     */
    private List<Promotion> list = Lists.newArrayList();
    /**
     * Only set when the list is non-empty, so an empty update keeps the previous first id.
     */
    private String currentPromoId;
    private Context context;
    /**
     * Starts at construction time, so taps in the first 500 ms after the adapter is created are
     * also ignored.
     */
    private long lastClickTime = System.currentTimeMillis();

    public PromotionAdapter(List<Promotion> list, Context context, RemoteLogger.Screen screen) {
        this.list = list;
        this.context = context;
        this.screen = screen;
        setCurrentPromoId();
    }

    /**
     * Example: after a tap accepted at 1000 ms, a tap at 1300 returns true and leaves the
     * timestamp at 1000. A tap at 1600 then returns false and moves the timestamp to 1600.
     */
    private boolean clickTooSoon(){
        long currentTime = System.currentTimeMillis();
        if(currentTime - lastClickTime < 500){
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    private void setCurrentPromoId()
    {
        if(list != null && list.size() > 0) {
            currentPromoId = list.get(0).getId();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * TextUtils.equals handles null, so when no first id has been set, a null promoId matches.
     */
    public boolean matchesFirstPromo(String promoId){
        return TextUtils.equals(currentPromoId ,promoId );
    }

    public void updateAdapter(List<Promotion> promos)
    {
        this.list = promos;
        setCurrentPromoId();
        // notifyDataSetChanged makes the RecyclerView rebind every visible row from the new list.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView name, description;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            description = view.findViewById(R.id.description);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Promotion model = list.get(position);
        if (model != null) {
            ImageUriLoaderFactory.configure()
                    .source(model.getThumbnailImage(), model.getCardImage(), model.getImage())
                    .load(holder.image);
            holder.name.setText(model.getName());

            // The listener reads the promotion back from the clicked view's tag.
            holder.itemView.setTag(model);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clickTooSoon()){
                        return;
                    }

                    Promotion promotion = (Promotion) view.getTag();
                    RemoteLogger.logPromotionEvent(RemoteLogger.RemoteLogEvent.promotion_tap, promotion, screen);

                    // A deep link takes precedence over every URL flag, and each Boolean flag
                    // below treats null as false.
                    if (promotion.getDeepLinkResource() != null) {
                        DeepLinkUtil.handleDeepLink(context, promotion.getDeepLinkResource());
                    } else if(promotion.getSpringboardToUrl() != null && promotion.getSpringboardToUrl()) {
                        // The bingo screen receives the url and title in a bundle and needs the
                        // context to be a NavigationActivity, or the cast fails.
                        if(promotion.getSportsBingoUrl() != null && promotion.getSportsBingoUrl()) {
                            RemoteLogger.logSportsBingoCardTap();
                            Bundle bundle = new Bundle();
                            bundle.putString("url", promotion.getUrl());
                            bundle.putString("title", promotion.getName());
                            ((NavigationActivity)context).navigateToNewScreen(new SportsBingoFragment(), bundle);
                        }
                        else if(promotion.getUrlToExternalBrowser() != null && promotion.getUrlToExternalBrowser()) {
                            UiUtil.openExternalLink(context, promotion.getUrl());
                        }
                        else {
                            UiUtil.openInternalWebview(context, promotion.getUrl());
                        }
                    }else {
                        // Without a deep link or springboard flag, the promotion opens in
                        // PromotionContentActivity, identified by its id and class name.
                        AppContext appContext = new AppContext(ViewType.PROMOTION, promotion.getId(), Promotion.class.getName());
                        MainActivity.launch(context, appContext, PromotionContentActivity.class);
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_promotionsmall, parent, false);
        return new ViewHolder(view);
    }
}
