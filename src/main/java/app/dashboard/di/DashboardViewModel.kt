/*
 * Runs a logout, a preference fetch for a number and an opt-in update as coroutines in
 * viewModelScope, each reporting to its own LiveData. Every call posts an Event holding
 * LoadingState, then an Event holding the repository's result. postValue dispatches only the
 * latest pending value, so if a repository returns before the main thread runs the first posted
 * task, observers may see only the result.
 */
package app.dashboard.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Event
import app.analytics.ForgotPasswordResult
import app.preference.PreferenceApi
import app.profile.ProfileApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DashboardViewModel (
    private val loginRepository: ProfileApi,
    private val dashboardRepository: PreferenceApi
) : ViewModel() {

    /**
     * The mutable fields stay private and only their read-only LiveData views are exposed, so only
     * this class can post states.
     */
    private val _loginStatus = MutableLiveData<Event<ForgotPasswordResult>>()
    val loginStatusLiveData: LiveData<Event<ForgotPasswordResult>> = _loginStatus

    private val _saveMobilePreferenceStatus = MutableLiveData<Event<ForgotPasswordResult>>()
    val saveMobilePreferenceStatusLiveData: LiveData<Event<ForgotPasswordResult>> = _saveMobilePreferenceStatus

    private val _toggleFlierNotificationChanged = MutableLiveData<Event<ForgotPasswordResult>>()
    val toggleFlierNotificationLiveData: LiveData<Event<ForgotPasswordResult>> = _toggleFlierNotificationChanged

    /**
     * It calls logout, not a login, so loginStatusLiveData carries LoadingState, then the logout
     * result.
     */
    fun loadLoginStatus() = viewModelScope.launch(Dispatchers.Main) {
        _loginStatus.postValue(Event(ForgotPasswordResult.LoadingState()))
        val loginResult = loginRepository.logout()
        _loginStatus.postValue(Event(loginResult))
    }

    fun requestForMobileNumber(whatsAppNumber: String) = viewModelScope.launch(Dispatchers.Main) {
        _saveMobilePreferenceStatus.postValue(Event(ForgotPasswordResult.LoadingState()))
        // If fetchPreferences returns something other than a ForgotPasswordResult, this cast
        // throws inside the coroutine and nothing follows the LoadingState.
        val result = dashboardRepository.fetchPreferences(whatsAppNumber) as ForgotPasswordResult
        _saveMobilePreferenceStatus.postValue(Event(result))
    }

    fun requestForToggleFlierNotificationSettings(optInState: Boolean) = viewModelScope.launch(Dispatchers.Main) {
        _toggleFlierNotificationChanged.postValue(Event(ForgotPasswordResult.LoadingState()))
        // The same cast applies here; optInState is passed on unchanged.
        val result = dashboardRepository.updateOptIn(optInState) as ForgotPasswordResult
        _toggleFlierNotificationChanged.postValue(Event(result))
    }
}
