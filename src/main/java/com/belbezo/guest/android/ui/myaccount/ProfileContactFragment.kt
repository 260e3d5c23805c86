/*
 * Edits a customer's contact details (title, gender, email, mobile and business numbers with their
 * dial codes, and language) and compares them with the stored personalInfoContact from
 * getApp()?.me. loadInitialData fetches the title and language lists and fills the dropdowns.
 * populateFields then copies the stored values into the fields and into the selectedTitle,
 * selectedGender, mobileDialCode, businessDialCode and selectedLanguage state. Item listeners and
 * text watchers keep that state current and call updateSubmitState, which enables the save control
 * only while hasChanges finds a difference. saveContact validates the form and sends only the
 * changed values through AccountViewModel. When the server asks for a one-time password, it
 * launches that screen and calls itself again with the result.
 */
package com.belbezo.guest.android.ui.myaccount

import account.ui.AccountViewModel
import account.ui.MyAccountViewModelFactory
import account.ui.ProfileContactHiltBase
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.FormFieldsBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.DialCode
import com.belbezo.guest.android.data.model.local_db.Gender
import com.belbezo.guest.android.data.model.local_db.Generic
import com.belbezo.guest.android.data.model.local_db.Title
import com.belbezo.guest.android.data.model.request.myaccount.ContactSaveRequest
import com.belbezo.guest.android.data.model.response.customer_details.PersonalInfoContact
import com.belbezo.guest.android.ui.chatbot.ChatBotActivity
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.belbezo.guest.android.ui.login.OneTimePasswordActivity
import com.belbezo.guest.android.ui.widgets.DropdownAdapter
import com.google.android.material.textfield.TextInputLayout
import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.DialogHelper
import app.analytics.TextUtils2
import dagger.hilt.android.AndroidEntryPoint
import app.dialcode.picker.DialCodePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Hilt injects myAccountViewModelFactory and alerts before onViewCreated uses them. The code uses
 * the binding's layouts as follows: notesLayout holds the title, passwordLayout the gender,
 * cityLayout the email, birthdateLayout the mobile dial code, countryLayout the mobile number,
 * phoneLayout the business dial code, addressLayout the business number and confirmLayout the
 * language. emailLayout shows a picked date, postcodeLayout and stateLayout the first and last
 * name, and errorText acts as the save control.
 */
@AndroidEntryPoint
class ProfileContactFragment : ProfileContactHiltBase() {

    @Inject
    lateinit var myAccountViewModelFactory: MyAccountViewModelFactory

    @Inject
    lateinit var alerts: DialogHelper

    /**
     * The current selections, where null means nothing valid is chosen. saveContact and hasChanges
     * compare them with the stored contact, and DialCodeChangeListener also writes
     * businessDialCode.
     */
    var selectedTitle: Title? = null
    var selectedGender: Gender? = null
    private var selectedDate: Date? = null
    var mobileDialCode: DialCode? = null
    var businessDialCode: DialCode? = null
    var selectedLanguage: Generic? = null

    /**
     * Non-null only between onCreateView and onDestroyView. Every access goes through ?. or a
     * local copy, so callbacks that arrive after the view is gone do nothing.
     */
    private var binding: FormFieldsBinding? = null
    /**
     * Assigned in onViewCreated. The nested DialCodeChangeListener reads it through the fragment
     * reference, so it must not run before that point.
     */
    private lateinit var viewModel: AccountViewModel

    private val requestCode = 56

    /**
     * loadInitialData fills titles and languages. The watchers only try to match text against a
     * list that is not empty.
     */
    private var titles: List<Title> = ArrayList()
    private var dialCodes: List<DialCode> = ArrayList()
    private var languages: List<Generic> = ArrayList()
    /**
     * Runs on the main looper, so the delayed attachTextWatchers call in populateFields touches
     * views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val tag = "ProfileContactFragment"

    /**
     * Stores the picked title and rebuilds the gender dropdown from that title's own gender list.
     */
    private val titleItemClickListener =
        AdapterView.OnItemClickListener { adapterView: AdapterView<*>, _: View?, position: Int, _: Long ->
            binding?.notesLayout?.error = null
            val title = adapterView.getItemAtPosition(position) as Title?
            selectedTitle = title
            val genders = title?.genders
            // With two or more genders, the gender field is shown and needs a fresh choice. With
            // fewer, the field is hidden, and saveContact and hasChanges fall back to genders[0].
            if (genders != null && genders.size >= 2) {
                // Drops the previous title's gender so that a gender which does not belong to the
                // new title cannot be submitted.
                selectedGender = null

                (activity as DashboardActivity).selectDropdownItem(
                    (binding?.passwordLayout?.editText) as? AutoCompleteTextView,
                    null
                )
                (binding?.passwordLayout?.editText as? AutoCompleteTextView)?.setAdapter(
                    DropdownAdapter(
                        requireContext(), genders
                    )
                )
                (binding?.passwordLayout?.editText as? AutoCompleteTextView)?.onItemClickListener =
                    genderItemClickListener
                // Shown only after its adapter and listener are set, so the first item tapped goes
                // to genderItemClickListener.
                binding?.passwordLayout?.visibility = View.VISIBLE
            } else {
                binding?.passwordLayout?.visibility = View.GONE
            }
            updateSubmitState()
        }

