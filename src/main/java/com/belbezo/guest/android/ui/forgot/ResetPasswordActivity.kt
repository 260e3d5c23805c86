/*
 * Lets a user set a new password by entering a number, a birth date picked from a dialog, a new
 * password and its confirmation, then submitting them with a token read from the launching intent.
 * Text watchers on the four fields clear shown errors, recolour the password rule labels and
 * enable the submit button only once every field is filled and the password meets all five rules.
 * On submit the checks run in a fixed order and stop at the first failure. Input that passes goes
 * to the LoginViewModel's register call, whose observed result returns to LoginActivity, shows an
 * alert, or offers to restart the forgot-password flow.
 */
package com.belbezo.guest.android.ui.forgot

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.DatePicker
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.belbezo.guest.android.R
import com.belbezo.guest.android.ui.login.LoginActivity
import com.google.android.material.textfield.TextInputLayout
import app.analytics.AnalyticsTracker
import app.analytics.Event
import app.analytics.ForgotPasswordResult
import app.analytics.TextUtils2
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ResetPasswordBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import R.LoginViewModel
import R.LoginViewModelFactory

@AndroidEntryPoint
class ResetPasswordActivity : ResetPasswordHiltActivity() {
    /**
     * Stays null until a date is chosen in the picker; validateAndSubmit rejects a null value
     * before it reads the date with the non-null operator.
     */
    private var birthDate: Date? = null
    private lateinit var binding: ResetPasswordBinding
    /**
     * Read once in onCreate from the "token" extra and passed to register on submit.
     */
    private var token: String? = null
    /**
     * Runs all three steps after each edit, in this order, because updateEndIcons reads
     * passwordValid through isFormFilled, and updatePasswordRules must set that flag first.
     */
    private val passwordWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            clearAllErrors()
            updatePasswordRules(editable.toString())
            updateEndIcons()
        }

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
    }
    /**
     * Shared by the number, birth-day and confirm fields: any edit clears the shown errors and
     * re-evaluates whether the submit button is enabled.
     */
    private val fieldWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            clearAllErrors()
        }

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
            updateEndIcons()
        }
    }
    private lateinit var forgotPasswordViewModel: LoginViewModel
    /**
     * Must be assigned before onCreate builds the ViewModel from it, or the lateinit read throws.
     */
    lateinit var factory: LoginViewModelFactory
    /**
     * Set only by updatePasswordRules; isFormFilled needs it true before the submit button can be
     * enabled.
     */
    private var passwordValid = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageName = "forgot-password:new-password"
        siteSection = "Login"
        alerts.attachActivity(this)
        binding = ResetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        forgotPasswordViewModel = ViewModelProvider(this, factory)[LoginViewModel::class.java]
        token = intent?.extras?.getString("token")
        binding.etEygNumber.editText?.addTextChangedListener(fieldWatcher)
        binding.dfBirthDay.editText?.addTextChangedListener(fieldWatcher)
        binding.etPassword.editText?.addTextChangedListener(passwordWatcher)
        binding.etConfirmPassword.editText?.addTextChangedListener(fieldWatcher)
        // With no key listener the birth-day field cannot be typed into, so a date can only come
        // from the picker, which also keeps birthDate and the shown text in step.
        binding.dfBirthDay.editText?.setKeyListener(null)
        // Returning false leaves the touch to the view's own handling, while the picker opens once
        // per tap on finger release.
        binding.dfBirthDay.editText?.setOnTouchListener { _: View?, motionEvent: MotionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                showDatePicker()
            }
            false
        }
        // Run once at start so the button and end icons match the empty fields before any watcher
        // fires.
        updateEndIcons()
    }

    override fun onDestroy() {
        hideLoader()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker(this).trackPageState()
    }

    override fun onStart() {
        super.onStart()
        changeSystemStatusBarColor(false)
    }

    /**
     * Resets both the message and the error-enabled flag on all four layouts, so no error remains
     * after the next edit.
     */
    private fun clearAllErrors() {
        binding.etEygNumber.error = null
        binding.dfBirthDay.error = null
        binding.etPassword.error = null
        binding.etConfirmPassword.error = null
        binding.etEygNumber.isErrorEnabled = false
        binding.dfBirthDay.isErrorEnabled = false
        binding.etPassword.isErrorEnabled = false
        binding.etConfirmPassword.isErrorEnabled = false
    }

    /**
     * Clears only the birth-day field's error, before the date picker opens.
     */
    private fun clearPasswordError() {
        binding.dfBirthDay.error = null
    }

    /**
     * Checks run in order and each failure shows one error key and returns, so only the first
     * problem is shown. For example, a valid number with no date chosen stops at "blankField" on
     * the birth-day field.
     */
    private fun validateAndSubmit() {
        if (binding.etEygNumber.editText?.text?.length == 0) {
            showInputError(binding.etEygNumber, "blankField")
            return
        } else if (birthDate == null) {
            showInputError(binding.dfBirthDay, "blankField")
            return
        }
        var compareDate = Date()
        // A birth date later than the current time is rejected with "mindate".
        if (birthDate!!.after(compareDate)) {
            showInputError(binding.dfBirthDay, "mindate")
            return
        }
        val diffInMillis = compareDate.time - birthDate!!.time
        // Integer division truncates to whole days; a date 365 days back gives 365, which is below
        // 730 and fails with "maxDate".
        val daysDiff = diffInMillis / (1000 * 60 * 60 * 24)
        if (daysDiff < 730) {
            showInputError(binding.dfBirthDay, "maxDate")
            return
        }
        if (binding.etPassword.editText?.text.toString().length == 0) {
            showInputError(binding.etPassword, "blankField")
            return
        }
        if (binding.etPassword.editText?.text.toString().length < 8) {
            showInputError(binding.etPassword, "minlength")
            return
        }
        // The length and rule checks repeat on submit what the live rule labels show, and add a
        // separate error for angle brackets.
        if (!TextUtils2.isValidPassword(binding.etPassword.editText?.text.toString())) {
            showInputError(binding.etPassword, "leastRequired")
            return
        }

        if (binding.etPassword.editText?.text.toString().contains("<") || binding.etPassword.editText?.text.toString()
                .contains(">")
        ) {
            showInputError(binding.etPassword, "noAngleBracket")
            return
        }
        if (binding.etConfirmPassword.editText?.text.toString().length == 0) {
            showInputError(binding.etConfirmPassword, "blankField")
            return
        }
        if (binding.etPassword.editText?.text.toString() != binding.etConfirmPassword.editText?.text.toString()) {
            showInputError(binding.etConfirmPassword, "passwordMismatch")
            return
        } else {
            hideKeyboard()
            // The date is sent as "yyyyMMdd", so 5 March 1990 becomes "19900305", while the field
            // shows "05 Mar 1990".
            val n = SimpleDateFormat("yyyyMMdd").format(birthDate)
            val m = binding.etEygNumber.editText?.text.toString().trim()
            val k = binding.etPassword.editText?.text.toString()
            forgotPasswordViewModel.register(
                n, m, k, binding.etConfirmPassword.editText?.text.toString(), token.toString()
            )
            // Observed with this activity as lifecycle owner. Content that getContentIfNotHandled
            // returns as null is skipped, and each result type decides the next screen.
            val registerResponseLivedata = forgotPasswordViewModel.registerResultLiveData
            registerResponseLivedata.observe(
                this
            ) { resetPasswordResult: Event<ForgotPasswordResult> ->
                val o = resetPasswordResult.getContentIfNotHandled()
                if (o != null) {
                    if (o is ForgotPasswordResult.ResourceSuccess) {
                        hideLoader()
                        goToLogin()

                    } else if (o is ForgotPasswordResult.ErrorState) {
                        hideLoader()
                        // An error carrying a non-empty failingUrl shows a plain alert, before any
                        // error code is looked at.
                        if (!o.failingUrl.isNullOrEmpty()) {
                            alerts.showInfo(
                                o.title, o.message
                            )
                        } else {
                            // Only these two codes get a dialog whose button opens
                            // ForgotPasswordActivity with mode "expired" and closes this screen;
                            // other codes show a plain alert.
                            if (o.errorCode.equals("E0000087", ignoreCase = true)
                                || o.errorCode.equals("0304", ignoreCase = true)
                            ) {
                                alerts
                                    .showInfoWithButton(
                                        o.title, o.message,
                                        getString(R.string.reset_link_request_new)
                                    ) { _: DialogInterface?, _: Int ->
                                        val intent = Intent(
                                            this@ResetPasswordActivity,
                                            ForgotPasswordActivity::class.java
                                        )
                                        intent.putExtra("mode", "expired")
                                        startActivity(intent)
                                        finish()
                                    }
                            } else {
                                alerts.showInfo(
                                    o.title, o.message
                                )
                            }
                        }
                    } else if (o is ForgotPasswordResult.LoadingState) {
                        // The loading state shows progress, which the success and error branches
                        // hide again.
                        showProgress()
                    }
                }
            }
        }
    }

    private fun showDatePicker() {
        this.hideKeyboard()
        clearPasswordError()
        // The dialog opens on the stored birth date if there is one, otherwise on today.
        val calendar = Calendar.getInstance()
        val simpleDateFormat = SimpleDateFormat("dd MMM yyyy")
        if (birthDate != null) {
            calendar.time = birthDate!!
        }
        DatePickerDialog(
            this, { _: DatePicker?, year: Int, month: Int, day: Int ->
                val calendar = Calendar.getInstance()
                // Sets year, month and day but keeps the current time of day. The month from the
                // dialog is zero-based, as Calendar expects.
                calendar[year, month] = day
                birthDate = calendar.time
                // Setting the text fires fieldWatcher, which clears errors and re-evaluates the
                // submit button.
                binding.dfBirthDay.editText?.setText(simpleDateFormat.format(birthDate))
            }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
        ).show()
    }

    private fun goToLogin() {
        // Resets the app's auth manager before opening LoginActivity and finishing this screen.
        app.authManager.reset()
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun updateEndIcons() {
        // The password toggle icon appears only when its field has text, so an empty field shows
        // no icon.
        binding.btForgot.isEnabled = isFormFilled()
        if (binding.etPassword.editText?.text.isNullOrEmpty()) {
            binding.etPassword.endIconMode = TextInputLayout.END_ICON_NONE
        } else {
            binding.etPassword.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        }
        if (binding.etConfirmPassword.editText?.text.isNullOrEmpty()) {
            binding.etConfirmPassword.endIconMode = TextInputLayout.END_ICON_NONE
        } else {
            binding.etConfirmPassword.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        }
    }

    private fun updatePasswordRules(password: String) {
        val hasUppercase = Regex("[A-Z]").containsMatchIn(password)
        val hasLowercase = Regex("[a-z]").containsMatchIn(password)
        val hasNumber = Regex("\\d").containsMatchIn(password)
        // Any character that is not a letter, a digit or an angle bracket counts as special, so a
        // space counts. "Abcdef1!" meets all five rules, while "Abcdefg1" fails only this one and
        // leaves passwordValid false.
        val hasSpecial = Regex("[^a-zA-Z0-9<>]").containsMatchIn(password)
        val hasMinLength = password.length >= 8
        passwordValid =
            hasUppercase && hasLowercase && hasNumber && hasSpecial && hasMinLength

        // each rule label turns to the "met" colour once its condition holds
        binding.tvUppercase.setTextColor(
            if (hasUppercase) ContextCompat.getColor(this, R.color.rule_active) else ContextCompat.getColor(this, R.color.rule_default)
        )
        binding.tvLowercase.setTextColor(
            if (hasLowercase) ContextCompat.getColor(this, R.color.rule_active) else ContextCompat.getColor(this, R.color.rule_default)
        )
        binding.tvNumber.setTextColor(
            if (hasNumber) ContextCompat.getColor(this, R.color.rule_active) else ContextCompat.getColor(this, R.color.rule_default)
        )
        binding.tvSpecialChar.setTextColor(
            if (hasSpecial) ContextCompat.getColor(this, R.color.rule_active) else ContextCompat.getColor(this, R.color.rule_default)
        )
        binding.tvMinLength.setTextColor(
            if (hasMinLength) ContextCompat.getColor(this, R.color.rule_active) else ContextCompat.getColor(this, R.color.rule_default)
        )
    }

    /**
     * Dispatches by the clicked view: the submit button validates, the birth-day view opens the
     * picker, and the back button only hides the keyboard.
     */
    fun onClick(view: View) {
        if (view.id == R.id.bt_forgot) {
            validateAndSubmit()
        }
        if (view == binding.dfBirthDay) {
            showDatePicker()
        }
        if (view.id == R.id.b_back_btn) {
            hideKeyboard()
        }
    }

    /**
     * True only when all four fields have text and the password rules are met; any exception while
     * reading the fields gives false.
     */
    fun isFormFilled(): Boolean {
        try {
            return !binding.etEygNumber.editText?.text?.toString().isNullOrEmpty() && !binding.dfBirthDay.editText?.text?.toString().isNullOrEmpty()
                    && !binding.etPassword.editText?.text?.toString().isNullOrEmpty()
                    && !binding.etConfirmPassword.editText?.text?.toString().isNullOrEmpty()
                    && passwordValid
        } catch (e: Exception) {
        }
        return false
    }
}
