package com.ixmerex.fan.app.activity.sports_bingo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixmerex.fan.app.activity.InternalWebView;

/**
 * A promotion's sports bingo card: the bingo page (the "url" argument) in the in-app web viewer,
 * under the promotion's name (the "title" argument) in place of the address and buttons.
 */
public class SportsBingoFragment extends InternalWebView {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // This is set before the superclass's onViewCreated runs, so the flag is already in the
        // arguments then. Arguments must have been set, since getArguments() is null otherwise.
        getArguments().putBoolean(HIDE_UI, true);
        super.onViewCreated(view, savedInstanceState);
    }
}
