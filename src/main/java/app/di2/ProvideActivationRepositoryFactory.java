/*
 * Builds the ActivationRepository by passing the Application, GuestApiService, ErrorMessageHelper
 * and AppPreferences, in that order, to FeatureModule.provideActivationRepository. Dagger's
 * checkNotNullFromProvides turns a null from the module into an immediate failure.
 */
package app.di2;

import android.app.Application;

import app.activation.ActivationRepository;
import app.analytics.AppPreferences;
import app.analytics.ErrorMessageHelper;
import app.network.GuestApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Declared abstract, so callers reach the static create rather than an instance.
 */
public abstract class ProvideActivationRepositoryFactory implements Factory<ActivationRepository> {
  public static ActivationRepository create(FeatureModule featureModule, Application context,
      GuestApiService apiService, ErrorMessageHelper errorMessageHelper,
      AppPreferences appPreferences) {
    // Returns ActivationRepository for CreateActivationViewModelFactory; built on GuestApiService,
    // not ApiService, and takes no LocalDatabase.
    return Preconditions.checkNotNullFromProvides(featureModule.provideActivationRepository(context, apiService, errorMessageHelper, appPreferences));
  }
}
