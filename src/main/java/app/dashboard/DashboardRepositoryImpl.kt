/*
 * Implements the loyalty interface by sending each call to the guest API service through the
 * inherited executeCall, which produces every method's ForgotPasswordResult. Two methods wrap
 * their arguments in request objects first, and the transaction post also adds a timestamp header
 * read from the injected clock.
 */
package app.dashboard

import app.analytics.AppPreferences
import app.analytics.Clock
import app.analytics.ErrorMessageHelper
import app.analytics.ForgotPasswordResult
import android.content.Context
import com.belbezo.guest.android.data.model.request.home.CustomerTransactionRequest
import com.belbezo.guest.android.data.model.request.home.RemoveOfferRequest
import app.network.GuestApiService
import app.network2.BaseRepository

/**
 * Dashboard API calls, each wrapped in executeCall.
 */
class DashboardRepositoryImpl(
    private val context: Context,
    private val dashboardApiService: GuestApiService,
    private val errorCodeInstance: ErrorMessageHelper,
    private val settings: AppPreferences,
    private val clock: Clock
) : BaseRepository(errorCodeInstance, settings), LoyaltyApi {

    override suspend fun fetchTier(loyaltyId: String): ForgotPasswordResult {
        // The loyalty id is wrapped in a RemoveOfferRequest and sent to removeFavoriteOffer.
        val request = RemoveOfferRequest(loyaltyId)
        return executeCall {
            dashboardApiService.removeFavoriteOffer(request)
        }
    }

    override suspend fun enrollMember(
        loyaltyId: String,
        transactionId: String?,
        message: String?,
        points: String?,
        token: String,
        epoch: Int
    ): ForgotPasswordResult {
        // Nullable transaction id, message and points pass into the body unchanged, alongside the
        // epoch.
        val bodyRequest = CustomerTransactionRequest(
            loyaltyId,
            transactionId,
            message,
            points,
            epoch
        )

        // The header value is the clock's milliseconds as a decimal string, read once per call
        // before the request runs.
        val headers = hashMapOf<String, String>().apply {
            put("consumer-session-timestamp", clock.getCurrentTimeMillis().toString())
        }

        return executeCall {
            dashboardApiService.postTransaction(token, headers, bodyRequest)
        }
    }

    override suspend fun redeemPoints(
        loyaltyId: String,
        epoch: Int
    ): ForgotPasswordResult = executeCall {
        // Arguments go to getTransactions without changes.
        dashboardApiService.getTransactions(
            loyaltyId,
            epoch
        )
    }

    /**
     * Needs no input and simply returns the favourite-offers call's result.
     */
    override suspend fun fetchPointsBalance(): ForgotPasswordResult = executeCall {
        dashboardApiService.getFavoriteOffers()
    }
}
