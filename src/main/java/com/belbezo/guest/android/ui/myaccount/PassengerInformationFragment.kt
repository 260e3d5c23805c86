/*
 * Shows an editable passenger-details form (nationality, passport number, passport expiry,
 * preferred seat, meal) filled from the profile at getApp()?.me and saves only the values that
 * differ from it. onViewCreated wires the listeners and calls loadDropdownAdapters. That loads
 * three lists, sets the dropdown adapters, then runs populateFromProfile, bindPassengerInfo and
 * observeMealOption, which finally attaches the text watchers. Item clicks and text edits call
 * updateSaveButtonState, which enables secondLabel (the save control) when isFormChanged finds a
 * difference. savePassengerInfo sends a PassengerInfoSaveRequest; on a HeaderError result it
 * refreshes the session, refills the form and shows a message. The selected nationality, seat,
 * meal and expiry fields are shared by all of these.
 */
package com.belbezo.guest.android.ui.myaccount

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.DatePicker
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.DialogHelper
import app.analytics.TextUtils2
import app.binding.FormInputBinding
import account.ui.AccountViewModel
import account.ui.MyAccountViewModelFactory
import account.ui.HiltPassengerInformationFragment
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.Generic
import com.belbezo.guest.android.data.model.request.myaccount.PassengerInfoSaveRequest
import com.belbezo.guest.android.data.model.response.customer_details.PassengerInformation
import com.belbezo.guest.android.ui.chatbot.ChatBotActivity
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.belbezo.guest.android.ui.widgets.DropdownAdapter
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

@AndroidEntryPoint
class PassengerInformationFragment : HiltPassengerInformationFragment(), View.OnClickListener {

    /**
     * Scoped to the activity through viewModelFactory and assigned in onViewCreated, so anything
     * that touches it must run after that.
     */
    private lateinit var viewModel: AccountViewModel
    /**
     * Set in onCreateView and nulled in onDestroyView; every access uses ?. or returns early, so
     * work is skipped once the view is gone.
     */
    private var binding: FormInputBinding? = null

    /**
     * These three hold the Generic currently chosen in each dropdown: nationality for
     * fourthInputLayout, seat for fifthInputLayout, meal for thirdInputLayout. They are set by
     * item clicks or while filling from the profile, and their codes are compared with the profile
     * in isFormChanged and savePassengerInfo.
     */
    private var nationality: Generic? = null
    private var seat: Generic? = null
    private var meal: Generic? = null

    /** Passport expiry date selected in the form. */
    private var passportExpiryDate: Date? = null
    /**
     * Created in onCreate and disabled again in onDestroy.
     */
    private var backCallback: OnBackPressedCallback? = null


    /**
     * attachFragment(this) is called in onViewCreated, before any dialog from this helper is
     * shown.
     */
    @Inject
    lateinit var alerts: DialogHelper

    @Inject
    lateinit var viewModelFactory: MyAccountViewModelFactory

