/*
 * Shows a change-password form with current, new and confirm fields, checks it, and sends the
 * change through the activity-scoped AccountViewModel. Text watchers on the three fields clear
 * errors and refresh the password-toggle icons and the submit button's enabled state. The
 * new-password watcher also recolours the rule labels and updates passwordValid, which isFormValid
 * reads. Tapping fifthLabel runs submitPasswordChange, which stops at the first failed check, then
 * calls the view model and observes changePasswordLive for the result dialog. Back presses go
 * through confirmDiscard, which asks before leaving a form that has any text in it.
 */
package com.belbezo.guest.android.ui.myaccount

import account.ui.AccountViewModel
import account.ui.HiltChangePasswordFragment
import account.ui.MyAccountViewModelFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.DialogHelper
import app.analytics.TextUtils2
import app.binding.FormBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.ui.chatbot.ChatBotActivity
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ChangePasswordFragment : HiltChangePasswordFragment() {

    @Inject
    lateinit var alerts: DialogHelper

    @Inject
    lateinit var viewModelFactory: MyAccountViewModelFactory

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access uses a safe call and does
     * nothing while no view exists.
     */
    private var binding: FormBinding? = null
    private lateinit var viewModel: AccountViewModel
    /**
     * Written only by updateRuleColors, which runs when the new password changes. Edits to the
     * other two fields reuse the last value.
     */
    private var passwordValid: Boolean = false

    /**
     * Enabled from the start, so every back press goes to confirmDiscard until the callback is
     * disabled just before a real back navigation.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            confirmDiscard()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setPageName("my-profile:change-password")
        setSiteSection("my-profile")
        binding = FormBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this).trackPageState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        // Scoped to the host activity rather than this fragment, so the instance and its
        // changePasswordLive outlive this fragment's view.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[AccountViewModel::class.java]
        binding?.etCurrentPassword?.editText?.addTextChangedListener(fieldWatcher)
        binding?.etNewPassword?.editText?.addTextChangedListener(newPasswordWatcher)
        binding?.etConfirmPassword?.editText?.addTextChangedListener(fieldWatcher)
        // Despite its name, fifthLabel is the submit control. updateEndIcons enables it only while
        // isFormValid holds.
        binding?.fifthLabel?.setOnClickListener { submitPasswordChange() }

        // Inside the chatbot host, the toolbar's chatbot and notification entries are hidden.
        if (activity is ChatBotActivity) {
            binding?.toolbar?.setChatBotVisibility(View.GONE)
            binding?.toolbar?.setNotificationVisibility(View.GONE)
        }

        binding?.formContainer?.setOnClickListener {
            hideLoading()
        }

        // Registered against viewLifecycleOwner, so the callback is removed when the view is
        // destroyed and is not left pointing at a null binding.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
    }

    private val newPasswordWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            clearErrors()
            val pwd = s.toString()

            // This must run before updateEndIcons so that isFormValid sees the passwordValid value
            // for the text just typed.
            updateRuleColors(pwd)

            updateEndIcons()
        }
    }

    /**
     * Shared by the current and confirm fields. It refreshes icons on each change and clears any
     * error shown by a failed submit once the user edits.
     */
    private val fieldWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateEndIcons()
        }

        override fun afterTextChanged(s: Editable) {
            clearErrors()
        }
    }

    /**
     * Each field shows the password visibility toggle only while it has text. An empty field shows
     * no end icon.
     */
    private fun updateEndIcons() {
        binding?.fifthLabel?.isEnabled = isFormValid
        if (binding?.etCurrentPassword?.editText?.text?.isNotEmpty() == true) {
            binding?.etCurrentPassword?.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        } else {
            binding?.etCurrentPassword?.endIconMode = TextInputLayout.END_ICON_NONE
        }

        if (binding?.etNewPassword?.editText?.text?.isNotEmpty() == true) {
            binding?.etNewPassword?.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        } else {
            binding?.etNewPassword?.endIconMode = TextInputLayout.END_ICON_NONE
        }

        if (binding?.etConfirmPassword?.editText?.text?.isNotEmpty() == true) {
            binding?.etConfirmPassword?.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        } else {
            binding?.etConfirmPassword?.endIconMode = TextInputLayout.END_ICON_NONE
        }
    }

    private fun clearErrors() {
        binding?.etCurrentPassword?.error = null
        binding?.etNewPassword?.error = null
        binding?.etConfirmPassword?.error = null
        binding?.etCurrentPassword?.isErrorEnabled = false
        binding?.etNewPassword?.isErrorEnabled = false
        binding?.etConfirmPassword?.isErrorEnabled = false
    }

    // Colours each password rule label by whether the new password satisfies it
    private fun updateRuleColors(password: String) {
        // The rules are tested independently. For example, "Abcdefg1" passes upper, lower, number
        // and length but fails special, so passwordValid is false.
        val hasUpper = password.contains(Regex("[A-Z]"))
        val hasLower = password.contains(Regex("[a-z]"))
        val hasNumber = password.contains(Regex("\\d"))
        // A special character is anything other than an ASCII letter, a digit, '<' or '>'. So
        // "Abcdef1<" does not count as having one, while "Abcdef1!" does.
        val hasSpecial = password.contains(Regex("[^a-zA-Z0-9<>]"))
        val hasLength = password.length >= 8
        passwordValid = hasUpper && hasLower && hasNumber && hasSpecial && hasLength
        // passwordValid is already set above, so the validity stays current even when the fragment
        // is detached and the colouring is skipped.
        val context = context ?: return
        val activeColor = ContextCompat.getColor(context, R.color.rule_active)
        val defaultColor = ContextCompat.getColor(context, R.color.rule_default)
        binding?.sixthLabel?.setTextColor(if (hasUpper) activeColor else defaultColor)
        binding?.secondLabel?.setTextColor(if (hasLower) activeColor else defaultColor)
        binding?.thirdLabel?.setTextColor(if (hasNumber) activeColor else defaultColor)
        binding?.fourthLabel?.setTextColor(if (hasSpecial) activeColor else defaultColor)
        binding?.firstLabel?.setTextColor(if (hasLength) activeColor else defaultColor)
    }

    /**
     * Requires all three fields to be non-empty and the last new-password check to pass. It does
     * not compare the new and confirm fields; submitPasswordChange does that.
     */
    val isFormValid: Boolean
        get() = try {
            val oldPassword = binding?.etCurrentPassword?.editText?.text?.toString().orEmpty()
            val newPassword = binding?.etNewPassword?.editText?.text?.toString().orEmpty()
            val confirmPassword = binding?.etConfirmPassword?.editText?.text?.toString().orEmpty()

            oldPassword.isNotEmpty() && newPassword.isNotEmpty() && passwordValid && confirmPassword.isNotEmpty()
        } catch (e: Exception) {
            false
        }

    /**
     * Runs the checks in a fixed order and shows one error on the first failing field: blank
     * current, blank new, shorter than 8, TextUtils2.isValidPassword, angle brackets, blank
     * confirm, then mismatch.
     */
    private fun submitPasswordChange() {
        binding?.let { currentBinding ->
            if ((currentBinding.etCurrentPassword.editText?.text).toString().isEmpty()) {
                showInputError(
                    currentBinding.etCurrentPassword,
                    "blankField"
                )
                return
            }
            if (currentBinding.etNewPassword.editText?.text.toString().isEmpty()) {
                showInputError(
                    currentBinding.etNewPassword,
                    "blankField"
                )
                return
            }
            if (currentBinding.etNewPassword.editText?.text?.length!! < 8) {
                showInputError(
                    currentBinding.etNewPassword,
                    "minlength"
                )
                return
            }
            if (!TextUtils2.isValidPassword((currentBinding.etNewPassword.editText?.text).toString())) {
                showInputError(
                    currentBinding.etNewPassword,
                    "leastRequired"
                )
                return
            }
            // Angle brackets are rejected here. The same characters are also left out of the
            // special-character rule in updateRuleColors.
            if ((currentBinding.etNewPassword.editText?.text).toString()
                    .contains("<") || (currentBinding.etNewPassword.editText?.text).toString()
                    .contains(">")
            ) {
                showInputError(
                    currentBinding.etNewPassword,
                    "noAngleBracket"
                )
                return
            }
            if ((currentBinding.etConfirmPassword.editText?.text).toString().isEmpty()) {
                showInputError(
                    currentBinding.etConfirmPassword,
                    "blankField"
                )
                return
            }
            val newPassword = (currentBinding.etNewPassword.editText?.text).toString()
            val confirmNewPassword = (currentBinding.etConfirmPassword.editText?.text).toString()
            // The check is reached only after both fields are known to be non-empty, so a mismatch
            // here means two different typed values.
            if (newPassword != confirmNewPassword) {
                showInputError(
                    currentBinding.etConfirmPassword,
                    "passwordMismatch"
                )
                return
            }
            hideLoading()
            // The confirm text is passed first and the current password second. After the mismatch
            // check above, the confirm text equals the new password.
            viewModel.changePassword(
                (currentBinding.etConfirmPassword.editText?.text).toString(),
                (currentBinding.etCurrentPassword.editText?.text).toString(),
            )
            // A new observer is attached on each submit. getContentIfNotHandled makes each event
            // be acted on once, and a null result means it was already consumed.
            viewModel.changePasswordLive.observe(viewLifecycleOwner) { event ->
                val error = event.getContentIfNotHandled()
                if (error != null) {
                    // HeaderError is treated as success and shows the success dialog. BodyError
                    // shows the loading view. FieldError shows the message and request URL with a
                    // close button.
                    when (error) {
                        is ApiError.HeaderError -> {
                            getLoadingView().dismiss()
                            AnalyticsTracker(this)
                                .setPreviousPage(getPageName())
                                .trackState("my-profile:password-updated")
                            alerts.showMessageWithButton(
                                getString(R.string.text_title_success),
                                getString(R.string.text_label_message_change_password_success),
                                getString(R.string.text_button_ok),
                                false
                            ) { _, _ ->
                                backPressedCallback.isEnabled = false
                                // The callback is disabled first so that this back press leaves
                                // the screen instead of reaching confirmDiscard again.
                                requireActivity().onBackPressedDispatcher.onBackPressed()
                            }
                        }

                        is ApiError.BodyError -> getLoadingView().show()

                        is ApiError.FieldError -> {
                            getLoadingView().dismiss()
                            alerts.showInfoWithButton(
                                error.message,
                                error.requestUrl,
                                getString(R.string.text_button_close)
                            ) { dialog, _ ->
                                currentBinding.etCurrentPassword.editText?.setText("")
                                // Clearing the fields fires the watchers, which reset the rule
                                // colours, set passwordValid to false and disable the submit
                                // control before focus returns to the current-password field.
                                currentBinding.etNewPassword.editText?.setText("")
                                currentBinding.etConfirmPassword.editText?.setText("")
                                currentBinding.etCurrentPassword.editText?.requestFocus()
                                dialog.dismiss()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when a confirmation dialog was shown and false when it navigated back at once.
     * The back callback does not use the result.
     */
    private fun confirmDiscard(): Boolean = when {
        // A single character in any of the three fields is enough to show the discard prompt.
        binding?.etCurrentPassword?.editText?.text.toString().length > 0 ||
                binding?.etNewPassword?.editText?.text.toString().length > 0 ||
                binding?.etConfirmPassword?.editText?.text.toString().length > 0 -> {
            // Accepting disables the callback and repeats the back press so it reaches the next
            // handler. Cancelling does nothing and keeps the form as it is.
            alerts.showButtonsDialog(
                R.drawable.ic_alert,
                getString(R.string.alert_confirm_navigate_without_save),
                getString(R.string.alert_form_discard_description),
                getString(R.string.alert_form_discard_accept),
                getString(R.string.alert_form_discard_cancel),
                { _, _ ->
                    backPressedCallback.isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                },
                { _, _ -> }
            )
            true
        }

        else -> {
            // Without disabling the callback first, the dispatcher would call this same callback
            // again and never leave the screen.
            backPressedCallback.isEnabled = false
            requireActivity().onBackPressedDispatcher.onBackPressed()
            false
        }
    }
}
