/*
 * Supplies the AuthInterceptor from NetworkModule, built around the AuthManager.
 */
package app.di2;

import app.keystore.AuthManager;
import app.network.AuthInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideAuthInterceptorFactory implements Factory<AuthInterceptor> {
  public static AuthInterceptor create(NetworkModule networkModule, AuthManager manager) {
    // The AuthManager comes from ProvideAuthManagerFactory. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(networkModule.provideAuthInterceptor(manager));
  }
}
