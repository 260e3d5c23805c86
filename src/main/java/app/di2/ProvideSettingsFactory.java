/*
 * Supplies AppPreferences from CommonModule.provideSettings using the Application.
 */
package app.di2;

import android.app.Application;

import app.analytics.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideSettingsFactory implements Factory<AppPreferences> {
  public static AppPreferences create(CommonModule commonModule, Application context) {
    // Most repository factories and the TokenAuthenticator take these preferences. A null result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(commonModule.provideSettings(context));
  }
}
