/*
 * Wraps account, password, notification and token endpoints of ApiService in
 * BaseRepository.executeCall and hands each call's ForgotPasswordResult back to the ProfileApi
 * caller unchanged. Several methods also write into shared objects when the result is an
 * ApiError.HeaderError: fetchProfile fills the Gamification holder, logout fills Me, and
 * updateProfile and setTwoFactorEnabled store tokens and a scope in AuthManager. These writes
 * happen only after the network call returns, so readers of Me, Gamification or AuthManager see
 * new values once the suspend call completes. Headers are built fresh per call, and the device id
 * from AppPreferences goes into the login params and the notification body.
 */
package app.profile

import android.content.Context
import app.analytics.ApiError
import app.analytics.ForgotPasswordResult
import app.analytics.AppPreferences
import app.analytics.ErrorMessageHelper
import app.analytics.TextUtils2
import app.keystore.AuthManager
import app.network.ApiService
import app.network2.BaseRepository
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.common.Gamification
import com.belbezo.guest.android.data.model.common.Me
import com.belbezo.guest.android.data.model.request.forgotPassword.ForgotPasswordRequest
import com.belbezo.guest.android.data.model.request.forgotPassword.ResetPasswordRequest
import com.belbezo.guest.android.data.model.request.forgotPassword.ValidationPasswordRequest
import com.belbezo.guest.android.data.model.request.notification.NotificationStatusRequest
import com.belbezo.guest.android.data.model.response.customer_details.CustomerDetailsResponse
import com.belbezo.guest.android.data.model.response.gamification.GamificationResponse
import com.belbezo.guest.android.data.model.response.login.GuestTokenResponse
import com.belbezo.guest.android.data.model.response.login.LoginAccessTokenResponse
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Takes the holders it writes to (me, gamification, authManager) and passes the error helper and
 * preferences on to BaseRepository.
 */
