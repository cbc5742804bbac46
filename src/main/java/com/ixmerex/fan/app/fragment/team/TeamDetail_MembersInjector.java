/*
 * Sets TeamDetail's two injected fields, service and callback, from providers. injectMembers takes
 * one instance from each provider per call and writes it through the static setters, which can
 * assign directly because those fields are package-private in the same package.
 */
package com.ixmerex.fan.app.fragment.team;

import com.ixmerex.fan.service.TicketmasterCallback;
import com.ixmerex.fan.service.TicketmasterService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternalInJava")
public final class TeamDetail_MembersInjector implements MembersInjector<TeamDetail> {
  private final Provider<TicketmasterService> serviceProvider;

  private final Provider<TicketmasterCallback> callbackProvider;

  public TeamDetail_MembersInjector(Provider<TicketmasterService> serviceProvider,
      Provider<TicketmasterCallback> callbackProvider) {
    this.serviceProvider = serviceProvider;
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<TeamDetail> create(Provider<TicketmasterService> serviceProvider,
      Provider<TicketmasterCallback> callbackProvider) {
    return new TeamDetail_MembersInjector(serviceProvider, callbackProvider);
  }

  /**
   * Service is set before callback, and each call asks both providers again.
   */
  @Override
  public void injectMembers(TeamDetail instance) {
    injectService(instance, serviceProvider.get());
    injectCallback(instance, callbackProvider.get());
  }

  public static void injectService(TeamDetail instance, TicketmasterService service) {
    instance.service = service;
  }

  public static void injectCallback(TeamDetail instance, TicketmasterCallback callback) {
    instance.callback = callback;
  }
}
