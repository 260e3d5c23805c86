/*
 * Wraps a SessionApi so the UI can observe session and activation calls through LiveData.
 * refreshStatus, refreshInfo and registerToken each post a LoadingState event, run one repository
 * call on the main dispatcher and post its result to their own stream: status, resultLiveData or
 * info. The other methods return a new liveData builder that emits one repository result once it
 * is observed. registerToken reads the mutable token, items and selected fields, so callers set
 * these first. clear() resets items and token but leaves selected as it is.
 */
package app.fingerprint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.analytics.Event
import app.analytics.ForgotPasswordResult
import app.hobby.SessionApi
import com.belbezo.guest.android.data.model.local_db.HolidayPreference
import com.belbezo.guest.android.data.model.response.customer_details.HobbyCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AccountViewModel(private val preferencesRepository: SessionApi) : ViewModel() {
    private val statusSource = MutableLiveData<Event<ForgotPasswordResult>>()
    val status: LiveData<Event<ForgotPasswordResult>> = statusSource

    /**
     * postValue queues the update to the main thread, so if logout returns before that update
     * runs, observers may see only the result and not the LoadingState.
     */
    fun refreshStatus() =
        viewModelScope.launch(Dispatchers.Main) {
            statusSource.postValue(Event(ForgotPasswordResult.LoadingState()))
            val result = preferencesRepository.logout()
            statusSource.postValue(Event(result))
        }

    /**
     * Each call builds a separate LiveData, and its fetch starts when that LiveData gains an
     * active observer, so calling twice fetches twice.
     */
    fun observeByToken(token: String) = liveData {
        emit(preferencesRepository.fetchActivationStatus(token))
    }

    var items: List<HolidayPreference>? = null

    var selected: List<HobbyCode>? = null

    val isReady: Boolean = false

    fun getResult() = liveData {
        emit(preferencesRepository.refreshToken())
    }

    fun observeHistory() = liveData {
        emit(preferencesRepository.loadPreferences())
    }

    private val resultSource = MutableLiveData<Event<ForgotPasswordResult>>()
    private val result: LiveData<Event<ForgotPasswordResult>> = resultSource

    val resultLiveData: LiveData<Event<ForgotPasswordResult>> = result

    fun refreshInfo() =
        viewModelScope.launch(Dispatchers.Main) {
            resultSource.postValue(Event(ForgotPasswordResult.LoadingState()))
            val result = preferencesRepository.fetchProfile()
            resultSource.postValue(Event(result))
        }

    var token = ""

    private val infoSource = MutableLiveData<Event<ForgotPasswordResult>>()
    val info: LiveData<Event<ForgotPasswordResult>> = infoSource

    fun clear() {
        items = null
        token = ""
    }

    fun registerToken(registrationToken: String) =
        viewModelScope.launch(Dispatchers.Main) {
            infoSource.postValue(Event(ForgotPasswordResult.LoadingState()))
            val result = preferencesRepository.submitActivation(registrationToken, this@AccountViewModel.token, items, selected)
            infoSource.postValue(Event(result))
        }
}
