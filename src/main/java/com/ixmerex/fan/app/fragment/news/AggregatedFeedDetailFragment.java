/*
 * Shows one aggregated feed entry in full. onCreate unwraps the entry with Parceler from the
 * arguments stored under DETAIL_ITEM, and onViewCreated fills the inflated binding from it. The
 * description, timestamp and image hide their views when they are empty, while title and byline
 * leave the layout's own text in place. The image loads through PicassoUtil, and its container is
 * hidden again if loading fails. The raw full text is wrapped into a page by StyledWebViewClient
 * and loaded into the web view.
 */
package com.ixmerex.fan.app.fragment.news;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.adapter.aggregatedfeed.AggregatedFeedItem;
import com.ixmerex.fan.app.databinding.FragmentNewsDetailBinding;
import com.ixmerex.fan.app.fragment.BaseFragment;
import com.ixmerex.fan.app.fragment.TopLevelFragment;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.support.PicassoSupportCallback;
import com.ixmerex.fan.app.utils.AppUtils;
import com.ixmerex.fan.app.utils.PicassoUtil;
import com.ixmerex.fan.app.widget.StyledWebViewClient;
import com.google.common.base.Strings;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.parceler.Parcels;

public class AggregatedFeedDetailFragment extends BaseFragment implements TopLevelFragment {
    /**
     * Argument key under which callers must store a Parceler-wrapped AggregatedFeedItem; onCreate
     * reads it with no null check.
     */
    public static final String DETAIL_ITEM = "detail_item";

    private FragmentNewsDetailBinding binding;
    private AggregatedFeedItem item;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_news_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // item must be set here, before onViewCreated, because every binding step there
        // dereferences it.
        item = Parcels.unwrap(getAppContext().getArguments().getParcelable(DETAIL_ITEM));

        MainApplication.component().inject(this);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        // The binding is kept in a field because onViewCreated and the image error callback both
        // reach views through it.
        binding = FragmentNewsDetailBinding.inflate(inflater);
        return binding.getRoot();
    }

    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Title and byline have no else branch, so an empty value keeps whatever text the layout
        // already shows rather than hiding the view.
        if(!Strings.isNullOrEmpty(item.getTitle())) {
            binding.headerTitle.setText(item.getTitle());
        }

        if(!Strings.isNullOrEmpty(item.getByline())) {
            binding.headerByline.setText(item.getByline());
        }

        if(!Strings.isNullOrEmpty(item.getDescription())) {
            binding.newsStoryDescription.setVisibility(VISIBLE);
            binding.newsStoryDescription.setText(item.getDescription());
        } else {
            binding.newsStoryDescription.setVisibility(GONE);
        }

        // An epoch of zero means no timestamp and hides the date row. Otherwise the value is taken
        // as seconds and multiplied by 1000 for Calendar. For example, 90 becomes 90000 ms.
        if(item.getEpoch() != 0) {
            binding.newsStoryTimeDate.setVisibility(VISIBLE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(item.getEpoch() * 1000);
            // The pattern gives the weekday, abbreviated month, day, year, 12-hour time and AM/PM
            // marker, in the default locale and time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM d, yyyy hh:mm aa");
            binding.newsStoryTimeDate.setText(dateFormat.format(calendar.getTime()));
        } else {
            binding.newsStoryTimeDate.setVisibility(GONE);
        }

        if(Strings.isNullOrEmpty(item.getImage())) {
            binding.newsStoryImageParent.setVisibility(GONE);
        } else {
            binding.newsStoryImageParent.setVisibility(VISIBLE);
            // onSuccess has nothing to do because the container was already made visible above.
            PicassoUtil.LoadWithImageLoader(item.getImage(), ImageLoadingStrategy.CENTER_INSIDE, 0, new PicassoSupportCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    // A failed load hides the whole image container, so no empty frame is left on
                    // screen.
                    binding.newsStoryImageParent.setVisibility(GONE);
                }
            }, binding.newsStoryImage);
        }

        // Null base and history URLs; the wrapped text is handed over as UTF-8 HTML.
        binding.newsWebView.loadDataWithBaseURL(null, StyledWebViewClient.wrapWithHTML(getApplication(), item.getFullTextRaw()), "text/html; charset=UTF-8", "UTF-8", null);
    }

    @Override
    protected void setTitle(CharSequence charSequence) {
        // The incoming charSequence is ignored. The title is always the app name, a space, and the
        // news_detail string.
        super.setTitle(AppUtils.getAppName(getActivity()) + " " + getString(R.string.news_detail));
    }

    @Override
    protected boolean usesViewBinding() {
        return true;
    }

}
