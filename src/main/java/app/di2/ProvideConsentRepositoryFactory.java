/*
 * Builds the PreferenceApi by forwarding the Application, GuestApiService, ErrorMessageHelper and
 * AppPreferences to FeatureModule.provideConsentRepository. Dagger's checkNotNullFromProvides
 * makes a null result fail at once rather than later.
 */
package app.di2;

import android.app.Application;

import app.analytics.AppPreferences;
import app.analytics.ErrorMessageHelper;
import app.network.GuestApiService;
import app.preference.PreferenceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Declared abstract, so it is reached only through the static create.
 */
public abstract class ProvideConsentRepositoryFactory implements Factory<PreferenceApi> {
  public static PreferenceApi create(FeatureModule featureModule, Application context,
      GuestApiService apiService, ErrorMessageHelper errorMessageHelper,
      AppPreferences appPreferences) {
    // Supplies PreferenceApi, taken only by CreateDashboardViewModelFactory among these factories;
    // has no LocalDatabase dependency.
    return Preconditions.checkNotNullFromProvides(featureModule.provideConsentRepository(context, apiService, errorMessageHelper, appPreferences));
  }
}
