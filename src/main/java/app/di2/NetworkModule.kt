/*
 * Builds the HTTP stack: an OkHttpClient with a connectivity check, auth and header interceptors
 * and a token authenticator; a Gson-backed Retrofit on that client; and the two API interfaces
 * that Retrofit creates. None of these providers is scoped, so Dagger calls each one for every
 * injection that asks for its type. The authenticator needs ApiService, which needs Retrofit and
 * therefore this client. It receives ApiService through Lazy, which breaks the cycle and defers
 * creating ApiService until the first token refresh calls get().
 */
package app.di2

import android.app.Application
import app.analytics.AppPreferences
import app.analytics.ErrorMessageHelper
import app.keystore.AuthManager
import app.network.ApiService
import app.network.AuthInterceptor
import app.network.GuestApiService
import app.network.HeaderInterceptor
import app.network.NetworkConnectivityInterceptor
import app.network.TokenAuthenticator
import dagger.Lazy
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule {

    @Provides
    fun provideAuthInterceptor(authManager: AuthManager): AuthInterceptor {
        return AuthInterceptor(authManager)
    }


    @Provides
    fun provideDashboardApiService(
        retrofit: Retrofit,
    ): GuestApiService = retrofit.create(GuestApiService::class.java)

    @Provides
    fun provideHeaderInterceptor(
        application: Application
    ): HeaderInterceptor = HeaderInterceptor(application)

    @Provides
    fun provideApiService(retrofit: Retrofit): ApiService =
        retrofit.create(ApiService::class.java)

    @Provides
    fun provideNetworkConnectionInterceptor(application: Application):
            NetworkConnectivityInterceptor =
        NetworkConnectivityInterceptor(application)

    /**
     * Application interceptors run in the order they are added: the connectivity check first, then
     * auth, then headers, and logging last, so logging sees the request as the others left it. The
     * authenticator is not part of this chain; OkHttp calls it only when a response comes back
     * 401.
     */
    @Provides
    fun provideOkHttpClient(
        networkConnectionInterceptor: NetworkConnectivityInterceptor,
        authInterceptor: AuthInterceptor,
        headerInterceptor: HeaderInterceptor,
        tokenAuthenticator: TokenAuthenticator
    ): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Level NONE logs nothing, so this interceptor passes traffic through unchanged.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        val builder = OkHttpClient.Builder()
            .addInterceptor(networkConnectionInterceptor) // Checks internet
            .addInterceptor(authInterceptor)
            .addInterceptor(headerInterceptor)
            .authenticator(tokenAuthenticator)
            .addInterceptor(loggingInterceptor)
        // 300 seconds, which is five minutes, applies separately to connecting, to each read and
        // to each write.
        val timeOut = 300L
        builder.connectTimeout(timeOut, TimeUnit.SECONDS)
        builder.readTimeout(timeOut, TimeUnit.SECONDS)
        builder.writeTimeout(timeOut, TimeUnit.SECONDS)

        return builder.build()
    }

    @Provides
    fun provideRetrofit(
        okHttpClient: OkHttpClient
    ):Retrofit {
        // The base URL comes from the system property named by BASE_URL_PROPERTY when that
        // property is set, and from the built-in default otherwise. Retrofit rejects a base URL
        // that does not end with a slash, so an override must end with one too.
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
           .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: "https://mobile-api.example/ada-services/")
            .build()
    }
    /**
     * Passes the application context rather than the Application. The authenticator uses that
     * context to start the splash activity when it forces a logout.
     */
    @Provides
    fun provideTokenAuthenticator(
        application: Application,
        apiServiceLazyWrapper: Lazy<ApiService>,
        authManager: AuthManager,
        errorCodeInstance: ErrorMessageHelper,
        settings: AppPreferences
        ): TokenAuthenticator {
            return TokenAuthenticator(
            application.applicationContext,
            apiServiceLazyWrapper,
            authManager,
            errorCodeInstance,
            settings
        )
    }

    companion object {
        /** The setting that points the app at another server (tests use a local one). */
        const val BASE_URL_PROPERTY = "guest.api.baseUrl"
    }

}
