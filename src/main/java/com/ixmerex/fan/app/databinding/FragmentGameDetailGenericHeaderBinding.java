/*
 * Wraps the fragment_game_detail_generic_header layout without requiring any of its children: bind
 * looks up the header, results, sport icon and team name by id and stores null for any that is
 * absent, while the root view itself is kept as the score layout. A header that is found is bound
 * further through TeamImageHeaderBinding, so that binding's own checks apply to it. Callers must
 * null-check every public field except scoreLayout.
 */
package com.ixmerex.fan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmerex.fan.app.R;

public final class FragmentGameDetailGenericHeaderBinding implements ViewBinding {
    /**
     * Typed as a plain View, so bind never casts the root and accepts any view type.
     */
    @NonNull
    private final View rootView;
    @Nullable
    public final TeamImageHeaderBinding header;
    @Nullable
    public final TextView results;
    @NonNull
    public final View scoreLayout;
    @Nullable
    public final ImageView sportIcon;
    @Nullable
    public final TextView teamName;

    private FragmentGameDetailGenericHeaderBinding(@NonNull View rootView,
            @Nullable TeamImageHeaderBinding header, @Nullable TextView results,
            @NonNull View scoreLayout, @Nullable ImageView sportIcon, @Nullable TextView teamName) {
        this.rootView = rootView;
        this.header = header;
        this.results = results;
        this.scoreLayout = scoreLayout;
        this.sportIcon = sportIcon;
        this.teamName = teamName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    @NonNull
    public static FragmentGameDetailGenericHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGameDetailGenericHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens by hand below; parent must be non-null when attachToParent is true,
        // since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_game_detail_generic_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGameDetailGenericHeaderBinding bind(@NonNull View rootView) {
        // All child views are optional here; the root view serves as the score layout.
        View header = ViewBindings.findChildViewById(rootView, R.id.header);
        // Stays null when the header child is absent; otherwise it wraps that child, and an
        // exception from the nested bind passes straight out of this method.
        TeamImageHeaderBinding headerBinding;
        if (header == null) {
            headerBinding = null;
        } else {
            headerBinding = TeamImageHeaderBinding.bind(header);
        }

        TextView results = ViewBindings.findChildViewById(rootView, R.id.results);

        View scoreLayout = rootView;

        ImageView sportIcon = ViewBindings.findChildViewById(rootView, R.id.sportIcon);

        TextView teamName = ViewBindings.findChildViewById(rootView, R.id.team_name);

        // There is no failure path for missing children here: an instance is built whichever of
        // them exist, unlike the bindings that throw on a missing id.
        return new FragmentGameDetailGenericHeaderBinding(rootView, headerBinding, results,
                scoreLayout, sportIcon, teamName);
    }
}
