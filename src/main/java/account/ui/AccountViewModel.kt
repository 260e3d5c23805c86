/*
 * Exposes account, session, card and preference operations to the UI by wrapping five injected
 * repositories, in three styles. The first is liveData builders that run one repository call when
 * observed and emit its result. The second is suspend functions that hand a repository result
 * straight to a coroutine caller. The third is launched actions that post into a private
 * MutableLiveData, which screens read through a paired read-only getter. Each launched action
 * posts Event(ApiError.BodyError()) first and then an Event of the call's result; login and
 * changePassword chain a token call, a public-key call and an encrypted final call.
 */
package account.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.analytics.ApiError
import app.analytics.Event
import app.analytics.SafeRsaEncryptor
import app.cardstore.CardStoreApi
import app.hobby.SessionApi
import app.myaccount.MyAccountApi
import app.profile.ProfileApi
import com.belbezo.guest.android.data.model.local_db.HolidayMonth
import com.belbezo.guest.android.data.model.local_db.HolidayPreference
import com.belbezo.guest.android.data.model.request.myaccount.AdditionalDetailsSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.AddressSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.AlternateAddressSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.ContactSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.MarketingDetailsSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.PassengerInfoSaveRequest
import com.belbezo.guest.android.data.model.response.customer_details.HobbyCode
import com.belbezo.guest.android.data.model.response.login.GuestTokenResponse
import com.belbezo.guest.android.data.model.response.public_key.PublicKeyResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Keeps no repository data of its own. Results live only in the LiveData fields below, for as long
 * as this ViewModel instance lives.
 */
