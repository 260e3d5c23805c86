/*
 * Lets the signed-in user view and edit their postal address: the form is prefilled from the
 * customer details held by getApp().me, and each field that still equals its stored value is sent
 * as null in an AddressSaveRequest. Countries are loaded through the activity-scoped
 * AccountViewModel. Once they arrive, loadProfileAddress fills the fields, resolves the stored
 * country and fetches its states, and that response reselects the stored state. A TextWatcher
 * re-runs isAddressChanged on edits to enable the view wired to onSaveClick. saveAddress validates
 * in form order, posts the request, and on success refreshes the session, refills the form and
 * shows a confirmation dialog.
 */
package com.belbezo.guest.android.ui.myaccount

import account.ui.AccountViewModel
import account.ui.MyAccountViewModelFactory
import account.ui.ProfileAddressHiltBase
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.analytics.ForgotPasswordResult.ErrorState
import app.analytics.ForgotPasswordResult.LoadingState
import app.analytics.ForgotPasswordResult.ResourceSuccess
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.Country
import com.belbezo.guest.android.data.model.request.myaccount.AddressSaveRequest
import com.belbezo.guest.android.data.model.response.customer_details.PersonalInfoContactAddress
import com.belbezo.guest.android.data.model.response.myaccount.StatesResponse
import com.belbezo.guest.android.data.model.response.myaccount.StatesResponseItem
import com.belbezo.guest.android.ui.chatbot.ChatBotActivity
import com.belbezo.guest.android.ui.widgets.DropdownAdapter
import dagger.hilt.android.AndroidEntryPoint
import app.binding.RegistrationFormBinding
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ProfileAddressFragment : ProfileAddressHiltBase() {
    /**
     * Nulled in onDestroyView, so every callback that may run after the view is gone reads it
     * through a null check or an early return.
     */
    private var binding: RegistrationFormBinding? = null
    /**
     * Assigned in onViewCreated; anything that touches it, including loadCountries, must run after
     * that assignment.
     */
    private lateinit var viewModel: AccountViewModel

    @Inject
    lateinit var myAccountViewModelFactory: MyAccountViewModelFactory

    @Inject
    lateinit var alerts: DialogHelper

    /**
     * Filled by loadCountries; when the list is empty, loadCountries neither binds the country
     * adapter nor prefills the form.
     */
    private var countries: List<Country> = emptyList()
    /**
     * Sorted states for the current country, replaced on each successful fetchStates response.
     */
    private var states: List<StatesResponseItem?> = emptyList()

    /**
     * The Country last tapped in the dropdown or resolved from the stored profile. saveAddress and
     * isAddressChanged also require its value to match the visible text, ignoring case.
     */
    private var selectedCountry: Country? = null
    private var selectedState: StatesResponseItem? = null
    /**
     * Posts onto the main thread; fillAddressFields uses it to delay attachWatchers.
     */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        private const val TAG = "ProfileAddressFragment"
    }

    /**
     * Tracks the page state through AnalyticsTracker once the base class reports the page is
     * ready.
     */
    override fun onPageReady() {
        super.onPageReady()
        val analyticsTracker = AnalyticsTracker(this)
        analyticsTracker.trackPageState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before the view is inflated; getPageName is read back as the previous page when a
        // save succeeds.
        this.setPageName("my-profile:personal-info:address")
        this.setSiteSection("my-profile")
        binding = RegistrationFormBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog helper gets this fragment before any alert can be shown from the observers
        // below.
        alerts.attachFragment(this)
        // Keyed "profile_address" on the activity, so the AccountViewModel outlives this view and
        // is the same instance for anything else in the activity that requests that key.
        viewModel = ViewModelProvider(
            requireActivity(),
            myAccountViewModelFactory
        )["profile_address", AccountViewModel::class.java]

        // errorText acts as the save trigger: a tap runs the full validation and save, and
        // updateSaveButton enables it only when isAddressChanged reports a difference.
        binding?.errorText?.setOnClickListener { v: View -> onSaveClick(v) }

        (binding?.spState?.editText as? AutoCompleteTextView)?.setDropDownBackgroundResource(
            R.drawable.bg_rectangle_1
        )
        (binding?.spCountry?.editText as? AutoCompleteTextView)?.setDropDownBackgroundResource(
            R.drawable.bg_rectangle_1
        )

        // optionsContainer only hides the loading state; it does not restore the form.
        binding?.optionsContainer?.setOnClickListener { v: View -> onCancelClick(v) }
        // Starts the chain: country list, then prefill, then states.
        loadCountries()
    }

    /**
     * Validates the fields in the order address, country, city, state, post box, postal code. It
     * stops at the first failure with a blankField error on that field. Otherwise it sends each
     * field that differs from the stored profile and null for each one that matches. Any exception
     * is printed and the save is dropped.
     */
    private fun saveAddress() {
        try {
            hideLoading()
            val binding = binding ?: return
            // Without stored customer details there is nothing to compare against, so the save
            // stops without any message.
            val pica = getApp()?.me?.customerDetailsResponse
                ?.personalInfoContactAddress ?: return
            val address1 = binding.etAddress.editText
            if (address1?.text.toString().isNotEmpty()) {
                var address1Value: String?
                var countryId: String? = null
                var cityValue: String? = null
                var stateValue: String? = null
                var stateCode: String? = ""
                var postBox: String? = null
                var postalCode: String? = null
                // The comparison is case-sensitive: stored "12 Main St" and typed "12 main st"
                // count as a change, and the typed text is sent.
                address1Value =
                    if (!pica.addressLine1
                            .equals(address1?.text.toString(), ignoreCase = false)
                    ) address1?.text
                        .toString() else null
                if (selectedCountry != null) {
                    var countrycode: String? = null
                    if (!pica.countryOfResidenceCode
                            .equals(selectedCountry!!.code, ignoreCase = false)
                    ) {
                        // Only a different country code is sent; countryId stays null when the
                        // country is unchanged.
                        countrycode = selectedCountry!!.code
                    }
                    countryId = countrycode
                    // A selection only counts while the field still shows its value. If the user
                    // picked "France" and then typed it down to "Fran", the field is flagged even
                    // though selectedCountry is set.
                    if (!selectedCountry!!.value!!.equals(
                            binding.spCountry.editText?.text
                                .toString(), ignoreCase = true
                        )
                    ) {
                        showInputError(binding.spCountry, "blankField")
                        return
                    }
                } else {
                    showInputError(binding.spCountry, "blankField")
                    return
                }
                val cityField = binding.etCity.editText
                if (cityField?.text.toString().isNotEmpty()) {
                    cityValue =
                        if (!pica.city
                                .equals(cityField?.text.toString(), ignoreCase = false)
                        ) cityField?.text.toString() else null
                } else {
                    showInputError(binding.etCity, "blankField")
                    return
                }
                // fetchStates disables spState when the states request fails with 400. In that
                // case the state checks are skipped, and stateCode keeps its initial empty string
                // rather than null.
                if (binding.spState.isEnabled) {
                    if (selectedState != null) {
                        var statecode: String? = null
                        if (!pica.stateCode
                                .equals(selectedState!!.code, ignoreCase = false)
                        ) {
                            statecode = selectedState!!.code
                        }
                        stateCode = statecode
                        // Same guard as for the country: the chosen state must still be the
                        // visible text, ignoring case.
                        if (!selectedState!!.value!!.equals(
                                binding.spState.editText?.text.toString(),
                                ignoreCase = true
                            )
                        ) {
                            showInputError(binding.spState, "blankField")
                            return
                        }
                    } else {
                        showInputError(binding.spState, "blankField")
                        return
                    }
                }
                val postBoxField = binding.emailLayout.editText
                // Post box is optional: an empty field leaves postBox null, the same value that is
                // sent when it is unchanged.
                if (postBoxField != null && postBoxField.text.toString().length > 0) {
                    postBox =
                        if (!pica.postBox.equals(
                                postBoxField.text.toString(),
                                ignoreCase = false
                            )
                        ) postBoxField.text.toString() else null
                }
                val postalCodeField = binding.etPostalCode.editText
                if (postalCodeField != null && postalCodeField.text.toString().length > 0) {
                    // Only the stored value is trimmed. Stored "10115 " and typed "10115" compare
                    // equal, so postalCode is null. Typed " 10115" compares unequal and is sent as
                    // typed.
                    postalCode =
                        if (!pica.postalOrZipCode?.trim()
                                .equals(postalCodeField.text.toString(), ignoreCase = false)
                        ) postalCodeField.text.toString() else null
                } else {
                    showInputError(binding.etPostalCode, "blankField")
                    return
                }
                Log.e(
                    TAG,
                    "save: $address1Value , $countryId , $cityValue , $stateCode , $postBox , $postalCode"
                )
                // Example: only the city changed from "Lyon" to "Paris", with an enabled and
                // unchanged state, so the request carries null, null, "Paris", null, null, null.
                viewModel.saveAddress(
                    AddressSaveRequest(
                        address1Value,
                        countryId,
                        cityValue,
                        stateCode,
                        postBox,
                        postalCode
                    )
                )
                // The observer is bound to viewLifecycleOwner, so it stops with the view; only
                // non-null content from getContentIfNotHandled is acted on.
                viewModel.addressLive.observe(
                    viewLifecycleOwner
                ) { v ->
                    val data = v.getContentIfNotHandled()
                    if (data != null) {
                        if (data is ResourceSuccess) {
                            // Success hands over to observeAlertState, which refreshes the session
                            // before the form is refilled and the confirmation is shown.
                            observeAlertState()

                            // Track state after profile update
                            val analyticsTracker = AnalyticsTracker(this)
                            analyticsTracker.setPreviousPage(this.getPageName())
                            analyticsTracker.setPersonalInfoUpdated("1")
                            // The address state is reported only when a state is selected.
                            if (selectedState != null) {
                                analyticsTracker.setAddressState(selectedState?.value)
                            }
                            analyticsTracker.trackState("my-profile:personal-info:updated")
                        } else if (data is ErrorState) {
                            // Errors close the loading view and show the message and title carried
                            // by the ErrorState.
                            getLoadingView().dismiss()
                            alerts.showInfo(data.message, data.title)
                        } else if (data is LoadingState) {
                            getLoadingView().show()
                        }
                        // Focus is cleared for every non-null result, including loading.
                        requireActivity().currentFocus?.clearFocus()
                    }
                }
            } else {
                showInputError(binding.etAddress, "blankField")
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Second step after a successful save: refreshSession is triggered and sessionLive decides the
     * outcome. On success the form is refilled through loadProfileAddress and a success dialog is
     * shown; closing that dialog goes back only when the host is ChatBotActivity. On error the
     * loading view closes and an info alert is shown.
     */
    private fun observeAlertState() {
        viewModel.refreshSession()
        viewModel.sessionLive.observe(viewLifecycleOwner) { v_ ->
            val data = v_.getContentIfNotHandled()
            if (data != null) {
                if (data is ResourceSuccess) {
                    getLoadingView().dismiss()
                    loadProfileAddress()
                    alerts.showMessageWithButton(
                        getString(R.string.my_profile_your_personal_information_has_been_updated),
                        getString(R.string.title_success),
                        getString(R.string.close_classic),
                        false, { _: DialogInterface, _: Int ->
                            if (activity is ChatBotActivity) {
                                activity?.onBackPressedDispatcher?.onBackPressed()
                            }
                        })
                } else if (data is ErrorState) {
                    getLoadingView().dismiss()
                    alerts.showInfo(data.message, data.title)
                } else if (data is LoadingState) {
                    // Checks isShowing so a loading view already shown by the save step is not
                    // shown a second time.
                    if (!getLoadingView().isShowing) {
                        getLoadingView().show()
                    }
                }
            }
        }
    }

    /**
     * Reads the stored address from getApp().me; without it the form is left as it is.
     */
    fun loadProfileAddress() {
        val personalInfoContactAddress =
            getApp()?.me?.customerDetailsResponse?.personalInfoContactAddress ?: return

        fillAddressFields(personalInfoContactAddress)
    }

    /**
     * Prefills the text fields at once, while the country is resolved asynchronously from its
     * stored code. When the LiveData emits a non-null Country, that Country becomes
     * selectedCountry, is selected in the dropdown and has its domain used to fetch states. A null
     * Country leaves the country and state fields untouched.
     */
    fun fillAddressFields(personalInfoContactAddress: PersonalInfoContactAddress) {
        viewModel.loadPreferenceDetail(personalInfoContactAddress.countryOfResidenceCode)
            .observe(viewLifecycleOwner) { country: Country? ->
                if (country != null) {
                    this.selectedCountry = country
                    // Auto-select country
                    selectDropdownItem(
                        (binding?.spCountry?.editText as? AutoCompleteTextView),
                        country
                    )
                    Log.e(TAG, "updateData: country " + country.value)
                    // Auto-fetch states for the country
                    fetchStates(country.domain)
                }
            }
        val binding = binding
        if (binding != null) {
            binding.etAddress.editText
                ?.setText(personalInfoContactAddress.addressLine1)
            binding.etCity.editText?.setText(personalInfoContactAddress.city)
            binding.emailLayout.editText?.setText(personalInfoContactAddress.postBox)
            // A null stored postal code empties the field instead of keeping earlier text. A
            // non-null one is shown trimmed, which matches the trimmed comparisons in saveAddress
            // and isAddressChanged.
            val pinCode: String? = personalInfoContactAddress.postalOrZipCode
            if (pinCode != null && binding.etPostalCode.editText != null) {
                binding.etPostalCode.editText?.setText(pinCode.trim())
            } else {
                binding.etPostalCode.editText?.setText("")
            }
        }

        // Watchers are attached later so that the prefilled values do not count as edits
        handler.postDelayed({ attachWatchers() }, 1000)
    }

    /**
     * attachWatchers adds this watcher to all six fields: each text change re-evaluates the save
     * trigger, and any edit clears the errors on every field.
     */
    private val addressWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateSaveButton()
        }

        override fun afterTextChanged(s: Editable) {
            clearFieldErrors()
        }
    }

    private val countryWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateSaveButton()
        }

        override fun afterTextChanged(s: Editable) {
            if (countries.isNotEmpty() && s.length > 0) {
                // Keep the selection only while the text still names a known country
                if (countries.any { it.value == s.toString().trim() }) {
                    Log.e(TAG, "afterTextChanged: title is $selectedCountry")
                    clearFieldErrors()
                    return
                }
                selectedCountry = null
            }
            clearFieldErrors()
        }
    }

    private val stateWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateSaveButton()
        }

        override fun afterTextChanged(s: Editable) {
            if (states.isNotEmpty() && s.length > 0) {
                // Keep the selection only while the text still names a known state
                if (states.any { it?.value == s.toString().trim() }) {
                    Log.e(TAG, "afterTextChanged: title is $selectedState")
                    clearFieldErrors()
                    return
                }
                selectedState = null
            }
            clearFieldErrors()
        }
    }

    /**
     * Requests the states for a country domain and binds the answer to the state dropdown. On
     * success the list is sorted by name, set as the adapter and searched for the stored
     * stateCode. A 400 error clears and disables the state field, which saveAddress reads as no
     * state required, while other errors show an alert. Loading shows the progress bar.
     */
    private fun fetchStates(countryCode: String?) {
        viewModel.requestOtp(countryCode)
        viewModel.otpLive.observe(viewLifecycleOwner) { v ->
            val data = v.getContentIfNotHandled()
            if (data != null) {
                if (data is ResourceSuccess) {
                    val binding = binding ?: return@observe
                    binding.progressBar.visibility = View.GONE
                    val responseData = data.data as StatesResponse?
                    if (responseData != null) {
                        // Sorts in place with StatesComparator before the list is stored, so
                        // states and the adapter share the same order.
                        responseData.sortWith(StatesComparator())
                        states = responseData
                        val variableCategories =
                            binding.spState.editText as? AutoCompleteTextView
                        variableCategories?.setAdapter(
                            DropdownAdapter<StatesResponseItem?>(
                                requireContext(),
                                states
                            )
                        )

                        Log.e(TAG, "getStates: received states:")
                        for (state in states) {
                            Log.e(
                                TAG,
                                "State: " + state?.value + ", Code: " + state?.code + ", Domain: " + state?.domain
                            )
                        }

                        variableCategories?.setOnItemClickListener(stateItemClickListener)
                        // Walks the sorted list until a state's code equals the stored stateCode,
                        // case-sensitive. Each non-matching state clears the selection. With
                        // stored "CA" and states [AL, CA, ...], AL clears, CA selects and the loop
                        // stops. With no match, the last pass leaves selectedState null and the
                        // field empty.
                        for (state in states) {
                            if (!getApp()?.me?.customerDetailsResponse
                                    ?.personalInfoContactAddress
                                    ?.stateCode
                                    .equals(state?.code, ignoreCase = false)
                            ) {
                                selectedState = null
                                selectDropdownItem(
                                    (binding.spState.editText as? AutoCompleteTextView),
                                    null
                                )
                            } else {
                                selectedState = state
                                Log.e(
                                    TAG,
                                    "getStates: received states: " + selectedState?.value
                                )

                                binding.spState.error = null
                                selectDropdownItem(
                                    (binding.spState.editText as? AutoCompleteTextView),
                                    state
                                )
                                break
                            }
                        }
                        // Re-enabled on every success, since a 400 for a previous country may have
                        // disabled it.
                        binding.spState.isEnabled = true
                    }
                } else if (data is ErrorState) {
                    binding?.progressBar?.visibility = View.GONE
                    val statusCode = data.statusCode
                    // Only 400 is treated as a country without states; any other error is shown to
                    // the user.
                    if (statusCode != null && statusCode == 400) {
                        Log.e(
                            TAG,
                            "getStates: received states:400"
                        )
                        selectDropdownItem(
                            (binding?.spState?.editText as? AutoCompleteTextView),
                            null
                        )
                        binding?.spState?.isEnabled = false
                    } else {
                        alerts.showInfo(data.message, data.title)
                    }
                } else if (data is LoadingState) {
                    Log.e(TAG, "getStates: received states:loading...")
                    if (binding == null) return@observe
                    binding!!.progressBar.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Loads countries with loadCardSummary on Dispatchers.IO, then back on Main binds them to the
     * country dropdown and starts the prefill. Nothing further happens for an empty list or a
     * destroyed view, and exceptions are printed.
     */
    fun loadCountries() {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                countries = withContext(Dispatchers.IO) {
                    viewModel.loadCardSummary()
                }

                if (!countries.isEmpty()) {
                    // The view may have been destroyed while the IO call ran.
                    if (binding == null) return@launch

                    val adapter = DropdownAdapter<Country?>(requireContext(), countries)
                    (binding!!.spCountry.editText as? AutoCompleteTextView)?.setAdapter(
                        adapter
                    )
                    (binding!!.spCountry.editText as? AutoCompleteTextView)?.onItemClickListener =
                        countryItemClickListener
                    // The prefill waits for the countries so the stored country can be matched
                    // against the adapter items in selectDropdownItem.
                    loadProfileAddress()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Kept as fields so the same listener instance is set each time an adapter is bound.
     */
    private var countryItemClickListener =
        AdapterView.OnItemClickListener { parent: AdapterView<*>, view: View?, position: Int, id: Long ->
            onCountryItemSelected(
                parent,
                view,
                position,
                id
            )
        }
    private var stateItemClickListener =
        AdapterView.OnItemClickListener { parent: AdapterView<*>, view: View?, position: Int, id: Long ->
            onStateItemSelected(
                parent,
                view,
                position,
                id
            )
        }

    /**
     * Stores the tapped state and re-evaluates the save trigger; a failed cast is logged and the
     * previous selection is kept.
     */
    private fun onStateItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        binding?.spState?.error = null
        // Get the selected item
        try {
            // The item comes from the adapter bound in fetchStates, which holds StatesResponseItem
            // entries.
            selectedState = parent.getItemAtPosition(position) as StatesResponseItem?
            updateSaveButton()
        } catch (e: Exception) {
            Log.e(TAG, e.message + ": ")
            e.printStackTrace()
        }
    }

    /**
     * Stores the tapped country, fetches its states by domain and re-evaluates the save trigger;
     * failures are logged.
     */
    private fun onCountryItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        try {
            binding?.spCountry?.error = null
            // Get the selected item
            selectedCountry = parent.getItemAtPosition(position) as Country?
            Log.e(TAG, ": selected country " + selectedCountry?.value)
            Log.e(TAG, ": selected country domain " + selectedCountry?.domain)
            // Each tapped country starts a new states request, which replaces states and reselects
            // the stored state only if the new list contains its code.
            fetchStates(selectedCountry?.domain)
            updateSaveButton()
        } catch (e: Exception) {
            Log.e(TAG, e.message.toString())
            e.printStackTrace()
        }
    }

    private fun onSaveClick(v: View) {
        saveAddress()
    }

    private fun onCancelClick(v: View) {
        hideLoading()
    }

    /**
     * Resets both the error text and the error-enabled flag on all six fields, so none is left in
     * an error state.
     */
    private fun clearFieldErrors() {
        if (binding == null) return
        binding!!.etAddress.error = null
        binding!!.spCountry.error = null
        binding!!.etCity.error = null
        binding!!.spState.error = null
        binding!!.emailLayout.error = null
        binding!!.etPostalCode.error = null

        binding!!.etAddress.isErrorEnabled = false
        binding!!.spCountry.isErrorEnabled = false
        binding!!.etCity.isErrorEnabled = false
        binding!!.spState.isErrorEnabled = false
        binding!!.emailLayout.isErrorEnabled = false
        binding!!.etPostalCode.isErrorEnabled = false
    }

    /**
     * Enables the save trigger only when the form differs from the stored address.
     */
    private fun updateSaveButton() {
        binding?.errorText?.isEnabled = isAddressChanged()
    }

    private fun attachWatchers() {
        // Returns without attaching anything if the view is gone by the time the delayed call
        // runs.
        val binding = binding ?: return
        binding.etAddress.editText?.addTextChangedListener(addressWatcher)
        binding.spCountry.editText?.addTextChangedListener(addressWatcher)
        binding.etCity.editText?.addTextChangedListener(addressWatcher)
        binding.spState.editText?.addTextChangedListener(addressWatcher)
        binding.emailLayout.editText?.addTextChangedListener(addressWatcher)
        binding.etPostalCode.editText?.addTextChangedListener(addressWatcher)
    }

    /**
     * Compares each field in form order with the stored address and returns whether the form
     * differs. Later sections can set flag to true again, but the country and state sections force
     * it to false when a selection no longer matches its visible text. Example: a changed address
     * line sets true, a country typed over after selection sets false, and then an edited city
     * sets true again. Any exception yields false.
     */
    fun isAddressChanged(): Boolean {
        return try {
            val binding = binding ?: return false
            val pica = getApp()?.me?.customerDetailsResponse
                ?.personalInfoContactAddress ?: return false

            var flag: Boolean

            //address line 1
            if (binding.etAddress.editText?.text.toString().isNotEmpty()) {
                // The comparison is case-sensitive; a stored null compared with non-empty text
                // counts as a change.
                flag =
                    !pica.addressLine1
                        .equals(binding.etAddress.editText?.text.toString(), ignoreCase = false)
            } else {
                // An emptied field counts as a change only if something was stored.
                flag = !pica.addressLine1.isNullOrEmpty()
            }

            //country
            if (selectedCountry != null) {
                if (!pica.countryOfResidenceCode
                        .equals(selectedCountry!!.code, ignoreCase = false)
                ) {
                    flag = true
                }
                if (!selectedCountry!!.value!!.equals(
                        binding.spCountry.editText?.text.toString(),
                        ignoreCase = true
                    )
                ) {
                    flag = false
                }
            } else {
                // No selection while a country is stored counts as changed, for example before the
                // asynchronous country lookup in fillAddressFields has returned.
                if (!pica.countryOfResidenceCode.isNullOrEmpty()) {
                    flag = true
                }
            }

            //city
            if (binding.etCity.editText?.text.toString().isNotEmpty()) {
                if (!pica.city
                        .equals(binding.etCity.editText?.text.toString(), ignoreCase = false)
                ) {
                    flag = true
                }
            } else {
                if (!pica.city.isNullOrEmpty()) {
                    flag = true
                }
            }

            //states
            if (selectedState != null) {
                // A different state code marks a change, but the check below can override it to
                // false if the visible text no longer matches the selection.
                if (!pica.stateCode.equals(selectedState!!.code, ignoreCase = false)) {
                    flag = true
                }
                if (!selectedState!!.value!!.equals(
                        binding.spState.editText?.text.toString(),
                        ignoreCase = true
                    )
                ) {
                    flag = false
                }
            } else {
                // No selected state while a state code is stored counts as changed; this also
                // covers a states list in which the stored code was not found.
                if (!pica.stateCode.isNullOrEmpty()) {
                    flag = true
                }
            }

            //postbox
            if (binding.emailLayout.editText?.text.toString().isNotEmpty()) {
                if (!pica.postBox.equals(binding.emailLayout.editText?.text.toString(), ignoreCase = false)) {
                    flag = true
                }
            } else {
                if (!pica.postBox.isNullOrEmpty()) {
                    flag = true
                }
            }

            //postal code
            if (binding.etPostalCode.editText?.text.toString().isNotEmpty()) {
                // The stored code is trimmed as in the prefill, so a prefilled postal code on its
                // own never counts as changed.
                if (!pica.postalOrZipCode?.trim()
                        .equals(binding.etPostalCode.editText?.text.toString(), ignoreCase = false)
                ) {
                    flag = true
                }
            } else {
                if (!pica.postalOrZipCode?.trim().isNullOrEmpty()) {
                    flag = true
                }
            }

            flag
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Clears focus from the activity's focused view, then reports whether the form differs.
     * requireActivity throws when the fragment is detached, and that is caught so the check still
     * runs.
     */
    fun clearFocusAndCheckChanges(): Boolean {
        try {
            requireActivity().currentFocus?.clearFocus()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isAddressChanged()
    }

    /**
     * Clears the field, then, for a non-null item, finds the first adapter position whose item
     * equals it and posts setting that item's text on the UI thread. A null item, or no equal
     * item, leaves the field empty. An adapter that is not yet set gives a count of 0.
     */
    fun selectDropdownItem(autoCompleteTextView: AutoCompleteTextView?, selectedItem: Any?) {
        autoCompleteTextView?.error = null
        autoCompleteTextView?.setText("")
        if (selectedItem != null) {
            autoCompleteTextView?.dismissDropDown()

            try {
                // Compare and auto-select
                val count = autoCompleteTextView?.adapter?.count ?: 0
                for (i in 0..<count) {
                    val item = autoCompleteTextView?.adapter?.getItem(i)
                    // Uses equals, so the Country from loadPreferenceDetail must equal an adapter
                    // item for the field to be filled.
                    if (selectedItem == item) {
                        val finalI = i
                        requireActivity().runOnUiThread {
                            selectItemAt(
                                autoCompleteTextView!!,
                                finalI
                            )
                        }
                        break
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            requireActivity().runOnUiThread { clearDropdownText(autoCompleteTextView) }
        }
    }

    private fun selectItemAt(view: AutoCompleteTextView, i: Int) {
        // The false argument makes AutoCompleteTextView set the text without filtering, so the
        // dropdown does not reopen for the new text.
        view.setText(view.adapter.getItem(i).toString(), false)
    }

    private fun clearDropdownText(autoCompleteTextView: AutoCompleteTextView?) {
        autoCompleteTextView?.setText("", false)
    }

    /**
     * Orders states by their value text, case-sensitive; a null item or value is compared as
     * "null", and uppercase names sort before lowercase ones, so "Wyoming" comes before "alabama".
     */
    private inner class StatesComparator : Comparator<StatesResponseItem?> {
        override fun compare(o1: StatesResponseItem?, o2: StatesResponseItem?): Int {
            return o1?.value.toString().compareTo(o2?.value.toString())
        }
    }
}
