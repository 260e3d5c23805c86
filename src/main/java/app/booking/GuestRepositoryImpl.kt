/*
 * Pulls app configuration, legal links, error and validation messages, reference lists and a guest
 * token from the API, then writes the results into the local database, the preferences and the
 * auth manager. Each network method goes through the inherited executeCall and stores the payload
 * only when the result is a ResourceSuccess. It hands back the same result object whether or not
 * anything was stored. Database writes for messages and reference data run on the IO dispatcher.
 * The config version saved by fetchMembership is the value loadBoardingPass sends on its next
 * request.
 */
package app.booking

import android.content.Context
import app.analytics.AppPreferences
import app.analytics.ErrorMessageHelper
import app.analytics.ForgotPasswordResult
import app.analytics.TextUtils2
import app.keystore.AuthManager
import app.database.LocalDatabase
import app.network.ApiService
import app.network2.BaseRepository
import com.belbezo.guest.android.data.model.local_db.ErrorCode
import com.belbezo.guest.android.data.model.local_db.Generic
import com.belbezo.guest.android.data.model.local_db.HolidayMonth
import com.belbezo.guest.android.data.model.local_db.HolidayPreference
import com.belbezo.guest.android.data.model.local_db.Title
import com.belbezo.guest.android.data.model.local_db.ValidationMessage
import com.belbezo.guest.android.data.model.response.link.LinkResponse
import com.belbezo.guest.android.data.model.response.login.GuestTokenResponse
import com.belbezo.guest.android.data.model.response.metadata.MetaDataResponse
import com.belbezo.guest.android.data.model.response.validation_message.ValidationMessageResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implements BookingApi on top of BaseRepository, which receives the same error helper and
 * preferences that this class also uses directly.
 */
