/*
 * Connects screens to the notification and profile repositories. Each action launches a coroutine
 * in viewModelScope on the main dispatcher, posts a LoadingState to that action's own stream,
 * waits for the repository call and then posts its result. Observers subscribe to a separate
 * stream for each action, so results from different calls never share a LiveData. The lookup
 * methods return new liveData builders instead, and all launched work is cancelled when the
 * ViewModel is cleared.
 */
package app.ui.base

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.analytics.Event
import app.analytics.ForgotPasswordResult
import app.analytics.SingleLiveEvent
import app.notification.NotificationApi
import app.profile.ProfileApi
import com.belbezo.guest.android.data.model.local_db.Notification
import com.belbezo.guest.android.data.model.request.notificationTrack.NotificationTrackRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationViewModel(
    private val notificationRepository: NotificationApi,
    private val loginRepository: ProfileApi,
): ViewModel() {

    private val tag = "BaseViewModel"

    /**
     * Only the read-only LiveData views are public, so these streams can be written only from
     * inside this class.
     */
    private val subscribeState = MutableLiveData<Event<ForgotPasswordResult>>()
    val subscribeStateLive: LiveData<Event<ForgotPasswordResult>> = subscribeState

    private val updateState = MutableLiveData<Event<ForgotPasswordResult>>()
    val updateStateLive: LiveData<Event<ForgotPasswordResult>> = updateState

    private val refreshState = MutableLiveData<Event<ForgotPasswordResult>>()
    val refreshStateLive: LiveData<Event<ForgotPasswordResult>> = refreshState

    private val locationState = MutableLiveData<Event<ForgotPasswordResult>>()
    val locationStateLive: LiveData<Event<ForgotPasswordResult>> = locationState

    private val trackState = MutableLiveData<Event<ForgotPasswordResult>>()
    val trackStateLive: LiveData<Event<ForgotPasswordResult>> = trackState

    /**
     * Unlike the other streams, this holder is handed out as is, with no read-only view in front
     * of it.
     */
    private val registrationState = SingleLiveEvent<ForgotPasswordResult>()

    fun getRegistrationStateHolder(): SingleLiveEvent<ForgotPasswordResult> = registrationState

    /**
     * postValue hands the value to the main thread for later delivery and keeps only the newest
     * pending value. If the repository call returns before that delivery runs, observers see only
     * the result and never the LoadingState.
     */
    fun updateSettings(userId: String?, allowed: Boolean, radius: Double?) = viewModelScope.launch(Dispatchers.Main) {
        updateState.postValue(Event(ForgotPasswordResult.LoadingState()))
        val updated =
            notificationRepository.updateNotificationStatus(userId, allowed, radius)
        updateState.postValue(Event(updated))
    }

    fun refreshSession() = viewModelScope.launch(Dispatchers.Main) {
        refreshState.postValue(Event(ForgotPasswordResult.LoadingState()))
        val profile = loginRepository.fetchProfile()
        refreshState.postValue(Event(profile))
    }

    /**
     * The liveData builder runs its block when the first observer becomes active and emits one
     * value. Each call creates a new LiveData and a new repository call, so callers should observe
     * the instance they get back rather than calling the method again.
     */
    fun getNotificationsByType(type: String) = liveData {
        emit(notificationRepository.deleteNotification(type))
    }

    fun getMessageById(messageId: String) = liveData {
        emit(notificationRepository.fetchNotificationById(messageId))
    }

    fun getAllNotifications() = liveData {
        emit(notificationRepository.fetchUnreadCount())
    }

    fun setSubscribed(isAllowed: Boolean) = viewModelScope.launch(Dispatchers.Main) {
        subscribeState.postValue(Event(ForgotPasswordResult.LoadingState()))
        val updateStatus = notificationRepository.markAllRead(isAllowed)
        subscribeState.postValue(Event(updateStatus))
    }

    fun updateLocation(type: String, latitude: Double, longitude: Double) = viewModelScope.launch(Dispatchers.Main) {
        locationState.postValue(Event(ForgotPasswordResult.LoadingState()))
        val updated = notificationRepository.reportLocation(type, latitude, longitude)
        locationState.postValue(Event(updated))
    }

    fun trackNotification(notificationTrackRequest: NotificationTrackRequest) = viewModelScope.launch(Dispatchers.Main) {
        trackState.postValue(Event(ForgotPasswordResult.LoadingState()))
        val updated = notificationRepository.trackNotification(notificationTrackRequest)
        trackState.postValue(Event(updated))
    }

    /**
     * This returns at once and the update runs later in viewModelScope. Nothing is posted to any
     * stream, so callers get no result.
     */
    fun updateNotificationTransId(notification: Notification) {
            viewModelScope.launch(Dispatchers.Main) {
                notification?.also {
                    // Only notifications with a non-empty id are updated
                    val id = it.id
                    // A null or empty id stops the coroutine through return@launch before any
                    // repository call is made. For example, an id of "" has length 0, so it is
                    // logged and nothing is updated.
                    if (id == null) { Log.e(tag, "updateNotificationTransId: notification id is null"); return@launch }
                    if (id.length <= 0) { Log.e(tag, "updateNotificationTransId: notification id length is less than 0"); return@launch }

                    notificationRepository.updateNotification(notification)
                }
            }
    }

    fun deleteNotification(notification: Notification) = viewModelScope.launch(Dispatchers.Main) {
        notificationRepository.insertNotification(notification)
    }

    /**
     * The LoadingState and then the setMarketingOptIn result are posted to the registration holder
     * instead of an Event stream.
     */
    fun registerToken(registrationToken: String, marketing: Boolean) = viewModelScope.launch(Dispatchers.Main) {
        registrationState.postValue(ForgotPasswordResult.LoadingState())
        val result = loginRepository.setMarketingOptIn(registrationToken, marketing)
        registrationState.postValue(result)
    }
}
