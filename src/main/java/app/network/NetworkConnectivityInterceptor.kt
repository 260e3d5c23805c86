/*
 * Stops requests when the device has no Wi-Fi, cellular or Ethernet network by throwing
 * NoInternetException from an OkHttp interceptor before the request is handed on.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import com.krs.movie.utils.NoInternetException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network Connectivity Interceptor to check if internet is available
 */
class NetworkConnectivityInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isNetworkAvailable(context)) {
            // Throwing here ends the chain, so later interceptors and the network call never run.
            throw NoInternetException("Make sure you have an active data connection")
        }

        val original = chain.request()
        return chain.proceed(original)
    }

    fun isNetworkAvailable(context: Context?): Boolean {
        if (context == null) return false

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
        val network = connectivityManager.activeNetwork
        // A null context, a missing service or absent capabilities each end in false.
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

        // Only the presence of a transport is checked, not whether the network actually reaches
        // the internet; a network lacking all three of these transports returns false.
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    }
}
