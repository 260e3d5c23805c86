package app.di2;

import app.network.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Supplies ApiService by having NetworkModule create it from the shared Retrofit instance.
 */
public abstract class RetrofitApiFactory implements Factory<ApiService> {
  public static ApiService create(NetworkModule networkModule, Retrofit retrofit) {
    // MeFactory, ProfileFactory and the TokenAuthenticator use this service. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(networkModule.provideApiService(retrofit));
  }
}
