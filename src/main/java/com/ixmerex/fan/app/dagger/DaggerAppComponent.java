/*
 * Implements AppComponent. initialize wires one provider per binding from the three modules, and
 * each inject call then builds a members injector over those providers and fills the instance. The
 * Builder is the only way to create the component, and it insists on all three modules. None of
 * the providers caches its value, so every get runs the module method or constructor again.
 */
package com.ixmerex.fan.app.dagger;

import android.content.SharedPreferences;

import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.activity.SnapMobileAppOnboardingActivity;
import com.ixmerex.fan.app.activity.SnapMobileAppOnboardingActivity_MembersInjector;
import com.ixmerex.fan.app.activity.SplashActivity;
import com.ixmerex.fan.app.activity.SplashActivity_MembersInjector;
import com.ixmerex.fan.app.fragment.event_detail.EventDetailFragment;
import com.ixmerex.fan.app.fragment.event_detail.EventDetailTabMediaFragment;
import com.ixmerex.fan.app.fragment.event_detail.EventDetailTabMediaFragment_MembersInjector;
import com.ixmerex.fan.app.fragment.event_detail.EventDetailTabSocialFragment;
import com.ixmerex.fan.app.fragment.news.AggregatedFeedDetailFragment;
import com.ixmerex.fan.app.fragment.team.TeamDetail;
import com.ixmerex.fan.app.fragment.team.TeamDetail_MembersInjector;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.FetchVersionCallback;
import com.ixmerex.fan.service.FetchVersionService;
import com.ixmerex.fan.service.TicketmasterCallback_Factory;
import com.ixmerex.fan.service.TicketmasterService_Factory;
import com.ixmerex.fan.service.status.FetchStatusService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<MainApplication> providesApplicationProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<EndpointService> providesEndpointServiceProvider;

  private Provider<Retrofit> providesRetrofitProvider;

  private Provider<FetchVersionService> providesFetchVersionServiceProvider;

  private Provider<FetchVersionCallback> providesFetchVersionCallbackProvider;

  private Provider<FetchStatusService> fetchStatusServiceProvider;

  /**
   * Private, so instances come only from builder().build().
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: fetchStatusServiceProvider captures providesRetrofitProvider at creation time,
   * so reversing those two lines would hand it null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.providesApplicationProvider = AppModule_ProvidesApplicationFactory.create(builder.appModule);
    this.providesSharedPreferencesProvider = AppModule_ProvidesSharedPreferencesFactory.create(builder.appModule);
    this.providesEndpointServiceProvider = DataModule_ProvidesEndpointServiceFactory.create(builder.dataModule);
    this.providesRetrofitProvider = FetchVersionModule_ProvidesRetrofitFactory.create(builder.fetchVersionModule);
    this.providesFetchVersionServiceProvider = FetchVersionModule_ProvidesFetchVersionServiceFactory.create(builder.fetchVersionModule);
    this.providesFetchVersionCallbackProvider = FetchVersionModule_ProvidesFetchVersionCallbackFactory.create(builder.fetchVersionModule);
    this.fetchStatusServiceProvider = FetchStatusService_Factory.create(providesRetrofitProvider);
  }

  @Override
  public void inject(SplashActivity activity) {
    // The injector receives providers rather than values, so the dependencies are resolved only
    // when injectMembers runs.
    SplashActivity_MembersInjector.create(providesFetchVersionServiceProvider, providesSharedPreferencesProvider, fetchStatusServiceProvider).injectMembers(activity);
  }

  @Override
  public void inject(SnapMobileAppOnboardingActivity activity) {
    SnapMobileAppOnboardingActivity_MembersInjector.create(providesSharedPreferencesProvider).injectMembers(activity);
  }

  @Override
  public void inject(EventDetailFragment fragment) {
  }

  @Override
  public void inject(EventDetailTabSocialFragment fragment) {
  }

  @Override
  public void inject(EventDetailTabMediaFragment fragment) {
    // The Ticketmaster factories take no dependencies; each inject builds fresh factories for
    // them.
    EventDetailTabMediaFragment_MembersInjector.create(TicketmasterService_Factory.create(), TicketmasterCallback_Factory.create()).injectMembers(fragment);
  }

  @Override
  public void inject(AggregatedFeedDetailFragment fragment) {
  }

  @Override
  public void inject(TeamDetail fragment) {
    // Same wiring as the media tab: new Ticketmaster factories for each injection.
    TeamDetail_MembersInjector.create(TicketmasterService_Factory.create(), TicketmasterCallback_Factory.create()).injectMembers(fragment);
  }

  /**
   * Collects the three modules; each setter rejects null at once with a NullPointerException.
   */
  public static final class Builder {
    private AppModule appModule;

    private DataModule dataModule;

    private FetchVersionModule fetchVersionModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder fetchVersionModule(FetchVersionModule fetchVersionModule) {
      this.fetchVersionModule = Preconditions.checkNotNull(fetchVersionModule);
      return this;
    }

    /**
     * A missing module fails here, with the module's name as the message, instead of later when a
     * provider calls into it.
     */
    public AppComponent build() {
      Preconditions.checkNotNull(appModule, "appModule");
      Preconditions.checkNotNull(dataModule, "dataModule");
      Preconditions.checkNotNull(fetchVersionModule, "fetchVersionModule");
      return new DaggerAppComponent(this);
    }
  }
}
