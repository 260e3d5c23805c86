/*
 * Screen with two input fields that requests a reset email through LoginViewModel. onCreate sets
 * the analytics page values, inflates the binding, builds the view model from the injected
 * factory, picks the title from the "mode" extra and attaches one shared watcher to both fields.
 * Each edit recomputes whether text1 is enabled and clears both fields' errors. A click on text1
 * runs validateAndSubmit, which checks the fields in order, calls loginWithEmail and observes
 * loginResultLiveData to show progress, a success dialog or an error message.
 */
package com.belbezo.guest.android.ui.forgot

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.belbezo.guest.android.App
import com.belbezo.guest.android.R
import app.analytics.AnalyticsTracker
import app.analytics.ForgotPasswordResult
import dagger.hilt.android.AndroidEntryPoint
import app.binding.InputPairBinding
import javax.inject.Inject
import R.LoginViewModel
import R.LoginViewModelFactory

@AndroidEntryPoint
class ForgotPasswordActivity : ForgotPasswordHiltActivity() {

    /**
     * Hilt fills this during super.onCreate, which is why the view model is built only after that
     * call.
     */
    @Inject
    lateinit var factory: LoginViewModelFactory

    private lateinit var binding: InputPairBinding
    private lateinit var forgotPasswordViewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageName = "forgot-password:enter-details"
        siteSection = "Login"
        // The alerts helper is attached before any dialog from this screen can be shown.
        alerts.attachActivity(this)
        binding = InputPairBinding.inflate(layoutInflater)
        setContentView(binding.root)
        forgotPasswordViewModel = ViewModelProvider(this, factory)[LoginViewModel::class.java]

        // mode defaults to empty. Any exception while reading the extras is swallowed and leaves
        // it empty, which selects the standard title.
        var mode = ""
        try {
            intent.extras?.apply {
                mode = getString("mode") ?: ""
            }
        } catch (e: Exception) {
        }
        // The match ignores case, so an extra of "EXPIRED" also shows the reset title.
        if (mode.equals("expired", true))
            binding.text2.text = getString(R.string.forgot_password_reset_title)
        else
            binding.text2.text = getString(R.string.forgot_password_title)

        // Both fields share one watcher, so an edit in either field re-evaluates the submit state.
        binding.secondLayout.editText?.addTextChangedListener(textWatcher)
        binding.firstLayout.editText?.addTextChangedListener(textWatcher)
    }

    /**
     * This object is created when the activity is constructed, before onCreate. Its callbacks
     * touch binding only after onCreate has attached it, by which time binding is set.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
            updateSubmitState()
        }

        override fun afterTextChanged(s: Editable) {
            // Any edit removes the error state from both layouts, including errors shown by an
            // earlier submit.
            clearErrors()
        }

    }

    private fun clearErrors() {
        binding.secondLayout.error = null
        binding.firstLayout.error = null

        binding.secondLayout.isErrorEnabled = false
        binding.firstLayout.isErrorEnabled = false

    }

    /**
     * Runs the checks in order and stops at the first failure, so only one error shows at a time:
     * first field blank, then second field blank, then second field not an email. For example, a
     * first field of "abc" and a second of "name@" gives the "email" error on the second field.
     */
    private fun validateAndSubmit() {
        val passwordLength = binding.firstLayout.editText?.text?.length
        // If editText is null the length is null rather than 0, so this check passes.
        if (passwordLength == 0) {
            showInputError(binding.firstLayout, "blankField")
            return
        }
        val emailLength = binding.secondLayout.editText?.text?.length
        if (emailLength == 0) {
            showInputError(binding.secondLayout, "blankField")
            return
        }
        // The pattern is checked against the raw text of the second field.
        if (!Patterns.EMAIL_ADDRESS.matcher(
                binding.secondLayout.editText?.text.toString()
            ).matches()
        ) {
            showInputError(binding.secondLayout, "email")
            return
        }

        showProgress()
        val email = binding.secondLayout.editText?.text.toString().trim()
        val password = binding.firstLayout.editText?.text.toString().trim()
        // The second field's trimmed text is sent as the email and the first field's as the
        // password.
        forgotPasswordViewModel.loginWithEmail(email, password)

        forgotPasswordViewModel.loginResultLiveData.observe(this) { event ->
            event.getContentIfNotHandled()?.let {
                if (it is ForgotPasswordResult.ResourceSuccess) {
                    dismissProgress()
                    // The dialog's button callback finishes the activity.
                    alerts.showImageMessage(
                        R.drawable.ic_success_96_no_padding,
                        getString(R.string.forgot_password_confirmation_title),
                        getString(R.string.forgot_password_confirmation_message),
                        getString(R.string.forgot_password_confirmation_cta)
                    ) { dialog: DialogInterface?, which: Int -> finish() }
                    AnalyticsTracker(this).setPreviousPage(App.getPreviousPage())
                        .trackState("forgot-password:email-sent-confirmation")
                } else if (it is ForgotPasswordResult.ErrorState) {
                    dismissProgress()
                    // Shows the error's message together with its request URL.
                    alerts.showInfo(it.message, it.requestUrl)
                } else if (it is ForgotPasswordResult.LoadingState) {
                    showProgress()
                }
            }
        }
    }

    private fun updateSubmitState() {
        // text1 acts as the submit control, and its enabled state follows isInputValid.
        binding.text1.isEnabled = isInputValid()
    }

    /**
     * Returns true only when both fields have non-empty text. A missing editText, or any
     * exception, gives false.
     */
    fun isInputValid(): Boolean {
        return try {
            (
                binding.secondLayout.editText?.text?.isNotEmpty() == true &&
                    binding.firstLayout.editText?.text?.isNotEmpty() == true)
        } catch (ignore: Exception) {
            false
        }
    }

    /**
     * Dispatches on the view id. text1 submits and empty shows progress. Any other id does
     * nothing.
     */
    fun onClick(v: View) {
        if (v.id == R.id.text1) {
            validateAndSubmit()
        }
        if (v.id == R.id.empty) {
            showProgress()
        }
    }

    override fun onResume() {
        super.onResume()
        // Page state is tracked on every resume, not only the first.
        AnalyticsTracker(this).trackPageState()
    }

    override fun onStart() {
        super.onStart()
        setContentBackground(R.color.forgotPasswordBg)
    }
}
