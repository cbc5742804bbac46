/*
 * Sets the service and callback fields of an EventDetailTabMediaFragment from two Dagger
 * providers. injectMembers asks each provider for an instance on every call, and the static inject
 * methods set a single field directly.
 */
package com.ixmerex.fan.app.fragment.event_detail;

import com.ixmerex.fan.service.TicketmasterCallback;
import com.ixmerex.fan.service.TicketmasterService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EventDetailTabMediaFragment_MembersInjector implements MembersInjector<EventDetailTabMediaFragment> {
  private final Provider<TicketmasterService> serviceProvider;

  private final Provider<TicketmasterCallback> callbackProvider;

  public EventDetailTabMediaFragment_MembersInjector(Provider<TicketmasterService> serviceProvider,
      Provider<TicketmasterCallback> callbackProvider) {
    this.serviceProvider = serviceProvider;
    this.callbackProvider = callbackProvider;
  }

  /**
   * Only stores the providers; no instance is requested until injectMembers runs.
   */
  public static MembersInjector<EventDetailTabMediaFragment> create(
      Provider<TicketmasterService> serviceProvider, Provider<TicketmasterCallback> callbackProvider) {
    return new EventDetailTabMediaFragment_MembersInjector(serviceProvider, callbackProvider);
  }

  public static void injectCallback(EventDetailTabMediaFragment instance,
      TicketmasterCallback callback) {
    instance.callback = callback;
  }

  public static void injectService(EventDetailTabMediaFragment instance,
      TicketmasterService service) {
    instance.service = service;
  }

  @Override
  public void injectMembers(EventDetailTabMediaFragment instance) {
    // The service is set before the callback; whether each get returns a new or a shared instance
    // depends on the scope of the binding.
    injectService(instance, serviceProvider.get());
    injectCallback(instance, callbackProvider.get());
  }
}
