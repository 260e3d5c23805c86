/*
 * Builds the OkHttpClient from the connectivity, auth and header interceptors plus the
 * TokenAuthenticator, through NetworkModule.provideOkHttpClient. RetrofitFactory then wraps this
 * client.
 */
package app.di2;

import app.network.AuthInterceptor;
import app.network.HeaderInterceptor;
import app.network.NetworkConnectivityInterceptor;
import app.network.TokenAuthenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class OkHttpClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient create(NetworkModule networkModule,
      NetworkConnectivityInterceptor networkConnectionInterceptor, AuthInterceptor authInterceptor,
      HeaderInterceptor headerInterceptor, TokenAuthenticator tokenAuthenticator) {
    // The TokenAuthenticator needs ApiService, which is built from Retrofit and therefore from
    // this client. SessionFactory breaks that loop by taking ApiService as a Lazy. A null result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(networkModule.provideOkHttpClient(networkConnectionInterceptor, authInterceptor, headerInterceptor, tokenAuthenticator));
  }
}
