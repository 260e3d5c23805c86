/*
 * Builds the notification view model from the two repositories this factory holds.
 */
package app.notifications2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.notification.NotificationApi
import app.profile.ProfileApi

class NotificationViewModelFactory(
    private val notificationRepository: NotificationApi,
    private val loginRepository: ProfileApi,
) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never checked, so every request gets a NotificationViewModel cast to T.
        return NotificationViewModel(notificationRepository, loginRepository) as T
    }
}