    /**
     * Clears the gender error and records the tapped gender. The submit state is refreshed because
     * the gender alone can make hasChanges true.
     */
    private val genderItemClickListener =
        AdapterView.OnItemClickListener { adapterView: AdapterView<*>, _: View?, position: Int, _: Long ->
            binding?.passwordLayout?.error = null
            selectedGender = adapterView.getItemAtPosition(position) as Gender?
            updateSubmitState()
        }


    private val mobileDialCodeClickListener =
        AdapterView.OnItemClickListener { adapterView: AdapterView<*>, _: View?, position: Int, _: Long ->
            mobileDialCode = adapterView.getItemAtPosition(position) as DialCode?
            updateSubmitState()
        }

    private val businessDialCodeClickListener =
        AdapterView.OnItemClickListener { adapterView: AdapterView<*>, _: View?, position: Int, _: Long ->
            businessDialCode = adapterView.getItemAtPosition(position) as DialCode?
            updateSubmitState()
        }

    private val languageItemClickListener =
        AdapterView.OnItemClickListener { adapterView: AdapterView<*>, _: View?, position: Int, _: Long ->
            selectedLanguage = adapterView.getItemAtPosition(position) as Generic?
            updateSubmitState()
        }

    /**
     * Used on every field. Each edit re-evaluates whether saving is allowed, and once the edit is
     * applied it clears all field errors, not just the edited field's.
     */
    private val generalWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
        override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            updateSubmitState()
        }

        override fun afterTextChanged(p0: Editable) {
            clearInputErrors()
        }
    }

    private val titleWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
        override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            updateSubmitState()
        }

        override fun afterTextChanged(p0: Editable) {
            // The trimmed text must equal some title's value. For example, with titles valued "Mr"
            // and "Ms", typing " Mr " keeps the current selection, but typing "Mx" clears
            // selectedTitle so that saveContact reports a blank field. Empty text or an empty list
            // leaves the selection untouched.
            if (titles.isNotEmpty() && p0.isNotEmpty()) {
                val found = titles.any { it.value == p0.toString().trim() }
                if (found) {
                    Log.e(tag, "afterTextChanged: title is $selectedTitle")
                    clearInputErrors()
                    return
                } else {
                    selectedTitle = null
                }
            }

            clearInputErrors()
        }

    }

    private val mobileDialWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
        override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            updateSubmitState()
        }

        override fun afterTextChanged(p0: Editable) {
            if (dialCodes.isNotEmpty() && p0.isNotEmpty()) {
                // A leading plus is dropped before the text is matched against DialCode.dialCode.
                // For example, "+44" is compared as "44", and "44" is compared as it stands. If
                // nothing matches, mobileDialCode is cleared.
                val dialText = if(p0.startsWith("+"))  p0.subSequence(1, p0.length).toString() else p0.toString()
                val found = dialCodes.any { it.dialCode == dialText }
                if (found) {
                    Log.e(tag, "afterTextChanged: dialCodeMobile is $mobileDialCode")
                    clearInputErrors()
                    return
                } else {
                    mobileDialCode = null
                }
            }
            clearInputErrors()
        }

    }

    private val businessDialWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
        override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            updateSubmitState()
        }

        override fun afterTextChanged(p0: Editable) {
            Log.e(tag, "afterTextChanged: Editable is $p0")
            if (dialCodes.isNotEmpty() && p0.isNotEmpty()) {
                // Same matching as the mobile watcher, but a mismatch clears businessDialCode.
                val dialText = if(p0.startsWith("+")) p0.subSequence(1, p0.length).toString() else p0.toString()
                val found = dialCodes.any { it.dialCode == dialText }
                if (found) {
                    Log.e(tag, "afterTextChanged: dialCodeMobile is $businessDialCode")
                    clearInputErrors()
                    return
                } else {
                    businessDialCode = null
                    Log.e(tag, "afterTextChanged: Editable is dialCodeMobile = null")
                    Log.e(tag, "afterTextChanged: Editable is $p0")
                }
            }
            clearInputErrors()
        }

    }

    /**
     * Registered as a property initializer, because activity-result launchers must be registered
     * before the fragment reaches STARTED. Results other than RESULT_OK are ignored.
     */
    private val otpLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                val mode = data?.getStringExtra("mode")

                // String?.equals treats a null mode as no match, so a missing extra does nothing.
                // "resend" retries without a code, and "otp" retries with the returned otpCode.
                if (mode.equals("resend", ignoreCase = true)) {
                    //resend OTP
                    saveContact(null)
                } else if (mode.equals("otp", ignoreCase = true)) {
                    saveContact(data?.getStringExtra("otpCode"))
                }

            }
        }

    /**
     * Page-state analytics are sent once the base class reports the page ready, using the name and
     * section set in onCreateView.
     */
    override fun onPageReady() {
        super.onPageReady()
        val analyticsTracker = AnalyticsTracker(this)
        analyticsTracker.trackPageState()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // The page name set here is read back in saveContact as the previous page for the update
        // analytics.
        setPageName("my-profile:personal-info:contact")
        setSiteSection("my-profile")

        binding = FormFieldsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy. The binding is rebuilt on the next onCreateView.
        binding = null

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        alerts.attachFragment(this)

        // The view model is scoped to the activity under the key "profile_contact". It therefore
        // outlives this fragment's view and is shared with anything in the same activity that asks
        // for the same key and type.
        viewModel = ViewModelProvider(
            requireActivity(), myAccountViewModelFactory
        )["profile_contact", AccountViewModel::class.java]

        // The save control always starts without an OTP code. A code is only supplied later
        // through otpLauncher.
        binding?.errorText?.setOnClickListener { saveContact(null) }
        // Both dial code fields open the same picker. The layout passed in decides whether the
        // mobile or the business code is updated.
        binding?.birthdateLayout?.editText?.setOnClickListener { showDialCodeDialog(binding?.birthdateLayout) }
        binding?.phoneLayout?.editText?.setOnClickListener { showDialCodeDialog(binding?.phoneLayout) }

        (binding?.notesLayout?.editText as? AutoCompleteTextView)?.setDropDownBackgroundResource(R.drawable.round_color_white)
        (binding?.passwordLayout?.editText as? AutoCompleteTextView)?.setDropDownBackgroundResource(R.drawable.round_color_white)
        (binding?.confirmLayout?.editText as? AutoCompleteTextView)?.setDropDownBackgroundResource(R.drawable.round_color_white)

        // Tapping emailLayout opens a date picker rather than accepting typed text.
        binding?.emailLayout?.editText?.setOnClickListener {
            showDatePicker()
        }

        binding?.section2?.setOnClickListener {
            hideLoading()
        }
        // Runs last, so the dropdowns it fills already have their drop-down backgrounds and click
        // handlers set.
        loadInitialData()
    }

    private fun updateSubmitState() {
        // The save control's enabled state mirrors hasChanges, which returns false for invalid
        // input as well as for unchanged input.
        binding?.errorText?.isEnabled = hasChanges()
    }

    private fun setDialCodeField(selectedItem: DialCode?, inputLayout: TextInputLayout?) {
        hideLoading()
        if (inputLayout != null) {
            inputLayout.editText?.setText(selectedItem.toString())
        }
        // Chosen by identity against birthdateLayout. Any other layout, including null, updates
        // businessDialCode. The text set above is the DialCode's toString, which saveContact and
        // hasChanges later compare with the field text.
        if (inputLayout == binding?.birthdateLayout) {
            mobileDialCode = selectedItem
        } else {
            businessDialCode = selectedItem
        }
        updateSubmitState()
    }

    /**
     * Besides clearing each message, disabling the error also removes the space the layout
     * reserves for the error line. A later showInputError has to turn it on again.
     */
    private fun clearInputErrors() {
        binding?.notesLayout?.error = null
        binding?.passwordLayout?.error = null
        binding?.postcodeLayout?.error = null
        binding?.stateLayout?.error = null
        binding?.emailLayout?.error = null
        binding?.cityLayout?.error = null
        binding?.countryLayout?.error = null
        binding?.addressLayout?.error = null
        binding?.birthdateLayout?.error = null
        binding?.phoneLayout?.error = null
        binding?.confirmLayout?.error = null

        binding?.notesLayout?.isErrorEnabled = false
        binding?.passwordLayout?.isErrorEnabled = false
        binding?.postcodeLayout?.isErrorEnabled = false
        binding?.stateLayout?.isErrorEnabled = false
        binding?.emailLayout?.isErrorEnabled = false
        binding?.cityLayout?.isErrorEnabled = false
        binding?.countryLayout?.isErrorEnabled = false
        binding?.addressLayout?.isErrorEnabled = false
        binding?.birthdateLayout?.isErrorEnabled = false
        binding?.phoneLayout?.isErrorEnabled = false
        binding?.confirmLayout?.isErrorEnabled = false
    }

    /**
     * BodyError shows the loader if it is not already shown. HeaderError (the refreshed session)
     * repopulates the fields from stored data and shows that the change was saved.
     */
    private fun observeDialogState() {
        // Asks for a session refresh and then follows its outcome. Each call adds another observer
        // bound to the view lifecycle. A FieldError dismisses the loader and shows the server
        // message. A HeaderError's dialog button navigates back only when the host is
        // ChatBotActivity.
        viewModel.refreshSession()
        viewModel.sessionLive.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.let {
                when (it) {
                    is ApiError.FieldError -> {
                        getLoadingView().dismiss()
                        alerts.showInfo(it.message, it.requestUrl)
                    }

                    is ApiError.BodyError -> {
                        if (!getLoadingView().isShowing)
                            getLoadingView().show()
                    }

                    is ApiError.HeaderError -> {
                        getLoadingView().dismiss()
                        // Puts the stored values back into the form before the dialog shows, so
                        // the fields match what the app now holds.
                        refreshContactData()
                        alerts.showMessageWithButton(
                            getString(R.string.contact_update_failed_dialog_title),
                            getString(R.string.contact_update_failed_dialog_text),
                            getString(R.string.tryLater),
                            false,
                            DialogInterface.OnClickListener { _, _ ->
                                if (activity is ChatBotActivity) {
                                    activity?.onBackPressedDispatcher?.onBackPressed()
                                }
                            })
                    }
                }
            }
        })
    }

    private fun showDialCodeDialog(inputLayout: TextInputLayout?){
        lifecycleScope.launch(Dispatchers.Main) {
            // Stops a second picker from opening when the field is tapped again while one is
            // already attached.
            if (childFragmentManager.findFragmentByTag("DialCodeDialogFragment") != null) return@launch
            // The codes are loaded on the IO dispatcher and awaited on Main, so the dialog is
            // built on the UI thread. An empty result means no dialog is shown.
            val data = async(Dispatchers.IO) { contactRefreshAction() }.await()
            if(data.isNotEmpty()) {
                val dialCodeDialogFragment = DialCodePickerDialog()
                dialCodeDialogFragment.setDialCodes(data)
                dialCodeDialogFragment.setOnSelected { dialCode ->
                    setDialCodeField(dialCode, inputLayout)
                }
                dialCodeDialogFragment.show(childFragmentManager, "DialCodeDialogFragment")
            }
        }
    }

    private fun launchOtpScreen() {
        // The "my_profile" mode is sent to the OTP screen. Its result comes back through
        // otpLauncher, which calls saveContact again.
        val intent = Intent(activity, OneTimePasswordActivity::class.java)
        intent.putExtra("mode", "my_profile")
        otpLauncher.launch(intent)
    }

    /**
     * Validates the fields in a fixed order and stops at the first invalid one through
     * showInputError. Nothing is sent unless both the binding and the stored contact exist.
     * Exceptions are printed and swallowed, so a failure leaves the form as it was.
     */
    private fun saveContact(otpCode: String?) {
        try {
            hideLoading()
            val b = binding
            val pic = getApp()?.me?.customerDetailsResponse?.personalInfoContact
            if (b != null && pic != null) {


                //Title and Gender
                val title = selectedTitle ?: return showInputError(b.notesLayout, "blankField")
                // Picks the gender to send. For a title whose genders are [F], F is used even when
                // selectedGender is null. For [F, M], selectedGender is used, and null triggers
                // the gender error.
                val gender = (if (title.genders!!.size > 1) selectedGender else title.genders!![0])
                    ?: return showInputError(b.passwordLayout, "blankField")
                // Both values stay null, meaning unchanged, unless the title code or the gender
                // code differs from the stored one. Either difference sends the gender's titleCode
                // and code together. For example, with the same title and gender Y instead of
                // stored X, Y.titleCode and Y.code are sent.
                var title1: String? = null
                var gender1: String? = null
                if (title.code != pic.titleCode) {
                    title1 = gender.titleCode
                    gender1 = gender.code
                }
                if (gender.code != pic.gender) {
                    title1 = gender.titleCode
                    gender1 = gender.code
                }

                //Title text
                val input1 = b.notesLayout.editText?.text.toString()
                // The typed title text must equal the selected title's value, ignoring case.
                // Otherwise the stale selection is rejected as a blank field.
                if (!title.value!!.equals(input1, ignoreCase = true)) return showInputError(
                    b.notesLayout,
                    "blankField"
                )

                //Email
                val input2 = b.cityLayout.editText?.text.toString()
                if (input2.isEmpty()) {
                    return showInputError(b.cityLayout, "blankField")
                }
                // Checked with Android's EMAIL_ADDRESS pattern only after the blank check, so an
                // empty field reports "blankField" and not "email".
                if (!Patterns.EMAIL_ADDRESS.matcher(input2).matches()) {
                    return showInputError(b.cityLayout, "email")
                }
                // Null tells the request that the email is unchanged. This holds for the mobile
                // values below too.
                val email: String? = if (pic.emailAddress == input2) null else input2

                //Mobile Number
                val input5 = b.countryLayout.editText?.text.toString()
                if (input5.isEmpty()) {
                    return showInputError(b.countryLayout, "blankField")
                }

                //Mobile Dial
                val dialCode = mobileDialCode ?: return showInputError(b.birthdateLayout, "def")
                // The dial field's text must still equal the selected code's toString, ignoring
                // case. Editing the text by hand after picking a code therefore fails here with
                // "def".
                val isValid: Boolean =
                    dialCode.toString().equals(
                        b.birthdateLayout.editText?.text.toString(),
                        ignoreCase = true
                    )
                if (!isValid) {
                    return showInputError(b.birthdateLayout, "def")
                }
                val mobileDial: String? =
                    if (pic.mobileDialCode == dialCode.code) null else dialCode.code

                val mobileNumber: String? = if (pic.mobileNumber == input5) null else input5

                //business Dial
                val businessDial: String?
                val businessNumber: String?
                val input4 = b.addressLayout.editText?.text.toString()
                // The business number is optional. Once it is filled in, a business dial code is
                // required and must match its field text just as the mobile code does.
                if (input4.isNotEmpty()) {
                    val dialCode2 =
                        businessDialCode ?: return showInputError(b.phoneLayout, "def")
                    val isValid2: Boolean =
                        dialCode2.toString().equals(
                            b.phoneLayout.editText?.text.toString(),
                            ignoreCase = true
                        )
                    if (!isValid2) {
                        return showInputError(b.phoneLayout, "def")
                    }
                    businessDial =
                        if (pic.businessDialCode == dialCode2.code) null else dialCode2.code

                    //Business Number
                    businessNumber =
                        if (pic.businessNumber == input4) null else input4
                } else {
                    // Empty strings, unlike null, are sent when the business number is blank, so
                    // the request carries an empty value instead of "unchanged".
                    businessDial = ""
                    businessNumber = ""
                }

                //Language
                val language = selectedLanguage
                val selectedLanguage1: String?
                if (language != null) {
                    selectedLanguage1 = if (language.code == pic.languageCode) null else language.code
                } else {
                    // Text typed into the language field without a picked language is cleared and
                    // reported. An empty field sends "" for the language.
                    if (b.confirmLayout.editText?.text.toString().isNotEmpty()) {
                        b.confirmLayout.editText?.setText("")
                        return showInputError(b.confirmLayout, "blankField")
                    }
                    selectedLanguage1 = ""
                }

                Log.e(
                    tag,
                    "saveContact: $title1 , $gender1 , $email , $mobileDial , $mobileNumber , $businessDial , $businessNumber , $selectedLanguage1"
                )

                viewModel.saveContact(otpCode, ContactSaveRequest(
                        title1, gender1, email, mobileDial, mobileNumber,
                        businessDial, businessNumber, selectedLanguage1
                ))

                // The result is observed after the request is made. A FieldError with status 403
                // or that error code opens the OTP screen, other FieldErrors show the message, and
                // a BodyError shows the loader. A HeaderError refreshes the session and records
                // the update, including the preferred language when one is selected. Focus is
                // cleared after any event that is handled.
                viewModel.contactLive.observe(viewLifecycleOwner, Observer {
                    it.getContentIfNotHandled()?.let {
                        when (it) {
                            is ApiError.FieldError -> {
                                getLoadingView().dismiss()
                                if (it.statusCode == 403) {
                                    launchOtpScreen()
                                } else if (it.errorCode.equals("0150", ignoreCase = true)) {
                                    launchOtpScreen()
                                } else {
                                    alerts.showInfo(it.message, it.requestUrl)
                                }
                            }

                            is ApiError.BodyError -> {
                                getLoadingView().show()
                            }

                            is ApiError.HeaderError -> {
                                observeDialogState()
                                val at = AnalyticsTracker(this@ProfileContactFragment)
                                at.setPreviousPage(getPageName())
                                at.setPersonalInfoUpdated("1")
                                if (selectedLanguage != null) at.setPreferredLang(
                                    selectedLanguage?.value)
                                at.trackState("my-profile:personal-info:updated")
                            }
                        }
                        requireActivity().currentFocus?.clearFocus()
                    }
                })

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun attachTextWatchers() {
        // Attaches only generalWatcher, to every field. titleWatcher and the dial watchers are not
        // attached here.
        val b = binding ?: return
        b.notesLayout.editText?.addTextChangedListener(generalWatcher)
        b.passwordLayout.editText?.addTextChangedListener(generalWatcher)
        b.postcodeLayout.editText?.addTextChangedListener(generalWatcher)
        b.stateLayout.editText?.addTextChangedListener(generalWatcher)
        b.emailLayout.editText?.addTextChangedListener(generalWatcher)
        b.cityLayout.editText?.addTextChangedListener(generalWatcher)
        b.birthdateLayout.editText?.addTextChangedListener(generalWatcher)
        b.countryLayout.editText?.addTextChangedListener(generalWatcher)
        b.phoneLayout.editText?.addTextChangedListener(generalWatcher)
        b.addressLayout.editText?.addTextChangedListener(generalWatcher)
        b.confirmLayout.editText?.addTextChangedListener(generalWatcher)
    }

    private fun showDatePicker() {
        // Clears any loader and field errors before the dialog opens.
        hideLoading()
        clearInputErrors()

        val myCalendar = Calendar.getInstance()
        // The pattern uses the default locale's month names. The picker opens on today's date.
        val date = SimpleDateFormat("dd MMM yyyy")
        DatePickerDialog(
            requireActivity(), { _, year, month, day ->
                myCalendar.set(year, month, day)
                // The picked day is kept in selectedDate and shown in emailLayout with a two-digit
                // day, short month name and four-digit year.
                selectedDate = myCalendar.time
                binding?.emailLayout?.editText?.setText(date.format(selectedDate))
            }, myCalendar[Calendar.YEAR], myCalendar[Calendar.MONTH], myCalendar[Calendar.DAY_OF_MONTH]
        ).show()
    }

    /**
     * Needs both the basic customer data and the contact data. If either is missing, the form is
     * left as it is.
     */
    fun refreshContactData() {
        // Only refresh once the basic customer data is available
        getApp()?.me?.customerDetailsResponse?.customerBasicData ?: return
        val pic = getApp()?.me?.customerDetailsResponse?.personalInfoContact ?: return
        populateFields(pic)
    }

    /**
     * Text fields are filled straight away. Title, gender, dial codes and language are filled only
     * when each lookup LiveData delivers, through observers bound to the view lifecycle, so they
     * can land after this method returns.
     */
    fun populateFields(personalInfoContact: PersonalInfoContact) {
        val b = binding
        if (b != null) {

            Log.e(tag, "updateData: title code : ${personalInfoContact.titleCode}")
            personalInfoContact.titleCode.let {
                // An empty stored title code skips the title lookup, leaving selectedTitle and the
                // gender field as they were.
                if (it.isNullOrEmpty()) return@let
                viewModel.loadPreferenceOption(personalInfoContact.titleCode).observe(viewLifecycleOwner, Observer {
                    if (it != null) {
                        Log.e("updateData", "updateData: title $it")
                        selectedTitle = it
                        (activity as DashboardActivity).selectDropdownTitle(
                            (b.notesLayout.editText) as? AutoCompleteTextView, selectedTitle
                        )
                        it.genders.let { g ->
                            if (g != null && g.size >= 2) {
                                (b.passwordLayout.editText as? AutoCompleteTextView)
                                    ?.setAdapter(DropdownAdapter(requireContext(), g))
                                (b.passwordLayout.editText as? AutoCompleteTextView)
                                    ?.onItemClickListener = genderItemClickListener
                                // Selects the first gender whose code equals the stored gender.
                                // With no match, selectedGender keeps its current value.
                                for (gen in g) {
                                    if (gen.code == personalInfoContact.gender) {
                                        (activity as DashboardActivity).selectDropdownItem(
                                            (b.passwordLayout.editText) as? AutoCompleteTextView,
                                            gen
                                        )
                                        selectedGender = gen
                                        break
                                    }
                                }
                                b.passwordLayout.visibility = View.VISIBLE
                            } else {
                                b.passwordLayout.visibility = View.GONE
                            }
                        }
                    }
                })
            }

            b.postcodeLayout.editText?.setText(getApp()?.me?.customerDetailsResponse?.customerBasicData?.firstName)
            b.stateLayout.editText?.setText(getApp()?.me?.customerDetailsResponse?.customerBasicData?.lastName)
            // Needs a date of birth. If getApp(), me or dob is null, the !! throws.
            b.emailLayout.editText?.setText(TextUtils2.dayMonthYearFormat.format(getApp()?.me?.dob!!))


            b.cityLayout.editText?.setText(personalInfoContact.emailAddress)

            Log.e(tag, "updateData: mobile dial code : ${personalInfoContact.mobileDialCode}")
            // A null lookup result leaves mobileDialCode and its field unchanged.
            viewModel.loadPreference(personalInfoContact.mobileDialCode).observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    Log.e(tag, "updateData: mobile dial code : $it")
                    mobileDialCode = it
                    b.birthdateLayout.editText?.setText(it.toString())
                }
            })

            b.countryLayout.editText?.setText(personalInfoContact.mobileNumber)

            Log.e(tag, "updateData: mobile dial code : ${personalInfoContact.businessDialCode}")
            // The business dial code falls back in three steps: first the stored business dial
            // code, then a lookup by the country-of-residence code, and last
            // DialCodeChangeListener with null, which loads its fixed default.
            viewModel.loadPreference(personalInfoContact.businessDialCode).observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    Log.e(tag, "updateData: mobile dial code : $it")
                    businessDialCode = it
                    b.phoneLayout.editText?.setText(businessDialCode.toString())

                } else {

                    val countryCode = getApp()?.me?.customerDetailsResponse?.personalInfoContactAddress?.countryOfResidenceCode
                    viewModel.loadPreference(countryCode).observe(viewLifecycleOwner, Observer { dialCode ->
                        if (dialCode != null) {
                            Log.e(tag, "updateData: mobile dial code : $dialCode")
                            businessDialCode = dialCode
                            b.phoneLayout.editText?.setText(businessDialCode.toString())
                        } else {
                            DialCodeChangeListener(this@ProfileContactFragment, b).invoke(null)
                        }
                    })
                }
            })

            b.addressLayout.editText?.setText(personalInfoContact.businessNumber)

            Log.e(tag, "updateData: language code :" + personalInfoContact.languageCode)
            viewModel.loadAccountInfo(personalInfoContact.languageCode).observe(viewLifecycleOwner, Observer { language ->
                if (language != null) {
                    selectedLanguage = language
                    Log.e(tag, "updateData: language code :" + language.value)
                    (activity as DashboardActivity).selectDropdownItem(
                        (b.confirmLayout.editText) as? AutoCompleteTextView,
                        selectedLanguage
                    )
                }
            })
        }
        // Runs one second after each call. setText calls made before the watchers are attached do
        // not trigger updateSubmitState or clearInputErrors.
        handler.postDelayed({ attachTextWatchers() }, 1000)
    }

    /**
     * Returns true at the first section that differs from the stored contact. It returns false
     * when nothing differs, when the binding or stored contact is missing, or on any exception.
     */
    fun hasChanges(): Boolean {
        try {

            val b = binding
            val pic = getApp()?.me?.customerDetailsResponse?.personalInfoContact
            if (b != null && pic != null) {

                //Title and Gender
                selectedTitle.let {
                    // With no title selected, a stored title code counts as a change. With one
                    // selected, the gender decides. A missing gender counts as no change while the
                    // gender field is visible, and otherwise counts only if a gender is stored. A
                    // picked gender counts if its code differs.
                    var hasChanges = !pic.titleCode.isNullOrEmpty()
                    if (it != null) {
                        val gender = if (it.genders!!.size > 1) selectedGender else it.genders!![0]
                        if (gender == null) {
                            hasChanges = if (b.passwordLayout.isVisible) false
                            else !pic.gender.isNullOrEmpty()
                        } else {
                            hasChanges = if (gender.code != pic.gender) true
                            else false
                        }
                        // A new title code counts as a change unless the gender field is visible
                        // with no gender picked. For example, a new two-gender title before any
                        // gender is chosen gives false.
                        if (it.code != pic.titleCode) {
                            hasChanges =
                                !b.passwordLayout.isVisible || gender != null
                        }
                        // Typed text that no longer matches the selected title's value cancels any
                        // title change found above.
                        if (!it.value!!.equals(
                                b.notesLayout.editText?.text.toString(),
                                ignoreCase = true
                            )
                        ) {
                            hasChanges = false
                        }
                    }
                    if (hasChanges) return true
                }


                //Email
                val input2 = b.cityLayout.editText?.text.toString()
                // A changed email counts, and so does clearing an email that is stored.
                if (input2.isNotEmpty()) {
                    if (pic.emailAddress != input2) {
                        return true
                    }
                } else {
                    if (!pic.emailAddress.isNullOrEmpty()) {
                        return true
                    }
                }

                //Mobile Dial
                val input4 = b.countryLayout.editText?.text.toString()
                // With a number entered, a change is found when no dial code is selected but one
                // is stored, when the field text no longer matches the selected code, when the
                // codes differ, or when the number differs. An empty number counts only if a
                // number is stored.
                if (input4.isNotEmpty()) {
                    var hasChanges = false
                    mobileDialCode.let {
                        if (it == null) {
                            if (!pic.mobileDialCode.isNullOrEmpty()) {
                                hasChanges = true
                            }
                        } else {
                            if (it.toString().equals(
                                    b.birthdateLayout.editText?.text.toString(),
                                    ignoreCase = true
                                )
                            ) {
                                if (pic.mobileDialCode != it.code) {
                                    hasChanges = true
                                }
                            } else {
                                hasChanges = true
                            }
                        }
                    }
                    if (hasChanges) return true

                    //Mobile Number
                    if (pic.mobileNumber != input4) {
                        return true
                    }
                } else {
                    if (!pic.mobileNumber.isNullOrEmpty()) {
                        return true
                    }
                }

                //Business Dial
                val input5 = b.addressLayout.editText?.text.toString()
                // Follows the same rules as the mobile section, using the business number,
                // businessDialCode and phoneLayout.
                if (input5.isNotEmpty()) {
                    var hasChanges = false
                    businessDialCode.let {
                        if (it == null) {
                            if (!pic.businessDialCode.isNullOrEmpty()) {
                                hasChanges = true
                            }
                        } else {
                            if (it.toString().equals(
                                    b.phoneLayout.editText?.text.toString(),
                                    ignoreCase = true
                                )
                            ) {
                                if (pic.businessDialCode != it.code) {
                                    hasChanges = true
                                }
                            } else {
                                hasChanges = true
                            }
                        }
                    }
                    if (hasChanges) return true

                    //Business Number
                    if (pic.businessNumber != input5) {
                        return true
                    }
                } else {
                    if (!pic.businessNumber.isNullOrEmpty()) {
                        return true
                    }
                }


                //Language
                selectedLanguage.let {
                    // A picked language counts if its code differs from the stored one. With none
                    // picked, a stored language code counts as a change.
                    if (it != null) {
                        if (it.code != pic.languageCode) {
                            return true
                        }
                    } else {
                        if (!pic.languageCode.isNullOrEmpty()) {
                            return true
                        }
                    }
                }
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun canSave(): Boolean {
        try {
            // Clears focus first. requireActivity throws when the fragment is detached, and that
            // is printed and ignored. hasChanges always runs afterwards.
            requireActivity().currentFocus?.clearFocus()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return hasChanges()
    }

    // Titles, languages and dial codes come from the local database through the view model.
    private suspend fun contactLoadAction() = viewModel.loadAccountSummary()

    /**
     * Its result is used as the title list by loadInitialData.
     */
    private suspend fun contactSaveAction() = viewModel.loadStoredCards()

    /**
     * Its result is the list shown by the dial code picker.
     */
    private suspend fun contactRefreshAction() = viewModel.loadAccountDetails()

    /**
     * Fills the title and language dropdowns and then populates the form.
     */
    fun loadInitialData() {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                // Both lists load in parallel on IO. coroutineScope waits for both, and a failure
                // in either cancels the other and reaches the catch below.
                coroutineScope {
                    val dTitles = async(Dispatchers.IO) { contactSaveAction() }
                    val dLanguages = async(Dispatchers.IO) { contactLoadAction() }
                    titles = dTitles.await()
                    languages = dLanguages.await()
                }
                // Both lists must be non-empty. Otherwise no dropdown is set up and the fields are
                // not populated.
                if (titles.isNotEmpty() && languages.isNotEmpty()) {
                    binding?.let { b ->
                        (b.notesLayout.editText as? AutoCompleteTextView)?.setAdapter(
                            DropdownAdapter(
                                requireContext(), titles
                            )
                        )
                        (b.notesLayout.editText as? AutoCompleteTextView)?.onItemClickListener =
                            titleItemClickListener

                        (b.confirmLayout.editText as? AutoCompleteTextView)?.setAdapter(
                            DropdownAdapter(
                                requireContext(), languages
                            )
                        )
                        (b.confirmLayout.editText as? AutoCompleteTextView)?.onItemClickListener =
                            languageItemClickListener
                        // Runs after the adapters are set, so the title and language selections
                        // made by populateFields have lists to match.
                        refreshContactData()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A function object that applies a business dial code to the form. It writes the fragment's
     * businessDialCode and the phoneLayout text directly.
     */
    class DialCodeChangeListener(
        private val viewer: ProfileContactFragment,
        private val binding: FormFieldsBinding
    ) : (DialCode?) -> Unit
    {
        override fun invoke(selectedDialCode: DialCode?) {
            this.onDialCodeChanged(selectedDialCode)
        }

        private fun onDialCodeChanged(selectedDialCode: DialCode?) {
            // A null code starts the default lookup and hands its result to DialCodeFieldUpdater.
            // A non-null code is applied right away.
            when (selectedDialCode) {
                // No dial code selected: load the "ARE" entry instead
                null -> viewer.viewModel
                    .loadPreference("ARE")
                    .observe(
                        viewer.viewLifecycleOwner,
                        Observer(DialCodeFieldUpdater(viewer, binding))
                    )
                else -> {
                    viewer.businessDialCode = selectedDialCode
                    binding.phoneLayout.editText?.setText(selectedDialCode.toString())
                }
            }
        }

        // Applies a looked-up dial code to the business field. A null result leaves the field and
        // businessDialCode unchanged.
        class DialCodeFieldUpdater(
            private val viewer: ProfileContactFragment,
            private val binding: FormFieldsBinding
        ) : (DialCode?) -> Unit
        {
            override fun invoke(loadedDialCode: DialCode?) {
                onDialCodeApplied(loadedDialCode)
            }

            private fun onDialCodeApplied(dialCode: DialCode?) {
                dialCode?.let {
                    viewer.businessDialCode = dialCode
                    binding.phoneLayout.editText?.setText(dialCode.toString())
                }
            }
        }
    }
}