class AccountRepositoryImpl(
    private val context: Context,
    private val apiService: ApiService,
    private val authManager: AuthManager,
    private val errorCodeInstance: ErrorMessageHelper, private val settings: AppPreferences,
    private val me: Me,
    private val gamification: Gamification
) : BaseRepository(errorCodeInstance, settings), ProfileApi {


    override suspend fun fetchProfile(): ForgotPasswordResult {
        val response = executeCall { apiService.fetchGamification() }
        // Cache response when the call is successful
        if (response is ApiError.HeaderError) {
            // The body is cast to GamificationResponse?, so a HeaderError with a null body clears
            // any previously cached details.
            gamification.gamificationDetails = (response.body as GamificationResponse?)
        }

        return response
    }

    override suspend fun logout(): ForgotPasswordResult {
        val response = executeCall { apiService.fetchCustomerDetails() }
        // Cache response when the call is successful
        if (response is ApiError.HeaderError) {
            // As with gamification, a null body replaces any earlier customer details with null.
            me.customerDetailsResponse = response.body as CustomerDetailsResponse?
            try {
                val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
                // Keeps only the date part before "T", e.g. "1990-05-14T00:00:00" becomes
                // "1990-05-14", which the pattern above parses; a null dob becomes "", which makes
                // parse throw.
                val dateString = (response.body as CustomerDetailsResponse?)?.dob?.split("T")?.get(0)?:""
                val dob =  dateFormat.parse(dateString)
                me.dob = dob
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // lastUpdate is set on every HeaderError result, even when the date failed to parse
            // and me.dob kept its previous value.
            me.lastUpdate = Date()
        }

        return response
    }

    override suspend fun updateProfile(
        username: String,
        password: String,
        otp: String?,
        accessToken: String?,
    ): ForgotPasswordResult {
        val headers =
            hashMapOf("user-agent" to TextUtils2.getUserAgent())

        // Form fields for a password grant; apart from username, password, device id and the
        // optional otp, every value is fixed.
        val params = HashMap<String, String>()
        params["username"] = username
        params["password"] = password
        params["grant_type"] = "password"
        params["application-id"] = "EYGMOBILEANDROID"
        params["consumer-id"] = "MBL"
        params["partner-id"] = "EYG"
        params["airline-id"] = "EY"
        params["use-case"] = "EYGUEST"
        params["ip-type"] = "MEMBER"
        params["mac-address"] = settings.getDeviceId()
        // otp is added only when it is non-null and non-empty, so null or "" leaves no otp key in
        // params.
        if (otp != null) {
            if (otp.isNotEmpty())
                params["otp"] = otp
        }

        val response = executeCall { apiService.login(headers, params) }

        // Cache response when login is successful
        if (response is ApiError.HeaderError) {
            val loginAccessTokenResponse = response.body as LoginAccessTokenResponse?
            authManager.setAccessToken(
                loginAccessTokenResponse?.accessToken.toString()
            )
            authManager.setRefreshToken(
                loginAccessTokenResponse?.refreshToken.toString()
            )
            // Scope "logged" marks the stored tokens as coming from a user login, in contrast to
            // the "guest" scope set by setTwoFactorEnabled.
            authManager.setTokenScope("logged")
        }



        return response
    }

    override suspend fun changePassword(
        bearerToken: String,
        oldPassword: String,
        newPassword: String,
    ): ForgotPasswordResult {
        // Callers pass the bare token and the "Bearer " prefix is added here; nothing from this
        // result is cached.
        val header = hashMapOf("authorization" to "Bearer " +bearerToken)
        val body = ForgotPasswordRequest(oldPassword, newPassword, "RESET_PASSWORD")
        return executeCall { apiService.changePassword(header, body) }
    }

    override suspend fun requestPasswordReset(challenge: String): ForgotPasswordResult {
        // challenge is sent as the bearer token, and the request has no body.
        val headers = hashMapOf("authorization" to "Bearer $challenge")
        return executeCall { apiService.requestPasswordReset(headers) }
    }

    override suspend fun setMarketingOptIn(
        bearerToken: String,
        flag: Boolean,
    ): ForgotPasswordResult {
        val body = NotificationStatusRequest(
            settings.getDeviceId(),
            "ANDROID",
            bearerToken,
            flag
        )

        // The same body, which already carries flag, goes to enableNotification when flag is true
        // and to disableNotification when it is false.
        return if (flag) {
            executeCall { apiService.enableNotification(body) }
        } else
            executeCall { apiService.disableNotification(body) }
    }

    override suspend fun verifyEmail(password: String): ForgotPasswordResult {
        val body = ValidationPasswordRequest(password)

        return executeCall { apiService.validatePassword(body) }
    }

    override suspend fun registerAccount(
        accessToken: String,
        otp: String,
        password: String,
        confirmPassword: String,
        charset: String,
        requestName: String
    ): ForgotPasswordResult {
         val headers = hashMapOf("authorization" to "Bearer " + accessToken)

        // The fixed request type "RESET_PASSWORD" is the same one that changePassword sends.
        val body = ResetPasswordRequest(
            otp,
            password,
            confirmPassword,
            charset,
            requestName,
            "RESET_PASSWORD"
        )

        return executeCall { apiService.resetPassword(headers, body) }
    }

    override suspend fun setTwoFactorEnabled(
        challenge: Boolean,
    ): ForgotPasswordResult {
        val headers =
            hashMapOf("user-agent" to TextUtils2.getUserAgent())

        // The basic auth value depends on the environment
        val environment = if (isProdEnvironment()){
            context.getString(R.string.def_uat_auth_basic_prod)
        }else {
            context.getString(R.string.def_uat_auth_basic)
        }

        // Requests a token with the client_credentials grant and the basic auth value chosen
        // above, so no user credentials are sent.
        val response = executeCall {
            apiService.guestToken(
                headers,
                environment,
                "client_credentials",
                "guest user"
            )
        }



        // Cache the guest token only when requested and the call is successful
        if (response is ApiError.HeaderError && challenge) {
            val loginAccessTokenResponse = response.body as GuestTokenResponse?
            authManager.setAccessToken(
                loginAccessTokenResponse?.accessToken.toString()
            )
            // A guest session keeps no refresh token, so any refresh token left from a user login
            // is overwritten with an empty string.
            authManager.setRefreshToken("")
            authManager.setTokenScope("guest")
        }



        // When challenge is false, the guest token is still fetched and returned, but AuthManager
        // is left untouched.
        return response
    }


}
