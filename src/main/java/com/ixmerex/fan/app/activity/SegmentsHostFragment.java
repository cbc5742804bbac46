/*
 * Reads the segment from its arguments in onCreate. It then places a SegmentFragment for that
 * segment in content_frame and titles the action bar with it on resume. It must be created with
 * arguments holding a parcelable under "segment", since onCreate reads them without a null check.
 */
package com.ixmerex.fan.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.SegmentFragment;
import com.ixmerex.fan.app.model.Segment;

/**
 * The preferences screen of one segment (the teams followed, the affiliations), given under the
 * "segment" argument: the toolbar titled with the segment over its SegmentFragment.
 */
public class SegmentsHostFragment extends DrawerActivity {

    private Segment segment;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_host;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so the segment is ready before onCreateView builds the child and before
        // onResume sets the title.
        segment = getArguments().getParcelable("segment");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This check keeps a recreated screen from stacking a second SegmentFragment on top of the
        // one the child manager restored. The child gets false here, unlike onboarding's pages,
        // which get true.
        if (getChildFragmentManager().findFragmentById(R.id.content_frame) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.content_frame, SegmentFragment.newInstance(segment, false)).commit();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // toolbar comes from the base class; when it or the action bar is missing, the title is
        // left as it was.
        if (toolbar != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(segment.getTitle());
        }
    }
}
