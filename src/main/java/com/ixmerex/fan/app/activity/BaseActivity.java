package com.ixmerex.fan.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.model.AppContext;

import org.parceler.Parcels;

/**
 * A screen of the navigation stacks (a fragment, despite its name, kept from the app's
 * activity-based days). It inflates getLayoutResource() and binds it with ButterKnife, unless
 * usesViewBinding(); its optional R.id.toolbar becomes the action bar when it resumes. A screen
 * that hosts content adds it with addFragment(AppContext) into R.id.content_frame.
 */
public abstract class BaseActivity extends Fragment {

    @Nullable
    @BindView(R.id.toolbar)
    protected FanxToolbar toolbar;

    /**
     * Set by addFragment(). Until then the menu does nothing and the title is left alone.
     */
    protected AppContext currentAppContext;

    private Unbinder unbinder;

    /**
     * The transition to play when this screen closes; none by default.
     */
    protected void finishTransition() {
    }

    public int getLayoutResource() {
        // 0 is no layout, so a screen must override this or inflating in onCreateView() fails.
        return 0;
    }

    public boolean usesViewBinding() {
        // When true, no ButterKnife binding happens. The toolbar and other bound fields then stay
        // null, and onResume() skips the action bar.
        return false;
    }

    public FanxToolbar getToolbar() {
        return toolbar;
    }

    protected boolean processMenuSelection(MenuItem item) {
        return currentAppContext != null
                && currentAppContext.getViewType().processToolbarMenuSelection(this, currentAppContext, item);
    }

    /**
     * Shows the app context's screen in this one's content frame, replacing what was there. A view
     * type with no screen yet shows nothing.
     */
    protected void addFragment(AppContext appContext) {
        currentAppContext = appContext;
        Fragment content = appContext.getViewType().createFragment(appContext);
        // currentAppContext is already set, so the title and menu follow the new context even when
        // there is no screen.
        if (content == null) {
            return;
        }
        Bundle arguments = content.getArguments() != null ? content.getArguments() : new Bundle();
        // Any arguments the screen already had are kept, and the context is added beside them.
        arguments.putParcelable(MainActivity.APP_CONTEXT, Parcels.wrap(appContext));
        content.setArguments(arguments);
        // Allows state loss so a call after the state is saved does not throw. Such a change may
        // be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.content_frame, content).commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        if (!usesViewBinding()) {
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (toolbar != null && getActivity() instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            // Every resumed screen makes its own toolbar the action bar, since the screens share
            // one activity.
            activity.setSupportActionBar(toolbar);
            if (activity.getSupportActionBar() != null && currentAppContext != null) {
                activity.getSupportActionBar().setTitle(currentAppContext.getViewType().getTitle());
            }
            toolbar.init();
            toolbar.setMediaPlayerButtonState();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a second onDestroyView() does not unbind twice, which would throw.
            unbinder = null;
        }
    }
}
