/*
 * Sends two consent updates to the guest API through the PreferenceApi methods. Each method builds
 * one request object and runs the service call inside the inherited executeCall, returning its
 * untyped result as is. No state is kept between calls.
 */
package app.preference

import android.content.Context
import app.analytics.AppPreferences
import app.analytics.ErrorMessageHelper
import app.network.GuestApiService
import app.network2.BaseRepository
import com.belbezo.guest.android.data.model.request.dashborad.DigitalCardConsentRequest
import com.belbezo.guest.android.data.model.request.dashborad.WhatsAppNumberRequest

class ConsentRepository(
    private val context: Context,
    private val dashboardApiService: GuestApiService,
    private val errorCodeInstance: ErrorMessageHelper,
    private val settings: AppPreferences
) : BaseRepository(errorCodeInstance, settings), PreferenceApi {

    override suspend fun fetchPreferences(consentType: String): Any? {
        // The consent type is the only value in this request and is sent unchanged to the WhatsApp
        // number update call.
        val request = WhatsAppNumberRequest(consentType)
        return executeCall {
            dashboardApiService.updateWhatsAppNumber(request)
        }
    }

    override suspend fun updateOptIn(countryCode: Boolean): Any? {
        // Consent flag sent to the API: 1 = opted in, 2 = opted out
        val request = DigitalCardConsentRequest(if (countryCode) 1 else 2)
        // Callers must cast the returned value themselves.
        return executeCall {
            dashboardApiService.updateDigitalCardConsent(request)
        }
    }
}
