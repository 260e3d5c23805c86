/*
 * Runs three guest flows (email login, registration and password reset) by calling a ProfileApi in
 * sequence and publishing each outcome through its own LiveData. Each flow first posts a loading
 * state, then gets a guest access token from setTwoFactorEnabled. Login passes that token straight
 * to changePassword. Registration and reset instead use it to fetch a public key with
 * requestPasswordReset, then encrypt passwords through SafeRsaEncryptor before the final call. A
 * failure at any step is posted to the same LiveData as success, so each screen observes a single
 * stream per flow.
 */
package R

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Event
import app.analytics.ForgotPasswordResult
import app.analytics.SafeRsaEncryptor
import app.profile.ProfileApi
import com.belbezo.guest.android.data.model.response.login.GuestTokenResponse
import com.belbezo.guest.android.data.model.response.public_key.PublicKeyResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Both dependencies come only through the constructor, so LoginViewModelFactory must supply them.
 * Coroutines launched in viewModelScope are cancelled when the ViewModel is cleared.
 */
class LoginViewModel(private val loginRepository: ProfileApi, private val publicKeyLoader: SafeRsaEncryptor) : ViewModel() {
    /**
     * This is the mutable backing field; the read-only property below keeps posting inside this
     * class.
     */
    private val _loginResult = MutableLiveData<Event<ForgotPasswordResult>>()
    val loginResultLiveData: LiveData<Event<ForgotPasswordResult>> = _loginResult

    private val _registerResult = MutableLiveData<Event<ForgotPasswordResult>>()
    val registerResultLiveData: LiveData<Event<ForgotPasswordResult>> = _registerResult

    private val _resetResult = MutableLiveData<Event<ForgotPasswordResult>>()
    val resetResultLiveData: LiveData<Event<ForgotPasswordResult>> = _resetResult

