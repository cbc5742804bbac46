/*
 * Collects a URL, a placeholder and a fitting strategy in a Builder and passes them to
 * ImageLoader.load with no callback, so a missing URL ends in the placeholder there.
 */
package com.ixmerex.fan.app.service;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.google.common.base.Strings;
import com.ixmerex.fan.app.adapter.HomeSliderImageSource;
import com.ixmerex.fan.model.realm.Attachment;

/**
 * Fluent image loading: configure().source(..).placeholder(..).strategy(..).load(view).
 */
public final class ImageUriLoaderFactory {

    private ImageUriLoaderFactory() {
    }

    public static Builder configure() {
        return new Builder();
    }

    public static class Builder {
        private String url;
        /**
         * Zero means no placeholder: ImageLoader then sets neither a placeholder nor an error
         * image.
         */
        private int placeholder;
        private ImageLoadingStrategy strategy = ImageLoadingStrategy.DEFAULT_STRATEGY;

        public Builder source(String url) {
            this.url = url;
            return this;
        }

        /**
         * The first of the attachments that has a url.
         */
        public Builder source(Attachment... attachments) {
            // Cleared first, so a url from an earlier source call does not survive when no
            // attachment has one; source(null, a), where a has url "x", yields "x", and no
            // attachments yield null.
            this.url = null;
            for (Attachment attachment : attachments) {
                if (attachment != null && !Strings.isNullOrEmpty(attachment.getUrl())) {
                    this.url = attachment.getUrl();
                    break;
                }
            }
            return this;
        }

        public Builder source(HomeSliderImageSource imageSource) {
            return source(imageSource.getImage());
        }

        public Builder placeholder(@DrawableRes int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder strategy(ImageLoadingStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        /**
         * Each call reads the current fields, so one Builder can load several views.
         */
        public void load(ImageView view) {
            ImageLoader.load(url, view, strategy, placeholder, null);
        }
    }
}
