/*
 * Builds the BookingApi by handing the Application, GuestApiService, ErrorMessageHelper and
 * AppPreferences to FeatureModule.provideEnrolmentRepository. Dagger's checkNotNullFromProvides
 * makes a null from the module fail on the spot.
 */
package app.di2;

import android.app.Application;

import app.analytics.AppPreferences;
import app.analytics.ErrorMessageHelper;
import app.booking2.BookingApi;
import app.network.GuestApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Abstract; callers use the static create.
 */
public abstract class ProvideEnrolmentRepositoryFactory implements Factory<BookingApi> {
  public static BookingApi create(FeatureModule featureModule, Application context,
      GuestApiService apiService, ErrorMessageHelper errorMessageHelper,
      AppPreferences appPreferences) {
    // Returns app.booking2.BookingApi, a different type from the app.booking one splash takes;
    // enrolment receives this one.
    return Preconditions.checkNotNullFromProvides(featureModule.provideEnrolmentRepository(context, apiService, errorMessageHelper, appPreferences));
  }
}
