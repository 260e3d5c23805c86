/*
 * Supplies the NetworkConnectivityInterceptor binding by asking NetworkModule to build one from
 * the Application, and refuses a null result.
 */
package app.di2;

import android.app.Application;

import app.network.NetworkConnectivityInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ApplicationApiFactory implements Factory<NetworkConnectivityInterceptor> {
  public static NetworkConnectivityInterceptor create(NetworkModule networkModule,
      Application application) {
    // A null from provideNetworkConnectionInterceptor throws NullPointerException here, so
    // OkHttpClientFactory never receives a missing interceptor.
    return Preconditions.checkNotNullFromProvides(networkModule.provideNetworkConnectionInterceptor(application));
  }
}
