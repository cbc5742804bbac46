/*
 * Shows the FAQ entries stored in the app's data service as question-and-answer rows, then asks
 * the server for fresh ones. onViewCreated draws the stored list, turns the spinner on and starts
 * the FAQ call. A successful reply redraws the list from storage, which also hides the spinner; a
 * failed one only hides the spinner. The bound views are shared between the first draw and the
 * callbacks.
 */
package com.ixmerex.fan.app.activity.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.DrawerActivity;
import com.ixmerex.fan.model.realm.Faq;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;

import java.util.List;

/**
 * The app's frequently asked questions, each with its answer. The stored ones show at once; the
 * list is redrawn when the FAQ call brings the server's.
 */
public class FaqFragment extends DrawerActivity {

    @BindView(R.id.faq_list)
    LinearLayout faqList;

    @BindView(R.id.faq_empty)
    TextView faqEmpty;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    public FaqFragment() {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_faq;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Drawing hides the spinner, so the spinner is turned on only afterwards, to stay up while
        // the call runs.
        showFaqs();
        progressBar.setVisibility(View.VISIBLE);
        new EndpointService(getActivity()).doAwsCallByType(EndpointService.FAQ_CALL_TYPE, new AwsCallback() {
            @Override
            public void onSuccess(AwsResponse response) {
                // The null check skips the redraw when the reply arrives after the view's bindings
                // were cleared.
                if (faqList != null) showFaqs();
            }

            @Override
            public void onFailure(String callType, String message) {
                if (progressBar != null) progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(R.string.faq);
        }
    }

    /**
     * Rebuilds the rows from scratch each time, so a redraw never duplicates entries. With no FAQs
     * stored, the list stays empty and the empty label shows.
     */
    private void showFaqs() {
        progressBar.setVisibility(View.GONE);
        faqList.removeAllViews();
        List<Faq> faqs = App.dataService().fetchFaqs();
        for (Faq faq : faqs) {
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.faq_item, faqList, false);
            ((TextView) item.findViewById(R.id.faq_question)).setText(faq.getQuestion());
            ((TextView) item.findViewById(R.id.faq_answer)).setText(faq.getAnswer());
            faqList.addView(item);
        }
        faqEmpty.setVisibility(faqs.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
