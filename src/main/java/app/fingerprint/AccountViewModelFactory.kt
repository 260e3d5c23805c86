/*
 * Builds AccountViewModel instances around the SessionApi given to the factory.
 */
package app.fingerprint

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.hobby.SessionApi

class AccountViewModelFactory(private val preferencesRepository: SessionApi) : ViewModelProvider.Factory {

    /**
     * modelClass is never read, so every request gets an AccountViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = AccountViewModel(preferencesRepository) as T
}
