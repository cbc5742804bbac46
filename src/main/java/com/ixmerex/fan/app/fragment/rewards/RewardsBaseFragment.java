package com.ixmerex.fan.app.fragment.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.StyledWebViewClient;

/**
 * The frame of every rewards screen: a top image, a rich text area, the screen's own views in
 * screen_specific_additional, an error line, up to three bottom buttons, and a bottom link and the
 * onboarding padding, both hidden until a screen shows them. A subclass calls super.onCreateView,
 * adds its layout into bottomArea (or returns inflateWith), then binds in onViewCreated after super.
 */
public class RewardsBaseFragment extends Fragment {

    ImageView topImage;
    ConstraintLayout topImageParent;
    WebView textArea;
    FrameLayout bottomArea;
    RelativeLayout bottomButtonContainer;
    TextView bottomLinkText;
    Button positiveButton;
    Button negativeButton;
    Button neutralButton;
    View divider;
    View bottomPaddingForOnboarding;
    ImageView lock;
    TextView errorText;

    /**
     * When true the rich text area shows getRichText(), or is hidden when there is none; when
     * false the screen fills it itself, or leaves it empty.
     */
    private boolean useRichText = true;

    public RewardsBaseFragment() {
    }

    /**
     * The HTML body this screen shows in the rich text area, or null.
     */
    protected String getRichText() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent given, the root's layout_ attributes are not applied.
        return inflater.inflate(R.layout.rewards_base_fragment, null);
    }

    /**
     * The frame with the screen's own layout added into screen_specific_additional.
     */
    protected View inflateWith(LayoutInflater inflater, int screenLayout) {
        // This is the only place bottomArea is set; the plain onCreateView leaves it null.
        View parentView = inflater.inflate(R.layout.rewards_base_fragment, null);
        bottomArea = parentView.findViewById(R.id.screen_specific_additional);
        // The screen's layout goes into screen_specific_additional, also without a parent.
        bottomArea.addView(inflater.inflate(screenLayout, null));
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WebView richTextArea = view.findViewById(R.id.rich_text_area);
        // A layout without rich_text_area is passed over.
        if (useRichText && richTextArea != null) {
            String richText = getRichText();
            if (richText == null) {
                richTextArea.setVisibility(View.GONE);
            } else {
                // HTML is loaded with no base URL, inside the app's styled wrapper.
                richTextArea.loadDataWithBaseURL(null, StyledWebViewClient.wrapWithHTML(getContext(), richText), "text/html; charset=UTF-8", "UTF-8", null);
            }
        }
    }

    public void setBottomButtonContainerVisibility(boolean visible) {
        bottomButtonContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBottomPaddingVisibility(boolean visible) {
        // The padding view may be missing from the layout, so it is checked unlike the other
        // views.
        if (bottomPaddingForOnboarding != null) {
            bottomPaddingForOnboarding.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setDividerVisbility(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes effect only if called before onViewCreated.
     */
    public void setUseRichText(boolean useRichText) {
        this.useRichText = useRichText;
    }
}
