/*
 * Collects a password in one text field and sends it to the shared account view model's login. The
 * submit label stays enabled only while the field has text. On every edit, passwordWatcher
 * refreshes the label state and the end icon and clears any error shown. A tap on the label runs
 * submitPassword, which observes passwordLive and reacts to each result. A HeaderError navigates
 * to actSignUpSuccess, a FieldError shows a dismissible alert, and a BodyError shows the loading
 * view.
 */
package com.belbezo.guest.android.ui.myaccount

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import account.ui.AccountViewModel
import account.ui.HiltLoginOptionPasswordFragment
import androidx.navigation.fragment.findNavController
import app.binding.FormTextInputBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.google.android.material.textfield.TextInputLayout
import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.DialogHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LoginOptionPasswordFragment : HiltLoginOptionPasswordFragment() {

    @Inject
    lateinit var alerts: DialogHelper

    private var binding: FormTextInputBinding? = null

    private lateinit var viewModel: AccountViewModel

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this)
            .trackPageState()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setPageName("my-profile:login-options:enter-password")
        setSiteSection("my-profile")
        binding = FormTextInputBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        viewModel =
            (activity as DashboardActivity).myAccountViewModel
        binding?.label?.setOnClickListener { submitPassword() }
        binding?.textInputLayout?.editText?.addTextChangedListener(passwordWatcher)
        // A tap anywhere on the container hides the loading view.
        binding?.container?.setOnClickListener { hideLoading() }
        // Sets the starting state, so the label begins disabled when the field is empty.
        updateFieldState()
    }

    private fun updateFieldState() {
        binding?.label?.isEnabled = isPasswordFilled
        // The show/hide password icon appears only while the field has text, so an empty field
        // shows no end icon.
        if (!binding?.textInputLayout?.editText?.text.isNullOrEmpty()) {
            binding?.textInputLayout?.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        } else {
            binding?.textInputLayout?.endIconMode = TextInputLayout.END_ICON_NONE
        }
    }

    /**
     * Evaluates to false when the binding or its edit text is missing, when the text is empty, and
     * if reading the text throws.
     */
    val isPasswordFilled: Boolean
        get() {
            return try {
                val value = binding?.textInputLayout?.editText?.text?.toString()
                value.isNullOrEmpty().not()
            } catch (error: Exception) {
                false
            }
        }

    private fun submitPassword() {
        binding?.let {
            val text: String =
                it.textInputLayout.editText?.text.toString()
            if (text.isEmpty()) {
                // An empty field gets an error with the key "blankField", and the method returns
                // before login is called or any observer is attached.
                showInputError(it.textInputLayout, "blankField")
                return
            }
        }
        hideLoading()
        viewModel.login(binding?.textInputLayout?.editText?.text.toString())
        // Removing earlier observers before adding a new one stops repeated submits from stacking
        // observers that would each react to the same result.
        viewModel.passwordLive.removeObservers(viewLifecycleOwner)
        viewModel.passwordLive.observe(viewLifecycleOwner, {
            // Content that getContentIfNotHandled returns as null is skipped.
            it.getContentIfNotHandled()?.let { apiError ->
                when (apiError) {
                    is ApiError.HeaderError -> {
                        getLoadingView().dismiss()
                        findNavController().navigate(R.id.actSignUpSuccess)
                    }
                    is ApiError.FieldError -> {
                        getLoadingView().dismiss()
                        // Dismissing the alert clears the field, and that edit goes through
                        // passwordWatcher, which disables the label again.
                        alerts.showInfoWithDismiss(apiError.errorResponse?.title, apiError.requestUrl) {
                            binding?.textInputLayout?.editText?.text?.clear()
                        }
                    }
                    is ApiError.BodyError -> {
                        // BodyError shows the loading view, and it stays up until a later
                        // HeaderError or FieldError dismisses it.
                        getLoadingView().show()
                    }
                }
            }
        })
    }

    private val passwordWatcher: TextWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateFieldState()
        }

        override fun afterTextChanged(s: Editable) {
            // Any edit removes an error set by showInputError and turns off its error space.
            binding?.textInputLayout?.error = null
            binding?.textInputLayout?.isErrorEnabled = false
        }
    }

}
