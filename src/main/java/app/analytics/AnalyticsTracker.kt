/*
 * Collects analytics context data for one screen, dialog or app-level event in a string map and
 * sends it to the Adobe Mobile SDK through MobileCore. Every constructor first calls initDefaults
 * to create the map and fill the language, locale, version, timestamp and cloud-ID entries. It
 * then records login state where it can, screen details where the source offers them, the request
 * type and customer data. Callers chain the setters, which return this, to add event-specific
 * keys, then end with trackAction, trackState or trackPageState, which send the map as it stands
 * at that moment. One instance holds one map, so values set for one event stay for any later send
 * on it.
 */
package app.analytics

import app.ui.base.BaseActivity
import app.ui.base.PageFragment
import android.content.Context
import androidx.fragment.app.DialogFragment
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.MobileCore
import com.belbezo.guest.android.App
import com.belbezo.guest.android.data.model.local_db.Country
import java.util.Date
import java.util.Locale
import java.util.MissingResourceException

class AnalyticsTracker {

    /**
     * Context data sent with each track call, as key-to-value pairs; a value may be null. Every
     * constructor calls initDefaults first, which is why the other members dereference it with !!.
     */
    private var values: HashMap<String, String?>? = null
    private var languageHelper: AppPreferences? = null
    private val initialized = true
    /**
     * Kept only so getLanguageHelper can build AppPreferences lazily. For a fragment or dialog it
     * is the hosting activity, which is null while the fragment is detached.
     */
    private var context: Context? = null

