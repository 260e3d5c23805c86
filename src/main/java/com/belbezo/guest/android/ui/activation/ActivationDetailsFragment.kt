/*
 * Collects activation details (country, dial code, several text fields and, when the token
 * response requires it, a password with confirmation), then navigates to the password step once
 * the form passes validation. onViewCreated takes the shared ActivationViewModel from the host
 * AccountActivationActivity, wires the text watchers and the dial-code picker, and loads countries
 * and dial codes. When both lists are non-empty, it fills the country dropdown and starts the
 * location flow. That flow either asks for permission or reads the last known location,
 * reverse-geocodes it to preselect a country, and every path past the permission check ends in
 * observeActivationState. Form values live both in the views and in the view model, and
 * isFormValid and submitForm compare the two.
 */
package com.belbezo.guest.android.ui.activation

import app.activation.di.ActivationViewModel
import app.activation.di.HiltActivationDetailsFragmentBase
import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.DialogHelper
import app.analytics.TextUtils2
import android.Manifest
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.binding.SearchFormBinding2
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.Country
import com.belbezo.guest.android.data.model.local_db.DialCode
import com.belbezo.guest.android.data.model.response.activation.ValidateTokenResponse
import com.belbezo.guest.android.ui.widgets.DropdownAdapter
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import app.dialcode.picker.DialCodePickerDialog
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class ActivationDetailsFragment : HiltActivationDetailsFragmentBase(), View.OnClickListener {
    /**
     * Injected by Hilt and bound to this fragment in onViewCreated, before any dialog can be
     * shown.
     */
    @Inject
    lateinit var alerts: DialogHelper
    /**
     * Non-null only between onCreateView and onDestroyView, so callbacks that arrive later
     * (geocoder, coroutines, LiveData) use safe calls and do nothing once the view is gone.
     */
    private var binding: SearchFormBinding2? = null
    /**
     * Created in onViewCreated, so a location request made before that is skipped by the safe call
     * in requestLastLocation.
     */
    private var locationClient: FusedLocationProviderClient? = null
    /**
     * Not created here: onViewCreated takes the instance held by the host activity, so the host
     * and this fragment share country, dialCode, password and the other form values. It must be
     * assigned before any listener or coroutine below runs.
     */
    private lateinit var viewModel: ActivationViewModel
    /**
     * Result of the last updatePasswordRules run. isFormValid reads this flag instead of
     * re-checking the password, so it only changes when the password field's afterTextChanged
     * fires.
     */
    private var passwordValid: Boolean = false

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the fragment is started. The callback continues to the location lookup if either
     * location permission was granted. Otherwise it goes straight to the token check, so a denial
     * never stops the screen from loading.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { permissions ->
            // --- PERMISSION CALLBACK ---
            try {
                val fine = permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true
                val coarse = permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true
                if (fine || coarse) {
                    requestLastLocation()
                } else {
                    observeActivationState()
                }
            } catch (ignored: Exception) {
                // Any failure while reading the result still falls through to
                // observeActivationState, so the activation request is not skipped.
                observeActivationState()
            }
        }

    /**
     * Shared by every field except the password. onTextChanged refreshes the submit button and end
     * icons, and afterTextChanged then clears all field errors.
     */
    private val textWatcher: TextWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                updateEndIcons()
            }

            override fun afterTextChanged(s: Editable) {
                clearErrors()
            }
        }

    /**
     * Only for the password field. The order matters: updatePasswordRules sets passwordValid
     * before updateEndIcons calls isFormValid, so the submit button state reflects the text just
     * typed.
     */
    private val passwordTextWatcher: TextWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                clearErrors()
                updatePasswordRules(s.toString())
                updateEndIcons()
            }
        }

    private var dialCodeItemClickListener: AdapterView.OnItemClickListener =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            viewModel.dialCode = parent.getItemAtPosition(position) as DialCode?
            updateEndIcons()
        }

    /**
     * Stores the picked Country, then asks the view model for that country's dial code through
     * onCountryCodeChanged, so the dial-code field follows the country choice.
     */
    private var countryItemClickListener: AdapterView.OnItemClickListener =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            viewModel.country = parent.getItemAtPosition(position) as Country?
            updateEndIcons()
            // The item is cast to a nullable Country, so a null entry updates neither the dial
            // code nor the observer.
            if (viewModel.country != null) {
                onCountryCodeChanged(viewModel.country!!.code)
            }
        }

    /**
     * Returns without doing anything when the fragment is detached, in which case neither the
     * location lookup nor observeActivationState runs. Either fine or coarse permission is enough
     * to skip the request dialog.
     */
    private fun ensureLocationPermission() {
        if (activity == null || !isAdded) return

        val fineGranted =
            ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED

        val coarseGranted =
            ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED

        when {
            fineGranted || coarseGranted -> {
                requestLastLocation()
            }
            else -> {
                requestLocationPermissions()
            }
        }
    }

    /**
     * Resets all seven layouts. It both nulls the error text and turns isErrorEnabled off, so
     * nothing from a previous showInputError call remains.
     */
    private fun clearErrors() {
        binding?.inputLayout6?.error = null
        binding?.inputLayout7?.error = null
        binding?.inputLayout4?.error = null
        binding?.inputLayout2?.error = null
        binding?.inputLayout1?.error = null
        binding?.inputLayout5?.error = null // password
        binding?.inputLayout3?.error = null // confirm
        binding?.inputLayout6?.isErrorEnabled = false
        binding?.inputLayout7?.isErrorEnabled = false
        binding?.inputLayout4?.isErrorEnabled = false
        binding?.inputLayout2?.isErrorEnabled = false
        binding?.inputLayout1?.isErrorEnabled = false
        binding?.inputLayout5?.isErrorEnabled = false
        binding?.inputLayout3?.isErrorEnabled = false
    }

    /**
     * Checks the permission again because the permission callback also lands here. It does not
     * wait for the location task: observeActivationState is called right after the listener is
     * attached, so the token request and geocoding run side by side.
     */
    private fun requestLastLocation() {
        // Called when permission is already granted (or partially granted)
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Avoid futile attempts when permission isn't granted
            observeActivationState()
            return
        }
        // lastLocation is a Play services Task. The listener is scoped to the activity, and a null
        // fix (no cached location) simply skips reverse geocoding.
        val location = locationClient?.lastLocation
        location?.addOnSuccessListener(
            requireActivity(),
        ) { loc: Location? ->
            if (loc != null) reverseGeocode(loc)
        }
        observeActivationState()
    }

    /**
     * The two IO loads run one after the other, since each is awaited before the next starts. If
     * either list is empty, the dropdown stays unfilled and neither the location flow nor
     * observeActivationState is started. The dial codes are only checked for emptiness here, and
     * showDialCodeDialog loads its own copy.
     */
    private fun loadCountriesAndDialCodes() {
        CoroutineScope(Dispatchers.Main).launch {
            val countriesAsync: Deferred<List<Country?>> =
                async(Dispatchers.IO) { viewModel.loadCards() }
            val countries = countriesAsync.await()

            val dialCodesAsync: Deferred<List<DialCode?>> =
                async(Dispatchers.IO) { viewModel.loadAccountInfo() }
            val dialCodes = dialCodesAsync.await()

            if (!countries.isEmpty() && !dialCodes.isEmpty()) {
                // 1) Set adapter for country
                (binding?.inputLayout6?.editText as? AutoCompleteTextView)?.setAdapter(
                    DropdownAdapter(
                        requireContext(),
                        countries,
                    ),
                )
                (binding?.inputLayout6?.editText as? AutoCompleteTextView)?.onItemClickListener = this@ActivationDetailsFragment.countryItemClickListener

                // 2) Kick off the startup location behavior
                ensureLocationPermission() // this calls requestLocationPermissions() or requestLastLocation()
            }
        }
    }

    /**
     * Writes the item's toString into the field, because isFormValid and submitForm require that
     * text to equal viewModel.dialCode.toString() ignoring case. setText fires the watcher while
     * viewModel.dialCode still holds the old value, so the final updateEndIcons call recomputes
     * with the new one.
     */
    private fun selectDialCode(selectedItem: DialCode?) {
        hideLoading()
        binding?.inputLayout7?.editText?.setText(selectedItem.toString())
        viewModel.dialCode = selectedItem
        updateEndIcons()
    }

    /**
     * Runs in the fragment's lifecycleScope. The click listener and the touch listener both call
     * this, so the tag lookup keeps a second picker from opening while one is showing. An empty
     * list opens no dialog.
     */
    private fun showDialCodeDialog() {
        lifecycleScope.launch(Dispatchers.Main) {
            // 1) Guard: prevent stacking multiple dialogs
            if (childFragmentManager.findFragmentByTag("DialCodeDialogFragment") != null) return@launch

            // 2) Fetch on IO
            val dialCodes = async(Dispatchers.IO) { viewModel.loadAccountInfo() }.await()

            // 3) Back on Main for UI work
            if (dialCodes.isEmpty()) return@launch

            val dialog =
                DialCodePickerDialog().apply {
                    setDialCodes(dialCodes)
                    setOnSelected { selectedItem ->
                        selectDialCode(selectedItem)
                    }
                }

            dialog.show(childFragmentManager, "DialCodeDialogFragment")
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, passing a key string to
     * showInputError for that layout. The country text must equal the selected Country.value
     * ignoring case: typing "france" after picking "France" passes, but editing the text to
     * anything else after picking fails.
     */
    private fun submitForm() {
        val b = binding ?: return
        if (viewModel.country == null) {
            showInputError(b.inputLayout6, "blankField")
            return
        }

        // 1) Ensure field matches selected country name
        val expectedName = viewModel.country?.value!!
        val currentName = b.inputLayout6.editText?.text.toString()
        if (!expectedName.equals(currentName, ignoreCase = true)) {
            showInputError(b.inputLayout6, "blankField")
            return
        }
        if (viewModel.dialCode == null) {
            showInputError(b.inputLayout7, "blankField")
            return
        }

        // Same rule as for the country: the field text must match the stored dial code's toString
        // ignoring case.
        val expectedDial = viewModel.dialCode.toString()
        val currentDial = b.inputLayout7.editText?.text.toString()
        if (!expectedDial.equals(currentDial, ignoreCase = true)) {
            showInputError(b.inputLayout7, "blankField")
            return
        }

        if (b.inputLayout4.editText?.text.toString().isEmpty()) {
            showInputError(b.inputLayout4, "blankField")
            return
        }
        // Stored as soon as it is non-empty, so viewModel.password is already updated even if a
        // later check returns early.
        viewModel.password = b.inputLayout4.editText?.text.toString()
        if (b.inputLayout2.editText?.text.toString().isEmpty()) {
            showInputError(b.inputLayout2, "blankField")
            return
        }
        if (b.inputLayout1.editText?.text.toString().isEmpty()) {
            showInputError(b.inputLayout1, "blankField")
            return
        }
        // isEnabled comes from passwordContain in observeActivationState. When it is true, the
        // password and confirmation fields are hidden and all their checks are skipped.
        if (!viewModel.isEnabled) {
            if (b.inputLayout5.editText?.text.toString().isEmpty()) {
                showInputError(b.inputLayout5, "blankField")
                return
            }
            // Length is checked before TextUtils2.isValidPassword, so a 7-character password
            // always reports "minlength" first.
            if (b.inputLayout5.editText?.text.toString().length < 8) {
                showInputError(b.inputLayout5, "minlength")
                return
            }
            if (!TextUtils2.isValidPassword(b.inputLayout5.editText?.text.toString())) {
                showInputError(b.inputLayout5, "leastRequired")
                return
            }
            if (b.inputLayout5.editText?.text.toString().contains("<")) {
                showInputError(b.inputLayout5, "noAngleBracket")
                return
            }
            if (b.inputLayout5.editText?.text.toString().contains(">")) {
                showInputError(b.inputLayout5, "noAngleBracket")
                return
            }
            if (b.inputLayout3.editText?.text.toString().isEmpty()) {
                showInputError(b.inputLayout3, "blankField")
                return
            }
            if (b.inputLayout5.editText?.text.toString() != b.inputLayout3.editText?.text.toString()) {
                showInputError(b.inputLayout3, "passwordMismatch")
                return
            }

            // The password and its confirmation are stored under these view-model names as they
            // stand.
            viewModel.cardNumber = b.inputLayout5.editText?.text.toString()
            viewModel.referenceNumber = b.inputLayout3.editText?.text.toString()
        }
        viewModel.email = b.inputLayout2.editText?.text.toString()
        viewModel.middleName = b.inputLayout1.editText?.text.toString()
        // Hides the loading view before leaving for the password step.
        hideLoading()
        findNavController().navigate(R.id.action_activationDetailsFragment_to_activationPasswordFragment)
    }

    /**
     * Uses only the first address. It walks the country dropdown's adapter and matches each
     * Country.domain against the address's ISO country code ignoring case, so countryCode "de"
     * matches domain "DE". An absent dropdown gives a count of 0 and therefore no match.
     */
    private fun applyAddresses(addresses: List<Address>?) {
        if (addresses == null || addresses.size <= 0) return
        val address = addresses[0]
        val countryCode = address.countryCode

        // Get adapter directly from the actual dropdown
        val dropdown = binding?.inputLayout6?.editText as? AutoCompleteTextView
        val match = (0 until (dropdown?.adapter?.count ?: 0))
            .asSequence()
            .map { (binding?.inputLayout6?.editText as? AutoCompleteTextView)?.adapter?.getItem(it) as Country }
            .firstOrNull { country ->
                countryCode.equals(country.domain, ignoreCase = true)
            }

        // On a match, the host activity selects the item in the dropdown. The view model then
        // takes the country, and the dial code is looked up as if the user had picked it.
        if (match != null) {
            (activity as AccountActivationActivity).selectItem(dropdown, match)
            viewModel.country = match
            onCountryCodeChanged(match.code)
        }
    }

    /**
     * Shows the system dialog for both permissions. The outcome arrives in permissionLauncher's
     * callback.
     */
    private fun requestLocationPermissions() {
        permissionLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ),
        )
    }

    /**
     * LiveData.observe must run on the main thread, hence runOnUiThread.
     */
    private fun onCountryCodeChanged(newCode: String?) {
        // Does nothing once detached. The observer is tied to viewLifecycleOwner, so it stops
        // delivering when the view is destroyed.
        if (activity == null) return
        requireActivity().runOnUiThread {
            viewModel.observePreference(newCode).observe(
                viewLifecycleOwner,
            ) { code: DialCode? ->
                if (code != null) {
                    // The text is set before viewModel.dialCode changes, so the updateEndIcons
                    // call after the assignment is the one that sees the two match.
                    binding?.inputLayout7?.editText?.setText(code.toString())
                    viewModel.dialCode = code
                    updateEndIcons()
                }
            }
        }
    }

    /**
     * Asks for at most one address. On API 33 and above, the listener form of getFromLocation is
     * used and its result is posted to the UI thread. Below that, the blocking form runs on IO
     * inside lifecycleScope and resumes on the main thread. A geocoder IOException, for example
     * with no network, is printed and leaves the country unselected.
     */
    private fun reverseGeocode(location: Location) {
        // Perform reverse geocode to ISO country code
        try {
            val geocoder = Geocoder(requireActivity(), Locale.getDefault())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                geocoder.getFromLocation(location.latitude, location.longitude, 1) { addresses ->
                    activity?.runOnUiThread { applyAddresses(addresses) }
                }
            } else {
                lifecycleScope.launch {
                    try {
                        val addresses = withContext(Dispatchers.IO) {
                            geocoder.getFromLocation(location.latitude, location.longitude, 1)
                        }
                        applyAddresses(addresses)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            // Catches failures from creating the Geocoder and from the API 33 call, which the
            // inner catch does not cover.
            e.printStackTrace()
        }
    }

    /**
     * Enables textView3, which submits the form in onClick, only while isFormValid is true. The
     * password and confirmation fields show a visibility toggle only while they contain text.
     */
    private fun updateEndIcons() {
        val b = binding ?: return

        b.textView3.isEnabled = isFormValid()

        // Password
        if (b.inputLayout5.editText?.text.isNullOrEmpty()) {
            b.inputLayout5.endIconMode = TextInputLayout.END_ICON_NONE
        } else {
            b.inputLayout5.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        }

        // Confirm password
        if (b.inputLayout3.editText?.text.isNullOrEmpty()) {
            b.inputLayout3.endIconMode = TextInputLayout.END_ICON_NONE
        } else {
            b.inputLayout3.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        }
    }

    /**
     * "Special" means any character other than an ASCII letter, a digit or an angle bracket, so a
     * space counts and "<" does not. For example, "Pass word1" meets all five rules, while
     * "password1" misses upper case and special. passwordValid is set before the context check, so
     * it is updated even when the fragment is detached.
     */
    private fun updatePasswordRules(password: String) {
        val hasUpper = password.contains(Regex("[A-Z]"))
        val hasLower = password.contains(Regex("[a-z]"))
        val hasNumber = password.contains(Regex("\\d"))
        val hasSpecial = password.contains(Regex("[^a-zA-Z0-9<>]"))
        val hasMinLength = password.length >= 8

        passwordValid = hasUpper && hasLower && hasNumber && hasSpecial && hasMinLength

        val context = context ?: return

        // Each rule label turns to rule_active while its condition holds: textView6 upper,
        // textView2 lower, textView4 digit, textView5 special, textView1 length.
        binding?.textView6?.setTextColor(
            if (hasUpper) {
                ContextCompat.getColor(
                    context,
                    R.color.rule_active,
                )
            } else {
                ContextCompat.getColor(context, R.color.rule_default)
            },
        )
        binding?.textView2?.setTextColor(
            if (hasLower) {
                ContextCompat.getColor(
                    context,
                    R.color.rule_active,
                )
            } else {
                ContextCompat.getColor(context, R.color.rule_default)
            },
        )
        binding?.textView4?.setTextColor(
            if (hasNumber) {
                ContextCompat.getColor(
                    context,
                    R.color.rule_active,
                )
            } else {
                ContextCompat.getColor(context, R.color.rule_default)
            },
        )
        binding?.textView5?.setTextColor(
            if (hasSpecial) {
                ContextCompat.getColor(
                    context,
                    R.color.rule_active,
                )
            } else {
                ContextCompat.getColor(context, R.color.rule_default)
            },
        )
        binding?.textView1?.setTextColor(
            if (hasMinLength) {
                ContextCompat.getColor(
                    context,
                    R.color.rule_active,
                )
            } else {
                ContextCompat.getColor(context, R.color.rule_default)
            },
        )
    }

    /**
     * Sends the host's token through fetchAccessToken and observes viewModel.result on the view
     * lifecycle. An event whose content is null is ignored. HeaderError carries the token response
     * that configures the form, FieldError produces dialogs, BodyError shows the loading view, and
     * any other type does nothing.
     */
    private fun observeActivationState() {
        viewModel.fetchAccessToken((activity as AccountActivationActivity).token)
        val state = viewModel.result
        state.observe(viewLifecycleOwner) { event ->
            val data = event.content ?: return@observe
            when (data) {
                is ApiError.HeaderError -> {
                    getLoadingView().dismiss()
                    // The body is cast as nullable. A null body leaves phoneNumber empty and
                    // isEnabled false, which shows the password fields.
                    val body = data.body as ValidateTokenResponse?
                    val eygNumber = body?.cardDetail?.eygNumber.orEmpty()
                    viewModel.phoneNumber = eygNumber
                    viewModel.isEnabled = body?.passwordContain ?: false
                    // When isEnabled is true, the password, confirmation and rule list
                    // (linearLayout3) are hidden, matching the checks skipped in submitForm and
                    // isFormValid.
                    if (viewModel.isEnabled) {
                        binding?.inputLayout5?.visibility = View.GONE
                        binding?.inputLayout3?.visibility = View.GONE
                        binding?.linearLayout3?.visibility = View.GONE
                    } else {
                        binding?.inputLayout5?.visibility = View.VISIBLE
                        binding?.inputLayout3?.visibility = View.VISIBLE
                        binding?.linearLayout3?.visibility = View.VISIBLE
                    }
                    // In the code here, these containers are made visible only on this branch.
                    binding?.linearLayout2?.visibility = View.VISIBLE
                    binding?.scrollView?.visibility = View.VISIBLE
                }
                is ApiError.FieldError -> if (!data.errorMessage.isNullOrEmpty()) {
                    getLoadingView().dismiss()
                    alerts.showInfo(data.message, data.requestUrl)
                } else {
                    getLoadingView().dismiss()
                    if (data.statusCode == 403) {
                        // Only errorCode "0304" (ignoring case) gets the expired-link dialog.
                        // Dismissing it resets the host's state and finishes the host.
                        if (data.errorCode.equals("0304", ignoreCase = true)) {
                            alerts.showInfoWithDismiss(
                                getString(R.string.activation_link_expired_title),
                                data.requestUrl,
                            ) { _ ->
                                // OK: clear state and finish the Activity
                                val host = getActivity() as? AccountActivationActivity
                                if (host != null) {
                                    host.resetState()
                                    host.finish()
                                }
                            }
                        } else {
                            // Any other 403 shows the failure dialog, whose button finishes the
                            // host, and records an analytics state with this page as the previous
                            // page.
                            alerts.showInfoWithButton(
                                getString(R.string.activation_failed_title),
                                getString(R.string.activation_failed_message),
                                getString(R.string.ok),
                            ) { _, _ ->
                                (activity as AccountActivationActivity).finish()
                            }
                            AnalyticsTracker(this)
                                .setPreviousPage(getPageName())
                                .trackState("account-activation:link-expired")
                        }
                    } else {
                        alerts.showInfo(data.message, data.requestUrl)
                    }
                }
                is ApiError.BodyError -> getLoadingView().show()
                else -> {
                }
            }
        }
    }

    /**
     * Mirrors submitForm's order but returns a boolean instead of showing errors. The password
     * rules are judged only through passwordValid, and the password/confirmation match is left to
     * submitForm. An exception while reading the views counts as invalid. For example, all fields
     * filled but the dial text edited so it no longer equals viewModel.dialCode.toString() gives
     * false.
     */
    fun isFormValid(): Boolean {
        var valid = false
        try {
            val mobile = binding?.inputLayout4?.editText?.text?.toString()
            if (!mobile.isNullOrEmpty() && viewModel.dialCode != null) {
                val expectedDial = viewModel.dialCode.toString()
                if (expectedDial.equals(binding?.inputLayout7?.editText?.text.toString(), ignoreCase = true)) {
                    val city = binding?.inputLayout2?.editText?.text?.toString()
                    if (!city.isNullOrEmpty()) {
                        val address = binding?.inputLayout1?.editText?.text?.toString()
                        if (!address.isNullOrEmpty()) {
                            if (!viewModel.isEnabled) {
                                val password = binding?.inputLayout5?.editText?.text?.toString()
                                if (password.isNullOrEmpty() || !passwordValid) {
                                    return valid
                                }
                                val confirm = binding?.inputLayout3?.editText?.text?.toString()
                                if (confirm.isNullOrEmpty()) {
                                    return valid
                                }
                            }
                            if (viewModel.country != null) {
                                val expectedName = viewModel.country?.value!!
                                if (expectedName.equals(binding?.inputLayout6?.editText?.text.toString(), ignoreCase = true)) {
                                    valid = true
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while reading the form counts as invalid
        }
        return valid
    }

    /**
     * textView3 submits the form, and linearLayout1 hides the loading view.
     */
    override fun onClick(v: View?) {
        if (v == binding?.textView3) submitForm()
        if (v == binding?.linearLayout1) hideLoading()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated without attaching to the container, since the fragment framework attaches the
        // returned root.
        binding = SearchFormBinding2.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views and turns later binding accesses into no-ops.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        // The host must be an AccountActivationActivity, or this cast throws.
        viewModel = (activity as AccountActivationActivity).activationViewModel
        locationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        binding?.textView3?.setOnClickListener(this)
        binding?.linearLayout1?.setOnClickListener(this)
        binding?.inputLayout6?.editText?.addTextChangedListener(textWatcher)
        binding?.inputLayout7?.editText?.addTextChangedListener(textWatcher)
        binding?.inputLayout4?.editText?.addTextChangedListener(textWatcher)
        binding?.inputLayout2?.editText?.addTextChangedListener(textWatcher)
        binding?.inputLayout1?.editText?.addTextChangedListener(textWatcher)
        // The password field gets its own watcher for rule colors. The confirmation field uses the
        // shared one.
        binding?.inputLayout5?.editText?.addTextChangedListener(passwordTextWatcher)
        binding?.inputLayout3?.editText?.addTextChangedListener(textWatcher)
        (binding?.inputLayout6?.editText as? AutoCompleteTextView)?.setDropDownBackgroundResource(R.drawable.dropdown_background)

        // Intercept taps on the dial code field
        binding?.inputLayout7?.setOnClickListener { showDialCodeDialog() }
        // Without a key listener, the keyboard cannot edit the dial code, so its text changes only
        // through the picker or setText.
        binding?.inputLayout7?.editText?.keyListener = null
        binding?.inputLayout7?.editText?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                showDialCodeDialog()
            }
            // Returning false leaves normal touch handling in place while the picker opens on
            // ACTION_UP.
            false // do not consume the event
        }
        // Called last, so the view model, location client and listeners are ready before the
        // loaded data starts the location and activation flow.
        loadCountriesAndDialCodes()
    }
}
