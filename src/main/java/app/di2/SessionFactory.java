/*
 * Supplies the TokenAuthenticator for the OkHttpClient from the Application, AuthManager,
 * ErrorMessageHelper, AppPreferences and a Lazy ApiService.
 */
package app.di2;

import android.app.Application;

import app.analytics.AppPreferences;
import app.analytics.ErrorMessageHelper;
import app.keystore.AuthManager;
import app.network.ApiService;
import app.network.TokenAuthenticator;

import dagger.Lazy;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SessionFactory implements Factory<TokenAuthenticator> {
  public static TokenAuthenticator create(NetworkModule networkModule, Application context,
      Lazy<ApiService> apiService, AuthManager authManager, ErrorMessageHelper errorMessageHelper,
      AppPreferences appPreferences) {
    // ApiService is wrapped in dagger.Lazy because it is built from Retrofit, which needs the
    // OkHttpClient that needs this authenticator. Lazy defers the service until its first get()
    // call. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(networkModule.provideTokenAuthenticator(context, apiService, authManager, errorMessageHelper, appPreferences));
  }
}