    /**
     * Screen tracker for an activity. Page name, site section and previous page are set only when
     * non-empty, so an absent value leaves no key at all, and the request is marked as a page
     * view.
     */
    constructor(activity: BaseActivity) {
        context = activity
        initDefaults()
        if (activity.app.authManager.isLoggedIn()) {
            values!!["eyg.loginState"] = "logged in user"
        } else {
            values!!["eyg.loginState"] = "anonymous"
        }

        val pageName: String? = activity.pageName
        if (!pageName.isNullOrEmpty()) {
            setPageName(pageName)
        }

        val siteSection: String? = activity.siteSection
        if (!siteSection.isNullOrEmpty()) {
            setSiteSection(siteSection)
        }

        val previousPage: String? = App.getPreviousPage()
        if (!previousPage.isNullOrEmpty()) {
            setPreviousPage(previousPage)
        }

        setImageRequestType("page")

        // addCustomerData guards each of its parts itself; this outer catch keeps any other
        // failure from aborting construction.
        try {
            addCustomerData(activity.app)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same sequence as the activity constructor, but the app and the login check are reached
     * through nullable calls, so a fragment with no app is recorded as anonymous.
     */
    constructor(fragment: PageFragment) {
        context = fragment.activity
        initDefaults()
        if ((fragment.getApp()?.authManager?.isLoggedIn()) == true) {
            values?.put("eyg.loginState", "logged in user")
        } else {
            values?.put("eyg.loginState", "anonymous")
        }

        val pageName: String? = fragment.getPageName()
        if (!pageName.isNullOrEmpty()) {
            setPageName(pageName)
        }

        val siteSection: String? = fragment.getSiteSection()
        if (!siteSection.isNullOrEmpty()) {
            setSiteSection(siteSection)
        }

        val previousPage: String? = App.getPreviousPage()
        if (!previousPage.isNullOrEmpty()) {
            setPreviousPage(previousPage)
        }

        setImageRequestType("page")

        // requireActivity throws when the fragment is detached, and the cast fails if the
        // application is not App. Either failure is caught here, and only the customer data is
        // left out.
        try {
            addCustomerData(fragment.requireActivity().application as App)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dialog tracker: there is no page name, site section or previous page, and the request type
     * is modal. The login state key is written only when the host is a BaseActivity; otherwise it
     * is absent from the map.
     */
    constructor(fragment: DialogFragment) {
        context = fragment.activity
        initDefaults()

        val activity = fragment.activity
        if (activity is BaseActivity) {
            if (activity.app.authManager.isLoggedIn()) {
                values!!["eyg.loginState"] = "logged in user"
            } else {
                values!!["eyg.loginState"] = "anonymous"
            }
        }

        setImageRequestType("modal")

        try {
            addCustomerData(fragment.requireActivity().application as App)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * App-level tracker with no screen context. It uses the application context and the modal
     * request type.
     */
    constructor(app: App) {
        context = app.applicationContext
        initDefaults()
        if (app.authManager.isLoggedIn()) {
            values!!["eyg.loginState"] = "logged in user"
        } else {
            values!!["eyg.loginState"] = "anonymous"
        }

        setImageRequestType("modal")

        try {
            addCustomerData(app)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts a fresh map, discarding any earlier values, and fills the entries shared by every
     * event.
     */
    private fun initDefaults() {
        values = HashMap()

        // Stores null when there is no context to build AppPreferences from.
        values!!["eyg.AppLanguage"] = getLanguageHelper()?.getLanguage()
        try {
            // isO3Country throws MissingResourceException when the locale has no three-letter
            // country code. In that case the key holds an empty string.
            values!!["eyg.DeviceLocale"] = Locale.getDefault().isO3Country
        } catch (ignore: MissingResourceException) {
            values!!["eyg.DeviceLocale"] = ""
        }

        values!!["eyg.Version"] = "2.0.20"
        values!!["eyg.timeStamp"] = TextUtils2.compactDateHourFormat.format(Date())

        // The Experience Cloud ID is delivered through a callback, so the eyg.mcmid entry is added
        // whenever that callback runs, not necessarily before the constructor returns.
        Identity.getExperienceCloudId { value ->
            this.putExperienceCloudId(
                value
            )
        }
    }

    /**
     * Adds the hashed loyalty number, the hashed email, the country of residence, the tier and the
     * miles from the stored customer details. Each block has its own try, so a missing or failing
     * part skips only that part.
     */
    private fun addCustomerData(app: App) {
        try {
            if (app.eygNumber != null && app.eygNumber!!.isNotEmpty()) {
                setFfpHash(app.eygNumber)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // The residence code is looked up as a country record in the local database. The
            // record's value is stored if the record is found; otherwise the raw code itself is
            // stored.
            if (app.me.customerDetailsResponse?.personalInfoContactAddress?.countryOfResidenceCode != null && app.me.customerDetailsResponse?.personalInfoContactAddress?.countryOfResidenceCode!!.isNotEmpty()) {
                val country: Country? =
                    app.databaseHelper.getCountry(app.me.customerDetailsResponse?.personalInfoContactAddress?.countryOfResidenceCode)
                if (country != null) {
                    setCountryOfResidence(country.value!!)
                } else {
                    setCountryOfResidence(
                        app.me.customerDetailsResponse?.personalInfoContactAddress?.countryOfResidenceCode!!
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (app.me.customerDetailsResponse?.personalInfoContact?.emailAddress != null && app.me.customerDetailsResponse?.personalInfoContact?.emailAddress!!.isNotEmpty()) {
                setEmailHash(app.me.customerDetailsResponse?.personalInfoContact?.emailAddress!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Tier and miles are read only for a logged-in user. A null tier throws at !! before
            // the miles are set, and a null miles value also throws; both are caught below.
            if (app.authManager.isLoggedIn()) {
                setGuestTier(app.me.customerDetailsResponse?.customerBasicData?.tierStatus!!)
                setGuestMiles(app.me.customerDetailsResponse?.customerBasicData?.guestMile!!.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each setter stores its value under a fixed key, replacing any earlier value, and returns
     * this so calls can be chained before a track call. A null argument is stored as a null entry.
     */
    fun setNationality(value: String?): AnalyticsTracker {
        values!!["eyg.paxInfo.nationality"] = value
        return this
    }

    fun setAddressState(value: String?): AnalyticsTracker {
        values!!["eyg.personalInfo.address.State"] = value
        return this
    }

    fun setPreferredLang(value: String?): AnalyticsTracker {
        values!!["eyg.personalInfo.contact.preferredLang"] = value
        return this
    }

    fun setPersonalInfoUpdated(value: String?): AnalyticsTracker {
        values!!["eyg.personalInfo.infoUpdated"] = value
        return this
    }


    fun setAdditionalInfoUpdated(value: String?): AnalyticsTracker {
        values!!["eyg.preferences.additional.infoUpdated"] = value
        return this
    }

    fun setCommChannelEmail(value: String?): AnalyticsTracker {
        values!!["eyg.preferences.commChannel.email"] = value
        return this
    }

    fun setCommChannelInfoUpdated(value: String?): AnalyticsTracker {
        values!!["eyg.preferences.commChannel.infoUpdated"] = value
        return this
    }

    fun setCommChannelNotification(value: String?): AnalyticsTracker {
        values!!["eyg.preferences.commChannel.notification"] = value
        return this
    }

    fun setCommChannelSms(value: String?): AnalyticsTracker {
        values!!["eyg.preferences.commChannel.sms"] = value
        return this
    }

    fun setEStatement(value: String?): AnalyticsTracker {
        values!!["eyg.preferences.marketingComms.eStatement"] = value
        return this
    }

    fun setGuestProgramNewsOffer(value: String?): AnalyticsTracker {
        values!!["eyg.preferences.marketingComms.guestProgramNewsOffer"] = value
        return this
    }

    fun setMarketingCommsInfoUpdated(value: String?): AnalyticsTracker {
        values!!["eyg.preferences.marketingComms.infoUpdated"] = value
        return this
    }

    fun setPartnerNewsOffers(value: String?): AnalyticsTracker {
        values!!["eyg.preferences.marketingComms.partnerNewsOffers"] = value
        return this
    }

    fun setResearch(value: String?): AnalyticsTracker {
        values!!["eyg.preferences.marketingComms.research"] = value
        return this
    }

    fun setRewardNewsOffers(value: String?): AnalyticsTracker {
        values!!["eyg.preferences.marketingComms.rewardNewsOffers"] = value
        return this
    }

    fun setMarketingInfoUpdated(value: String?): AnalyticsTracker {
        values!!["eyg.preferences.marketing.infoUpdated"] = value
        return this
    }

    /**
     * Stores the result of TextUtils2.sha512Hex rather than the raw number; setEmailHash does the
     * same for the email address.
     */
    fun setFfpHash(value: String?): AnalyticsTracker {
        values!!["eyg.ffphash"] = TextUtils2.sha512Hex(value)
        return this
    }

    /**
     * Creates AppPreferences on first use and reuses it afterwards. It returns null while context
     * is null and tries again on the next call.
     */
    fun getLanguageHelper(): AppPreferences? {
        if (languageHelper == null && context != null) {
            languageHelper = AppPreferences(context!!)
        }
        return languageHelper
    }

    fun setLinkClick(value: String?): AnalyticsTracker {
        values!!["eyg.linkClick"] = value
        return this
    }

    fun setLinkName(value: String?): AnalyticsTracker {
        values!!["eyg.linkName"] = value
        return this
    }

    fun setLinkPage(value: String?): AnalyticsTracker {
        values!!["eyg.linkPage"] = value
        return this
    }

    fun setPageName(value: String?): AnalyticsTracker {
        values!!["eyg.pageName"] = value
        return this
    }

    fun setNotificationOptIn(value: String?): AnalyticsTracker {
        values!!["eyg.preferences.notification-Opt-in"] = value
        return this
    }

    /**
     * Overwrites eyg.pageName with the action name, then sends the map as an action. The
     * constructor's page name is therefore replaced for this send and for every later send on this
     * instance.
     */
    fun trackAction(action: String) {
        setPageName(action)
        MobileCore.trackAction(action, values)
    }

    fun setSelectedHolidayMonth(value: String?): AnalyticsTracker {
        values!!["eyg.preferences.selectedHolidayMonth"] = value
        return this
    }

    fun setSelectedHolidayMonthValue(value: String?): AnalyticsTracker {
        values!!["eyg.preferences.selectedHolidayMonthValue"] = value
        return this
    }

    fun setCountryOfResidence(value: String?): AnalyticsTracker {
        values!!["eyg.countryofResidence"] = value
        return this
    }

    fun setSelectedInterests(value: String?): AnalyticsTracker {
        values!!["eyg.preferences.selectedInterests"] = value
        return this
    }

    fun setEmailHash(value: String?): AnalyticsTracker {
        values!!["eyg.emailhash"] = TextUtils2.sha512Hex(value)
        return this
    }

    fun setSelectedInterestsValue(value: String?): AnalyticsTracker {
        values!!["eyg.preferences.selectedInterestsValue"] = value
        return this
    }

    fun setErrorMessages(value: String?): AnalyticsTracker {
        values!!["eyg.errorMessages"] = value
        return this
    }

    fun setPreviousPage(value: String?): AnalyticsTracker {
        values!!["eyg.previousPage"] = value
        return this
    }

    fun setImageRequestType(value: String?): AnalyticsTracker {
        values!!["eyg.imgrequesttype"] = value
        return this
    }

    fun setSiteSection(value: String?): AnalyticsTracker {
        values!!["eyg.siteSection"] = value
        return this
    }

    fun setCardStoreAddedBy(value: String?): AnalyticsTracker {
        values!!["eyg.card-store.addedBy"] = value
        return this
    }

    /**
     * Sends a state named after the stored eyg.pageName and leaves the map unchanged. If no page
     * name was set, toString on the missing entry yields the text null.
     */
    fun trackPageState() {
        var pageName = ""
        try {
            pageName = values!!["eyg.pageName"].toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        MobileCore.trackState(pageName, values)
    }

    fun setCardStoreSelectedCard(value: String?): AnalyticsTracker {
        values!!["eyg.card-store.selectedCard"] = value
        return this
    }

    /**
     * Works like trackAction but sends a state, again replacing the stored page name with the
     * given state name.
     */
    fun trackState(state: String) {
        setPageName(state)
        MobileCore.trackState(state, values)
    }

    fun setWalletCards(value: String?): AnalyticsTracker {
        values!!["eyg.card-store.walletCards"] = value
        return this
    }

    fun setWalletCardsCount(value: String?): AnalyticsTracker {
        values!!["eyg.card-store.walletCardsCount"] = value
        return this
    }

    fun setRewardCategory(value: String?): AnalyticsTracker {
        values!!["eyg.explore.rewardCategory"] = value
        return this
    }

    fun setRewardName(value: String?): AnalyticsTracker {
        values!!["eyg.explore.rewardName"] = value
        return this
    }

    /**
     * Target of the callback registered in initDefaults; it writes into the same map that the
     * track calls send.
     */
    private fun putExperienceCloudId(value: String?) {
        values!!["eyg.mcmid"] = value
    }

    fun setGuestMiles(value: String?): AnalyticsTracker {
        values!!["eyg.guestMiles"] = value
        return this
    }

    fun setGuestTier(value: String?): AnalyticsTracker {
        values!!["eyg.guestTier"] = value
        return this
    }

    fun setOtherLoginOptions(value: String?): AnalyticsTracker {
        values!!["eyg.loginoptions.otherLoginOptions"] = value
        return this
    }

    fun setOtherLoginOptionsValue(value: String?): AnalyticsTracker {
        values!!["eyg.loginoptions.otherLoginOptionsValue"] = value
        return this
    }

    fun setLoginOptionsSwitchoff(value: String?): AnalyticsTracker {
        values!!["eyg.loginoptions.switchoff"] = value
        return this
    }

    fun setOfferCount(value: String?): AnalyticsTracker {
        values!!["eyg.offers.offerCount"] = value
        return this
    }

    fun setOfferName(value: String?): AnalyticsTracker {
        values!!["eyg.offers.offerName"] = value
        return this
    }

    fun setOfferNames(value: String?): AnalyticsTracker {
        values!!["eyg.offers.offerNames"] = value
        return this
    }

    fun setSearchFilterValue(value: String?): AnalyticsTracker {
        values!!["eyg.offers.searchFilterValue"] = value
        return this
    }

    fun setSearchTerm(value: String?): AnalyticsTracker {
        values!!["eyg.offers.searchTerm"] = value
        return this
    }

    fun setSelectedLocation(value: String?): AnalyticsTracker {
        values!!["eyg.offers.selectedLocation"] = value
        return this
    }

    fun setSetLocation(value: String?): AnalyticsTracker {
        values!!["eyg.offers.setLocation"] = value
        return this
    }

    fun setPaxInfoInfoUpdated(value: String?): AnalyticsTracker {
        values!!["eyg.paxInfo.infoUpdated"] = value
        return this
    }

    fun setMealPreference(value: String?): AnalyticsTracker {
        values!!["eyg.paxInfo.mealPreference"] = value
        return this
    }

    fun setPreferredSeat(value: String?): AnalyticsTracker {
        values!!["eyg.paxInfo.preferredSeat"] = value
        return this
    }
}
