/*
 * Supplies ActivationViewModel instances to ViewModelProvider, holding the six dependencies so
 * that each view model it creates receives the same instances.
 */
package app.activation.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.activation.ActivationRepository
import app.analytics.SafeRsaEncryptor
import app.cardstore.CardStoreApi
import app.hobby.SessionApi
import app.myaccount.MyAccountApi
import app.profile.ProfileApi

class ActivationViewModelFactory(
    private val activationRepository: ActivationRepository,
    private val cardStoreRepository: CardStoreApi,
    private val myAccountRepository: MyAccountApi,
    private val preferencesRepository: SessionApi,
    private val loginRepository: ProfileApi,
    private val publicKeyLoader: SafeRsaEncryptor
) : ViewModelProvider.Factory {

    /**
     * modelClass is never inspected: every request returns an ActivationViewModel, cast to T
     * without a check.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ActivationViewModel(
            activationRepository,
            cardStoreRepository,
            myAccountRepository,
            preferencesRepository,
            loginRepository,
            publicKeyLoader
        ) as T
}
