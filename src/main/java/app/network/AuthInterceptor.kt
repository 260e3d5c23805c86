package app.network

import app.keystore.AuthManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the bearer token that AuthManager holds. A request marked "default_authorization: false"
 * carries its own authorization and only loses the marker.
 */
class AuthInterceptor(private val authManager: AuthManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder().removeHeader("default_authorization")
        if (request.header("default_authorization") != "false" && authManager.getAccessToken().isNotEmpty()) {
            builder.header("authorization", "Bearer " + authManager.getAccessToken())
        }
        return chain.proceed(builder.build())
    }
}
