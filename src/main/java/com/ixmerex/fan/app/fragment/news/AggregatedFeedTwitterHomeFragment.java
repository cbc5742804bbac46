/*
 * Lists Twitter handles that it pulls from a parent AggregatedFeedFragment and toggles between
 * that list and a no-content container. setParent must be called to link the parent, because
 * reloadData returns without doing anything until then. onViewCreated sets up the vertical
 * RecyclerView and adapter and then calls reloadData once; the parent can call it again through
 * AggregatedFeedUpdateableFragment. Data is fetched from the parent on each reload rather than
 * stored here.
 */
package com.ixmerex.fan.app.fragment.news;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixmerex.fan.app.adapter.aggregatedfeed.AggregatedFeedTwitterHomeAdapter;
import com.ixmerex.fan.app.adapter.aggregatedfeed.TwitterHandleData;
import com.ixmerex.fan.app.databinding.AggregatedFeedTwitterHomeFragmentBinding;
import com.ixmerex.fan.app.fragment.BaseFragment;

import java.util.ArrayList;

public class AggregatedFeedTwitterHomeFragment extends BaseFragment implements AggregatedFeedUpdateableFragment {

    private AggregatedFeedTwitterHomeAdapter adapter;
    /**
     * Set only through setParent; while it is null, reloadData is a no-op.
     */
    private AggregatedFeedFragment parent;
    private AggregatedFeedTwitterHomeFragmentBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        binding = AggregatedFeedTwitterHomeFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.twitterNameList.setLayoutManager(layoutManager);
        // Tells RecyclerView that changes to adapter content do not change the list's own size.
        binding.twitterNameList.setHasFixedSize(true);
        adapter = new AggregatedFeedTwitterHomeAdapter(getActivity());
        binding.twitterNameList.setAdapter(adapter);
        reloadData();
    }

    @Override
    public void reloadData() {
        if(parent == null) {
            return;
        }

        ArrayList<TwitterHandleData> data = parent.getTwitterData();
        // A null adapter (view not yet created), null data and an empty list all lead to the empty
        // state. For example, a parent that returns an empty list hides the list and shows
        // noContentContainer.
        if(adapter == null || data == null || data.size() <= 0 ) {
            // no content to show

            if(binding != null) {
                // These guards let an early reload before the view exists pass without touching
                // views.
                if(binding.twitterNameList != null) {
                    binding.twitterNameList.setVisibility(GONE);
                }

                if(binding.noContentContainer != null) {
                    binding.noContentContainer.setVisibility(VISIBLE);
                }
            }

            return;
        }

        // Both views are switched back on each successful reload, so an earlier empty state is
        // undone.
        binding.twitterNameList.setVisibility(VISIBLE);
        binding.noContentContainer.setVisibility(GONE);

        adapter.setData(data);
        // A full refresh: every row is rebound rather than computing per-item changes.
        adapter.notifyDataSetChanged();
    }

    public void setParent(AggregatedFeedFragment parent) {
        this.parent = parent;
    }

    @Override
    protected boolean usesViewBinding() {
        return true;
    }
}
