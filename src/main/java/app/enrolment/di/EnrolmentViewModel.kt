/*
 * Runs enrolment and activation-link resend as coroutines that first get a guest token from
 * loginRepository.setTwoFactorEnabled(false), then call the booking repository with it. Each posts
 * LoadingState, then either the repository's result or a copy of the token step's ErrorState.
 * Enrolment reports to enrolmentStatusLiveData, and the resend reports to loginStatusLiveData.
 * fetchCardStore is a plain suspend call to the card store repository.
 */
package app.enrolment.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Event
import app.analytics.ForgotPasswordResult
import app.booking2.BookingApi
import app.cardstore.CardStoreApi
import app.profile.ProfileApi
import com.belbezo.guest.android.data.model.local_db.Title
import com.belbezo.guest.android.data.model.response.login.GuestTokenResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EnrolmentViewModel(
    private val enrolmentRepository: BookingApi,
    private val cardStoreRepository: CardStoreApi,
    private val loginRepository: ProfileApi

): ViewModel() {
    /**
     * Holds only enrolment results; resendActivationLink reports on _loginStatus instead.
     */
    private val _enrolmentStatus = MutableLiveData<Event<ForgotPasswordResult>>()
    val enrolmentStatusLiveData: LiveData<Event<ForgotPasswordResult>> = _enrolmentStatus

    private val _loginStatus = MutableLiveData<Event<ForgotPasswordResult>>()
    val loginStatusLiveData: LiveData<Event<ForgotPasswordResult>> = _loginStatus


    // A guest access token is obtained first and passed on to the enrolment call.
    fun submitEnrolment(title:String?,gender:String?,firstName:String,lastName: String,dateOfBirth: String,email: String) = viewModelScope.launch(Dispatchers.Main) {
        _enrolmentStatus.postValue(Event(ForgotPasswordResult.LoadingState()))
        val accessToken = loginRepository.setTwoFactorEnabled(false)
         // Only success and error are handled; any other token result ends the coroutine with
         // LoadingState as the last value posted.
         when(accessToken){
            is ForgotPasswordResult.ResourceSuccess -> {
                // A non-null body of a type other than GuestTokenResponse throws
                // ClassCastException here; a null body gives a null tokenResponse.
                val tokenResponse = (accessToken.body as GuestTokenResponse?)
                // With a null response or token, toString() on the null yields the text "null",
                // and that text is passed on as the token.
                val token = tokenResponse?.accessToken.toString()
                val result = enrolmentRepository.submitRegistration(title,gender,firstName,lastName,dateOfBirth,email,token)
                _enrolmentStatus.postValue(Event(result))
            }
            is ForgotPasswordResult.ErrorState -> {
                // The token step's error fields are copied into a new ErrorState, so the failure
                // reported is the token's, and submitRegistration is not called.
                _enrolmentStatus.postValue(
                    Event(
                        ForgotPasswordResult.ErrorState(
                            accessToken.message,
                            accessToken.requestUrl,
                            accessToken.errorCode,
                            accessToken.statusCode
                        )
                    )
                )
            }
             else ->{}

        }
    }


    /**
     * Suspends the caller instead of launching, posts no LiveData state and returns whatever list
     * fetchCards returns.
     */
    suspend fun fetchCardStore(): List<Title> = cardStoreRepository.fetchCards()

    fun resendActivationLink(enrolmentCode: String)= viewModelScope.launch(Dispatchers.Main) {
        _loginStatus.postValue(Event(ForgotPasswordResult.LoadingState()))
        // This uses the same token step as enrolment. The token goes to resendActivationLink with
        // the enrolment code, and the result reaches loginStatusLiveData.
        val accessToken = loginRepository.setTwoFactorEnabled(false)
        // The same three-way branch as enrolment: a token result other than success or error
        // leaves loginStatusLiveData at LoadingState.
        when(accessToken){
            is ForgotPasswordResult.ResourceSuccess -> {
                val tokenResponse = (accessToken.body as GuestTokenResponse?)
                val token = tokenResponse?.accessToken.toString()
                val result = enrolmentRepository.resendActivationLink(enrolmentCode,token)
                _loginStatus.postValue(Event(result))
            }
            is ForgotPasswordResult.ErrorState -> {
                // On token failure the resend is skipped, and the copied token error is what
                // observers of loginStatusLiveData receive.
                _loginStatus.postValue(
                    Event(
                        ForgotPasswordResult.ErrorState(
                            accessToken.message,
                            accessToken.requestUrl,
                            accessToken.errorCode,
                            accessToken.statusCode
                        )
                    )
                )
            }
            else ->{

            }
        }
    }

}
