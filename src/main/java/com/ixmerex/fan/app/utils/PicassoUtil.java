/*
 * Static helpers that pass an image URL or attachment to ImageLoader, with the view, loading
 * strategy, placeholder and optional callback in the order ImageLoader takes them.
 */
package com.ixmerex.fan.app.utils;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.ixmerex.fan.app.service.ImageLoader;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.support.PicassoSupportCallback;
import com.ixmerex.fan.model.realm.Attachment;

public final class PicassoUtil {

    private PicassoUtil() {
    }

    /**
     * Loads the url into the view; a placeholder of 0 means none.
     */
    public static void LoadWithImageLoader(String url, ImageLoadingStrategy strategy, @DrawableRes int placeholder, @Nullable PicassoSupportCallback callback, ImageView view) {
        ImageLoader.load(url, view, strategy, placeholder, callback);
    }

    public static void LoadWithImageLoader(Attachment image, ImageLoadingStrategy strategy, @DrawableRes int placeholder, @Nullable PicassoSupportCallback callback, ImageView view) {
        // A null attachment becomes a null URL, so the outcome for a missing image depends on how
        // ImageLoader handles a null URL.
        LoadWithImageLoader(image != null ? image.getUrl() : null, strategy, placeholder, callback, view);
    }
}
