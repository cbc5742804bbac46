/*
 * Holds the tabs of a pager as two parallel lists, fragment and title, which addFrag always grows
 * at the same index so they stay the same length. Ids and positions follow the fragment object
 * rather than its index.
 */
package com.ixmerex.fan.app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of an event's detail screen, each a fragment with its title.
 */
public class GameDetailTabAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public GameDetailTabAdapter(FragmentManager fragmentManager) {
        // Only the page on screen is resumed; the others stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFrag(Fragment fragment, String title) {
        addFrag(fragment, title, fragments.size());
    }

    public void addFrag(Fragment fragment, String title, int index) {
        // An index outside 0..size throws here before either list changes, so the two lists can't
        // drift apart.
        fragments.add(index, fragment);
        titles.add(index, title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Pages are told apart by their fragment, so a tab put in front keeps the others' pages.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // After notifyDataSetChanged, a fragment still held moves to its new index, and one no
        // longer held is dropped with POSITION_NONE.
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
