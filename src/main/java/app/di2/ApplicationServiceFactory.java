/*
 * Supplies the HeaderInterceptor binding from NetworkModule.provideHeaderInterceptor, passing the
 * Application straight through.
 */
package app.di2;

import android.app.Application;

import app.network.HeaderInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ApplicationServiceFactory implements Factory<HeaderInterceptor> {
  public static HeaderInterceptor create(NetworkModule networkModule, Application application) {
    // A null interceptor throws NullPointerException here instead of reaching OkHttpClientFactory.
    return Preconditions.checkNotNullFromProvides(networkModule.provideHeaderInterceptor(application));
  }
}
