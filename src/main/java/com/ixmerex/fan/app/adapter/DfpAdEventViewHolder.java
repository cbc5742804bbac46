/*
 * Shows an ad slot as one row of the event list. The constructor inflates the ad layout and binds
 * its DFPAd view. It initializes that view with the stored default server only when ads are
 * enabled for the school and a configuration exists, and it caches the adapter's screen. Each
 * bind() then hands that screen and the row position to the ad before calling its bind().
 */
package com.ixmerex.fan.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.widget.DFPAd;
import com.ixmerex.fan.model.realm.DfpConfiguration;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.service.RemoteLogger;

public class DfpAdEventViewHolder extends EventViewHolder {
    @BindView(R.id.dfpAd) DFPAd dfpAd;

    private final RemoteLogger.Screen screen;

    public DfpAdEventViewHolder(ViewGroup parent, LayoutInflater inflater, EventAdapter adapter) {
        super(inflater.inflate(R.layout.dfp_ad, parent, false), adapter);

        ButterKnife.bind(this, itemView);

        DfpConfiguration dfpConfiguration = App.dataService().fetchDfpConfiguration();

        // Both conditions must hold; with ads disabled or no stored configuration, init() is
        // skipped.
        if(EnabledFeaturesUtil.isDfpEnabled(App.dataService().fetchSchool()) && dfpConfiguration != null ) {
                dfpAd.init(dfpConfiguration.getDefaultDfpServer(adapter.getContext()));
        }

        this.screen = adapter.getScreen();
    }

    @Override
    protected void bind(Event event, EventViewHolder.Binding binding) {
        dfpAd.setScreen(screen);
        dfpAd.setPosition(binding.position);
        dfpAd.bind();
    }

    @Override
    protected void reset() {
        // nothing to reset
    }

    /**
     * Ad rows react to no taps; the listener exists only because the base class requires one.
     */
    @Override
    public View.OnClickListener newOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing
            }
        };
    }
}