class AccountViewModel(private val loginRepository: ProfileApi,
                       private val preferencesRepository: SessionApi,
                       private val cardStoreRepository: CardStoreApi,
                       private val myAccountRepository: MyAccountApi,
                       private val publicKeyLoader: SafeRsaEncryptor) : ViewModel() {
    /**
     * Plain screen-state holders that stay null until a caller assigns them; nothing here persists
     * them.
     */
    var termsAccepted : Boolean? = null
    var countries : List<HobbyCode>? = null
    var titles : List<HolidayPreference>? = null
    var holidayMonth : HolidayMonth? = null
    /**
     * A getter, not an initializer, so it reads holidayMonthsLocalData on each access. That lets
     * it refer to a field declared further down, which an initializer would read before it was
     * set.
     */
    private val holidayMonthsLive: LiveData<Event<Any>> get() { return holidayMonthsLocalData }

    /**
     * Each call builds a new LiveData whose block runs once it becomes active, so two returned
     * instances issue two requests. A null key is sent as "".
     */
    fun loadPreference(key: String?) = liveData {
        emit(preferencesRepository.requestActivationCode(key.orEmpty()))
    }
    /**
     * The caller supplies the coroutine and gets the repository result directly; nothing is cached
     * here.
     */
    suspend fun loadAccountDetails() = myAccountRepository.fetchAdditionalDetails()

    /**
     * The backing field stays private so only this class can post to it; screens observe
     * guestLive.
     */
    private val guestLocalData = MutableLiveData<Event<Any>>()
    val guestLive: LiveData<Event<Any>> get() { return guestLocalData }

    /**
     * Posts the BodyError event before fetchProfile returns, then the result. LiveData keeps only
     * the latest pending postValue, so if the call finishes before the main thread dispatches,
     * observers may see only the result.
     */
    fun fetchGuestToken() = viewModelScope.launch(Dispatchers.Main) {
        guestLocalData.postValue(Event(ApiError.BodyError()))
        val result = loginRepository.fetchProfile()
        guestLocalData.postValue(Event(result))
    }

    fun loadPreferenceValue(key: String?) = liveData {
        emit(preferencesRepository.fetchActivationStatus(key.orEmpty()))
    }

    /**
     * Takes no key and emits whatever refreshToken returns, without any cast.
     */
    fun loadPreferenceList() = liveData {
        emit(preferencesRepository.refreshToken())
    }

    fun loadPreferenceSettings() = liveData {
        emit(preferencesRepository.loadPreferences())
    }

    /**
     * Written only by refreshSession, which posts the logout result here.
     */
    private val sessionLocalData = MutableLiveData<Event<Any>>()
    val sessionLive: LiveData<Event<Any>> get() { return sessionLocalData }

    /**
     * Passes the key to fetchAddressById, with null becoming "".
     */
    fun loadAccountInfo(key: String?) = liveData {
        emit(myAccountRepository.fetchAddressById(key.orEmpty()))
    }
    suspend fun loadAccountSummary() = myAccountRepository.fetchAccountDetails()

    private val marketingLocalData = MutableLiveData<Event<Any>>()
    val marketingLive: LiveData<Event<Any>> get() { return marketingLocalData }

    suspend fun loadCards() = cardStoreRepository.fetchCardTypes()

    /**
     * Observing the returned LiveData runs deleteContact with the id, null sent as "", and emits
     * that result.
     */
    fun loadAccountDetail(id: String?) = liveData {
        emit(myAccountRepository.deleteContact(id.orEmpty()))
    }

    private val passengerInfoLocalData = MutableLiveData<Event<Any>>()
    val passengerInfoLive: LiveData<Event<Any>> get() { return passengerInfoLocalData }

    private val changePasswordLocalData = MutableLiveData<Event<Any>>()
    val changePasswordLive: LiveData<Event<Any>> get() { return changePasswordLocalData }

    /**
     * Observing this runs deleteAlternateAddress with the key, null sent as "".
     */
    fun loadAccountData(key: String?) = liveData {
        emit(myAccountRepository.deleteAlternateAddress(key.orEmpty()))
    }
    suspend fun loadContacts() = myAccountRepository.fetchContacts()

    fun loadAccountRecord(key: String?) = liveData {
        emit(myAccountRepository.fetchPreferredSeat(key.orEmpty()))
    }
    suspend fun loadAccountSettings() = myAccountRepository.fetchMarketingDetails()

    /**
     * Observing this runs deleteAddress with the key, null sent as "".
     */
    fun loadAccountExtra(key: String?) = liveData {
        emit(myAccountRepository.deleteAddress(key.orEmpty()))
    }
    suspend fun loadAccountHistory() = myAccountRepository.fetchPassengerInfo()

    private val otpLocalData = MutableLiveData<Event<Any>>()
    val otpLive: LiveData<Event<Any>> get() { return otpLocalData }

    /**
     * Posts the placeholder to otpLive, then the deletePassenger result for the input, with null
     * sent as "".
     */
    fun requestOtp(input: String?) = viewModelScope.launch(Dispatchers.Main) {
        otpLocalData.postValue(Event(ApiError.BodyError()))
        val result = myAccountRepository.deletePassenger(input.orEmpty())
        otpLocalData.postValue(Event(result))
    }
    fun loadPreferenceOption(key: String?) = liveData {
        emit(preferencesRepository.resendCode(key.orEmpty()))
    }
    suspend fun loadStoredCards() = cardStoreRepository.fetchCards()

    private val passwordLocalData = MutableLiveData<Event<Any>>()
    val passwordLive: LiveData<Event<Any>> get() { return passwordLocalData }


    /**
     * Runs only after construction, so additionalDetailsLocalData, declared below, is already
     * initialized when this posts to it.
     */
    fun saveAdditionalDetails(additionalDetailsSaveRequest: AdditionalDetailsSaveRequest) = viewModelScope.launch(Dispatchers.Main) {
        additionalDetailsLocalData.postValue(Event(ApiError.BodyError()))
        val result = myAccountRepository.saveAdditionalDetails(additionalDetailsSaveRequest)
        additionalDetailsLocalData.postValue(Event(result))
    }

    private val additionalDetailsLocalData = MutableLiveData<Event<Any>>()
    val additionalDetailsLive: LiveData<Event<Any>> get() { return additionalDetailsLocalData }

    private val addressLocalData = MutableLiveData<Event<Any>>()
    val addressLive: LiveData<Event<Any>> get() { return addressLocalData }

    fun saveAddress(addressSaveRequest : AddressSaveRequest) = viewModelScope.launch(Dispatchers.Main) {
        addressLocalData.postValue(Event(ApiError.BodyError()))
        val result = myAccountRepository.saveAddress(addressSaveRequest)
        addressLocalData.postValue(Event(result))
    }

    private val alternateAddressLocalData = MutableLiveData<Event<Any>>()
    val alternateAddressLive: LiveData<Event<Any>> get() { return alternateAddressLocalData }

    fun saveAlternateAddress(alternateAddressSaveRequest: AlternateAddressSaveRequest) = viewModelScope.launch(Dispatchers.Main) {
        alternateAddressLocalData.postValue(Event(ApiError.BodyError()))
        val result = myAccountRepository.saveAlternateAddress(alternateAddressSaveRequest)
        alternateAddressLocalData.postValue(Event(result))
    }
    private val contactLocalData = MutableLiveData<Event<Any>>()
    val contactLive: LiveData<Event<Any>> get() { return contactLocalData }

    /**
     * email is passed through as given, null included, unlike the key-taking builders that apply
     * orEmpty.
     */
    fun saveContact(email : String?, contactSaveRequest: ContactSaveRequest) = viewModelScope.launch(Dispatchers.Main) {
        contactLocalData.postValue(Event(ApiError.BodyError()))
        val result = myAccountRepository.saveContact(email, contactSaveRequest)
        contactLocalData.postValue(Event(result))
    }
    /**
     * Returns the result of clearCards directly to the caller, with no LiveData involved.
     */
    suspend fun loadCardSummary() = cardStoreRepository.clearCards()

    fun loadPreferenceDetail(key: String?) = liveData {
        emit(preferencesRepository.validateCode(key.orEmpty()))
    }

    /**
     * The field and its getter are both private, so no code outside this class can observe profile
     * events.
     */
    private val profileLocalData = MutableLiveData<Event<Any>>()
    private val profileLive: LiveData<Event<Any>> get() { return profileLocalData }


    private val holidayMonthsLocalData = MutableLiveData<Event<Any>>()
    /**
     * Posts the placeholder into sessionLive, then the result of loginRepository.logout.
     */
    fun refreshSession() = viewModelScope.launch(Dispatchers.Main) {
        sessionLocalData.postValue(Event(ApiError.BodyError()))
        val result = loginRepository.logout()
        sessionLocalData.postValue(Event(result))
    }
    fun saveMarketingDetails(marketingDetailsSaveRequest : MarketingDetailsSaveRequest) = viewModelScope.launch(Dispatchers.Main) {
        marketingLocalData.postValue(Event(ApiError.BodyError()))
        val result = myAccountRepository.saveMarketingDetails(marketingDetailsSaveRequest)
        marketingLocalData.postValue(Event(result))
    }

    fun savePassengerInfo(passengerInfoSaveRequest: PassengerInfoSaveRequest) = viewModelScope.launch(Dispatchers.Main) {
        passengerInfoLocalData.postValue(Event(ApiError.BodyError()))
        val result = myAccountRepository.savePassengerInfo(passengerInfoSaveRequest)
        passengerInfoLocalData.postValue(Event(result))
    }

    // Gets a guest token, then the public key, and submits the password encrypted with that key
    fun login(password: String)  = viewModelScope.launch(Dispatchers.Main) {
        // Placeholder first; every later post on passwordLocalData replaces it.
        passwordLocalData.postValue(Event(ApiError.BodyError()))
        val guestTokenResult = loginRepository.setTwoFactorEnabled(false)

        // Only HeaderError and FieldError are handled. Any other subtype posts nothing, so
        // passwordLive keeps showing the BodyError placeholder.
        when (val profileApiError = guestTokenResult) {
            is ApiError.HeaderError -> {
                // The nullable cast accepts a null body but throws ClassCastException for a body
                // of another type. If tokenBody or accessToken is null, toString() yields the text
                // "null", and that text is sent as the token.
                val tokenBody = guestTokenResult.body as GuestTokenResponse?
                val profileApiErrorP = loginRepository.requestPasswordReset(tokenBody?.accessToken.toString())
                // Same split as the outer when: HeaderError carries the public key, FieldError is
                // forwarded, and any other result leaves the placeholder.
                when (val verifyProfileApiError = profileApiErrorP) {
                    is ApiError.HeaderError -> {
                        // A null body gives a null publicKey, which is passed to encryptText as
                        // is.
                        val keyBody = profileApiErrorP.body as PublicKeyResponse?
                        val encryptedPassword = publicKeyLoader.encryptText(keyBody?.publicKey, password).trim().toString()
                        // trim() strips surrounding whitespace from the encrypted text.
                        // verifyEmail runs inside postValue's argument, so its result is posted as
                        // soon as the call returns.
                        passwordLocalData.postValue(Event(loginRepository.verifyEmail(encryptedPassword)))
                    }
                    is ApiError.FieldError -> {
                        // Builds a new FieldError from the key step's message, requestUrl,
                        // errorCode and statusCode instead of posting the original object.
                        passwordLocalData.postValue(Event(ApiError.FieldError(
                            verifyProfileApiError.message,
                            verifyProfileApiError.requestUrl,
                            verifyProfileApiError.errorCode,
                            verifyProfileApiError.statusCode
                        )))
                    }
                    else -> {
                    }
                }
            }
            is ApiError.FieldError -> {
                // A failed token step ends the flow here, so no key request or encryption happens.
                passwordLocalData.postValue(Event(ApiError.FieldError(
                    profileApiError.message,
                    profileApiError.requestUrl,
                    profileApiError.errorCode,
                    profileApiError.statusCode
                )))
            }
            else -> {
            }
        }
    }
    // Same token and public key steps as login, then sends both passwords encrypted
    fun changePassword(newPassword: String, oldPassword: String)  = viewModelScope.launch(Dispatchers.Main) {
        // Same placeholder-then-result sequence as login, written to changePasswordLocalData.
        changePasswordLocalData.postValue(Event(ApiError.BodyError()))
        val guestTokenResult = loginRepository.setTwoFactorEnabled(false)

        when (val profileApiError = guestTokenResult) {
            is ApiError.HeaderError -> {
                val tokenBody = guestTokenResult.body as GuestTokenResponse?
                val profileApiErrorP = loginRepository.requestPasswordReset(tokenBody?.accessToken.toString())
                when (val verifyProfileApiError = profileApiErrorP) {
                    is ApiError.HeaderError -> {
                        // Both passwords are encrypted with the same fetched key. The body is cast
                        // on each line, so a body that is not a PublicKeyResponse throws at the
                        // first cast.
                        val password = publicKeyLoader.encryptText((profileApiErrorP.body as PublicKeyResponse?)?.publicKey, newPassword).trim().toString()
                        val oldpassword = publicKeyLoader.encryptText((profileApiErrorP.body as PublicKeyResponse?)?.publicKey, oldPassword).trim().toString()
                        // The arguments are the encrypted new password first, then the encrypted
                        // old password.
                        changePasswordLocalData.postValue(Event(myAccountRepository.updateEmail(password, oldpassword)))
                    }
                    is ApiError.FieldError -> {
                        changePasswordLocalData.postValue(Event(ApiError.FieldError(
                            verifyProfileApiError.message,
                            verifyProfileApiError.requestUrl,
                            verifyProfileApiError.errorCode,
                            verifyProfileApiError.statusCode
                        )))
                    }
                    else -> {
                    }
                }
            }
            is ApiError.FieldError -> {
                // A failed token step is forwarded as a rebuilt FieldError, and no key is
                // requested.
                changePasswordLocalData.postValue(Event(ApiError.FieldError(
                    profileApiError.message,
                    profileApiError.requestUrl,
                    profileApiError.errorCode,
                    profileApiError.statusCode
                )))
            }
            else -> {
            }
        }
    }
}
