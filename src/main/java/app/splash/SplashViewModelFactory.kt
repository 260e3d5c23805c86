/*
 * Supplies a ViewModelProvider with SplashViewModel instances built from the two injected APIs.
 */
package app.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.booking.BookingApi
import app.notification.NotificationApi

class SplashViewModelFactory(
    private val splashRepository: BookingApi,
    private val notificationRepository: NotificationApi
) : ViewModelProvider.Factory {
    /**
     * modelClass is not inspected; the result is cast to T, so this factory serves only
     * SplashViewModel requests.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return SplashViewModel(splashRepository, notificationRepository) as T
    }
}
