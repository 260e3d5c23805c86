package app.booking2

import app.analytics.ForgotPasswordResult
import android.content.Context
import app.analytics.AppPreferences
import app.analytics.ErrorMessageHelper
import app.network.GuestApiService
import app.network2.BaseRepository
import com.belbezo.guest.android.data.model.request.enrolment.ActivationLinkRequest
import com.belbezo.guest.android.data.model.request.enrolment.EnrolmentRequest
import java.util.HashMap

class EnrolmentRepository(
    private val context: Context,
    private val dashboardApiService: GuestApiService,
    private val errorCodeInstance: ErrorMessageHelper,
    private val settings: AppPreferences
) : BaseRepository(errorCodeInstance, settings), BookingApi {

    /**
     * The token goes in the authorization header; userId is the only field of the activation-link
     * request body.
     */
    override suspend fun resendActivationLink(
        userId: String,
        token: String
    ): ForgotPasswordResult {
        // A new map is built per call and holds only the authorization entry, prefixed with the
        // HTTP "Bearer " scheme.
        val header = HashMap<String, String>()
        header["authorization"] = "Bearer $token"
        val request = ActivationLinkRequest(userId)
        return executeCall {
            dashboardApiService.resendActivationLink(header, request)
        }
    }

    override suspend fun submitRegistration(
        title: String?,
        gender: String?,
        firstName: String,
        lastName: String,
        dateOfBirth: String,
        email: String,
        token: String
    ): ForgotPasswordResult {
        val header = HashMap<String, String>()
        header["authorization"] = "Bearer $token"
        // Fields are passed by position, so the order must match EnrolmentRequest's constructor.
        // Swapping two strings, such as firstName and lastName, would still compile.
        val request = EnrolmentRequest(
            title,
            gender,
            firstName,
            lastName,
            dateOfBirth,
            email
        )
        return executeCall {
            dashboardApiService.enrolCustomer(
                header,
                request
            )
        }
    }
}
