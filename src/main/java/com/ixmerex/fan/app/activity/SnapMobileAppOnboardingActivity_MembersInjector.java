/*
 * Puts a SharedPreferences from its Provider into SnapMobileAppOnboardingActivity's
 * sharedPreferences field. injectMembers asks the provider again on every call.
 * injectSharedPreferences writes the field directly, so that field cannot be private.
 */
package com.ixmerex.fan.app.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SnapMobileAppOnboardingActivity_MembersInjector implements MembersInjector<SnapMobileAppOnboardingActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SnapMobileAppOnboardingActivity_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<SnapMobileAppOnboardingActivity> create(Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SnapMobileAppOnboardingActivity_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(SnapMobileAppOnboardingActivity instance) {
    // Whether repeated calls get the same instance depends on the provider's binding, not on this
    // class.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(SnapMobileAppOnboardingActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
