/*
 * Builds the SearchApi by forwarding the Application, LocalDatabase, GuestApiService,
 * ErrorMessageHelper and AppPreferences, in that order, to FeatureModule.provideExploreRepository.
 * It returns what the module builds after Dagger's not-null check.
 */
package app.di2;

import android.app.Application;

import app.analytics.AppPreferences;
import app.analytics.ErrorMessageHelper;
import app.database.LocalDatabase;
import app.network.GuestApiService;
import app.search.SearchApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Declared abstract, so the static create is the way to obtain a SearchApi.
 */
public abstract class ProvideExploreRepositoryFactory implements Factory<SearchApi> {
  public static SearchApi create(FeatureModule featureModule, Application context,
      LocalDatabase localDatabase, GuestApiService apiService, ErrorMessageHelper errorMessageHelper,
      AppPreferences appPreferences) {
    // Supplies SearchApi for CreateExploreViewModelFactory; reads through LocalDatabase and
    // GuestApiService, and a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(featureModule.provideExploreRepository(context, localDatabase, apiService, errorMessageHelper, appPreferences));
  }
}
