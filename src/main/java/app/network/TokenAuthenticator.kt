/*
 * Handles 401 responses from the shared OkHttp client by refreshing the access token with the
 * stored refresh token, then retrying the request with the new bearer header. authenticate runs on
 * the OkHttp thread that got the 401 and blocks on the suspend refresh call. It holds a lock on
 * AuthManager, so threads that hit a 401 at the same time refresh one after another, and later
 * ones reuse a token that was already replaced. A FieldError from the refresh, or a 401 on the
 * refresh request itself, clears the session and restarts the app at the splash screen.
 */
package app.network

import android.content.Context
import android.content.Intent
import app.analytics.ApiError
import app.analytics.AppPreferences
import app.analytics.ErrorMessageHelper
import app.analytics.TextUtils2
import app.keystore.AuthManager
import app.network2.BaseRepository
import com.belbezo.guest.android.data.model.response.login.TokenResponse
import com.belbezo.guest.android.ui.splash.SplashActivity
import dagger.Lazy
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okio.Buffer

class TokenAuthenticator(
    private val appContext: Context,
    private val apiServiceLazy: Lazy<ApiService>,
    private val authManager: AuthManager,
    private val errorCodeInstance: ErrorMessageHelper,
    private val settings: AppPreferences
) : BaseRepository(errorCodeInstance, settings), Authenticator {

    /**
     * executeCall from BaseRepository runs the call and reports the outcome as an ApiError. The
     * request sends the stored refresh token with grant type refresh_token, and authenticate looks
     * for exactly that text in request bodies.
     */
    private suspend fun refreshToken(): ApiError {
        val headers = HashMap<String, String>()
        headers["User-Agent"] = TextUtils2.getUserAgent()

        return executeCall {
            apiServiceLazy.get().requestToken(
                headers,
                authManager.getRefreshToken(),
                "refresh_token"
            )
        }
    }

    private  fun forceLogout() {
        authManager.reset()
        val intent = Intent(appContext, SplashActivity::class.java)
        // NEW_TASK is required when starting an activity from a non-activity context. CLEAR_TASK
        // drops the existing back stack, so no screen from the old session remains.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        appContext.startActivity(intent)
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // 1. Prevent infinite retry loop
        val request = response.request
        // Returning null from authenticate makes OkHttp stop retrying and hand the 401 back to the
        // caller.
        if (response.countPriorResponses() > 1) return null
        // Without a refresh token there is nothing to refresh with.
        if (authManager.getRefreshToken().isEmpty()) return null

        // 2. If the failing request was itself a token refresh, log out
        val requestBody = request.body
        // The request body is copied into a Buffer and read as UTF-8. When the request has no
        // body, the text is empty and the check below does not match.
        val bufferedSink = Buffer()
        requestBody?.writeTo(bufferedSink)
        val postContent = bufferedSink.readUtf8()

        // The refresh call goes through this same client, so its own 401 arrives here as well.
        // Trying to refresh again would loop, so the session is ended instead.
        if (postContent.contains("grant_type=refresh_token")) {
            forceLogout()
            return null
        }

        // 3. Attempt Token Refresh
        val apiError = synchronized(authManager) {
            // The stored token is read again inside the lock. For example, if the request went out
            // with Bearer A and another thread has since stored B, this thread retries with B
            // without calling the server.
            val currentToken = authManager.accessToken
            if (authManager.getRefreshToken().isEmpty()) {
                null
            } else if (!currentToken.isNullOrEmpty() && request.header("authorization") != "Bearer $currentToken") {
                // Another thread refreshed while this one waited, so retry with the stored token.
                request.newBuilder().header("authorization", "Bearer $currentToken").build()
            } else runBlocking {
            val result = refreshToken()

            // HeaderError is the result treated as success here, and its body carries the token
            // response. Only a FieldError forces a logout; any other result just returns null.
            if (result is ApiError.HeaderError) {
                val tokenResponse = result.body as TokenResponse?
                // Save new tokens
                if (tokenResponse != null) {
                    authManager.accessToken = tokenResponse.accessToken
                    authManager.refreshToken = tokenResponse.refreshToken
                }
                authManager.tokenScope = "logged"

                // Build and return new request
                response.request.newBuilder()
                    .header("authorization", "Bearer ${tokenResponse?.accessToken}")
                    .build()
            } else {
                // On an error result, force logout
                if(result is ApiError.FieldError){
                    forceLogout()
                }
                null
            }
        }
        }


        // Holds either the request to retry or null to give up.
        return apiError
    }
}
