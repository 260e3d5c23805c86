/*
 * Supplies the LocationApi from FeatureModule.provideOfferRepository. It uses the Application,
 * GuestApiService, ErrorMessageHelper and AppPreferences, and takes no LocalDatabase.
 */
package app.di2;

import android.app.Application;

import app.analytics.AppPreferences;
import app.analytics.ErrorMessageHelper;
import app.location.LocationApi;
import app.network.GuestApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideOfferRepositoryFactory implements Factory<LocationApi> {
  public static LocationApi create(FeatureModule featureModule, Application context,
      GuestApiService apiService, ErrorMessageHelper errorMessageHelper,
      AppPreferences appPreferences) {
    // The chat bot and home offer view model factories consume the result. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(featureModule.provideOfferRepository(context, apiService, errorMessageHelper, appPreferences));
  }
}
