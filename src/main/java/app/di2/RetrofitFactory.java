package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds the Retrofit instance around the OkHttpClient that OkHttpClientFactory produces.
 */
public abstract class RetrofitFactory implements Factory<Retrofit> {
  public static Retrofit create(NetworkModule networkModule, OkHttpClient okHttpClient) {
    // Both ApiService and GuestApiService are created from this Retrofit. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(networkModule.provideRetrofit(okHttpClient));
  }
}
