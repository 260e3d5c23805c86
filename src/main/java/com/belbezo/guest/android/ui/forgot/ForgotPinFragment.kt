/*
 * Collects a PIN-reset entry in one labeled field and sends it through the LoginViewModel held by
 * ForgotPinActivity. The binding exists from onCreateView to onDestroyView, and onViewCreated
 * wires the clicks and a text watcher. Each edit updates the label's enabled state and the end
 * icon, and clears any error. Clicking the label submits: authManager.resetPin runs, resetPassword
 * is called, and resetResultLiveData then drives the progress dialog, navigation or an alert.
 */
package com.belbezo.guest.android.ui.forgot

import R.HiltForgotPinFragment
import R.LoginViewModel
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.analytics.ForgotPasswordResult
import app.binding.LabeledFieldBinding
import com.belbezo.guest.android.R
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ForgotPinFragment: HiltForgotPinFragment() ,View.OnClickListener {
    /**
     * Non-null only between onCreateView and onDestroyView, and every !! access relies on that
     * window.
     */
    private var binding: LabeledFieldBinding? = null
    private lateinit var viewModel: LoginViewModel

    @Inject
    lateinit var alerts: DialogHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        // The cast ties this fragment to ForgotPinActivity and throws under any other host.
        viewModel = (activity as ForgotPinActivity).forgotPasswordViewModel
        binding!!.label.setOnClickListener(this)
        binding!!.container.setOnClickListener(this)
        binding!!.layout.editText?.addTextChangedListener(textWatcher)
        // Syncs the initial state before any typing: an empty field leaves the label disabled with
        // no end icon.
        updateButtonState()
    }

    /**
     * As a property initializer it exists from construction, before onViewCreated registers it.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        // Runs on every keystroke, so typing one character enables the label and deleting it
        // disables it again.
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            updateButtonState()
        }

        override fun afterTextChanged(editable: Editable) {
            // Any edit clears an error shown by submitPin.
            resetInputError()
        }
    }

    private fun updateButtonState() {
        binding!!.label.setEnabled(isPinValid())
        if (binding!!.layout.editText?.text?.isNotEmpty() == true) {
            // The visibility toggle appears only when there is text to reveal.
            binding!!.layout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        } else {
            binding!!.layout.endIconMode = TextInputLayout.END_ICON_NONE
        }
    }

    private fun resetInputError() {
        binding!!.layout.error = null
        binding!!.layout.isErrorEnabled = false
    }

    private fun showProgressDialog() {
        // The isShowing check stops repeated LoadingState results from showing the dialog twice;
        // hideProgressDialog likewise dismisses only a shown dialog.
        if (!getLoadingView().isShowing) {
            getLoadingView().show()
        }
    }

    private fun hideProgressDialog() {
        if (getLoadingView().isShowing) {
            getLoadingView().dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        setPageName("guest-login:forgot-pin")
        setSiteSection("login")
        binding = LabeledFieldBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this).trackPageState()
    }

    override fun onClick(v: View) {
        // Both ids are checked on their own; a view matching neither does nothing.
        if (v.id == R.id.label) {
            submitPin()
        }
        if (v.id == R.id.linear_container) {
            hideLoading()
        }
    }

    private fun submitPin() {
        // An empty field shows the "blankField" error and returns before any reset call.
        if (binding!!.layout.editText?.text?.length == 0) {
            showInputError(binding!!.layout, "blankField")
            return
        }
        // authManager.resetPin runs before the request is sent, whatever that request later
        // returns.
        getApp()!!.authManager.resetPin()
        hideLoading()
        viewModel.resetPassword(binding!!.layout.editText?.text.toString())
        // Success hides the progress and moves the activity forward, an error hides it and shows
        // the result's title and message, and loading shows it.
        viewModel.resetResultLiveData.observe(this) {
            // each result is handled only once
            it.getContentIfNotHandled()?.let { result ->
                when (result) {
                    is ForgotPasswordResult.ResourceSuccess -> {
                        hideProgressDialog()
                        (activity as ForgotPinActivity).navigateForward()
                    }

                    is ForgotPasswordResult.ErrorState -> {
                        hideProgressDialog()
                        alerts.showInfo(result.title, result.message)
                    }

                    is ForgotPasswordResult.LoadingState -> {
                        showProgressDialog()
                    }
                }
            }
        }
    }

    /**
     * True for any non-empty text, and a missing EditText or text counts as length 0. The catch
     * also turns a NullPointerException from a null binding into false.
     */
    fun isPinValid() = try {
        val input = binding!!.layout.editText?.text?.toString()
        val size = input?.length ?: 0
        size != 0
    } catch (e: Exception) {
        false
    }
}
