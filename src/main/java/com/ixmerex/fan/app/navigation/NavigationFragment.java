/*
 * Keeps a stack of child fragments in the contentView container and offers push, pop, back and
 * reset operations on the child fragment manager's back stack. Each push adds one back stack entry
 * named after the fragment's class, so the pop and reset methods count and pop those entries. Back
 * handling lets the top child fragment consume the press first, then calls onResume on whatever is
 * left on top. The push, back and reset methods lock on this instance, so they do not interleave
 * with each other.
 */
package com.ixmerex.fan.app.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.databinding.NavigationFragmentBinding;
import com.ixmerex.fan.model.AppContext;

import org.parceler.Parcels;

import java.util.List;

import timber.log.Timber;

public class NavigationFragment extends Fragment {
    /**
     * Created in onCreateView; its root is the view this fragment returns.
     */
    private NavigationFragmentBinding binding;

    public void addFragment(Fragment newFragment) {
        synchronized (this) {
            // commitAllowingStateLoss lets a push go through after the host has saved its state,
            // where commit would throw, at the risk of losing the transaction if that state is
            // restored.
            getChildFragmentManager().beginTransaction().add(R.id.contentView, newFragment)
                    .addToBackStack(newFragment.getClass().getName()).commitAllowingStateLoss();
        }
    }

    public int getBackStackCount() {
        return getChildFragmentManager().getBackStackEntryCount();
    }

    /**
     * Returns null when there are fewer than index + 1 fragments. Otherwise it returns the
     * fragment at that index in the manager's list.
     */
    public Fragment getFragmentAtIndex(int index) {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList.size() == 0) {
            return null;
        }

        if (fragmentList.size() < index + 1) {
            return null;
        }

        // With 3 fragments, index 2 returns the last one and index 3 returns null; the count here
        // is the manager's fragment list, not the back stack entry count.
        return fragmentList.get(index);
    }

    public Fragment getOneFromTopFragment() {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList.size() > 1) {
            // Second-to-last fragment: with 3 fragments this is index 1, and with one or none the
            // result is null.
            return fragmentList.get(fragmentList.size() - 2);
        } else {
            return null;
        }
    }

    public Fragment getTopFragment() {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList.size() == 0) {
            return null;
        }
        return fragmentList.get(fragmentList.size() - 1);
    }

    public boolean onBackPressed() {
        synchronized (this) {
            int backStackEntryCount = getChildFragmentManager().getBackStackEntryCount();
            if (backStackEntryCount == 1) {
                // The last remaining entry is never popped here; false tells the caller that the
                // press was not consumed.
                return false;
            }

            Fragment topFragment = getTopFragment();
            if (topFragment == null) {
                return false;
            }

            boolean hasHandled = false;
            if (topFragment instanceof OnBackPressedFragment) {
                OnBackPressedFragment onBackPressedFragment = (OnBackPressedFragment) topFragment;
                // A fragment that returns true stays on top, and the pop below is skipped.
                hasHandled = onBackPressedFragment.onBackPressed();
            }

            if (!hasHandled) {
                // The pop runs synchronously, so the getTopFragment call below already sees the
                // new top fragment.
                getChildFragmentManager().popBackStackImmediate();
            }

            try {
                // Calling on resume after the pop ensures that the view is current
                Fragment fragment = getTopFragment();
                if (fragment != null) {
                    fragment.onResume();
                }
            } catch (Exception ex) {
                // Failures from the direct onResume call are only logged, so the press is still
                // reported as handled.
                Timber.w(ex);
            }

            // The press counts as consumed even when nothing was popped, for example with zero
            // back stack entries while a child fragment is present.
            return true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = NavigationFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    public void removeFragment(Fragment fragmentToRemove) {
        try {
            // The pop is queued rather than immediate, so the top fragment changes only when the
            // manager runs its pending transactions.
            getChildFragmentManager().popBackStack();
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    public void resetToStart() {
        synchronized (this) {
            try {
                int backStackEntryCount = getChildFragmentManager().getBackStackEntryCount();
                // The count is read once, so with 4 entries the loop pops 3 and leaves the first
                // pushed fragment in place.
                for (int i = 0; i < backStackEntryCount -1 ; i++) {
                    getChildFragmentManager().popBackStackImmediate();
                }
            } catch (Exception ex) {
                Timber.e(ex);
            }
        }
    }

    public void resetToZero() {
        synchronized (this) {
            try {
                int backStackEntryCount = getChildFragmentManager().getBackStackEntryCount();
                // Pops every entry counted up front: with 4 entries it pops 4, which empties the
                // back stack.
                for (int i = 0; i < backStackEntryCount; i++) {
                    getChildFragmentManager().popBackStackImmediate();
                }
            } catch (Exception ex) {
                Timber.e(ex);
            }
        }
    }

    /**
     * Adds the AppContext to the fragment's arguments under "appContext" and keeps any arguments
     * it already has. A null AppContext leaves the arguments untouched.
     */
    public void addFragment(Fragment newFragment, @Nullable AppContext appContext) {
        if (appContext != null) {
            if (newFragment.getArguments() == null) {
                Bundle bundle = new Bundle();
                // Parcels.wrap turns the AppContext into a Parcelable, so the receiving fragment
                // must read it back with Parcels.unwrap under the same "appContext" key.
                bundle.putParcelable("appContext", Parcels.wrap(appContext));
                newFragment.setArguments(bundle);
            } else {
                // Writes into the existing arguments bundle in place and replaces any earlier
                // "appContext" value.
                newFragment.getArguments().putParcelable("appContext", Parcels.wrap(appContext));
            }
        }

        addFragment(newFragment);
    }

    public void addFragment(Fragment newFragment, @Nullable Bundle bundle) {
        if (bundle != null) {
            // The given bundle replaces the fragment's existing arguments rather than merging with
            // them; null keeps the current ones.
            newFragment.setArguments(bundle);
        }
        addFragment(newFragment);
    }
}
