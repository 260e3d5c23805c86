package app.di2;

import app.network.GuestApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Supplies GuestApiService from the shared Retrofit through
 * NetworkModule.provideDashboardApiService.
 */
public abstract class RetrofitServiceFactory implements Factory<GuestApiService> {
  public static GuestApiService create(NetworkModule networkModule, Retrofit retrofit) {
    // The card store, my-account, notification, offer and wallet repositories use this service. A
    // null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(networkModule.provideDashboardApiService(retrofit));
  }
}
