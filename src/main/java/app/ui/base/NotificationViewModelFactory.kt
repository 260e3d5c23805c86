/*
 * Creates NotificationViewModel for ViewModelProvider from a notification repository and a profile
 * repository.
 */
package app.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.notification.NotificationApi
import app.profile.ProfileApi

class NotificationViewModelFactory(
    private val notificationRepository: NotificationApi,
    private val loginRepository: ProfileApi
) :
    ViewModelProvider.Factory {

    /**
     * modelClass is not checked, so this factory always builds NotificationViewModel, and the cast
     * to T is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NotificationViewModel(notificationRepository, loginRepository) as T
    }
}
