/*
 * Runs a guest enrolment form that collects a title, an optional gender, first and last names, a
 * birth date chosen from a dialog, an email and a terms checkbox. The shared text watcher, the
 * dropdown listeners and the checkbox listener call updateSubmitState after each change, so the
 * submit view is enabled only while isFormComplete passes. A submit click runs validateForm, which
 * checks the fields in a fixed order, stops at the first failure, and otherwise sends the data to
 * the view model and observes its status. A HeaderError status swaps the top section for a bottom
 * section that shows the returned code, which can then be copied or used to resend an activation
 * link. The activity keeps birthDate, selectedTitle, selectedGender and enrolmentCode as shared
 * state across these handlers.
 */
package com.belbezo.guest.android.ui.enrollment

import android.app.DatePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.Gender
import com.belbezo.guest.android.data.model.local_db.Title
import com.belbezo.guest.android.data.model.response.enrolment.EnrolmentResponse
import com.belbezo.guest.android.ui.common.PrivacyPolicyActivity
import com.belbezo.guest.android.ui.common.TermsAndConditionsActivity
import com.belbezo.guest.android.ui.widgets.DropdownAdapter
import dagger.hilt.android.AndroidEntryPoint
import app.binding.FormInputsBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.TextUtils2 as TextUtils
import app.enrolment.di.EnrolmentViewModel
import app.enrolment.di.EnrolmentViewModelFactory

@AndroidEntryPoint
class EnrolmentActivity: EnrolmentHiltActivity(){
    /**
     * Built in onCreate from the injected factory; it is lateinit, so any use before onCreate
     * throws.
     */
    private lateinit var enrolmentViewModel: EnrolmentViewModel
    @Inject
    lateinit var enrolmentFactory: EnrolmentViewModelFactory

    private lateinit var binding: FormInputsBinding
    /**
     * Only onDatePicked sets this, and validateForm checks this value rather than the text in
     * firstLayout.
     */
    private var birthDate: Date? = null
    private var selectedTitle: Title? = null
    /**
     * Reset to null whenever a new title is picked; for a title with at most one gender,
     * validateForm fills it in.
     */
    private var selectedGender: Gender? = null
    /**
     * Stays empty until a HeaderError response carries a code; it is then shown, used as the
     * analytics hash and sent with the resend request.
     */
    private var enrolmentCode = ""

