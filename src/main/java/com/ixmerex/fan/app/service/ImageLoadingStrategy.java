package com.ixmerex.fan.app.service;

/**
 * How a loaded image is fitted into its view: as it comes, scaled to fit inside, or scaled to
 * fill and cropped.
 */
public enum ImageLoadingStrategy {
    /**
     * The two other strategies use fit(), so their view must get a size.
     */
    DEFAULT_STRATEGY,
    CENTER_INSIDE,
    CENTER_CROP
}
