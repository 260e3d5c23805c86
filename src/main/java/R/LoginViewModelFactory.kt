/*
 * Creates LoginViewModel for ViewModelProvider, handing it the repository and encryptor given to
 * this factory.
 */
package R

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.SafeRsaEncryptor
import app.profile.ProfileApi

class LoginViewModelFactory(private val loginRepository: ProfileApi, private val publicKeyLoader: SafeRsaEncryptor) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun<T : ViewModel> create(modelClass: Class<T>): T {
        // Returns a LoginViewModel whatever modelClass asks for, hence the suppressed unchecked
        // cast.
        return LoginViewModel(loginRepository, publicKeyLoader) as T
    }
}
