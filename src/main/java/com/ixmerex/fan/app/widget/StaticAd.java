package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.realm.Attachment;
import com.ixmerex.fan.model.realm.Sponsor;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.common.base.Strings;

import java.util.List;

/**
 * The school's own sponsor ad: the image of the sponsor stored (by the "sponsors" call) for a
 * placement and, when given, a team. Tapping it opens the sponsor's link. Without such a sponsor
 * it is hidden, together with its parent when one is set.
 */
public class StaticAd extends AppCompatImageView {

    /**
     * Which of the sponsor's images is shown: 0 its banner image, 1 its logo.
     */
    private int source;
    /**
     * When set, it is shown and hidden together with the ad.
     */
    private RelativeLayout parent;
    private Sponsor sponsor;
    private boolean active;

    public StaticAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setParent(RelativeLayout parent) {
        this.parent = parent;
    }

    public void setupAd(String placement) {
        setupAd(placement, null);
    }

    public void setupAd(String placement, String teamId) {
        List<Sponsor> sponsors = App.dataService().fetchSponsors(placement, teamId);
        // Only the first sponsor returned for the placement and team is shown.
        sponsor = sponsors.isEmpty() ? null : sponsors.get(0);
        // source 1 picks the logo. Any other value, including the default 0, picks the image.
        Attachment image = sponsor == null ? null : source == 1 ? sponsor.getLogo() : sponsor.getImage();
        // An image without a url counts as no ad, and the view and its parent are hidden.
        boolean show = image != null && !Strings.isNullOrEmpty(image.getUrl());
        setVisibility(show ? View.VISIBLE : View.GONE);
        if (parent != null) {
            parent.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (!show) {
            return;
        }
        ImageUriLoaderFactory.configure().source(image.getUrl()).strategy(ImageLoadingStrategy.CENTER_INSIDE).load(this);
        String url = sponsor.getUrl();
        // Without a url no listener is set, so a tap does nothing and is not logged.
        setOnClickListener(Strings.isNullOrEmpty(url) ? null : v -> {
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.static_ad_tap);
            UiUtil.openExternalLink(getContext(), url);
        });
    }

    /**
     * An ad counts an impression each time it becomes active while showing a sponsor.
     */
    public void setActive(boolean active) {
        // Only a change from inactive to active counts, so repeated setActive(true) calls log one
        // impression.
        if (active && !this.active && sponsor != null) {
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.static_ad_impression);
        }
        this.active = active;
    }

    /**
     * The shown sponsor's link, or null.
     */
    public String getUrl() {
        return sponsor != null ? sponsor.getUrl() : null;
    }
}
