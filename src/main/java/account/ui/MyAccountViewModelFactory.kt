/*
 * Supplies the account screen's view model. Whatever class is requested, create builds an
 * AccountViewModel from the five constructor dependencies and casts it to the requested type. The
 * cast therefore only holds for requests for AccountViewModel.
 */
package account.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.SafeRsaEncryptor
import app.cardstore.CardStoreApi
import app.hobby.SessionApi
import app.myaccount.MyAccountApi
import app.profile.ProfileApi

class MyAccountViewModelFactory(
        private val loginRepository: ProfileApi,
        private val preferencesRepository: SessionApi,
        private val cardStoreRepository: CardStoreApi,
        private val myAccountRepository: MyAccountApi,
        private val publicKeyLoader: SafeRsaEncryptor
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AccountViewModel(
                loginRepository,
                preferencesRepository,
                cardStoreRepository,
                myAccountRepository,
                publicKeyLoader
        ) as T
    }
}
