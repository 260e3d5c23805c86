/*
 * Supplies the CardStoreApi from FeatureModule.provideCardStoreRepository. It is built from the
 * Application, the LocalDatabase, the GuestApiService, the ErrorMessageHelper and AppPreferences.
 */
package app.di2;

import android.app.Application;

import app.analytics.AppPreferences;
import app.analytics.ErrorMessageHelper;
import app.cardstore.CardStoreApi;
import app.database.LocalDatabase;
import app.network.GuestApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideCardStoreRepositoryFactory implements Factory<CardStoreApi> {
  public static CardStoreApi create(FeatureModule featureModule, Application context,
      LocalDatabase localDatabase, GuestApiService apiService, ErrorMessageHelper errorMessageHelper,
      AppPreferences appPreferences) {
    // GuestApiService comes from RetrofitServiceFactory, not from the ApiService used by other
    // repositories. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(featureModule.provideCardStoreRepository(context, localDatabase, apiService, errorMessageHelper, appPreferences));
  }
}
