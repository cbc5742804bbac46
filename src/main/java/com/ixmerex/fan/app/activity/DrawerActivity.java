package com.ixmerex.fan.app.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixmerex.fan.app.navigation.NavigationActivity;

/**
 * A screen opened from a menu (settings, feedback, offers, ...) onto the current tab's stack. Its
 * toolbar shows the up arrow, which goes back.
 */
public abstract class DrawerActivity extends BaseActivity {

    public static <T extends DrawerActivity> void launch(Context context, Class<T> screenClass) {
        launch(context, screenClass, null);
    }

    /**
     * Opens a new screen of the class with the extras as its arguments. The context must be the
     * NavigationActivity.
     */
    public static <T extends DrawerActivity> void launch(Context context, Class<T> screenClass, @Nullable Bundle extras) {
        // The class needs an accessible no-argument constructor. A failure to build it becomes an
        // IllegalArgumentException.
        T screen;
        try {
            screen = screenClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot open " + screenClass.getName(), e);
        }
        ((NavigationActivity) context).navigateToNewScreen(screen, extras);
    }

    @Override
    public void onResume() {
        // super.onResume() has just made the toolbar the action bar, so the up arrow below is set
        // on it.
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (toolbar != null && activity.getSupportActionBar() != null) {
            // The root screen of the stack shows no up arrow and keeps its own navigation
            // listener.
            boolean isRoot = ((NavigationActivity) activity).isCurrentViewRootView();
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(!isRoot);
            if (!isRoot) {
                toolbar.setNavigationOnClickListener(view -> activity.onBackPressed());
            }
        }
    }
}
