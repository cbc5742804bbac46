package com.ixmerex.fan.app.support;

import com.squareup.picasso.Callback;

/**
 * A Picasso callback whose failure needs no exception.
 */
public abstract class PicassoSupportCallback implements Callback {

    public abstract void onError();

    /**
     * The exception is dropped; subclasses implement only the no-argument onError.
     */
    @Override
    public void onError(Exception e) {
        onError();
    }
}