    /**
     * One watcher instance is shared by all six text fields, so an edit in any of them clears
     * every error and re-evaluates the submit state.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) { onFormTextEdited() }
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { onFormTextChanged() }
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
    }

    /**
     * Opens the privacy policy screen with mode "enrolment"; updateDrawState draws the link text
     * bold and black with no underline. onCreate attaches it to the label through linkify.
     */
    private var privacyPolicySpan: ClickableSpan = object  : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(this@EnrolmentActivity, PrivacyPolicyActivity::class.java)
            intent.putExtra("mode", "enrolment")
            startActivity(intent)
        }
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(this@EnrolmentActivity, R.color.black)
            ds.isUnderlineText = false
            ds.typeface = Typeface.DEFAULT_BOLD
        }
    }

    /**
     * Works like privacyPolicySpan but opens the terms screen.
     */
    private var termsSpan: ClickableSpan = object  : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(this@EnrolmentActivity, TermsAndConditionsActivity::class.java)
            intent.putExtra("mode", "enrolment")
            startActivity(intent)
        }
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(this@EnrolmentActivity, R.color.black)
            ds.isUnderlineText = false
            ds.typeface = Typeface.DEFAULT_BOLD
        }
    }

    /**
     * The listeners are kept as fields, so the same instance is reattached each time a dropdown
     * adapter is set.
     */
    private var titleItemClickListener = AdapterView.OnItemClickListener { adapterView, view, index, id ->
        onTitleItemSelected(adapterView, view, index, id)
    }
    private var genderItemClickListener = AdapterView.OnItemClickListener { adapterView, view, index, id ->
        onGenderItemSelected(adapterView, view, index, id)
    }

    /*****************************************
     * CUSTOM METHODS
     ******************************************/

    private fun onFormTextEdited() {
        clearFieldErrors()
    }

    private fun onFormTextChanged() {
        updateSubmitState()
    }

    /**
     * Removes both the message and the error area from all six layouts, so the single error that
     * validateForm shows disappears on the next edit or when the date picker opens.
     */
    private fun clearFieldErrors() {
        binding.firstLayout.error = null
        binding.fourthLayout.error = null
        binding.fifthLayout.error = null
        binding.sixthLayout.error = null
        binding.secondLayout.error = null
        binding.thirdLayout.error = null
        binding.firstLayout.isErrorEnabled = false
        binding.fourthLayout.isErrorEnabled = false
        binding.fifthLayout.isErrorEnabled = false
        binding.sixthLayout.isErrorEnabled = false
        binding.secondLayout.isErrorEnabled = false
        binding.thirdLayout.isErrorEnabled = false
    }

    /**
     * Requires the terms box, both names, a selected title whose value matches the title text
     * ignoring case, a gender only when the title offers more than one, birth date text and email
     * text. The email format is not checked here. If no title was picked, the !! on selectedTitle
     * throws; the catch turns that into false, so text typed into the title field without choosing
     * an item keeps submit disabled.
     */
    fun isFormComplete(): Boolean {
        return try {
            binding.checkBox.isChecked &&
            !binding.secondLayout.editText?.text?.toString().isNullOrEmpty() &&
            !binding.thirdLayout.editText?.text?.toString().isNullOrEmpty() &&
            selectedTitle?.value!!.equals(binding.fifthLayout.editText?.text.toString(), true) &&
            (selectedTitle?.genders!!.size <= 1 || selectedGender != null) &&
            !binding.firstLayout.editText?.text?.toString().isNullOrEmpty() &&
            !binding.fourthLayout.editText?.text?.toString().isNullOrEmpty()
        } catch (e: Exception) {
            false
        }
    }

    private fun updateSubmitState() {
        // text1 is the view whose click runs validateForm.
        binding.text1.isEnabled = isFormComplete()
    }

    // Number of days between currentDate and the same date two years earlier
    private fun calculateDaysInAgeWindow(currentDate: Date): Long {
        val calendar = Calendar.getInstance()
        calendar.time = currentDate
        calendar.add(Calendar.YEAR, -2)
        val twoYearsAgo = calendar.timeInMillis

        // Integer division by the milliseconds in a day drops any partial day.
        return (currentDate.time - twoYearsAgo) / (24 * 60 * 60 * 1000)
    }

    /**
     * Checks run in this order: title, gender, first name (secondLayout), last name (thirdLayout),
     * birth date, email, terms. The first failure shows one error and returns, so later fields are
     * not flagged until earlier ones pass.
     */
    private fun validateForm() {
        when {
            // A missing title, or title text edited after a selection so that it no longer
            // matches, both count as blank.
            selectedTitle == null ||
                    !selectedTitle!!.value!!.equals(binding.fifthLayout.editText?.text.toString(), true) -> {
                showInputError(binding.fifthLayout, "blankField")
                return
            }

            // With more than one gender, a missing choice is an error and a made choice falls
            // through. With one gender, the else branch takes genders[0].
            selectedTitle?.genders!!.size > 1 -> {
                if (selectedGender == null) {
                    showInputError(binding.sixthLayout, "blankField")
                    return
                }
            }

            else ->
                selectedGender = selectedTitle?.genders!![0]
        }

        when {
            // These names are only checked for emptiness, so whitespace-only text passes.
            binding.secondLayout.editText?.text.toString().isEmpty() -> {
                showInputError(binding.secondLayout, "blankField")
                return
            }

            binding.thirdLayout.editText?.text.toString().isEmpty() -> {
                showInputError(binding.thirdLayout, "blankField")
                return
            }
        }

        // Example: a birth date 500 days ago gives 500, which is below the roughly 730-day window,
        // so "maxDate" is shown. A future date gets "mindate", even though the picker's maxDate
        // already blocks it.
        val now = Date()
        when {
            birthDate == null -> {
                showInputError(binding.firstLayout, "blankField")
                return
            }
            birthDate!!.after(now) -> {
                showInputError(binding.firstLayout, "mindate")
                return
            }
            (now.time - birthDate!!.time) / (24 * 60 * 60 * 1000) <
                    calculateDaysInAgeWindow(now) -> {
                showInputError(binding.firstLayout, "maxDate")
                return
            }
        }

        when {
            // An empty email is reported as blank before the format check runs.
            binding.fourthLayout.editText?.text.toString().isEmpty() -> {
                showInputError(binding.fourthLayout, "blankField")
                return
            }

            !Patterns.EMAIL_ADDRESS.matcher(binding.fourthLayout.editText?.text.toString()).matches() -> {
                showInputError(binding.fourthLayout, "email")
                return
            }
        }

        when {
            // An unchecked terms box gets an info alert rather than a field error.
            !binding.checkBox.isChecked -> alerts.showInfo("Error", getMessageText("tandCErrMsg"))
            else -> {
                hideKeyboard()
                // After the first check block, every passing path has set selectedGender, either
                // by a user choice or from the title's single gender.
                val gender = selectedGender
                val code = gender?.titleCode
                val genderCode = gender?.code
                val firstName = binding.secondLayout.editText?.text.toString()
                val lastName = binding.thirdLayout.editText?.text.toString()
                // Formatted with TextUtils.isoDateTimeZoneFormat. birthDate is non-null here
                // because of the earlier null check.
                val dob = TextUtils.isoDateTimeZoneFormat.format(birthDate!!)
                val email = binding.fourthLayout.editText?.text.toString()
                enrolmentViewModel.submitEnrolment(code, genderCode, firstName, lastName, dob, email)

                // The observer is bound to this activity's lifecycle and is registered again on
                // each submit that gets this far. A message with null content is ignored.
                enrolmentViewModel.enrolmentStatusLiveData.observe(this, Observer { message ->
                    val content = message.content ?: return@Observer

                    when (content) {
                        is ApiError.HeaderError -> {
                            // The HeaderError branch is where the success view is shown. The body
                            // is cast to EnrolmentResponse, and a missing code becomes an empty
                            // string.
                            dismissProgress()
                            enrolmentCode = (content.body as EnrolmentResponse?)?.code.orEmpty()
                            binding.text4.text = enrolmentCode
                            binding.scrollTop.visibility = View.GONE
                            binding.scrollBottom.visibility = View.VISIBLE
                            AnalyticsTracker(this)
                                .setPreviousPage(pageName)
                                .trackState("enrolment:success")
                        }
                        is ApiError.FieldError -> {
                            dismissProgress()
                            // The FieldError branch hides progress and passes the message and
                            // requestUrl to the info alert. The BodyError branch below shows
                            // progress.
                            alerts.showInfo(content.message, content.requestUrl)
                        }
                        is ApiError.BodyError -> showProgress()
                    }
                })
            }
        }
    }

    /**
     * Fetches titles on the IO dispatcher and then returns to Main to touch views. If the list is
     * empty, the title field gets no adapter and no listener, so no title can be selected.
     */
    private fun loadTitles() {
        CoroutineScope(Dispatchers.Main).launch {
            val titles = async(Dispatchers.IO) {
                enrolmentViewModel.fetchCardStore()
            }.await()

            if (titles.isNotEmpty()) {
                val titleAdapter = DropdownAdapter(this@EnrolmentActivity, titles)
                (binding.fifthLayout.editText as? AutoCompleteTextView)?.setAdapter(titleAdapter)
                (binding.fifthLayout.editText as? AutoCompleteTextView)?.onItemClickListener = titleItemClickListener
                // The gender field stays hidden until a title with two or more genders is picked.
                binding.sixthLayout.visibility = View.GONE
            }
        }
    }

    /*****************************************
     * HANDLERS
     ******************************************/

    private fun onTermsCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        updateSubmitState()
    }

    /**
     * Opens the picker when the finger lifts. Returning false leaves the event to the view's
     * default handling.
     */
    private fun onBindingTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        if (motionEvent?.action == MotionEvent.ACTION_UP) {
            showDatePicker()
        }
        return false
    }

    private fun onGenderItemSelected(adapterView: AdapterView<*>, view: View?, index: Int, id: Long) {
        // Any gender change re-evaluates the submit state, because isFormComplete may now pass.
        selectedGender = adapterView.getItemAtPosition(index) as Gender?
        updateSubmitState()
    }

    /**
     * A new title always clears the gender choice. With two or more genders, the gender dropdown
     * gets a fresh adapter and empty text and becomes visible. With fewer, it is hidden and
     * validateForm supplies the gender.
     */
    private fun onTitleItemSelected(adapterView: AdapterView<*>, view: View?, index: Int, id: Long) {
        selectedTitle = adapterView.getItemAtPosition(index) as Title?
        selectedGender = null
        val allGenders = selectedTitle?.genders

        if (selectedTitle != null && allGenders != null && allGenders.size >= 2) {
            (binding.sixthLayout.editText as? AutoCompleteTextView)?.setAdapter(DropdownAdapter(this, allGenders))
            (binding.sixthLayout.editText as? AutoCompleteTextView)?.setText(null)
            (binding.sixthLayout.editText as? AutoCompleteTextView)?.onItemClickListener = genderItemClickListener
            binding.sixthLayout.visibility = View.VISIBLE
        } else {
            binding.sixthLayout.visibility = View.GONE
        }
        updateSubmitState()
    }

    /*****************************************
     * CLICK LISTENERS
     ******************************************/

    fun onClick(view: View) {
        // Views are matched by identity, and each check is independent. text1 submits, text4
        // copies the code, text7 resends the link, text6 closes the screen, linearContainer hides
        // the keyboard and firstLayout opens the date picker.
        if (view === binding.text1) validateForm()
        if (view === binding.text4) copyEygNumberToClipboard()
        if (view === binding.text7) resendActivationLink()
        if (view === binding.text6) finish()
        if (view === binding.linearContainer) hideKeyboard()
        if (view === binding.firstLayout) showDatePicker()
    }

    /*****************************************
     * ACTIONS
     ******************************************/

    private fun copyEygNumberToClipboard() {
        // Any failure is only printed, so the user then sees no toast.
        try {
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("EYG Number", binding.text4.text.toString())
            clipboardManager.setPrimaryClip(clip)
            Toast.makeText(this, R.string.numberCopiedSuccessfully, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records the resend action with enrolmentCode as the hash before making the request. As with
     * submit, an observer is added to loginStatusLiveData on every call.
     */
    private fun resendActivationLink() {
        AnalyticsTracker(this)
            .setPreviousPage(pageName)
            .setLinkName("resend-activation-link")
            .setLinkPage("enrolment:success")
            .setLinkClick("1")
            .setFfpHash(enrolmentCode)
            .trackAction("enrolment:resend-activation-link")

        enrolmentViewModel.resendActivationLink(enrolmentCode)
        enrolmentViewModel.loginStatusLiveData.observe(this, Observer { message ->
            val content = message.content ?: return@Observer

            when (content) {
                is ApiError.HeaderError -> {
                    // The HeaderError branch shows the success image dialog; the FieldError branch
                    // shows an info alert; the BodyError branch shows progress.
                    dismissProgress()
                    alerts.showImageMessage(
                        R.drawable.ic_tick_circle,
                        getString(R.string.success),
                        getString(R.string.forgot_password_link_text_success),
                        getString(R.string.ok), null
                    )
                }
                is ApiError.FieldError -> {
                    dismissProgress()
                    alerts.showInfo(content.message, content.requestUrl)
                }
                is ApiError.BodyError -> showProgress()
            }
        })
    }

    /**
     * Hides the keyboard and clears errors first so that nothing overlaps the dialog. The picker
     * opens on the current birthDate if there is one, otherwise on today.
     */
    private fun showDatePicker() {
        hideKeyboard()
        clearFieldErrors()

        val calendar = Calendar.getInstance()
        // Uses the default locale, and the result is used only for the text shown in the field.
        val dateFormat = SimpleDateFormat("dd MMM yyyy")

        if (birthDate != null) {
            calendar.time = birthDate
        }

        val datePicker = DatePickerDialog(
            this,
            { datePickerView, year, month, dayOfMonth ->
                onDatePicked(dateFormat, datePickerView, year, month, dayOfMonth)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        // Blocks picking any date after the current moment.
        datePicker.datePicker.maxDate = System.currentTimeMillis()
        datePicker.show()
    }

    private fun onDatePicked(
        dateFormat: SimpleDateFormat,
        datePickerView: DatePicker?,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        // The month from DatePickerDialog is zero-based, which matches Calendar.set. The time of
        // day is kept from the current moment.
        val calendar = Calendar.getInstance()
        calendar.set(year, month, dayOfMonth)
        birthDate = calendar.time
        // Setting this text fires the shared watcher, which clears errors and updates the submit
        // state.
        binding.firstLayout.editText?.setText(dateFormat.format(birthDate))
    }

    /*****************************************
     * LIFE CYCLE METHODS
     ******************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Page and section names are set before anything is shown, so that analytics calls made
        // later can read them.
        sessionTimeoutEnabled = false
        pageName = "enrolment:join-now"
        siteSection = "enrolment"
        alerts.attachActivity(this)

        // Binding must be inflated before any listener setup below, because every step uses it.
        binding = FormInputsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must come before loadTitles, which calls into the view model.
        enrolmentViewModel = ViewModelProvider(this, enrolmentFactory).get(EnrolmentViewModel::class.java)

        // Each field gets the same watcher instance.
        binding.firstLayout.editText?.addTextChangedListener(textWatcher)
        binding.fourthLayout.editText?.addTextChangedListener(textWatcher)
        binding.fifthLayout.editText?.addTextChangedListener(textWatcher)
        binding.sixthLayout.editText?.addTextChangedListener(textWatcher)
        binding.secondLayout.editText?.addTextChangedListener(textWatcher)
        binding.thirdLayout.editText?.addTextChangedListener(textWatcher)
        binding.checkBox.setOnCheckedChangeListener { compoundButton, isChecked ->
            onTermsCheckedChanged(compoundButton, isChecked)
        }

        (binding.fifthLayout.editText as? AutoCompleteTextView)?.setDropDownBackgroundResource(R.drawable.bottom_sheet_background)
        (binding.sixthLayout.editText as? AutoCompleteTextView)?.setDropDownBackgroundResource(R.drawable.bottom_sheet_background)
        // With no key listener, the birth date input cannot be typed into; touches open the date
        // picker instead.
        binding.firstInput.keyListener = null
        binding.firstInput.setOnTouchListener { view, motionEvent ->
            onBindingTouch(view, motionEvent)
        }

        // Turns the privacy and terms strings inside the label into the two clickable spans,
        // matched by array position.
        TextUtils.linkify(
            binding.label,
            arrayOf(getString(R.string.privacy), getString(R.string.terms)),
            arrayOf(privacyPolicySpan, termsSpan)
        )

        // Runs last, after the binding and the view model exist.
        loadTitles()
    }

    /**
     * Alerts are attached again and the page view is tracked on every resume, including the first
     * one after onCreate.
     */
    override fun onResume() {
        super.onResume()
        alerts.attachActivity(this)
        AnalyticsTracker(this).trackPageState()
    }
}
