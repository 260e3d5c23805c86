/*
 * Hosts a fragment container and builds a LoginViewModel from the injected factory, exposing it as
 * a public property. navigateForward moves the navigation controller found at nav_view along
 * actionForgotPinFragment.
 */
package com.belbezo.guest.android.ui.forgot

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.belbezo.guest.android.R
import dagger.hilt.android.AndroidEntryPoint
import app.binding.FragmentContainerBinding4
import javax.inject.Inject
import R.LoginViewModel
import R.LoginViewModelFactory

@AndroidEntryPoint
class ForgotPinActivity : ForgotPinHiltActivity() {

    @Inject
    lateinit var factory: LoginViewModelFactory

    lateinit var forgotPasswordViewModel: LoginViewModel
    private lateinit var binding: FragmentContainerBinding4

    /**
     * This works only after onCreate has set the content view, because the controller is looked up
     * from the nav_view id.
     */
    fun navigateForward() {
        Navigation.findNavController(this, R.id.nav_view)
            .navigate(R.id.actionForgotPinFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FragmentContainerBinding4.inflate(layoutInflater)
        setContentView(binding.root)

        // The view model is built after super.onCreate, where Hilt injects the factory.
        forgotPasswordViewModel =
            ViewModelProvider(this, factory)[LoginViewModel::class.java]

    }


}
