/*
 * Supplies the NotificationApi from FeatureModule.provideNotificationRepository, built from the
 * Application, the LocalDatabase, GuestApiService, ErrorMessageHelper and AppPreferences.
 */
package app.di2;

import android.app.Application;

import app.analytics.AppPreferences;
import app.analytics.ErrorMessageHelper;
import app.database.LocalDatabase;
import app.network.GuestApiService;
import app.notification.NotificationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideNotificationRepositoryFactory implements Factory<NotificationApi> {
  public static NotificationApi create(FeatureModule featureModule, Application context,
      LocalDatabase localDatabase, GuestApiService apiService, ErrorMessageHelper errorMessageHelper,
      AppPreferences appPreferences) {
    // The splash, login and both notification view model factories take this API. A null result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(featureModule.provideNotificationRepository(context, localDatabase, apiService, errorMessageHelper, appPreferences));
  }
}
