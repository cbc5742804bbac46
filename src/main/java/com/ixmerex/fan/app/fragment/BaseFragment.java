package com.ixmerex.fan.app.fragment;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.model.AppContext;

import org.parceler.Parcels;

/**
 * A content fragment shown by a host screen for an AppContext, which it reads from its
 * "appContext" argument. It inflates getLayoutResource() and binds it with ButterKnife, then calls
 * onCreateView(View, Bundle); a fragment that usesViewBinding() builds its view in
 * onCreateView(LayoutInflater, Bundle) instead.
 */
public abstract class BaseFragment extends Fragment {

    private AppContext appContext;
    private Unbinder unbinder;

    /**
     * No layout has id 0, so a subclass that does not override usesViewBinding() must override
     * this.
     */
    protected int getLayoutResource() {
        return 0;
    }

    protected boolean usesViewBinding() {
        return false;
    }

    /**
     * Called with the bound view of getLayoutResource().
     */
    protected void onCreateView(View root, Bundle savedInstanceState) {
    }

    /**
     * Builds the view of a fragment that usesViewBinding().
     */
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        // A subclass that usesViewBinding() must override this, or the fragment ends up with no
        // view.
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This path skips ButterKnife, so unbinder stays null and onDestroyView has nothing to
        // unbind.
        if (usesViewBinding()) {
            return onCreateView(inflater, savedInstanceState);
        }
        View root = inflater.inflate(getLayoutResource(), container, false);
        // Binding comes before the subclass hook so that @BindView fields are already set when
        // onCreateView(View, Bundle) runs.
        unbinder = ButterKnife.bind(this, root);
        onCreateView(root, savedInstanceState);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null for view-binding fragments. It is reset after unbinding because
        // unbinding the same bindings a second time throws.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * The AppContext this fragment shows, or null when it was given none.
     */
    public AppContext getAppContext() {
        // Caches the unwrapped value. While it is still null, every call reads the arguments
        // again.
        if (appContext == null && getArguments() != null) {
            Parcelable wrapped = getArguments().getParcelable(MainActivity.APP_CONTEXT);
            if (wrapped != null) {
                appContext = Parcels.unwrap(wrapped);
            }
        }
        return appContext;
    }

    /**
     * The screen that hosts this fragment.
     */
    public Fragment getHostFragment() {
        // This is null when the fragment sits directly in an activity rather than inside another
        // fragment.
        return getParentFragment();
    }

    /**
     * The toolbar of the screen that hosts this fragment, if it has one.
     */
    @Nullable
    public FanxToolbar getToolbar() {
        return getHostFragment() instanceof BaseActivity ? ((BaseActivity) getHostFragment()).getToolbar() : null;
    }

    @Nullable
    public ActionBar getSupportActionBar() {
        if (getActivity() instanceof AppCompatActivity) {
            return ((AppCompatActivity) getActivity()).getSupportActionBar();
        }
        return null;
    }

    /**
     * Valid only while the fragment is attached, because getActivity() is null otherwise.
     */
    public Application getApplication() {
        return getActivity().getApplication();
    }

    protected void setTitle(CharSequence title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }
}
