package com.ixmerex.fan.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.HomeEventFragment;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.model.AppContext;

import org.parceler.Parcels;

/**
 * Home: the Home tab's content. Its parts (the event cards and what they open) are its child
 * fragments, in R.id.home_content.
 */
public class HomeHostFragment extends Fragment {

    /**
     * Shows Home in the content screen on top of the current tab (the one being created when a
     * content screen has no AppContext).
     */
    public static void launch(FragmentActivity activity) {
        // The activity must be a NavigationActivity, or this cast throws.
        Fragment screen = ((NavigationActivity) activity).getCurrentScreen();
        // Home replaces content_frame only in a BaseActivity screen. Any other current screen is
        // left unchanged. commitAllowingStateLoss lets the switch go through even after the state
        // was saved, though the switch is then not restored.
        if (screen instanceof BaseActivity) {
            screen.getChildFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new HomeHostFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_host, container, false);
    }

    /**
     * The event cards come first (a recreated Home keeps its own).
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated Home gets its events fragment back from its child manager. Adding another
        // here would stack a second one in home_content.
        if (getChildFragmentManager().findFragmentById(R.id.home_content) == null) {
            Bundle arguments = new Bundle();
            // HomeEventFragment reads its AppContext, wrapped by Parceler, under
            // MainActivity.APP_CONTEXT.
            arguments.putParcelable(MainActivity.APP_CONTEXT, Parcels.wrap(new AppContext(ViewType.EVENTS)));
            HomeEventFragment events = new HomeEventFragment();
            events.setArguments(arguments);
            getChildFragmentManager().beginTransaction().add(R.id.home_content, events).commit();
        }
    }
}
