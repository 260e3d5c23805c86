/*
 * Supplies the MyAccountApi from FeatureModule.provideMyAccountRepository. It takes the same five
 * inputs as the card store and notification repositories.
 */
package app.di2;

import android.app.Application;

import app.analytics.AppPreferences;
import app.analytics.ErrorMessageHelper;
import app.database.LocalDatabase;
import app.myaccount.MyAccountApi;
import app.network.GuestApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideMyAccountRepositoryFactory implements Factory<MyAccountApi> {
  public static MyAccountApi create(FeatureModule featureModule, Application context,
      LocalDatabase localDatabase, GuestApiService apiService, ErrorMessageHelper errorMessageHelper,
      AppPreferences appPreferences) {
    // The order is context, database, GuestApiService, error helper, then preferences. A null
    // result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(featureModule.provideMyAccountRepository(context, localDatabase, apiService, errorMessageHelper, appPreferences));
  }
}
