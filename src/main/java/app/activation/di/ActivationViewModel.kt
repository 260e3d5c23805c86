/*
 * Drives account activation for the screen layer. Each action launches a coroutine on the main
 * dispatcher, posts a loading event, and gets an access token from
 * loginRepository.setTwoFactorEnabled(false). It then posts the repository's outcome or a rebuilt
 * error. fetchAccessToken sends that token with the caller's token to validateToken and reports
 * through result. activate also fetches a public key with requestPasswordReset, RSA-encrypts the
 * password and card number with it, and reports through status. The remaining members pass calls
 * on to other repositories, either as suspend calls or as LiveData built when observed.
 */
package app.activation.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.activation.ActivationRepository
import app.analytics.Event
import app.analytics.ForgotPasswordResult
import app.analytics.SafeRsaEncryptor
import app.cardstore.CardStoreApi
import app.hobby.SessionApi
import app.myaccount.MyAccountApi
import app.profile.ProfileApi
import com.belbezo.guest.android.data.model.local_db.Country
import com.belbezo.guest.android.data.model.local_db.DialCode
import com.belbezo.guest.android.data.model.response.login.GuestTokenResponse
import com.belbezo.guest.android.data.model.response.public_key.PublicKeyResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivationViewModel(
    private val activationRepository: ActivationRepository,
    private val cardStoreRepository: CardStoreApi,
    private val myAccountRepository: MyAccountApi,
    private val preferencesRepository: SessionApi,
    private val loginRepository: ProfileApi,
    private val publicKeyLoader: SafeRsaEncryptor,
) : ViewModel() {

    /**
     * Backing stream for fetchAccessToken, exposed read-only as result so that only this class
     * posts to it.
     */
    private val data = MutableLiveData<Event<ForgotPasswordResult>>()
    val result: LiveData<Event<ForgotPasswordResult>> = data

    /**
     * Backing stream for activate, kept apart from data so that a validation outcome and an
     * activation outcome are observed separately.
     */
    private val details = MutableLiveData<Event<ForgotPasswordResult>>()
    val status: LiveData<Event<ForgotPasswordResult>> = details

    /**
     * Mutable form values kept on the ViewModel so they outlive recreation of the screen; callers
     * set and read them directly.
     */
    var firstName: String? = null
    var lastName: String? = null
    var middleName: String? = null
    var password: String? = null
    var email: String? = null
    var phoneNumber: String? = null
    var cardNumber: String? = null
    var country: Country? = null
    var dialCode: DialCode? = null
    var altDialCode: DialCode? = null
    var referenceNumber: String? = null
    var isEnabled: Boolean = false

    /**
     * Returns the launched Job so callers can cancel it. Errors from the token step are rebuilt
     * with failingUrl = "guestToken" so observers can tell them apart from validateToken failures,
     * which are posted exactly as returned.
     */
    fun fetchAccessToken(token: String) = viewModelScope.launch(Dispatchers.Main) {
        data.postValue(Event(ForgotPasswordResult.LoadingState()))
        val tokenResult = loginRepository.setTwoFactorEnabled(false)
        // A result that is neither success nor error, such as a loading state, ends the coroutine
        // with nothing further posted.
        when (tokenResult) {
            is ForgotPasswordResult.ResourceSuccess -> {
                // If data or its accessToken is null, toString turns it into the text "null", and
                // that string is passed on as the token.
                val t = (tokenResult.data as GuestTokenResponse?)?.accessToken.toString()
                val part = activationRepository.validateToken(token, t)
                data.postValue(Event(part))
            }

            is ForgotPasswordResult.ErrorState -> {
                data.postValue(
                    Event(
                        ForgotPasswordResult.ErrorState(
                            tokenResult.message,
                            tokenResult.requestUrl,
                            errorMessage = tokenResult.message,
                            errorCode = tokenResult.errorCode,
                            body = tokenResult.body,
                            statusCode = tokenResult.statusCode,
                            failingUrl = "guestToken"
                        )
                    )
                )
            }

            else -> return@launch
        }
    }

    /**
     * The steps run strictly in order: token, then public key fetched with that token, then
     * activation with the same token. Each request depends on the one before, and the first
     * failure is posted to details and ends the chain.
     */
    fun activate(
        firstName: String?,
        middleName: String?,
        lastName: String?,
        email: String?,
        cc: String?,
        phoneNumberConsent: Boolean,
        phoneNumberVerified: Boolean,
        enableCellNotifications: Boolean,
        enableSmsNotifications: Boolean,
        preferredCell: Boolean,
        preferredSms: Boolean,
        accountDormant: Boolean,
        emailVerified: Boolean,
        enableEmailNotifications: Boolean,
        preferredEmail: Boolean,
        municipality: String?,
        region: String?,
        country: String?,
        password: String?,
        cardNumber: String?
    ) = viewModelScope.launch(Dispatchers.Main) {
        details.postValue(Event(ForgotPasswordResult.LoadingState()))


        val tokenResult = loginRepository.setTwoFactorEnabled(false)
        when (tokenResult) {
            is ForgotPasswordResult.ResourceSuccess -> {
                val token = (tokenResult.data as GuestTokenResponse?)?.accessToken.toString()


                // Its success data is read as a PublicKeyResponse whose publicKey encrypts the
                // sensitive values below.
                val btnParams = loginRepository.requestPasswordReset(token)

                when (btnParams) {
                    is ForgotPasswordResult.ResourceSuccess -> {

                        // Sensitive values are RSA-encrypted with the server's public key
                        val encPass = if (password != null) publicKeyLoader.encryptText(
                            (btnParams.data as PublicKeyResponse?)?.publicKey,
                            password
                        ).trim() else null
                        // A null input stays null instead of being encrypted, and trim removes
                        // whitespace around the encryptor's output. The same public key is used
                        // for both values.
                        val encCardNum =
                            if (cardNumber != null) publicKeyLoader.encryptText(
                                (btnParams.data as PublicKeyResponse?)?.publicKey,
                                cardNumber
                            ).trim() else null


                        // Only the two encrypted values replace the caller's plain password and
                        // card number; every other argument is forwarded unchanged, with the token
                        // last.
                        val part = activationRepository.activateAccount(
                            firstName,
                            middleName,
                            lastName,
                            email,
                            cc,
                            phoneNumberConsent,
                            phoneNumberVerified,
                            enableCellNotifications,
                            enableSmsNotifications,
                            preferredCell,
                            preferredSms,
                            accountDormant,
                            emailVerified,
                            enableEmailNotifications,
                            preferredEmail,
                            municipality,
                            region,
                            country,
                            encPass,
                            encCardNum,
                            token
                        )
                        details.postValue(Event(part))
                    }
                    is ForgotPasswordResult.ErrorState -> {
                        // Unlike the token error in fetchAccessToken, no failingUrl is set here,
                        // so key failures and token failures differ only in their own fields.
                        details.postValue(
                            Event(
                                ForgotPasswordResult.ErrorState(
                                    btnParams.message,
                                    btnParams.requestUrl,
                                    errorMessage = btnParams.message,
                                    errorCode = btnParams.errorCode,
                                    body = btnParams.body,
                                    statusCode = btnParams.statusCode
                                )
                            )
                        )
                    }
                    else -> return@launch
                }


            }

            is ForgotPasswordResult.ErrorState -> {
                details.postValue(
                    Event(
                        ForgotPasswordResult.ErrorState(
                            tokenResult.message,
                            tokenResult.requestUrl,
                            errorMessage = tokenResult.message,
                            errorCode = tokenResult.errorCode,
                            body = tokenResult.body,
                            statusCode = tokenResult.statusCode
                        )
                    )
                )
            }

            else -> return@launch
        }



    }

    /**
     * Suspend pass-throughs that must be called from a coroutine; loadCards delegates to
     * clearCards on the card store.
     */
    suspend fun loadCards() = cardStoreRepository.clearCards()
    suspend fun loadAccountInfo() = myAccountRepository.fetchAdditionalDetails()
    /**
     * Each call builds a new LiveData whose block runs once it gains an active observer, so the
     * request repeats per call; a null email is sent as an empty string.
     */
    fun observeCountries(email: String?) =
        liveData { emit(preferencesRepository.resendCode(email.orEmpty())) }

    /**
     * Same pattern as observeCountries, with loyaltyId forwarded to requestActivationCode.
     */
    fun observePreference(loyaltyId: String?) =
        liveData { emit(preferencesRepository.requestActivationCode(loyaltyId.orEmpty())) }

}
