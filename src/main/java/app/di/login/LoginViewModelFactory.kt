/*
 * Builds LoginViewModel for ViewModelProvider and hands it the factory's three dependencies.
 */
package app.di.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.SafeRsaEncryptor
import app.notification.NotificationApi
import app.profile.ProfileApi

class LoginViewModelFactory(
    private val loginRepository: ProfileApi,
    private val notificationRepository: NotificationApi,
    private val publicKeyLoader: SafeRsaEncryptor
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and casts without a check, so it is only suited to requests for
     * LoginViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        LoginViewModel(
            loginRepository,
            notificationRepository,
            publicKeyLoader
        ) as T
}
