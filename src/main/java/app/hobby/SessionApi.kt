package app.hobby

import com.belbezo.guest.android.data.model.local_db.HolidayPreference
import com.belbezo.guest.android.data.model.response.customer_details.HobbyCode

interface SessionApi {
    suspend fun submitActivation(
        appVersion: String,
        activationCode: String,
        preferences: List<HolidayPreference?>?,
        hobbyCodes: List<HobbyCode?>?
    ): Any?

    suspend fun refreshToken(): Any?

    suspend fun loadPreferences(): Any?

    suspend fun fetchActivationStatus(code: String): Any?

    suspend fun requestActivationCode(code: String): Any?

    suspend fun logout(): Any?

    suspend fun fetchProfile(): Any?

    suspend fun validateCode(code: String): Any?

    suspend fun resendCode(code: String): Any?
}