class GuestRepositoryImpl(
    private val context: Context,
    private val apiService: ApiService,
    private val authManager: AuthManager,private val db: LocalDatabase,private val errorCodeInstance: ErrorMessageHelper, private val settings: AppPreferences
) : BaseRepository(errorCodeInstance, settings), BookingApi {

    /**
     * Answers with the number of stored monthly-income rows, which only fetchMembership writes.
     */
    override suspend fun fetchFlights(): Int {
        return db.getMonthlyIncomeCount()
    }

    /**
     * Sends a fixed version string together with the stored config version, so the request
     * reflects whatever fetchMembership last saved. The result is returned untouched and nothing
     * is persisted here.
     */
    override suspend fun loadBoardingPass(): ForgotPasswordResult {
        val map = HashMap<String, Any?>()
        map["version"] = "164"
        map["config_version"] = settings.getConfigVersion()
        return executeCall { apiService.fetchConfig(map) }
    }

    /**
     * On success, copies six legal links (privacy and terms for cards, payment and login) into
     * preferences; on failure, the preferences keep their old values.
     */
    override suspend fun clearBookingCache(): ForgotPasswordResult {

        val result = executeCall { apiService.fetchLinks("all") }

        if (result is ForgotPasswordResult.ResourceSuccess) {
            val response = result.data as LinkResponse?

            settings.setCardsPrivacyLink(response?.cards?.privacyPolicy.toString())
            // A missing section or field becomes the text "null", because toString is called on a
            // nullable value.
            settings.setCardsTermsLink(response?.cards?.termsConditions.toString())
            settings.setPaymentPrivacyLink(response?.payment?.privacyPolicy.toString())
            settings.setPaymentTermsLink(response?.payment?.termsConditions.toString())
            settings.setDefaultPrivacyLink(response?.login?.privacyPolicy.toString())
            settings.setDefaultTermsLink(response?.login?.termsConditions.toString())
        }

        return result    }

    /**
     * Rebuilds the message tables only after a successful fetch, so a failed call leaves the
     * existing rows in place.
     */
    override suspend fun fetchOffers(): ForgotPasswordResult {
        val result = executeCall { apiService.fetchValidationMessages() }
        if (result !is ForgotPasswordResult.ResourceSuccess) return result
        return withContext(Dispatchers.IO) {
            // The tables are wiped first, so the local and server rows below make up the full new
            // set.
            db.clearAllTables()
            // Local fallback codes go in before the server list. The success payload must carry a
            // non-null errorCode list, or the assertion below throws inside the IO block.
            db.insertErrorCode(ErrorCode("local00", "Sorry! Something went wrong"))
            db.insertErrorCode(ErrorCode("local01", "Something wrong with your internet connection"))
            db.insertErrorCode(ErrorCode("local02", "Sorry! Something wrong with your internet connection"))
            db.insertErrorCode(ErrorCode("local04", "Sorry! Your request timed out. Please try again"))
            db.insertErrorCode(ErrorCode("local03", "Sorry! The service currently unavailable"))
            (result.data as ValidationMessageResponse?)?.errorCode!!.forEach { errorCodeItem ->
                db.insertErrorCode(
                    ErrorCode(
                        errorCodeItem.errorCode,
                        errorCodeItem.message,
                        errorCodeItem.error,
                        errorCodeItem.statusCode
                    )
                )
            }
            // Two local validation entries are added with empty secondary messages; validationData
            // must likewise be non-null.
            db.insertValidation(
                ValidationMessage(
                    id = "localInvalidPin",
                    primaryMessage = "Invalid PIN",
                    secondaryMessage = ""
                )
            )
            db.insertValidation(
                ValidationMessage(
                    id = "localVisaDigitLimit",
                    primaryMessage = "Card number should have 16 digits",
                    secondaryMessage = ""
                )
            )
            (result.data as ValidationMessageResponse?)?.validationData!!.forEach { validationItem ->
                db.insertValidation(
                    ValidationMessage(
                        validationItem.id,
                        validationItem.primaryMessage,
                        validationItem.secondaryMessage
                    )
                )
            }
            // Hands back the original success result, not the stored rows.
            return@withContext result
        }
    }

    /**
     * On success, inserts every reference list from the metadata payload into its own table; a
     * null list is skipped. Nothing here clears those tables first.
     */
    override suspend fun fetchMembership(): ForgotPasswordResult {
        val result = executeCall { apiService.fetchMetaData() }
        if (result !is ForgotPasswordResult.ResourceSuccess) return result
        return withContext(Dispatchers.IO) {

            (result.data as MetaDataResponse?)?.data?.let { metaDataResponse ->
                metaDataResponse.country?.forEach {
                    db.insertCountry(
                        com.belbezo.guest.android.data.model.local_db.Country(
                            it.value,
                            it.dialCode,
                            it.code,
                            it.domain
                        )
                    )
                }
                metaDataResponse.virtualClubInterested?.forEach {
                    db.insertClub(
                        Generic(it.value, it.code, it.domain)
                    )
                }
                // Relationship values pass through TextUtils2.capitalizeRest before storage; the
                // other lists keep their values as received.
                metaDataResponse.householdRelationship?.forEach {
                    db.insertRelationship(
                        Generic(
                            TextUtils2.capitalizeRest(it.value),
                            it.code,
                            it.domain
                        )
                    )
                }
                metaDataResponse.preferredSeats?.forEach {
                    db.insertPreferredSeat(
                        Generic(it.value, it.code, it.domain)
                    )
                }
                metaDataResponse.languagesPref?.forEach {
                    db.insertLanguage(
                        Generic(it.value, it.code, it.domain)
                    )
                }
                metaDataResponse.industry?.forEach {
                    db.insertIndustry(
                        Generic(it.value, it.code, it.domain)
                    )
                }
                // Each title writes one gender row per gender entry under that entry's titleCode,
                // then one row under the title's own code. Both kinds of row carry the whole
                // gender list as JSON. A title with two genders therefore produces three inserts.
                metaDataResponse.title?.forEach {
                    it.gender.forEach { gen ->
                        db.insertTitleGender(
                            Title(it.value.valueEn, gen.titleCode, it.domain),
                            Gson().toJson(it.gender)
                        )
                    }
                    db.insertTitle(
                        Title(it.value.valueEn, it.code, it.domain),
                        Gson().toJson(it.gender)
                    )
                }
                metaDataResponse.prefHolidayMonths?.forEach {
                    db.insertHolidayMonth(
                        HolidayMonth(it.value, it.code, it.domain)
                    )
                }
                metaDataResponse.preferredMeal?.forEach {
                    db.insertPreferredMeal(
                        Generic(it.value, it.code, it.domain)
                    )
                }
                metaDataResponse.nationality?.forEach {
                    db.insertNationality(
                        Generic(it.value, it.code, it.domain)
                    )
                }
                metaDataResponse.holidayPreference?.forEach {
                    db.insertHolidayPreference(
                        HolidayPreference(
                            it.value,
                            it.code,
                            it.domain,
                            it.data?.url ?: ""
                        )
                    )
                }
                metaDataResponse.sponsorshipInterested?.forEach {
                    db.insertSponsorship(
                        Generic(it.value, it.code, it.domain)
                    )
                }
                // Income entries are bare values, stored with empty code and domain.
                metaDataResponse.monthlyIncome?.forEach {
                    db.insertMonthlyIncome(
                        Generic(it, "", "")
                    )
                }
            }
            // These settings are written even when the data block is null; Gson serialises a null
            // value as the text "null".
            settings.setMotgCalc(Gson().toJson((result.data as MetaDataResponse?)?.data?.motgCalcValues))
            settings.setTutorialData(Gson().toJson((result.data as MetaDataResponse?)?.data?.tutorial_android))
            settings.setClubCard(Gson().toJson((result.data as MetaDataResponse?)?.data?.clubCard))
            settings.setHolidayAdventureData(
                Gson().toJson((result.data as MetaDataResponse?)?.data?.holidayPreferenceAdventure))
            (result.data as MetaDataResponse?)?.data?.configVersion?.let {
                settings.setConfigVersion(it.toDouble())
            }
            settings.setCustomBenefitUrl((result.data as MetaDataResponse?)?.data?.customBenefitUrl)
            settings.setPaymentCardBanks(Gson().toJson((result.data as MetaDataResponse?)?.data?.paymentCardBanks))
            return@withContext result
        }
    }

    /**
     * Returns true when either message table is empty. For example, five error codes and zero
     * validations gives true, because of the OR.
     */
    override suspend fun syncBookings(): Boolean {
        return db.getErrorCodeCount() == 0 || db.getValidationCount() == 0
    }

    /**
     * Requests a client-credentials token for a guest user, with the user agent passed in the
     * header map.
     */
    override suspend fun fetchNotifications(): ForgotPasswordResult {
        val map= HashMap<String,Any?>()
        map["User-Agent"] = TextUtils2.getUserAgent()
        // The base repository decides which of the two resource strings is sent
        var clientKey = ""
        // Picks between two string resources, depending on the environment check.
        if (isProdEnvironment()) {
            clientKey = context.getString(2132017233)
        } else {
            clientKey = context.getString(2132017234)
        }
        return executeCall {
            apiService.fetchGuestToken(
                map,
                clientKey,
                "client_credentials",
                "guest user"
            )
        }.also {
            // On success, stores the access token, blanks the refresh token and sets the scope to
            // guest; on failure, the auth manager is left unchanged.
            if (it is ForgotPasswordResult.ResourceSuccess) {
                val response = it.data as GuestTokenResponse?
                authManager.setAccessToken(response?.accessToken.toString())
                authManager.setRefreshToken("")
                authManager.setTokenScope("guest")
            }
        }
    }


}
