/*
 * Supplies the LoyaltyApi from FeatureModule.provideWalletRepository. It uses the Application,
 * GuestApiService, ErrorMessageHelper, AppPreferences and the Clock.
 */
package app.di2;

import android.app.Application;

import app.analytics.AppPreferences;
import app.analytics.Clock;
import app.analytics.ErrorMessageHelper;
import app.dashboard.LoyaltyApi;
import app.network.GuestApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideWalletRepositoryFactory implements Factory<LoyaltyApi> {
  public static LoyaltyApi create(FeatureModule featureModule, Application context,
      GuestApiService apiService, ErrorMessageHelper errorMessageHelper,
      AppPreferences appPreferences, Clock clock) {
    // The Clock is the last argument and comes from ProvideClockFactory. It is the only repository
    // input here that no other shown repository factory takes. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(featureModule.provideWalletRepository(context, apiService, errorMessageHelper, appPreferences, clock));
  }
}
