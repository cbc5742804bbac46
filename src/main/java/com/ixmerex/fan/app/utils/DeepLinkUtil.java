package com.ixmerex.fan.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixmerex.fan.app.activity.ContentActivity;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.activity.PromotionContentActivity;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.DeepLinkResource;

import timber.log.Timber;

/**
 * Opens the screen a deep link names: the view type's content screen for the record id, a
 * promotion in its own host. A link to a type the app doesn't have is logged and ignored.
 */
public class DeepLinkUtil {

    public static void handleDeepLink(Context context, DeepLinkResource deepLink) {
        handleDeepLink(context, null, deepLink);
    }

    /**
     * With a clicked view, the screen opens from that card.
     */
    public static void handleDeepLink(Context context, View clickedView, DeepLinkResource deepLink) {
        ViewType viewType;
        try {
            // valueOf needs the exact constant name, case included. A null type throws
            // NullPointerException, which is caught here along with unknown names.
            viewType = ViewType.valueOf(deepLink.getViewType());
        } catch (IllegalArgumentException | NullPointerException e) {
            Timber.w("Unknown deep link type %s", deepLink.getViewType());
            return;
        }
        // Only the view type and the record id are carried, with no class name.
        AppContext appContext = new AppContext(viewType, deepLink.getId(), null);
        Class<? extends MainActivity> host = viewType == ViewType.PROMOTION ? PromotionContentActivity.class : ContentActivity.class;
        // The context must be an Activity; any other context throws ClassCastException on this
        // cast.
        viewType.launchActivity((Activity) context, appContext, clickedView, host);
    }
}
