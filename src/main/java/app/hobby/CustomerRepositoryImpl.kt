/*
 * Builds and sends an onboarding request from the user's holiday preferences and hobby codes,
 * refreshes customer details into the shared Me object, and reads lookup records from the local
 * database. Network calls run through executeCall inherited from BaseRepository and come back as a
 * ForgotPasswordResult. Database reads run on the IO dispatcher. Me is shared state: logout()
 * writes its customer details, and submitActivation() reads the eygNumber from whatever details Me
 * holds at that moment.
 */
package app.hobby

import com.belbezo.guest.android.data.model.local_db.Title
import com.belbezo.guest.android.data.model.local_db.Country
import com.belbezo.guest.android.data.model.local_db.DialCode
import com.belbezo.guest.android.data.model.local_db.HolidayMonth
import app.analytics.AppPreferences
import app.analytics.AppUtils
import app.analytics.ErrorMessageHelper
import app.analytics.ForgotPasswordResult
import app.database.LocalDatabase
import app.network.ApiService
import app.network2.BaseRepository
import com.belbezo.guest.android.data.model.common.Me
import com.belbezo.guest.android.data.model.local_db.HolidayPreference
import com.belbezo.guest.android.data.model.request.onboarding.AddedHobbyCode
import com.belbezo.guest.android.data.model.request.onboarding.OnboardingRequest
import com.belbezo.guest.android.data.model.request.onboarding.OriginalHobbyCode
import com.belbezo.guest.android.data.model.response.customer_details.CustomerDetailsResponse
import com.belbezo.guest.android.data.model.response.customer_details.HobbyCode
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CustomerRepositoryImpl(
    private val apiService: ApiService,
    private val db: LocalDatabase,
    private val errorCodeInstance: ErrorMessageHelper,
    private val settings: AppPreferences,
    private val me: Me,
    private val utils: AppUtils
) : BaseRepository(errorCodeInstance, settings), SessionApi {
    override suspend fun submitActivation(
        appVersion: String,
        activationCode: String,
        preferences: List<HolidayPreference?>?,
        hobbyCodes: List<HobbyCode?>?
    ): ForgotPasswordResult {
        // Only preferences whose isSelected is true become added codes, each with a null end date
        // and the current date as its start. For example, two selected out of three gives two
        // entries.
        val addedHobbyCodes = ArrayList<AddedHobbyCode>()
        if (preferences != null) {
            for (pref in preferences) {
                if (pref!!.isSelected) {
                    val code = pref.code
                    val startDate = utils.currentDateString()
                    addedHobbyCodes.add(
                        AddedHobbyCode(
                            code,
                            null,
                            startDate
                        )
                    )
                }
            }
        }

        val originalHobbyCodes = ArrayList<OriginalHobbyCode>()

        // Hobby codes that already have an end date are closed with the current date
        hobbyCodes?.forEach { pref ->
            val endDate = if (pref!!.endDate != null && pref.endDate.isNotEmpty()) {
                utils.currentDateString()
            } else null
            originalHobbyCodes.add(OriginalHobbyCode(pref.code, endDate, pref.startDate))
        }
        // The device id, customer number, activation code, the platform literal and the app
        // version fill OnboardingRequest in constructor order. The customer number is null when Me
        // holds no customer details.
        val deviceToken = settings.getDeviceId()
        val customerDetails = me.customerDetailsResponse
        val eygNumber = customerDetails?.customerBasicData?.eygNumber

        val onBoardingReq = OnboardingRequest(
            addedHobbyCodes, deviceToken, eygNumber, activationCode,
            originalHobbyCodes,
            "ANDROID", appVersion
        )
        return executeCall {
            apiService.submitOnboarding(onBoardingReq)
        }
    }

    override suspend fun refreshToken(): List<HolidayMonth> {
        // Returns the whole holidayMonths collection from the database, read off the calling
        // thread.
        return withContext(Dispatchers.IO) { db.holidayMonths }
    }

    override suspend fun loadPreferences(): List<HolidayPreference> {
        return withContext(Dispatchers.IO) {
            db.holidayPreferences
        }
    }

    /**
     * Looks up one holiday month by code and passes the nullable result through unchanged.
     */
    override suspend fun fetchActivationStatus(code: String): HolidayMonth? {
        return withContext(Dispatchers.IO) {
            db.getHolidayMonth(code)
        }
    }

    override suspend fun requestActivationCode(code: String): DialCode? {
        return withContext(Dispatchers.IO) { db.getDialCode(code) }
    }

    /**
     * Fetches customer details. On success it stores them in Me, derives the date of birth and
     * stamps lastUpdate. The result is returned whether or not the call succeeded.
     */
    override suspend fun logout(): ForgotPasswordResult {
        val result = executeCall {
            apiService.fetchCustomerDetails()
        }
        if (result is ForgotPasswordResult.ResourceSuccess) {
            me.customerDetailsResponse = result.data as CustomerDetailsResponse?
            try {
                // Only the date part before "T" is parsed; a missing date of birth parses an empty string
                val dobDf: DateFormat = SimpleDateFormat("yyyy-MM-dd")
                // For example, "1990-05-12T08:00:00" is split at "T" to give "1990-05-12". A parse
                // failure, including on the empty string, is caught below and leaves me.dob as it
                // was.
                val dob = dobDf.parse((result.data as CustomerDetailsResponse?)?.dob?.split("T")?.get(0) ?: "")

                me.dob = dob
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This runs even when parsing the date of birth failed, so lastUpdate only shows that
            // the details themselves were refreshed.
            me.lastUpdate = Date()
        }
        return result
    }

    /**
     * Unlike logout(), this returns the profile result without storing anything in Me.
     */
    override suspend fun fetchProfile(): ForgotPasswordResult {
        return executeCall {
            apiService.fetchProfile()
        }
    }

    /**
     * Looks up a country by code in the local database on the IO dispatcher.
     */
    override suspend fun validateCode(code: String): Country? {
        return withContext(Dispatchers.IO) {
            db.getCountry(code)
        }
    }

    /**
     * Looks up a title by code through getTitleGender on the IO dispatcher.
     */
    override suspend fun resendCode(code: String): Title? {
        return withContext(Dispatchers.IO) {
            db.getTitleGender(code)
        }
    }
}
