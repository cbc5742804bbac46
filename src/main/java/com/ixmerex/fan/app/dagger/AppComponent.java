/*
 * Dagger component listing the activities and fragments whose fields are filled from AppModule,
 * DataModule and FetchVersionModule; DaggerAppComponent implements it. Each inject method fills
 * the fields of an instance that already exists.
 */
package com.ixmerex.fan.app.dagger;

import com.ixmerex.fan.app.activity.SnapMobileAppOnboardingActivity;
import com.ixmerex.fan.app.activity.SplashActivity;
import com.ixmerex.fan.app.fragment.event_detail.EventDetailFragment;
import com.ixmerex.fan.app.fragment.event_detail.EventDetailTabMediaFragment;
import com.ixmerex.fan.app.fragment.event_detail.EventDetailTabSocialFragment;
import com.ixmerex.fan.app.fragment.news.AggregatedFeedDetailFragment;
import com.ixmerex.fan.app.fragment.team.TeamDetail;

import dagger.Component;

/**
 * What MainApplication.component() injects.
 */
@Component(modules = {AppModule.class, DataModule.class, FetchVersionModule.class})
public interface AppComponent {
    // Call inject once the instance exists and before any of its injected fields are read.
    void inject(SplashActivity activity);

    void inject(SnapMobileAppOnboardingActivity activity);

    void inject(EventDetailFragment fragment);

    void inject(EventDetailTabSocialFragment fragment);

    void inject(EventDetailTabMediaFragment fragment);

    void inject(AggregatedFeedDetailFragment fragment);

    void inject(TeamDetail fragment);
}
