/*
 * Sends account-activation and token-validation requests through GuestApiService, each with a
 * bearer authorization header built from a caller-supplied token. Each Retrofit call is handed to
 * executeCall from BaseRepository, which runs it on the IO dispatcher and turns the response, or
 * any exception it throws, into a ForgotPasswordResult. Callers therefore branch on the result
 * type rather than catching HTTP or network errors.
 */
package app.activation

import android.content.Context
import app.analytics.AppPreferences
import app.analytics.ErrorMessageHelper
import app.analytics.ForgotPasswordResult
import app.network.GuestApiService
import app.network2.BaseRepository
import com.belbezo.guest.android.data.model.request.activation.ActivateAccountRequest
import com.belbezo.guest.android.data.model.request.activation.ValidateTokenRequest

class AccountActivationRepository(
    private val context: Context,
    private val dashboardApiService: GuestApiService,
    private val errorCodeInstance: ErrorMessageHelper,
    private val settings: AppPreferences
) : BaseRepository(errorCodeInstance, settings), ActivationRepository {

    override suspend fun activateAccount(
        firstName: String?,
        lastName: String?,
        email: String?,
        mobile: String?,
        prefix: String?,
        prefCommEtihad: Boolean,
        prefCommPartner: Boolean,
        allowProfiling: Boolean,
        emailPref: Boolean,
        smsPref: Boolean,
        postPref: Boolean,
        phonePref: Boolean,
        iftar: Boolean,
        ramadan: Boolean,
        eid: Boolean,
        streetAddress: String?,
        city: String?,
        postcode: String?,
        province: String?,
        emailId: String?,
        token: String?
    ): ForgotPasswordResult {
        val header: MutableMap<String, String> = HashMap()
        // Kotlin string templates render a null token as "Bearer null", so this header is always
        // sent, even when no token was given.
        header["authorization"] = "Bearer $token"
        // The arguments are positional, so their order must match ActivateAccountRequest's
        // constructor. The token travels only in the header and is not part of the body.
        val activateAccountRequest = ActivateAccountRequest(
            firstName,
            lastName,
            email,
            mobile,
            prefix,
            prefCommEtihad,
            prefCommPartner,
            allowProfiling,
            emailPref,
            smsPref,
            postPref,
            phonePref,
            iftar,
            ramadan,
            eid,
            streetAddress,
            city,
            postcode,
            province,
            emailId
        )
        return executeCall {
            dashboardApiService.activateAccount(header, activateAccountRequest)
        }
    }

    override suspend fun validateToken(token: String?, accessToken: String?): ForgotPasswordResult {
        val header: MutableMap<String, String> = HashMap()
        // Two different tokens are used here: accessToken authorizes the request in the header,
        // while token is the value being validated in the request body.
        header["authorization"] = "Bearer $accessToken"
        val tokenRequest = ValidateTokenRequest(token)
        return executeCall {
            dashboardApiService.validateToken(header,tokenRequest)
        }
    }
}
