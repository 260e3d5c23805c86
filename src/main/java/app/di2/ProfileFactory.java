/*
 * Supplies the ProfileApi binding from FeatureModule.provideLoyaltyRepository. It uses the
 * Application, ApiService, AuthManager, ErrorMessageHelper, AppPreferences, and the Me and
 * Gamification models from CommonModule.
 */
package app.di2;

import android.app.Application;

import app.analytics.AppPreferences;
import app.analytics.ErrorMessageHelper;
import app.keystore.AuthManager;
import app.network.ApiService;
import app.profile.ProfileApi;

import com.belbezo.guest.android.data.model.common.Gamification;
import com.belbezo.guest.android.data.model.common.Me;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProfileFactory implements Factory<ProfileApi> {
  public static ProfileApi create(FeatureModule featureModule, Application context,
      ApiService apiService, AuthManager authManager, ErrorMessageHelper errorMessageHelper,
      AppPreferences appPreferences, Me me, Gamification gamification) {
    // Seven arguments go in positional order, and Me and Gamification come last, matching the
    // provider signature. The result feeds most of the view model factories. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(featureModule.provideLoyaltyRepository(context, apiService, authManager, errorMessageHelper, appPreferences, me, gamification));
  }
}
