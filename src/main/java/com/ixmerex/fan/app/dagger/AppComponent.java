package com.ixmerex.fan.app.dagger;

import com.ixmerex.fan.app.activity.SnapMobileAppOnboardingActivity;
import com.ixmerex.fan.app.activity.SplashActivity;

import dagger.Component;

/**
 * What MainApplication.component() injects.
 */
@Component(modules = {AppModule.class, DataModule.class, FetchVersionModule.class})
public interface AppComponent {
    void inject(SplashActivity activity);

    void inject(SnapMobileAppOnboardingActivity activity);
}
