/*
 * Exposes notification and profile operations to the UI. Calls that return nothing run in
 * viewModelScope on the main dispatcher. Three request/result flows post into private
 * MutableLiveData that callers read through read-only getters. Query methods return a fresh
 * liveData builder that calls the repository once it is observed. Each status flow posts an
 * ApiError.BodyError event before the repository call and the returned ApiError after it, so an
 * observer can see two values for one call.
 */
package app.notifications2

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.analytics.ApiError
import app.analytics.Event
import app.notification.NotificationApi
import app.profile.ProfileApi
import com.belbezo.guest.android.data.model.local_db.Notification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationViewModel(
    private val notificationRepository: NotificationApi, private val loginRepository: ProfileApi,
) : ViewModel() {

    private val logTag = "NotificationViewModel"
    /**
     * Each mutable/read-only pair wraps one object: only this view model writes to it, and callers
     * get the LiveData view from getSettingsStatus, getNotifications or getLogoutStatus.
     */
    private val mutableSettingsStatus = MutableLiveData<Event<ApiError>>()
    private val settingsStatus: LiveData<Event<ApiError>> = mutableSettingsStatus
    private val mutableNotifications = MutableLiveData<Event<ApiError>>()
    private val notifications: LiveData<Event<ApiError>> = mutableNotifications
    private val mutableLogoutStatus = MutableLiveData<Event<ApiError>>()
    private val logoutStatus: LiveData<Event<ApiError>> = mutableLogoutStatus


    fun refreshNotifications() = viewModelScope.launch(Dispatchers.Main) {
        notificationRepository.fetchPendingNotifications()
    }

    fun loadNotifications(latitude: String, isNearToCurrentDevice: Boolean, gimbal: Double?) =
        viewModelScope.launch(Dispatchers.Main) {
            // postValue hands the value to the main thread. If the repository call returns without
            // suspending, both posts can land before dispatch, and observers then see only the
            // result.
            mutableNotifications.postValue(Event(ApiError.BodyError()))
            val textDefaultSettings = notificationRepository.updateNotificationStatus(latitude, isNearToCurrentDevice, gimbal)
            mutableNotifications.postValue(Event(textDefaultSettings))
        }

    fun getSettingsStatus(): LiveData<Event<ApiError>> {
        return settingsStatus
    }

    fun logout() = viewModelScope.launch(Dispatchers.Main) {
        mutableLogoutStatus.postValue(Event(ApiError.BodyError()))
        val textDefaultSettings = loginRepository.logout()
        mutableLogoutStatus.postValue(Event(textDefaultSettings))
    }

    fun getLogoutStatus(): LiveData<Event<ApiError>> {
        return logoutStatus
    }

    fun getNotifications(): LiveData<Event<ApiError>> {
        return notifications
    }


    // get notifications by type
    fun getNotificationsByType(type: String) = liveData {
        // Each call builds a new LiveData whose block runs when it first has an active observer.
        // The block calls deleteNotification with the given type and emits the return value once.
        val data = notificationRepository.deleteNotification(type)

        emit(data)
    }


    fun getAllNotifications(): LiveData<List<Notification>> {
        return liveData {
            val data = notificationRepository.syncNotifications()

            // Emit the result (List<Notification>)
            emit(data)
        }
    }

    fun getNotificationCount(): LiveData<List<Notification>> {
        return liveData {
            val data = notificationRepository.clearNotifications()

            // Emit the result (List<Notification>)
            emit(data)
        }

    }

    /**
     * Emits whatever fetchNotifications returns; the LiveData is typed Int?, so that value may be
     * null.
     */
    fun getUnreadNotifications(): LiveData<Int?> = liveData {
        val data = notificationRepository.fetchNotifications()

        emit(data)
    }


    /**
     * The flag is passed to markAllRead, and the result lands in the settings status read through
     * getSettingsStatus.
     */
    fun updateSettings(notificationOn: Boolean) = viewModelScope.launch(Dispatchers.Main) {
        mutableSettingsStatus.postValue(Event(ApiError.BodyError()))
        val textDefaultSettings = notificationRepository.markAllRead(notificationOn)
        mutableSettingsStatus.postValue(Event(textDefaultSettings))
    }

    /**
     * Returns the launched Job, so a caller can join or cancel it; no result is published to any
     * LiveData.
     */
    fun deleteNotification(notification: Notification) = viewModelScope.launch(Dispatchers.Main) {
        notificationRepository.removeNotification(notification)
    }

    fun markNotificationRead(notification: Notification) =
        viewModelScope.launch(Dispatchers.Main) {
            notificationRepository.saveNotification(notification)
        }

    fun updateNotificationTransId(notification: Notification) =
        viewModelScope.launch(Dispatchers.Main) {
            // Both guards run before the repository call: a null id or a zero-length id is logged,
            // and the launch returns without calling updateNotification.
            if (notification.id == null) {
                Log.e(logTag, "updateNotificationTransId: notification id is null")
                return@launch
            }
            if ((notification.id?.length ?: 0) <= 0) {
                Log.e(
                    logTag, "updateNotificationTransId: notification id length is less than 0"
                )
                return@launch
            }
            notificationRepository.updateNotification(notification)
        }

}
