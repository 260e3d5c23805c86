/*
 * Reads and writes app settings as key-value pairs in one private SharedPreferences file, such as
 * config version, language, device id, terms and privacy links, push token, lockout time and
 * several cached strings. Each getter returns a fixed default when its key is unset, mostly an
 * empty string. Each setter writes synchronously with commit() and ignores its boolean result. The
 * device id is created lazily by its getter and then reused on later calls.
 */
package app.analytics

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

class AppPreferences(private val context: Context) {

    companion object {

        /**
         * Names the file on disk. Changing it, or the case-sensitive text of any key below, leaves
         * previously saved values unread.
         */
        private const val SHARED_PREF_NAME = "com.belbezo.guest.android.utils.settings"

        private const val KEY_CONFIG_VERSION = "ConfigVersion"

        private const val KEY_LANGUAGE = "Language"

        private const val KEY_ORIGIN_ID = "OriginId"

        private const val KEY_DEVICE_ID = "DeviceId"

        private const val KEY_DEFAULT_TERMS_LINK = "DefaultTermsLink"

        private const val KEY_DEFAULT_PRIVACY_LINK = "DefaultPrivacyLink"


        private const val KEY_CARDS_TERMS_LINK = "CardsTermsLink"

        private const val KEY_CARDS_PRIVACY_LINK = "CardsPrivacyLink"


        private const val KEY_PAYMENT_CARD_BANKS = "paymentCardBanks"

        private const val KEY_PAYMENT_TERMS_LINK = "PaymentTermsLink"

        private const val KEY_PAYMENT_PRIVACY_LINK = "PaymentPrivacyLink"


        private const val KEY_SHOW_TIER_MILES = "ShowTierMiles"

        private const val KEY_PUSH_TOKEN = "PushToken"

        private const val KEY_LOCKOUT = "Lockout"

        private const val KEY_SHOW_INTRO = "ShowIntro"

        private const val KEY_TUTORIAL_DATA = "TutorialData"

        private const val KEY_WHATS_APP_POPUP = "WhatsAppPopup"

        private const val KEY_CLUB_CARD = "ClubCard"

        private const val KEY_AIRPORT_DESTINATION_URL = "AirportDestinationUrl"

        private const val KEY_HOLIDAY_PREFERENCE_ADVENTURE_DATA = "holidayPreferenceAdventureData"

        private const val KEY_CUSTOM_BENEFIT_URL = "customBenefitUrl"

        private const val KEY_MOTG_CALC = "motgCalc"

        private const val KEY_NOTIFICATIONS_DATA = "NotificationsData"

    }

