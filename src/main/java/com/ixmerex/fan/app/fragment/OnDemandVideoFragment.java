/*
 * Lists on-demand videos from App.dataService() in a RecyclerView with a private adapter, and
 * shows the noVideos text when the list is empty. onCreateView shows the stored videos, then
 * starts the on-demand video call with the fragment itself as callback. The list is rebuilt on
 * each onUpdate, while success and failure do nothing. Tapping a row logs the tap and passes the
 * video's id, texts, sponsor data and description to YouTubeFragment.launch.
 */
package com.ixmerex.fan.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.YouTubeFragment;
import com.ixmerex.fan.app.adapter.aggregatedfeed.AggregatedFeedAdapter;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.utils.YouTubeUtil;
import com.ixmerex.fan.model.realm.OnDemandVideo;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The on-demand videos (ViewType.ON_DEMAND_VIDEO): stored ones at once, fresh ones when the
 * "on-demand videos" call ends. A video opens the video screen.
 */
public class OnDemandVideoFragment extends BaseFragment implements AwsCallManager.CallManagerCallback {

    /**
     * Created with the fragment rather than the view, so the same adapter is reused if the view is
     * rebuilt.
     */
    private final VideoAdapter adapter = new VideoAdapter();
    private TextView noVideos;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_on_demand_videos;
    }

    @Override
    protected void onCreateView(View root, Bundle savedInstanceState) {
        super.onCreateView(root, savedInstanceState);
        RecyclerView videoList = root.findViewById(R.id.videoList);
        noVideos = root.findViewById(R.id.noVideos);
        videoList.setLayoutManager(new LinearLayoutManager(getActivity()));
        videoList.setAdapter(adapter);
        // Stored videos appear before the call below starts.
        showVideos();
        AwsCallManager callManager = new AwsCallManager(getActivity());
        callManager.addCall(EndpointService.ON_DEMAND_VIDEO);
        callManager.doCalls(this);
    }

    /**
     * Replaces the whole list and redraws every row; noVideos must already be set, so this runs
     * only after onCreateView has found it.
     */
    private void showVideos() {
        adapter.videos = App.dataService().fetchOnDemandVideos();
        adapter.notifyDataSetChanged();
        noVideos.setVisibility(adapter.videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUpdate(String message) {
        // Updates can arrive after the fragment lost its view; refreshing then would touch the
        // stale noVideos text.
        if (isAdded() && getView() != null) {
            showVideos();
        }
    }

    /**
     * The list changes only through onUpdate, so a finished or failed call leaves what was last
     * shown.
     */
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(String message) {
    }

    /**
     * Reuses AggregatedFeedAdapter.ViewHolder, so media_list_item must provide the image, title
     * and subtitle views that holder exposes.
     */
    private static class VideoAdapter extends RecyclerView.Adapter<AggregatedFeedAdapter.ViewHolder> {

        /**
         * Package-visible so showVideos can swap the list in directly.
         */
        List<OnDemandVideo> videos = new ArrayList<>();

        @Override
        public int getItemCount() {
            return videos.size();
        }

        @Override
        public AggregatedFeedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AggregatedFeedAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(AggregatedFeedAdapter.ViewHolder holder, int position) {
            OnDemandVideo video = videos.get(position);
            ImageUriLoaderFactory.configure().source(video.getThumbnailImage()).load(holder.image);
            holder.title.setText(video.getTitle());
            holder.subtitle.setText(video.getSubtitle());
            // Each row's listener captures its own video, so a tap opens the row's video even
            // after the list is replaced, until the row is rebound.
            holder.itemView.setOnClickListener(v -> {
                RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.video_card_tap);
                // The URL is reduced to a YouTube video id before launching.
                YouTubeFragment.launch(v.getContext(), YouTubeUtil.getVideoId(video.getUrl()), video.getTitle(), video.getSubtitle(),
                        video.getSponsorImage(), video.getSponsorExternalUrl(), video.getDescription());
            });
        }
    }
}
