/*
 * Supplies the SessionApi binding from FeatureModule.provideCacheRepository. It combines the
 * ApiService, LocalDatabase, ErrorMessageHelper, AppPreferences and the Me model.
 */
package app.di2;

import app.analytics.AppPreferences;
import app.analytics.ErrorMessageHelper;
import app.database.LocalDatabase;
import app.hobby.SessionApi;
import app.network.ApiService;

import com.belbezo.guest.android.data.model.common.Me;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MeFactory implements Factory<SessionApi> {
  public static SessionApi create(FeatureModule featureModule, ApiService apiService,
      LocalDatabase database, ErrorMessageHelper errorMessageHelper, AppPreferences appPreferences,
      Me me) {
    // Me comes from MeProvidesFactory and ApiService from RetrofitApiFactory, so both must resolve
    // first. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(featureModule.provideCacheRepository(apiService, database, errorMessageHelper, appPreferences, me));
  }
}
