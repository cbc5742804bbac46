package com.ixmerex.fan.app.service;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.ixmerex.fan.app.MainApplication;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads remote images into views through Picasso. A failed load (offline, a bad URL) leaves the
 * placeholder, or the view empty, and reports to the callback; it never throws.
 */
public final class ImageLoader {

    private static Picasso picasso;

    private ImageLoader() {
    }

    /**
     * The app's Picasso, built on the application context (the library's own start-up provider
     * is not in the manifest).
     */
    public static synchronized Picasso picasso(Context context) {
        // One Picasso for the app, created lazily under the lock. The given context is used only
        // when MainApplication has none, and only its application context is kept.
        if (picasso == null) {
            Context appContext = MainApplication.getAppContext() != null ? MainApplication.getAppContext() : context.getApplicationContext();
            picasso = new Picasso.Builder(appContext).build();
        }
        return picasso;
    }

    public static void load(String url, ImageView view, ImageLoadingStrategy strategy) {
        load(url, view, strategy, 0, null);
    }

    public static void load(String url, ImageView view, ImageLoadingStrategy strategy, @DrawableRes int placeholder, @Nullable Callback callback) {
        // A null or empty URL starts no request. It shows the placeholder if one is given and
        // reports an error to the callback.
        if (Strings.isNullOrEmpty(url)) {
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            if (callback != null) {
                callback.onError(new IllegalArgumentException("No image url"));
            }
            return;
        }
        RequestCreator request = picasso(view.getContext()).load(url);
        if (placeholder != 0) {
            // The placeholder doubles as the error image.
            request.placeholder(placeholder).error(placeholder);
        }
        // DEFAULT_STRATEGY, or null, loads the image at its own size. fit() waits until the view
        // has been measured.
        if (strategy == ImageLoadingStrategy.CENTER_INSIDE) {
            request.fit().centerInside();
        } else if (strategy == ImageLoadingStrategy.CENTER_CROP) {
            request.fit().centerCrop();
        }
        request.into(view, callback);
    }
}