    // ------------------------------------------------------------------------
    // MARK: Text-watcher
    // ------------------------------------------------------------------------

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        // One watcher instance is shared by five fields: each keystroke re-evaluates the save
        // button, and each finished edit clears all error messages.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = handleTextChanged()
        override fun afterTextChanged(s: Editable) = handleAfterTextChanged()
    }

    private fun handleTextChanged() { updateSaveButtonState() }
    private fun handleAfterTextChanged() { clearErrors() }

    // Resets the error state of all form fields.
    private fun clearErrors() {
        // Both the message and isErrorEnabled are reset, so an error shown for one field (for
        // example "mindate" on the expiry) disappears on the next edit anywhere.
        binding?.fourthInputLayout?.error = null
        binding?.secondInputLayout?.error = null
        binding?.firstInputLayout?.error = null
        binding?.fifthInputLayout?.error = null
        binding?.thirdInputLayout?.error = null
        binding?.fourthInputLayout?.isErrorEnabled = false
        binding?.secondInputLayout?.isErrorEnabled = false
        binding?.firstInputLayout?.isErrorEnabled = false
        binding?.fifthInputLayout?.isErrorEnabled = false
        binding?.thirdInputLayout?.isErrorEnabled = false
    }

    override fun onPageReady() {
        super.onPageReady()
        // Page analytics are sent only once the base class reports the page ready.
        AnalyticsTracker(this).trackPageState()
    }


    // ------------------------------------------------------------------------
    // MARK: Lifecycle
    // ------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enabled from creation. If the save control is enabled, the form has unsaved changes, so
        // a confirm dialog is shown; otherwise back navigation happens at once.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                binding?.let {
                    if (it.secondLabel.isEnabled) {
                        // The positive button disables this callback before handleBackNavigation,
                        // so this handler does not intercept the same back action again; the
                        // negative button does nothing and leaves the user on the form.
                        alerts.showButtonsDialog(
                            2131231212,
                            getString(2132017302),
                            getString(R.string.label_applications_warning),
                            getString(2132017479),
                            getString(2132017529),
                            { _, _ ->
                                isEnabled = false
                                (activity as DashboardActivity?)?.handleBackNavigation()
                                hideLoading()
                            },
                            { _, _ -> })
                    } else {
                        isEnabled = false
                        (activity as DashboardActivity?)?.handleBackNavigation()
                    }
                } ?: run {
                    // With no view there is nothing to lose, so leave without asking.
                    isEnabled = false
                    (activity as DashboardActivity?)?.handleBackNavigation()
                }
            }
        }

        // Registered with this fragment as lifecycle owner, so the dispatcher removes the callback
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback!!)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Page name and site section are set before inflation; getPageName is later read for
        // analytics after a save.
        setPageName("my-profile:pax-info")
        setSiteSection("my-profile")
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FormInputBinding.inflate(inflater, container, false)
        return binding?.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy; later coroutine or observer callbacks then see
        // null and skip their UI work.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        backCallback?.isEnabled = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        // Using requireActivity as owner gives the same AccountViewModel instance to any fragment
        // of this activity that asks the same way.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[AccountViewModel::class.java]

        // A tap on the sixthInputLayout text goes to onClick, which asks for confirmation before
        // swapping that field for the meal dropdown.
        binding?.sixthInputLayout?.editText?.setOnClickListener(this)
        binding?.firstLabel?.setOnClickListener(this)

        binding?.toolbar?.ivBack?.setOnClickListener(::onBackButtonClick)
        binding?.secondLabel?.setOnClickListener(::onSaveClick)

        // Inside the chatbot host, the toolbar's notification and chat bot icons are hidden.
        if (activity is ChatBotActivity) {
            binding?.toolbar?.setNotificationVisibility(View.GONE)
            binding?.toolbar?.setChatBotVisibility(View.GONE)
        }

        (binding?.fourthInputLayout?.editText as? AutoCompleteTextView)
            ?.setDropDownBackgroundResource(R.drawable.rounded_dialog)

        (binding?.fifthInputLayout?.editText as? AutoCompleteTextView)
            ?.setDropDownBackgroundResource(R.drawable.rounded_dialog)

        (binding?.thirdInputLayout?.editText as? AutoCompleteTextView)
            ?.setDropDownBackgroundResource(R.drawable.rounded_dialog)


        // The expiry field is read-only and opens the date picker instead.
        binding?.firstInputLayout?.setOnClickListener(::onExpiryFieldClick)
        binding?.firstInputLayout?.editText?.keyListener = null
        // keyListener null stops keyboard editing. The touch handler opens the picker on finger-up
        // and returns false, so default touch handling such as focus still runs.
        binding?.firstInputLayout?.editText?.setOnTouchListener { v, event -> onExpiryFieldTouch(v, event) }

        binding?.firstContainer?.setOnClickListener(::onCloseClick)
        // The end icon leads to the same confirm dialog as tapping the field; its positive button
        // runs onSeatChangeConfirmed.
        binding?.sixthInputLayout?.setEndIconOnClickListener(::onEndIconClick)




        // Prefilling the form waits for these lists, because selection searches the adapters.
        loadDropdownAdapters()

    }

    private fun loadDropdownAdapters() {
        // Runs on Main so views can be touched. Each async is awaited before the next starts, so
        // the three loads run one after another on IO rather than in parallel.
        CoroutineScope(Dispatchers.Main).launch {
            val countryList = async(Dispatchers.IO) {
                // loadCards feeds the fourthInputLayout dropdown (nationality),
                // loadAccountSettings the fifth (seat), and loadContacts the third (meal).
                viewModel.loadCards()
            }.await()
            val settingsList = async(Dispatchers.IO) {
                viewModel.loadAccountSettings()
            }.await()
            val mealList = async(Dispatchers.IO) {
                viewModel.loadContacts()
            }.await()

            // If any list is empty, no adapter is set, the profile is not bound and no text
            // watchers are attached, because attachTextWatchers is reached only through
            // populateFromProfile.
            if (countryList.isNotEmpty() && settingsList.isNotEmpty() && mealList.isNotEmpty()) {
                binding?.let {
                    (it.fourthInputLayout.editText as? AutoCompleteTextView)?.setAdapter(
                        DropdownAdapter(requireContext(), countryList)
                    )
                    (it.fourthInputLayout.editText as? AutoCompleteTextView)?.onItemClickListener =
                        nationalityItemClickListener

                    (it.fifthInputLayout.editText as? AutoCompleteTextView)?.setAdapter(
                        DropdownAdapter(requireContext(), settingsList)
                    )
                    (it.fifthInputLayout.editText as? AutoCompleteTextView)?.onItemClickListener =
                        seatItemClickListener

                    (it.thirdInputLayout.editText as? AutoCompleteTextView)?.setAdapter(
                        DropdownAdapter(requireContext(), mealList)
                    )
                    (it.thirdInputLayout.editText as? AutoCompleteTextView)?.onItemClickListener =
                        mealItemClickListener

                    // Called only after all three adapters are set. selectItemInDropdown loops
                    // over adapter.count, which would be 0 without an adapter, leaving every field
                    // blank.
                    populateFromProfile()
                }
            }
        }
    }

    // ------------------------------------------------------------------------
    // MARK: Dropdown item clicks
    // ------------------------------------------------------------------------

    private val nationalityItemClickListener =
        AdapterView.OnItemClickListener { parent, _, position, _ ->
            nationality = parent.getItemAtPosition(position) as Generic?
            updateSaveButtonState()
        }

    /**
     * Like the nationality listener above, stores the picked Generic and rechecks the save button.
     * The meal listener below does the same.
     */
    private val seatItemClickListener =
        AdapterView.OnItemClickListener { parent, _, position, _ ->
            seat = parent.getItemAtPosition(position) as Generic?
            updateSaveButtonState()
        }

    private val mealItemClickListener =
        AdapterView.OnItemClickListener { parent, _, position, _ ->
            meal = parent.getItemAtPosition(position) as Generic?
            updateSaveButtonState()
        }

    // ------------------------------------------------------------------------
    // MARK: Click handling
    // ------------------------------------------------------------------------

    override fun onClick(view: View) {
        // Only the sixthInputLayout text has a branch here. Its dialog's positive button reveals
        // the meal dropdown; the negative one just closes the dialog.
        when (view) {
            binding?.sixthInputLayout?.editText -> {
                alerts.showButtonsDialog(
                    2131231098,
                    getString(2132017669),
                    getString(2132017671),
                    getString(2132017183),
                    getString(2132017402),
                    { dialog, which -> onNationalityChangeConfirmed.onClick(dialog, which) },
                    { dialog, which -> onNoOpDialogClick.onClick(dialog, which) }
                )
            }
        }
    }

    // ------------------------------------------------------------------------
    // MARK: Dialog callbacks
    // ------------------------------------------------------------------------

    private val onNationalityChangeConfirmed = DialogInterface.OnClickListener { _, _ ->
        binding?.sixthInputLayout?.visibility = View.GONE
        // Hides the sixth field and shows the meal dropdown (thirdInputLayout). Focusing and
        // opening the list is posted 100 ms later, after the visibility change has been queued.
        binding?.thirdInputLayout?.visibility = View.VISIBLE
        binding?.thirdInputLayout?.postDelayed({ focusNationalityAndShowDropdown() }, 100)
    }

    /**
     * Performs the same steps as onNationalityChangeConfirmed; focusNationalityAfterChange has the
     * same body as focusNationalityAndShowDropdown, so both open the thirdInputLayout (meal) list.
     */
    private val onSeatChangeConfirmed = DialogInterface.OnClickListener { _, _ ->
        binding?.sixthInputLayout?.visibility = View.GONE
        binding?.thirdInputLayout?.visibility = View.VISIBLE
        binding?.thirdInputLayout?.postDelayed({ focusNationalityAfterChange() }, 100)
    }

    private fun focusNationalityAndShowDropdown() {
        // thirdInputLayout holds the meal adapter set in loadDropdownAdapters.
        val dropdown = binding?.thirdInputLayout?.editText as? AutoCompleteTextView
        dropdown?.requestFocus()
        dropdown?.showDropDown()
    }

    private fun focusNationalityAfterChange() {
        val dropdown = binding?.thirdInputLayout?.editText as? AutoCompleteTextView
        dropdown?.requestFocus()
        dropdown?.showDropDown()
    }



    /**
     * Used as the negative button so the dialog simply closes.
     */
    private val onNoOpDialogClick = DialogInterface.OnClickListener { _, _ -> }

    private fun onBackButtonClick(v: View) {
        // Routes the toolbar arrow through the dispatcher, so backCallback's unsaved-changes check
        // applies to it too.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
    private fun onSaveClick(v: View) {
        savePassengerInfo()
    }
    /**
     * A tap on firstContainer only hides the loading view.
     */
    private fun onCloseClick(v: View) { hideLoading() }

    private fun onEndIconClick(v: View) {
        alerts.showButtonsDialog(
            2131231098,
            getString(2132017669),
            getString(2132017671),
            getString(2132017183),
            getString(2132017402),
            { dialog, which -> onSeatChangeConfirmed.onClick(dialog, which) },
            { dialog, which -> onNoOpDialogClick.onClick(dialog, which) })
    }

    /**
     * Opens the date picker when the expiry field is clicked.
     */
    private fun onExpiryFieldClick(v: View) {
        showDatePicker()
    }

    /**
     * Opens the date picker on ACTION_UP; the touch event is not consumed.
     */
    private fun onExpiryFieldTouch(v: View, event: MotionEvent): Boolean {
        // The event is not consumed, so the EditText keeps its normal touch behaviour.
        if (event.action == MotionEvent.ACTION_UP) {
            showDatePicker()
        }
        return false
    }

    // ------------------------------------------------------------------------
    // MARK: Save / dirty-check
    // ------------------------------------------------------------------------

    private fun savePassengerInfo() {
        try {
            // Returns without saving if the view is gone or no cached profile exists.
            hideLoading()
            val binding = binding ?: return
            val passengerDetailsInfo = getApp()?.me
                ?.customerDetailsResponse?.passengerInformation ?: return

            // Each field is sent in one of three states: nothing selected sends "", a value equal
            // to the profile sends null, and a different value sends the new code. For example,
            // with profile code "AA", picking "BB" sends "BB" and picking "AA" sends null.
            val nationalityToSend = if (nationality != null) {
                if (!passengerDetailsInfo.nationalityCode.equals(nationality?.code)) nationality?.code else null
            } else ""

            // Passport number follows the same rule: an empty field sends "", text equal to the
            // profile sends null, and any other text is sent as typed.
            val passportToSend = if (binding.secondInputLayout.editText?.text.toString().isNotEmpty()) {
                if (!passengerDetailsInfo.passportNumber.equals(binding.secondInputLayout.editText?.text.toString()))
                    binding.secondInputLayout.editText?.text.toString() else null
            } else ""

            // Date validation for save.
            var passportExpire: String? = ""
            // The date is checked only when one is held. Date().before(it) is false for any moment
            // up to now, so a past date gets the "mindate" error and the whole save is abandoned.
            // With no date, "" is sent.
            passportExpiryDate?.let {
                if (!Date().before(it)) {
                    showInputError(binding.firstInputLayout, "mindate")
                    return
                }
                // Locale.US keeps the digits and separators of this wire format independent of the
                // device locale.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                passportExpire = if (passengerDetailsInfo.passportExpireDate != null)
                    // Date.equals compares exact milliseconds, so the formatted date is sent
                    // unless the held Date is identical to the profile value.
                    if (!passengerDetailsInfo.passportExpireDate.equals(it))
                        dateFormat.format(it) else null
                else
                    dateFormat.format(it)
            }

            val seatToSend = if (seat != null) {
                if (!passengerDetailsInfo.preferredSeatCode.equals(seat?.code)) seat?.code else null
            } else ""

            // Unlike the other fields, an unchanged meal sends the profile's existing code instead
            // of null.
            val mealToSend = if (meal != null) {
                if (!passengerDetailsInfo.mealPreferencesCode.equals(meal?.code)) meal?.code
                else passengerDetailsInfo.mealPreferencesCode
            } else ""

            val request = PassengerInfoSaveRequest(
                nationalityToSend,
                passportToSend,
                passportExpire,
                seatToSend,
                mealToSend
            )

            // The result comes back through passengerInfoLive. The block below runs only when
            // getContentIfNotHandled returns non-null.
            viewModel.savePassengerInfo(request)

            viewModel.passengerInfoLive.observe(viewLifecycleOwner) {
                it.getContentIfNotHandled()?.let { e ->
                    when (e) {
                        is ApiError.HeaderError -> {
                            // A HeaderError starts the session refresh, then records analytics
                            // with the updated flag "1" and only the selections that are set.
                            onSaveProgressFinished()

                            AnalyticsTracker(this).apply {
                                setPreviousPage(this@PassengerInformationFragment.getPageName())
                                setPaxInfoInfoUpdated("1")

                                if (this@PassengerInformationFragment.nationality != null) {
                                    this.setNationality(this@PassengerInformationFragment.nationality?.value)
                                }
                                if (seat != null) {
                                    this.setPreferredSeat(seat?.value)
                                }
                                if (meal != null) {
                                    this.setMealPreference(meal?.value)
                                }
                                trackState("my-profile:pax-info:updated")
                            }
                        }

                        is ApiError.FieldError -> {
                            // A FieldError closes the loading view and shows the message with its
                            // request URL; a BodyError shows the loading view.
                            getLoadingView().dismiss()
                            alerts.showInfo(e.message, e.requestUrl)
                        }

                        is ApiError.BodyError -> {
                            getLoadingView().show()
                        }

                        else -> {}
                    }

                    // Clear focus from the current input
                    requireActivity().currentFocus?.clearFocus()
                }

            }



        } catch (e: Exception) {
            // Any exception is printed and swallowed, and the form stays as it was.
            e.printStackTrace()
        }
    }

    private fun onSaveProgressFinished() {
        observeProgressDialog()
    }

    private fun observeProgressDialog() {
        // Refreshes the session first, then reacts to sessionLive. On a HeaderError it refills the
        // form from the cached profile and shows a dialog; inside the chatbot host, its button
        // also triggers back navigation.
        viewModel.refreshSession()
        viewModel.sessionLive.observe(viewLifecycleOwner) {
            when (val e = it.getContentIfNotHandled()) {
                is ApiError.HeaderError -> {
                    getLoadingView().dismiss()
                    refreshFormFromProfile()
                    alerts.showMessageWithButton(
                        getString(R.string.label_7548),
                        getString(R.string.label_7549),
                        getString(R.string.heading_ok),
                        false,
                        { _, _ ->
                            if (activity is ChatBotActivity)
                                activity?.onBackPressedDispatcher?.onBackPressed()
                        })
                }

                is ApiError.FieldError -> {
                    getLoadingView().dismiss()
                    alerts.showInfo(e.message, e.requestUrl)
                }

                is ApiError.BodyError -> {
                    // show() is called only when the view is not already showing.
                    if (!getLoadingView().isShowing) getLoadingView().show()
                }

                else -> {}
            }
        }
    }

    private fun refreshFormFromProfile() {
        populateFromProfile()
    }

    // ------------------------------------------------------------------------
    // MARK: Dropdown helpers
    // ------------------------------------------------------------------------

    fun selectItemInDropdown(autoCompleteTextView: AutoCompleteTextView?, selectedItem: Any?) {
        // The text is cleared first, so a null or unmatched item leaves the field empty. Items are
        // matched with ==, which is equals. For example, an adapter of [A, B, C] with B selected
        // sets the text for index 1 and stops searching.
        autoCompleteTextView?.setText("")
        selectedItem?.let {
            autoCompleteTextView?.dismissDropDown()
            try {
                for (i in 0 until (autoCompleteTextView?.adapter?.count ?: 0)) {
                    val item = autoCompleteTextView?.adapter?.getItem(i)
                    if (it == item) {
                        val index = i
                        requireActivity().runOnUiThread {
                            autoCompleteTextView?.let { setDropdownItemText(it, index) }
                        }
                        return
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setDropdownItemText(autoCompleteTextView: AutoCompleteTextView, i: Int) {
        // Passing false for filter sets the text without running the adapter filter, so the list
        // is not narrowed or popped open.
        autoCompleteTextView.setText((autoCompleteTextView.adapter.getItem(i).toString()), false)
    }

    // ------------------------------------------------------------------------
    // MARK: Text-watcher registration (called once bindPassengerInfo runs)
    // ------------------------------------------------------------------------

    private fun attachTextWatchers() {
        // Reached at the end of observeMealOption. The passport number and expiry are set by
        // setText in bindPassengerInfo before this runs, so those first fills happen before these
        // watchers listen.
        binding?.let {
            it.fourthInputLayout.editText?.addTextChangedListener(textWatcher)
            it.secondInputLayout.editText?.addTextChangedListener(textWatcher)
            it.firstInputLayout.editText?.addTextChangedListener(textWatcher)
            it.fifthInputLayout.editText?.addTextChangedListener(textWatcher)
            it.thirdInputLayout.editText?.addTextChangedListener(textWatcher)
        }
    }

    // ------------------------------------------------------------------------
    // MARK: Date picker
    // ------------------------------------------------------------------------

    private fun showDatePicker() {
        hideLoading()
        // The picker opens on today, or on the held expiry date if there is one. dateFormat uses
        // the device locale, giving for example "05 Mar" followed by the year.
        val mcurrentDate = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("dd MMM yyyy")

        passportExpiryDate?.let { mcurrentDate.time = it }

        DatePickerDialog(
            requireActivity(),
            { picker, year, month, day -> onDateSet(dateFormat, picker, year, month, day) },
            mcurrentDate.get(Calendar.YEAR),
            mcurrentDate.get(Calendar.MONTH),
            mcurrentDate.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun onDateSet(dateFormat: SimpleDateFormat, dialog: DatePicker?, year: Int, month: Int, day: Int) {
        val mcurrentDate = Calendar.getInstance()
        // DatePicker months are 0-based like Calendar's, so they pass straight through. Hour,
        // minute and second stay at the current time.
        mcurrentDate.set(year, month, day)
        passportExpiryDate = mcurrentDate.time
        binding?.firstInputLayout?.editText?.setText(dateFormat.format(passportExpiryDate))
    }

    // ------------------------------------------------------------------------
    // MARK: UI mapping
    // ------------------------------------------------------------------------

    private fun populateFromProfile() {
        // Does nothing when the app holds no passenger information.
        val passengerDetails = getApp()?.me?.customerDetailsResponse?.passengerInformation
        passengerDetails?.let { bindPassengerInfo(it) }
    }

    private fun bindPassengerInfo(passengerDetails: PassengerInformation) {
        binding?.let { b ->
            viewModel.loadAccountDetail(passengerDetails.nationalityCode).observe(viewLifecycleOwner) {
                it?.let { nat ->
                    nationality = nat
                    selectItemInDropdown(
                        b.fourthInputLayout.editText as? AutoCompleteTextView,
                        nat
                    )
                }
            }

            viewModel.loadAccountRecord(passengerDetails.preferredSeatCode).observe(viewLifecycleOwner) {
                it?.let { generic ->
                    selectItemInDropdown(
                        b.fifthInputLayout.editText as? AutoCompleteTextView,
                        generic
                    )
                    seat = generic
                }
            }

            // Passport fields are set directly. The expiry is shown with
            // TextUtils2.dayMonthYearFormat and also stored in passportExpiryDate, so save and
            // dirty checks compare it.
            b.secondInputLayout.editText?.setText(passengerDetails.passportNumber)
            b.firstInputLayout.editText?.setText(
                passengerDetails.passportExpireDate?.let { d ->
                    TextUtils2.dayMonthYearFormat.format(d)
                }
            )

            passengerDetails.passportExpireDate?.let { exp -> passportExpiryDate = exp }
        }

        observeMealOption(passengerDetails)
    }

    private fun observeMealOption(passengerDetails: PassengerInformation) {
        binding?.let { b ->
            viewModel.loadAccountData(passengerDetails.mealPreferencesCode).observe(viewLifecycleOwner) {
                // A meal whose code equals "NNON" (ignoring case) is treated like no meal. The
                // sixth text field is shown instead of the meal dropdown and secondContainer is
                // hidden. A null result takes the same branch but leaves meal unset.
                if (it != null && !it.code.equals("NNON", true)) {
                    selectItemInDropdown(
                        b.thirdInputLayout.editText as? AutoCompleteTextView,
                        it
                    )
                    meal = it

                    b.secondContainer.visibility = View.VISIBLE
                    b.sixthInputLayout.visibility = View.GONE
                    b.thirdInputLayout.visibility = View.VISIBLE
                } else {
                    b.secondContainer.visibility = View.GONE
                    b.sixthInputLayout.visibility = View.VISIBLE
                    b.thirdInputLayout.visibility = View.GONE

                    if (it != null) {
                        b.sixthInputLayout.editText?.setText(it.toString())
                        selectItemInDropdown(
                            b.thirdInputLayout.editText as? AutoCompleteTextView,
                            it
                        )
                        meal = it
                    }
                }

                // Runs after each meal result, because selections and visibility may have changed.
                updateSaveButtonState()
            }

        }
        attachTextWatchers()
    }

    private fun updateSaveButtonState() {
        binding?.secondLabel?.isEnabled = isFormChanged()
    }

    /**
     * Returns false if the view or profile is missing or any exception occurs. Nationality sets
     * the starting value. Each later check can only turn changed to true, except the meal branch,
     * which returns true directly.
     */
    fun isFormChanged(): Boolean {
        var isChanged = false
        try {
            val binding = binding ?: return false
            val passengerDetailsInfo = getApp()?.me?.customerDetailsResponse?.passengerInformation ?: return false
            var changed: Boolean
            if (nationality != null) {
                changed = !passengerDetailsInfo.nationalityCode.equals(nationality?.code)
                // A nationality counts as changed only if its code differs and the field still
                // shows its value (case-insensitive). Text typed away from the selection cancels
                // the nationality change.
                if (!nationality?.value.equals(binding.fourthInputLayout.editText?.text.toString(), true))
                    changed = false
            } else
                changed = !passengerDetailsInfo.nationalityCode.isNullOrEmpty()

            if (binding.secondInputLayout.editText?.text.toString().isNotEmpty()) {
                if (!passengerDetailsInfo.passportNumber.equals(binding.secondInputLayout.editText?.text.toString()))
                    changed = true
            } else if (!passengerDetailsInfo.passportNumber.isNullOrEmpty()) {
                changed = true
            }

            // The expiry counts only when it lies in the future and the profile has none or a
            // different one. A past date never marks the form as changed.
            passportExpiryDate?.let { val d1 = Date().before(it)
                if(d1 && (
                            passengerDetailsInfo.passportExpireDate == null ||
                                !passengerDetailsInfo.passportExpireDate.equals(it))) {
                    changed = true
                }
            }

            if (seat != null) {
                if (!passengerDetailsInfo.preferredSeatCode.equals(seat?.code)) changed = true
            } else if (!passengerDetailsInfo.preferredSeatCode.isNullOrEmpty()) {
                changed = true
            }

            if (meal != null) {
                if (!passengerDetailsInfo.mealPreferencesCode.equals(meal?.code)) changed = true
                // Besides checking, this also hides secondContainer for the "NNON" meal and shows
                // it for any other meal.
                binding.secondContainer.visibility = if (meal?.code.equals("NNON", true)) View.GONE else View.VISIBLE
            } else if (!passengerDetailsInfo.mealPreferencesCode.isNullOrEmpty()) {
                return true
            }
            isChanged = changed
        } catch (e: Exception) {
        }

        // For example, a profile with no meal code, no seat and an unchanged passport, plus a new
        // nationality whose value matches the field text, returns true.
        return isChanged
    }
}
