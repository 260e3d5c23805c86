/*
 * Shows and edits the customer's alternate contact record, read from
 * getApp()?.me?.customerDetailsResponse. After the view is created, the relationship list is
 * loaded on the IO dispatcher and bound to a dropdown, then the form is filled from the stored
 * record and text watchers are attached a second later. The watchers and the dropdown and picker
 * callbacks keep selectedRelationship, selectedDialCode and the enabled state of messageText in
 * step with hasChanges. Tapping messageText runs saveAlternateAddress, which validates the fields,
 * sends only changed values and observes alternateAddressLive. A HeaderError there starts a
 * session refresh whose own HeaderError refills the form.
 */
package com.belbezo.guest.android.ui.myaccount

import account.ui.AccountViewModel
import account.ui.MyAccountViewModelFactory
import account.ui.ProfileAlternateHiltBase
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.DialogHelper
import app.binding.SearchFormBinding
import app.dialcode.picker.DialCodePickerDialog
import com.belbezo.guest.android.data.model.local_db.DialCode
import com.belbezo.guest.android.data.model.local_db.Generic
import com.belbezo.guest.android.data.model.request.myaccount.AlternateAddressSaveRequest
import com.belbezo.guest.android.data.model.response.customer_details.PersonalInfoContactAlternate
import com.belbezo.guest.android.ui.chatbot.ChatBotActivity
import com.belbezo.guest.android.ui.widgets.DropdownAdapter
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class ProfileAlternateFragment : ProfileAlternateHiltBase() {
    /**
     * Non-null only from onCreateView until onDestroyView, and every access goes through a null
     * check or an early return, so callbacks arriving after the view is gone skip their view work.
     */
    private var binding: SearchFormBinding? = null
    /**
     * Assigned in onViewCreated before loadRelationships runs, so the coroutines and observers
     * that read it start after that point.
     */
    private lateinit var viewModel: AccountViewModel

    /**
     * Replaced by the list that viewModel.loadAccountHistory() returns, and it becomes the
     * dropdown's adapter data only when that list is non-empty.
     */
    private var relationships: List<Generic> = ArrayList()
    private var dialCodes: List<DialCode> = ArrayList()

    /**
     * Set by applyDialCode when the picker returns and by setFormValues when a stored or fallback
     * code resolves. saveAlternateAddress rejects a phone number when this is null or when its
     * text form differs from what cancelLayout shows.
     */
    private var selectedDialCode: DialCode? = null
    /**
     * Set by onRelationshipSelected and by setFormValues. hasChanges and saveAlternateAddress send
     * its code, not the typed text of submitLayout.
     */
    private var selectedRelationship: Generic? = null
    /**
     * Bound to the main looper, so the delayed addWatchers call in setFormValues runs on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val TAG = "ProfileAlternateFragment"

    @Inject
    lateinit var alerts: DialogHelper

    /**
     * Used with the fixed key "profile_alternate" on the activity's ViewModelProvider, so every
     * instance of this fragment in the same activity gets the same AccountViewModel.
     */
    @Inject
    lateinit var myAccountViewModelFactory: MyAccountViewModelFactory

    /**
     * Page name and site section are set before the layout is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setPageName("my-profile:personal-info:alt-contact")
        setSiteSection("my-profile")
        binding = SearchFormBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The binding is dropped after super, so pending coroutines and delayed posts that run later
     * find it null and leave the view alone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this).trackPageState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs first, ahead of the observers that show dialogs through alerts.
        alerts.attachFragment(this!!)
        val activity = requireActivity()

        activity!!.let {
            // Scoping to the activity means alternateAddressLive and sessionLive live longer than
            // this fragment's view.
            viewModel = ViewModelProvider(it!!, myAccountViewModelFactory).get("profile_alternate", AccountViewModel::class.java)

        }

        // messageText acts as the save button, and updateSubmitButton enables it only while
        // hasChanges is true.
        binding?.messageText?.setOnClickListener {
            saveAlternateAddress()
        }

        // Tapping the dial code field opens the picker instead of editing text, and applyDialCode
        // writes the choice back into this field.
        binding?.cancelLayout?.editText?.setOnClickListener {
            showDialCodePicker()
        }

        (binding?.submitLayout?.editText as? AutoCompleteTextView)?.setDropDownBackgroundResource(2131230980)

        binding?.secondRow?.setOnClickListener {
            hideLoading()
        }

        // Only starts the asynchronous load; the form is filled when that load completes, not
        // here.
        loadRelationships()
    }

    /**
     * Clears focus from the focused view, then returns hasChanges. If requireActivity throws
     * because the fragment is detached, the trace is printed and hasChanges still runs, returning
     * false once the binding is gone.
     */
    fun validateAndClearFocus(): Boolean {
        try {
            val activity = requireActivity()
            activity?.let {
                val view = it.currentFocus
                view?.clearFocus()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return hasChanges()
    }

    private val onDialCodeSelected = AdapterView.OnItemClickListener { adapterView, view, position, id ->
        selectedDialCode = adapterView.getItemAtPosition(position) as DialCode
        updateSubmitButton()
    }

    private val onRelationshipSelected = AdapterView.OnItemClickListener { adapterView, view, position, id ->
        selectedRelationship = adapterView.getItemAtPosition(position) as Generic
        updateSubmitButton()
    }

    /**
     * When editText is null, the safe call gives null and toString turns it into the four-letter
     * text "null", so the length checks elsewhere treat the field as filled.
     */
    private fun getFieldValue(inputLayout: TextInputLayout): String {
        return inputLayout.editText?.text.toString()
    }

    /**
     * Attached to all six fields by addWatchers: each keystroke re-evaluates messageText, and each
     * finished edit removes any shown field error.
     */
    private val formWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            clearErrors()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateSubmitButton()
        }
    }

    /**
     * The save button stays disabled while the form matches the stored record, and also while no
     * record or no binding exists, because hasChanges returns false in those cases.
     */
    private fun updateSubmitButton() {
        binding?.messageText?.isEnabled = hasChanges()
    }

    private val relationshipWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            Log.e(TAG, "afterTextChanged: Editable is ${s}")
            if (relationships.isNotEmpty() && s.length > 0) {
                val relationShipExists = relationships.any {
                    it.value == s.toString().trim()
                }

                if (relationShipExists) {
                    Log.e(TAG, "afterTextChanged: relationShip is ${selectedRelationship}")
                    updateSubmitButton()
                    return
                } else {
                    selectedRelationship = null
                    Log.e(TAG, "afterTextChanged: Editable is relationShip = null")
                    Log.e(TAG, "afterTextChanged: Editable is ${s}")
                }
            }

            updateSubmitButton()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateSubmitButton()
        }
    }

    private val dialCodeWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            if (dialCodes.isNotEmpty() && s.length > 0) {
                val dialCodeMobile = (if (s.startsWith("+")) {
                    s.subSequence(1, s.length)
                } else {
                    s
                }).toString()

                var dialCodeExists = dialCodes.any { it.dialCode == dialCodeMobile }
                if (dialCodeExists) {
                    Log.e(TAG, "afterTextChanged: dialCodeMobile is ${selectedDialCode}")
                } else {
                    selectedDialCode = null
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateSubmitButton()
        }
    }

    /**
     * Error text and isErrorEnabled are both reset, so an error set by showInputError disappears
     * along with its reserved space on the next edit.
     */
    private fun clearErrors() {
        binding?.let {
            it.phoneLayout.error = null
            it.emailLayout.error = null
            it.nameLayout.error = null
            it.submitLayout.error = null
            it.cancelLayout.error = null
            it.addressLayout.error = null

            it.phoneLayout.isErrorEnabled = false
            it.emailLayout.isErrorEnabled = false
            it.nameLayout.isErrorEnabled = false
            it.submitLayout.isErrorEnabled = false
            it.cancelLayout.isErrorEnabled = false
            it.addressLayout.isErrorEnabled = false
        }
    }

    /**
     * Runs one second after setFormValues, so the first fill of the fields does not fire
     * formWatcher. It returns quietly if the view was destroyed during the delay.
     */
    private fun addWatchers() {
        val binding = binding ?: return

        binding.phoneLayout.editText?.addTextChangedListener(formWatcher)

        binding.emailLayout.editText?.addTextChangedListener(formWatcher)

        binding.nameLayout.editText?.addTextChangedListener(formWatcher)

        binding.submitLayout.editText?.addTextChangedListener(formWatcher)

        binding.cancelLayout.editText?.addTextChangedListener(formWatcher)

        binding.addressLayout.editText?.addTextChangedListener(formWatcher)
    }

    /**
     * The view-model call runs on the IO dispatcher and its result is applied on Main. An empty
     * list sets up neither the adapter nor the form, and any exception, such as requireContext
     * failing after detach, is only printed.
     */
    fun loadRelationships() {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                val response = withContext(Dispatchers.IO) {
                    viewModel.loadAccountHistory()
                }

                relationships = response

                binding?.let {
                    if (relationships.isNotEmpty()) {
                        (it.submitLayout?.editText as? AutoCompleteTextView)?.setAdapter(DropdownAdapter(requireContext(), relationships))
                        (it.submitLayout?.editText as? AutoCompleteTextView)?.onItemClickListener = onRelationshipSelected

                        // Form filling waits until the adapter is set, so that selectItem can find
                        // the stored relationship among the adapter's items.
                        populateForm()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes the DialCode's toString into cancelLayout and keeps the object. The later ignore-case
     * comparison in saveAlternateAddress therefore passes unless the field is edited afterwards.
     */
    private fun applyDialCode(selectedItem: DialCode) {
        hideLoading()
        binding?.cancelLayout?.editText?.setText(selectedItem.toString())
        selectedDialCode = selectedItem
        updateSubmitButton()
    }

    /**
     * The tag check keeps a tap from opening a second dialog while one is already shown. The list
     * comes from viewModel.loadAccountDetails() on the IO dispatcher, and an empty list opens
     * nothing.
     */
    private fun showDialCodePicker() {
        lifecycleScope.launch(Dispatchers.Main) {
            if (childFragmentManager.findFragmentByTag("DialCodeDialogFragment") != null) {
                return@launch
            }
            val response = async(Dispatchers.IO) {
                viewModel.loadAccountDetails()
            }.await()
            if (response.isNotEmpty()) {
                DialCodePickerDialog().apply {
                    setDialCodes(response)
                    setOnSelected { applyDialCode(it) }
                }.show(childFragmentManager, "DialCodeDialogFragment")
            }
        }
    }

    /**
     * Clears the text first, so a null item or an item with no match leaves the field empty.
     * Otherwise it shows the first adapter item equal to selectedItem; passing false keeps the
     * dropdown from filtering and reopening. Example: if the stored relationship sits at position
     * 2 of three, the loop stops at i = 2 and the field shows that item's toString.
     */
    fun selectItem(autoCompleteTextView: AutoCompleteTextView?, selectedItem: Any?) {
        autoCompleteTextView?.setText("")
        if (selectedItem == null)
            return

        autoCompleteTextView?.dismissDropDown()
        try {
            for (i in 0 until (autoCompleteTextView?.adapter?.count ?: 0)) {
                if (selectedItem == autoCompleteTextView?.adapter?.getItem(i)) {
                    requireActivity()?.runOnUiThread {
                        autoCompleteTextView?.setText(autoCompleteTextView?.adapter?.getItem(i)?.toString(), false)
                    }
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Returns false when there is no binding, no stored record, or an exception is caught. A blank
     * field counts as a change only when the stored value is non-empty, so a blank field against a
     * null value is no change.
     */
    fun hasChanges(): Boolean {
        var formChanged = false
        try {
            val binding = binding ?: return formChanged

            val data = getApp()?.me?.customerDetailsResponse?.personalInfoContactAlternate
            data?.let {
                var changed: Boolean
                // phoneLayout is compared with firstName, emailLayout with lastName and nameLayout
                // with email. The first check assigns changed, and the two after it can only set
                // it to true.
                if (getFieldValue(binding.phoneLayout).length > 0) {
                    changed = it.firstName != getFieldValue(binding.phoneLayout)
                } else {
                    changed = !it.firstName.isNullOrEmpty()
                }

                if (getFieldValue(binding.emailLayout).length > 0) {
                    if (it.lastName != getFieldValue(binding.emailLayout)) changed = true
                } else {
                    if (!it.lastName.isNullOrEmpty()) changed = true
                }

                if (getFieldValue(binding.nameLayout).length > 0) {
                    if (it.email != getFieldValue(binding.nameLayout)) changed = true
                } else {
                    if (!it.email.isNullOrEmpty()) changed = true
                }

                // With a selection whose value is null, the forced unwrap below throws inside the
                // try, so hasChanges returns false. Example: firstName differs (changed = true),
                // then the selection's value "Friend" is shown as "Frie", so changed becomes
                // false.
                val relation = selectedRelationship
                if (relation != null) {
                    if (it.relationshipCode != relation.code) changed = true
                    // A relationship text that no longer matches the selection resets the change flag
                    if (!relation.value!!.equals(getFieldValue(binding.submitLayout), true)) changed = false
                } else {
                    if (!it.relationshipCode.isNullOrEmpty()) changed = true
                }

                // The dial code is judged only when a phone number is present. No selection counts
                // as a change if a code is stored; a selection whose text matches cancelLayout is
                // compared by code; a mismatched text always counts as a change. A differing phone
                // number returns true at once.
                if (getFieldValue(binding.addressLayout).length > 0) {
                    val dialCode = selectedDialCode
                    if (dialCode == null) {
                        if (!it.dialCode.isNullOrEmpty()) changed = true
                    } else if (dialCode.toString().equals(getFieldValue(binding.cancelLayout), ignoreCase = true)) {
                        if (it.dialCode != dialCode.code) changed = true
                    } else {
                        changed = true
                    }

                    if (it.phoneNumber != getFieldValue(binding.addressLayout)) return true
                } else {
                    // An emptied phone field with a stored number returns true right away. If both
                    // are empty, execution falls through and changed keeps the earlier result.
                    if (!it.phoneNumber.isNullOrEmpty()) return true
                }

                formChanged = changed
            }
        } catch (e: Exception) {

        }

        return formChanged
    }

    /**
     * Each field is sent as the new value when it differs from the record, as null when unchanged,
     * and as an empty string when blank. Example: stored firstName "x" with field "x" gives null,
     * field "y" gives "y", and an empty field gives "".
     */
    private fun saveAlternateAddress() {
        try {
            hideLoading()
            val binding = binding ?: return
            val alternateAddress = getApp()?.me?.customerDetailsResponse?.personalInfoContactAlternate ?: return

            val firstName = if (getFieldValue(binding.phoneLayout).length > 0) {
                if (alternateAddress.firstName != getFieldValue(binding.phoneLayout))
                    getFieldValue(binding.phoneLayout)
                else null
            } else ""

            val lastName = if (getFieldValue(binding.emailLayout).length > 0) {
                if (alternateAddress.lastName != getFieldValue(binding.emailLayout))
                    getFieldValue(binding.emailLayout)
                else null
            } else ""

            // matches requires the whole text to fit the platform's EMAIL_ADDRESS pattern. On
            // failure, nameLayout shows the error and no request is sent.
            val email = if (getFieldValue(binding.nameLayout).length > 0) {
                if (!getFieldValue(binding.nameLayout).matches(Patterns.EMAIL_ADDRESS.toRegex())) {
                    showInputError(binding.nameLayout, "email")
                    return
                } else {
                    if (alternateAddress.email != getFieldValue(binding.nameLayout))
                        getFieldValue(binding.nameLayout)
                    else null
                }
            } else ""

            // With no selection, the relationship code is sent as an empty string even if
            // submitLayout shows text.
            val relationshipCode = if (selectedRelationship != null) {
                if (alternateAddress.relationshipCode != selectedRelationship?.code)
                    selectedRelationship?.code
                else null
            } else ""

            var dialCode: String? = ""
            var phoneNumber: String? = ""
            // A phone number needs a selected dial code whose text equals cancelLayout's, ignoring
            // case. Otherwise cancelLayout gets the error and the save stops.
            if (getFieldValue(binding.addressLayout).length > 0) {
                val dialCodeSelected = selectedDialCode
                if (dialCodeSelected == null) {
                    showInputError(binding.cancelLayout, "def")
                    return
                }
                if (!dialCodeSelected.toString().equals(getFieldValue(binding.cancelLayout), ignoreCase = true)) {
                    showInputError(binding.cancelLayout, "def")
                    return
                }

                dialCode = if (alternateAddress.dialCode != dialCodeSelected.code)
                    dialCodeSelected.code
                else null

                phoneNumber = if (alternateAddress.phoneNumber != getFieldValue(binding.addressLayout))
                    getFieldValue(binding.addressLayout)
                else null
            } else {
                dialCode = " "
                phoneNumber = ""
            }

            Log.e(TAG, "saveAlternateAddress: $firstName , $lastName , $email , $relationshipCode , $dialCode , $phoneNumber")
            viewModel.saveAlternateAddress(AlternateAddressSaveRequest(firstName,
                    lastName,
                    email,
                    relationshipCode,
                    dialCode,
                    phoneNumber))
            // Results that come back null from getContentIfNotHandled are skipped. BodyError shows
            // the loading view, HeaderError starts the session refresh, and FieldError hides the
            // loading view and shows the message with its request URL.
            viewModel.alternateAddressLive.observe(viewLifecycleOwner) { viewData ->
                viewData.getContentIfNotHandled()?.let { data ->
                    when (data) {
                        is ApiError.BodyError -> {
                            getLoadingView().show()
                        }

                        is ApiError.HeaderError -> {
                            refreshSessionAndObserve()
                        }

                        is ApiError.FieldError -> {
                            getLoadingView().dismiss()
                            alerts.showInfo(data.message, data.requestUrl)
                        }

                        else -> {

                        }
                    }
                    // Focus is cleared after any non-null result, whatever its type.
                    requireActivity()?.currentFocus?.clearFocus()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun refreshSessionAndObserve() {
        viewModel.refreshSession()
        // On BodyError, the loading view is shown only when it is not already showing. FieldError
        // hides it and shows the message, as in the save observer.
        viewModel.sessionLive.observe(viewLifecycleOwner) { viewData ->
            viewData.getContentIfNotHandled()?.let { data ->
                when (data) {
                    is ApiError.BodyError -> {
                        if (!getLoadingView().isShowing)
                            getLoadingView().show()
                    }

                    is ApiError.HeaderError -> {
                        // Once the session is refreshed after the save, the form is refilled from
                        // the stored record, and the button only navigates back when hosted in
                        // ChatBotActivity.
                        getLoadingView().dismiss()
                        populateForm()
                        alerts.showMessageWithButton(
                                getString(2132017949),
                                getString(2132017950),
                                getString(2132017896),
                                false
                        ) { dialog, which ->
                            if (activity is ChatBotActivity)
                                activity?.onBackPressedDispatcher?.onBackPressed()
                        }
                    }

                    is ApiError.FieldError -> {
                        getLoadingView().dismiss()
                        alerts.showInfo(data.message, data.requestUrl)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * The text fields are set at once, while the relationship and dial code are resolved through
     * view-model LiveData and applied whenever those emit, which can be after this method returns.
     */
    fun setFormValues(data: PersonalInfoContactAlternate) {
        binding?.let {
            it.phoneLayout.editText?.setText(data.firstName)
            it.emailLayout.editText?.setText(data.lastName)
            it.nameLayout.editText?.setText(data.email)

            viewModel.loadAccountExtra(data.relationshipCode).observe(viewLifecycleOwner) { generic ->
                if (generic != null) {
                    // The selection is stored before selectItem runs, so it is kept even when no
                    // adapter item matches and the field stays empty.
                    selectedRelationship = generic
                    selectItem(it.submitLayout?.editText as? AutoCompleteTextView, generic)
                }
            }

            // A null result for the stored code starts the fallback chain below. Each step is
            // observed on the view lifecycle, so results that arrive after the view is destroyed
            // are not delivered.
            viewModel.loadPreference(data.dialCode).observe(viewLifecycleOwner) { dialCode ->
                dialCode?.let { code ->
                    selectedDialCode = code
                    it.cancelLayout.editText?.setText(code.toString())
                } ?: kotlin.run {
                    // Falls back to the dial code of the country of residence, then to a default one
                    viewModel.loadPreference(getApp()?.me?.customerDetailsResponse?.personalInfoContactAddress?.countryOfResidenceCode)
                        .observe(viewLifecycleOwner) { residenceDialCode ->
                            residenceDialCode?.let { code ->
                                selectedDialCode = code
                                it.cancelLayout.editText?.setText(code.toString())
                            } ?: kotlin.run {
                                // Unlike the two steps before it, this last step fills the field
                                // only when no code was chosen meanwhile, so a picker choice made
                                // while the lookups were pending is kept.
                                viewModel.loadPreference("ARE").observe(viewLifecycleOwner) { defaultDialCode ->
                                    if (selectedDialCode == null) {
                                        selectedDialCode = defaultDialCode
                                        it.cancelLayout.editText?.setText(defaultDialCode.toString())
                                    }
                                }
                            }
                        }
                }
            }

            it.addressLayout.editText?.setText(data.phoneNumber)
        }

        // The one-second delay lets the setText calls above, and any LiveData results that arrive
        // within that time, fill the fields before formWatcher is attached.
        handler.postDelayed(Runnable { addWatchers() }, 1000)
    }

    /**
     * Called after the relationships load and after a session refresh. It leaves the fields as
     * they are when the customer details or their alternate contact are absent.
     */
    fun populateForm() {
        val data = getApp()?.me?.customerDetailsResponse?.personalInfoContactAlternate

        data?.let { setFormValues(it) }
    }
}
