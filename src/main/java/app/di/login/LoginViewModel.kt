/*
 * Runs guest sign-in and email sign-in for a login screen, and reports each outcome through a
 * SingleLiveEvent of ApiError. Each action launches a coroutine in viewModelScope on the main
 * dispatcher, so its work is cancelled when the ViewModel is cleared. Email sign-in chains three
 * repository calls. Each call runs only after the one before it returns a HeaderError, whose body
 * supplies the next call's input. Encryption comes before the final submit.
 */
package app.di.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.ApiError
import app.analytics.ForgotPasswordResult
import app.analytics.SafeRsaEncryptor
import app.analytics.SingleLiveEvent
import app.notification.NotificationApi
import app.profile.ProfileApi
import com.belbezo.guest.android.data.model.response.login.GuestTokenResponse
import com.belbezo.guest.android.data.model.response.public_key.PublicKeyResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoginViewModel(
    private val loginRepository: ProfileApi,
    private val notificationRepository: NotificationApi,
    private val publicKeyLoader: SafeRsaEncryptor
) : ViewModel() {

    /**
     * Exposed by getGuestTokenResult. guestLogin posts ApiError.BodyError into it first and then
     * the repository result.
     */
    private val guestTokenResult = SingleLiveEvent<ApiError>()

    private val loginResult = SingleLiveEvent<ApiError>()

    private val sessionResult = SingleLiveEvent<ApiError>()

    private val publicKeyResult = SingleLiveEvent<ApiError>()

    /**
     * The caller can use the returned Job to cancel or join the fetch. Nothing is posted to any
     * result event here.
     */
    fun loadNotifications(): Job {
        return viewModelScope.launch(Dispatchers.Main) { notificationRepository.fetchPendingNotifications() }
    }

    suspend fun fetchGuestToken() = loginRepository.logout()

    fun getGuestTokenResult(): SingleLiveEvent<ApiError> = guestTokenResult

    /**
     * guestLogin passes true to setTwoFactorEnabled, where login passes false. The result, success
     * or error, is posted unchanged.
     */
    fun guestLogin(): Job = viewModelScope.launch(Dispatchers.Main) {
        guestTokenResult.postValue(ApiError.BodyError())
        val result = loginRepository.setTwoFactorEnabled(true)
        guestTokenResult.postValue(result)
    }

    fun getLoginResult(): SingleLiveEvent<ApiError> = loginResult

    fun login(
        email: String,
        password: String,
        clientIdentity: String?
    ): Job =
        viewModelScope.launch(Dispatchers.Main) {
            // Posted before any repository call. If either later step returns BodyError, nothing
            // more is posted, so this stays the last value.
            loginResult.postValue(ApiError.BodyError())
            val getGuestToken = loginRepository.setTwoFactorEnabled(false)
            // Only a HeaderError continues the chain. A FieldError is rewrapped as
            // ForgotPasswordResult.ErrorState with failingUrl "guestToken", which tells the
            // observer which step failed.
            when (getGuestToken) {
                is ApiError.BodyError -> {
                }
                is ApiError.FieldError -> loginResult.postValue(
                    ForgotPasswordResult.ErrorState(
                        getGuestToken.message,
                        getGuestToken.requestUrl,
                        getGuestToken.errorCode,
                        getGuestToken.statusCode,
                        failingUrl = "guestToken"
                    )
                )
                is ApiError.HeaderError -> {
                    // The first body is cast to GuestTokenResponse, and its accessToken is passed
                    // on as text.
                    val requestPublicKey =
                        loginRepository.requestPasswordReset(
                            (getGuestToken.body as GuestTokenResponse?)?.accessToken.toString()
                        )
                    // Handled the same way as the first step, but with failingUrl "publicKey"
                    // marking this stage.
                    when (requestPublicKey) {
                        is ApiError.BodyError -> {
                        }

                        is ApiError.FieldError -> loginResult.postValue(
                            ForgotPasswordResult.ErrorState(
                                requestPublicKey.message,
                                requestPublicKey.requestUrl,
                                requestPublicKey.errorCode,
                                requestPublicKey.statusCode,
                                failingUrl = "publicKey"
                            )
                        )

                        is ApiError.HeaderError -> {
                            // Encrypts the plain password with the publicKey from the second
                            // response, then trims whitespace from the encryptor's output.
                            val encryptedPassword =
                                publicKeyLoader.encryptText(
                                    (requestPublicKey.body as PublicKeyResponse?)?.publicKey,
                                    password
                                )
                                    .trim()
                            // Also sends the client-identity header of the public key response
                            // alongside the caller's clientIdentity. This call therefore depends
                            // on that response's headers as well as its body.
                            val rememberMe =
                                loginRepository.updateProfile(
                                    email,
                                    encryptedPassword,
                                    clientIdentity,
                                    requestPublicKey.headers?.get("client-identity")
                                )
                            // Whatever updateProfile returns becomes the final value of
                            // loginResult.
                            loginResult.postValue(rememberMe)
                        }
                    }
                }
            }
        }

}
