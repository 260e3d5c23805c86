/*
 * Stamps outgoing requests with identification and tracing headers as an OkHttp interceptor,
 * reading the device id and origin id from AppPreferences. A request carrying default_header:
 * false skips the fixed header set and has that marker removed. Any other request gets the full
 * set plus an environment-dependent x-ibm-client-id. Both paths then add a sensor-data header from
 * CYFMonitor and a fresh transaction-id before passing the request down the chain.
 */
package app.network

import android.content.Context

import app.analytics.AppPreferences
import app.analytics.TextUtils2

import com.akamai.botman.CYFMonitor
import com.belbezo.guest.android.R

import java.util.UUID

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Header Interceptor to add authentication and tracking headers
 */
class HeaderInterceptor(private val context: Context) : Interceptor {

    private val appContext = context.applicationContext

    /**
     * One AppPreferences instance is created per interceptor and is read again on every request
     * for the device id and origin id.
     */
    private val config: AppPreferences = AppPreferences(appContext)

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // Check for default header flag to skip our interceptor logic
        val isDefaultHeader = originalRequest.header("default_header") == "false"
        
        // Any default_header value other than "false" takes the full-header branch and leaves that
        // header on the request.
        val requestBuilder = originalRequest.newBuilder()
        
        // If default_header is not set, add our custom headers
        if (!isDefaultHeader) {
            // addHeader appends rather than replaces, so a header of the same name already on the
            // request keeps its value and gains a second entry. The session timestamp is taken
            // fresh for each request.
            requestBuilder
                .addHeader("application-id", "EYGMOBILEANDROID")
                .addHeader("partner-id", "EYG")
                .addHeader("airline-id", "EY")
                .addHeader("use-case", "EYGUEST")
                .addHeader("ip-address", "203.0.113.10")
                .addHeader("ip-type", "MEMBER")
                .addHeader("application_session-id", "")
                .addHeader("application_session_trace_key", "")
                .addHeader("application_session_trace_value", "")
                .addHeader("consumer-password", "")
                .addHeader("consumer-session-timestamp", System.currentTimeMillis().toString())
                .addHeader("consumer-transaction-id", "")
                .addHeader("consumer-user-id", "")
                .addHeader("consumer-id", "MBL")
                .addHeader("consumer_session_id", "")
                .addHeader(
                    "mac-address",
                    config.getDeviceId()
                )
                .addHeader("oauth-token-value", "")
                .addHeader("platform", "ANDROID")
                .addHeader("user-agent", TextUtils2.getUserAgent())
                .addHeader("accept", "application/json;charset=utf-8")
                .addHeader("content-type", "application/json")

            // Add environment-specific client ID
            if (isProdEnvironment()) {
                // isProdEnvironment is evaluated per request, so changing the stored origin id
                // switches the client id without rebuilding the client.
                requestBuilder.addHeader("x-ibm-client-id", context.getString(R.string.prod_x_ibm_client_id))
            } else {
                requestBuilder.addHeader("x-ibm-client-id", context.getString(R.string.uat_x_ibm_client_id))
            }
        } else {
            // Remove the flag as it was only for our logic
            requestBuilder.removeHeader("default_header")
        }
        
        // Sensor data and a unique transaction id are added to every request
        val sensorData = CYFMonitor.getSensorData()
        // This runs on both branches, including requests that opted out of the fixed headers.
        requestBuilder.addHeader("x-acf-sensor-data", sensorData)

        val uuid = UUID.randomUUID()
        val timestamp = System.currentTimeMillis()
        // Combines a random UUID with epoch milliseconds, as in ANDROID-<uuid>-1700000000000, so
        // two requests in the same millisecond still get different ids.
        val transactionId = "ANDROID-$uuid-$timestamp"
        requestBuilder.addHeader("transaction-id", transactionId)


        return chain.proceed(requestBuilder.build())
    }

    /**
     * Uses a case-insensitive match against a single origin id, so any other stored value counts
     * as non-production.
     */
    fun isProdEnvironment(): Boolean {
        return config.getOriginId()
            .equals("prod-gb-api-eygmobile", ignoreCase = true)
    }
}