    /**
     * Looked up on each access rather than held. Android returns the same SharedPreferences
     * instance for a given name within the process, so every method works on one shared store.
     */
    private val preferences: SharedPreferences
        get() = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)

    /**
     * Stored as text, so 2.5 is saved as "2.5" and getConfigVersion returns that string, or "1.0"
     * if no version was ever set.
     */
    fun setConfigVersion(version: Double) { preferences.edit().putString(KEY_CONFIG_VERSION, version.toString()).commit() }

    fun getConfigVersion(): String = preferences.getString(KEY_CONFIG_VERSION, "1.0").toString()

    fun getLanguage(): String = preferences.getString(KEY_LANGUAGE, "en").toString()

    fun getOriginId(): String = preferences.getString(KEY_ORIGIN_ID, "YOUR_ORIGIN_ID").toString()

    fun getDefaultTermsLink(): String = preferences.getString(KEY_DEFAULT_TERMS_LINK, "").toString()

    fun setDefaultTermsLink(value: String) { preferences.edit().putString(KEY_DEFAULT_TERMS_LINK, value).commit() }

    fun getDefaultPrivacyLink(): String = preferences.getString(KEY_DEFAULT_PRIVACY_LINK, "").toString()

    fun setDefaultPrivacyLink(value: String) { preferences.edit().putString(KEY_DEFAULT_PRIVACY_LINK, value).commit() }

    // Generates and stores a 20 character id on first use.
    fun getDeviceId(): String {
        // A missing key yields the empty default, which sends the code below into generating a new
        // id.
        var deviceId: String? = preferences.getString(KEY_DEVICE_ID, "")!!

        // Runs only while no non-empty id is stored, so the id is made once and the same value
        // comes back on every later call.
        if (deviceId.isNullOrEmpty()) {
            // A random UUID has 32 hex characters once its four dashes are removed.
            deviceId = UUID.randomUUID().toString().replace("-", "")
            // Keeps the last 20 characters, starting at index 32 - 20 = 12.
            deviceId = deviceId.substring(deviceId.length - 20)
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).commit()
            // Reads the committed value back, so the returned id is the one now in storage.
            deviceId = preferences.getString(KEY_DEVICE_ID, "")
        }

        return deviceId.toString()
    }

    fun getCardsTermsLink(): String = preferences.getString(KEY_CARDS_TERMS_LINK, "").toString()

    fun setCardsTermsLink(value: String) { preferences.edit().putString(KEY_CARDS_TERMS_LINK, value).commit() }

    fun getCardsPrivacyLink(): String = preferences.getString(KEY_CARDS_PRIVACY_LINK, "").toString()

    fun setCardsPrivacyLink(value: String) { preferences.edit().putString(KEY_CARDS_PRIVACY_LINK, value).commit() }

    fun getPaymentCardBanks(): String = preferences.getString(KEY_PAYMENT_CARD_BANKS, "").toString()

    /**
     * Passing null to putString removes the key, so getPaymentCardBanks then falls back to an
     * empty string. The same holds for the other setters that take String?.
     */
    fun setPaymentCardBanks(cards: String?) { preferences.edit().putString(KEY_PAYMENT_CARD_BANKS, cards).commit() }

    fun setPaymentPrivacyLink(value: String) { preferences.edit().putString(KEY_PAYMENT_PRIVACY_LINK, value).commit() }

    fun setPaymentTermsLink(value: String) { preferences.edit().putString(KEY_PAYMENT_TERMS_LINK, value).commit() }

    /**
     * Defaults to true when the key has never been written.
     */
    fun getShowTierMiles(): Boolean = preferences.getBoolean(KEY_SHOW_TIER_MILES, true)

    fun setPushToken(value: String) { preferences.edit().putString(KEY_PUSH_TOKEN, value).commit() }

    /**
     * 0 when no lockout time has been stored.
     */
    fun getLockout(): Long = preferences.getLong(KEY_LOCKOUT, 0)

    fun setLockout(timeStamp: Long) { preferences.edit().putLong(KEY_LOCKOUT, timeStamp).commit() }


    fun setShowIntro(showIntro: Boolean) { preferences.edit().putBoolean(KEY_SHOW_INTRO, showIntro).commit() }

    fun setTutorialData(value: String) { preferences.edit().putString(KEY_TUTORIAL_DATA, value).commit() }


    fun getWhatsAppPopup(): String = preferences.getString(KEY_WHATS_APP_POPUP, "").toString()

    fun setWhatsAppPopup(whatsAppPopup: String?) { preferences.edit().putString(KEY_WHATS_APP_POPUP, whatsAppPopup).commit() }

    fun setClubCard(clubCard: String?) { preferences.edit().putString(KEY_CLUB_CARD, clubCard).commit() }

    fun getClubCard(): String = preferences.getString(KEY_CLUB_CARD, "").toString()

    fun setAirportDestinationUrl(url: String?) { preferences.edit().putString(KEY_AIRPORT_DESTINATION_URL, url).commit() }

    fun getHolidayAdventureData(): String = preferences.getString(KEY_HOLIDAY_PREFERENCE_ADVENTURE_DATA, "").toString()

    fun setHolidayAdventureData(adventureData: String?) { preferences.edit().putString(KEY_HOLIDAY_PREFERENCE_ADVENTURE_DATA, adventureData).commit() }

    fun getCustomBenefitUrl(): String = preferences.getString(KEY_CUSTOM_BENEFIT_URL, "").toString()

    fun setCustomBenefitUrl(url: String?) { preferences.edit().putString(KEY_CUSTOM_BENEFIT_URL, url).commit() }

    fun getMotgCalc(): String = preferences.getString(KEY_MOTG_CALC, "").toString()

    fun setMotgCalc(motgCalc: String?) { preferences.edit().putString(KEY_MOTG_CALC, motgCalc).commit() }

    fun getNotificationsData(): String = preferences.getString(KEY_NOTIFICATIONS_DATA, "").toString()

    fun setNotificationsData(value: String) { preferences.edit().putString(KEY_NOTIFICATIONS_DATA, value).commit() }

}