    /**
     * Returns the launched Job. Inside the coroutine each repository call returns before the next
     * one is made.
     */
    fun loginWithEmail(email: String, eygNumber: String) = viewModelScope.launch(Dispatchers.Main) {
        // postValue hands the value to the main thread later, so if a result is posted before that
        // happens, observers receive only the later value and never see this loading state.
        _loginResult.postValue(Event(ForgotPasswordResult.LoadingState()))

        //get access token
        when (val guestTokenResult = loginRepository.setTwoFactorEnabled(challenge = false)) {
            is ForgotPasswordResult.ResourceSuccess -> {
                // The data is cast to the nullable GuestTokenResponse type, so a null payload
                // passes the cast, but any other non-null type throws ClassCastException.
                val accessToken = (guestTokenResult.data as GuestTokenResponse?)?.accessToken.toString()

                // The guest token authorises this call, and its result, success or error, is
                // posted unchanged.
                val loginWithEmailResult = loginRepository.changePassword(accessToken, email, eygNumber)
                _loginResult.postValue(Event(loginWithEmailResult))
            }

            is ForgotPasswordResult.ErrorState -> {
                // A fresh ErrorState copies the message, request URL, status code, error code and
                // error. Results that are neither success nor error fall to the else branch and
                // post nothing, so loading stays the last value posted.
                _loginResult.postValue(
                    Event(
                        ForgotPasswordResult.ErrorState(
                            guestTokenResult.message,
                            guestTokenResult.requestUrl,
                            statusCode = guestTokenResult.statusCode,
                            errorCode = guestTokenResult.errorCode,
                            error = guestTokenResult.error
                        )
                    )
                )
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Follows the token-first pattern of loginWithEmail but adds a public-key fetch, so two
     * network steps can fail before registerAccount is reached. The token parameter is passed
     * through untouched.
     */
    fun register(dob: String, eygNumber: String, password: String, confirmPassword: String, token: String) = viewModelScope.launch(Dispatchers.Main) {
        _registerResult.postValue(Event(ForgotPasswordResult.LoadingState()))

        //get access token
        when (val guestTokenResult = loginRepository.setTwoFactorEnabled(challenge = false)) {
            is ForgotPasswordResult.ResourceSuccess -> {
                // The same token string is sent both to the key request and to registerAccount.
                val ongoingAccessToken = (guestTokenResult.data as GuestTokenResponse?)?.accessToken.toString()

                //get public key for encrypting password
                when (val publicKeyResult = loginRepository.requestPasswordReset(challenge = ongoingAccessToken)) {
                    is ForgotPasswordResult.ResourceSuccess -> {
                        //encrypt password and confirm password
                        val encryptedPassword = publicKeyLoader.encryptText(key = (publicKeyResult.data as PublicKeyResponse?)?.publicKey, original = password).trim()
                        // Both passwords are encrypted with the key from one response and trimmed.
                        // No equality check between them is made in this method.
                        val encryptedConfirmPassword = publicKeyLoader.encryptText(key = (publicKeyResult.data as PublicKeyResponse?)?.publicKey, original = confirmPassword).trim()
                        // Argument order matters here: access token, dob, eygNumber, the two
                        // ciphertexts, then the caller's token.
                        val registerResult = loginRepository.registerAccount(ongoingAccessToken, dob, eygNumber, encryptedPassword, encryptedConfirmPassword, token)
                        _registerResult.postValue(Event(registerResult))
                    }
                    is ForgotPasswordResult.ErrorState -> {
                        // The cacheKey "publicKey" separates a key-step failure from a token
                        // failure, which is tagged "guestToken" below. The login and reset flows
                        // set no cacheKey.
                        _registerResult.postValue(
                            Event(
                                ForgotPasswordResult.ErrorState(
                                    publicKeyResult.message,
                                    publicKeyResult.requestUrl,
                                    statusCode = publicKeyResult.statusCode,
                                    errorCode = publicKeyResult.errorCode,
                                    error = publicKeyResult.error,
                                    cacheKey = "publicKey"
                                )
                            )
                        )
                    }
                    else -> {
                        //do nothing
                    }
                }
            }
            is ForgotPasswordResult.ErrorState -> {
                _registerResult.postValue(
                    Event(
                        ForgotPasswordResult.ErrorState(
                            guestTokenResult.message,
                            guestTokenResult.requestUrl,
                            statusCode = guestTokenResult.statusCode,
                            errorCode = guestTokenResult.errorCode,
                            error = guestTokenResult.error,
                            cacheKey = "guestToken"
                        )
                    )
                )
            }
            else -> {
                //do nothing
            }
        }

    }

    /**
     * Repeats the token-then-key sequence of register, but encrypts a single password and reports
     * through resetResultLiveData.
     */
    fun resetPassword(password: String) = viewModelScope.launch(Dispatchers.Main) {
        _resetResult.postValue(Event(ForgotPasswordResult.LoadingState()))

        //get access token
        when (val guestTokenResult = loginRepository.setTwoFactorEnabled(challenge = false)) {
            is ForgotPasswordResult.ResourceSuccess -> {
                val accessToken = (guestTokenResult.data as GuestTokenResponse?)?.accessToken.toString()

                //get public key for encrypting passwords
                when (val publicKeyResult = loginRepository.requestPasswordReset(challenge = accessToken)) {
                    is ForgotPasswordResult.ResourceSuccess -> {
                        val encryptedPassword = publicKeyLoader.encryptText(key = (publicKeyResult.data as PublicKeyResponse?)?.publicKey, original = password).trim()
                        // The encrypted password is passed as password, and no guest token is
                        // sent with it.
                        val verifyEmailResult = loginRepository.verifyEmail(password = encryptedPassword)
                        _resetResult.postValue(Event(verifyEmailResult))
                    }
                    is ForgotPasswordResult.ErrorState -> {
                        // No cacheKey is set here, so in this flow key and token failures differ
                        // only by their message, URL and codes.
                        _resetResult.postValue(
                            Event(
                                ForgotPasswordResult.ErrorState(
                                    publicKeyResult.message,
                                    publicKeyResult.requestUrl,
                                    statusCode = publicKeyResult.statusCode,
                                    errorCode = publicKeyResult.errorCode,
                                    error = publicKeyResult.error
                                )
                            )
                        )
                    }
                    else -> {
                        //do nothing
                    }
                }
            }
            is ForgotPasswordResult.ErrorState -> {
                _resetResult.postValue(
                    Event(
                        ForgotPasswordResult.ErrorState(
                            guestTokenResult.message,
                            guestTokenResult.requestUrl,
                            statusCode = guestTokenResult.statusCode,
                            errorCode = guestTokenResult.errorCode,
                            error = guestTokenResult.error
                        )
                    )
                )
            }
            else -> {
                //do nothing
            }
        }
    }
}
