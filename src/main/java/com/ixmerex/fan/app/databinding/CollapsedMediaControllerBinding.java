/*
 * Holds typed references to the collapsed_media_controller layout: a close icon, a header title
 * and a collapse icon inside a LinearLayout root. inflate creates the layout and passes it to
 * bind, which finds each child by id and throws if one is absent, so all fields are non-null on
 * any built instance.
 */
package com.ixmerex.fan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmerex.fan.app.R;

public final class CollapsedMediaControllerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView close;
    /**
     * The same object that getRoot returns, so changes made through either reference act on one
     * view.
     */
    @NonNull
    public final LinearLayout collapsedMediaController;
    @NonNull
    public final TextView headerTitle;
    @NonNull
    public final ImageView iconCollapse;

    private CollapsedMediaControllerBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView close, @NonNull LinearLayout collapsedMediaController,
            @NonNull TextView headerTitle, @NonNull ImageView iconCollapse) {
        this.rootView = rootView;
        this.close = close;
        this.collapsedMediaController = collapsedMediaController;
        this.headerTitle = headerTitle;
        this.iconCollapse = iconCollapse;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root's layout params are not taken from any
     * container.
     */
    @NonNull
    public static CollapsedMediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CollapsedMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately below, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.collapsed_media_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CollapsedMediaControllerBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run close, headerTitle, iconCollapse; the first one missing leaves its id in id.
        // Example: with close present but headerTitle absent, the exception names headerTitle and
        // iconCollapse is never searched.
        missingId: {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            // The root layout itself is the collapsed media controller.
            LinearLayout collapsedMediaController = (LinearLayout) rootView;

            id = R.id.headerTitle;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.iconCollapse;
            ImageView iconCollapse = ViewBindings.findChildViewById(rootView, id);
            if (iconCollapse == null) {
                break missingId;
            }

            // The cast is safe only if the layout's root is a LinearLayout; otherwise a
            // ClassCastException is thrown here.
            return new CollapsedMediaControllerBinding((LinearLayout) rootView, close,
                    collapsedMediaController, headerTitle, iconCollapse);
        }
        // Reached only by a break, with id still holding the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
