/*
 * Supplies the AuthManager from CommonModule.provideAuthManager using the Application.
 */
package app.di2;

import android.app.Application;

import app.keystore.AuthManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideAuthManagerFactory implements Factory<AuthManager> {
  public static AuthManager create(CommonModule commonModule, Application context) {
    // The auth interceptor, TokenAuthenticator and some repositories share this manager. A null
    // result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(commonModule.provideAuthManager(context));
  }
}
