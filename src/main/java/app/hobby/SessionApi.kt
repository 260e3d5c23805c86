/*
 * Declares suspend session operations, so every call must run inside a coroutine. Each returns
 * either a ForgotPasswordResult, a list of a local_db model, or a single nullable model for
 * lookups keyed by a code string.
 */
package app.hobby

import app.analytics.ForgotPasswordResult
import com.belbezo.guest.android.data.model.local_db.Country
import com.belbezo.guest.android.data.model.local_db.DialCode
import com.belbezo.guest.android.data.model.local_db.HolidayMonth
import com.belbezo.guest.android.data.model.local_db.HolidayPreference
import com.belbezo.guest.android.data.model.local_db.Title
import com.belbezo.guest.android.data.model.response.customer_details.HobbyCode

interface SessionApi {
    /**
     * Both lists, and each element inside them, may be null, so implementations must accept
     * either.
     */
    suspend fun submitActivation(
        appVersion: String,
        activationCode: String,
        preferences: List<HolidayPreference?>?,
        hobbyCodes: List<HobbyCode?>?
    ): ForgotPasswordResult

    suspend fun refreshToken(): List<HolidayMonth>

    suspend fun loadPreferences(): List<HolidayPreference>

    /**
     * Nullable return, so callers must handle a code that yields nothing.
     */
    suspend fun fetchActivationStatus(code: String): HolidayMonth?

    suspend fun requestActivationCode(code: String): DialCode?

    suspend fun logout(): ForgotPasswordResult

    suspend fun fetchProfile(): ForgotPasswordResult

    /**
     * Like the other code lookups, this one may return null.
     */
    suspend fun validateCode(code: String): Country?

    suspend fun resendCode(code: String): Title?
}
