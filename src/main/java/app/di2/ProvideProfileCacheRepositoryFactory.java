/*
 * Supplies the app.booking BookingApi from FeatureModule.provideProfileCacheRepository. It takes
 * the Application, ApiService, AuthManager, LocalDatabase, ErrorMessageHelper and AppPreferences.
 */
package app.di2;

import android.app.Application;

import app.analytics.AppPreferences;
import app.analytics.ErrorMessageHelper;
import app.booking.BookingApi;
import app.database.LocalDatabase;
import app.keystore.AuthManager;
import app.network.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideProfileCacheRepositoryFactory implements Factory<BookingApi> {
  public static BookingApi create(FeatureModule featureModule, Application context,
      ApiService apiService, AuthManager authManager, LocalDatabase localDatabase,
      ErrorMessageHelper errorMessageHelper, AppPreferences appPreferences) {
    // The splash view model factory receives this BookingApi. Enrolment uses the separate
    // app.booking2 type instead. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(featureModule.provideProfileCacheRepository(context, apiService, authManager, localDatabase, errorMessageHelper, appPreferences));
  }
}
