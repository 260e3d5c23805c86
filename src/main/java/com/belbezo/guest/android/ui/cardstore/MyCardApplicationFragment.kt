/*
 * Shows a form for adding a payment card or, when a card is passed in the navigation arguments,
 * editing it, and sends the result through the card-store view model shared with the dashboard
 * activity. onViewCreated reads the arguments and wires listeners and clickable links, then
 * populateForm fills the fields from the arguments and, for a logged-in user, from the profile.
 * Each edit of the card number regroups its digits and re-runs isFormValid, which enables the
 * submit button. Submitting runs the field checks in onSubmitClicked, then submitAdd or
 * submitUpdate builds a request and observes a one-shot result event to show a dialog or an error.
 */
package com.belbezo.guest.android.ui.cardstore

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.DialogHelper
import app.analytics.TextUtils2
import app.binding.CardDetailsBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.Country
import com.belbezo.guest.android.data.model.request.card_store.VisaCardAddRequest
import com.belbezo.guest.android.data.model.request.card_store.VisaCardUpdateRequest
import com.belbezo.guest.android.data.model.response.visa_card.MyCard
import com.belbezo.guest.android.ui.common.PrivacyPolicyActivity
import com.belbezo.guest.android.ui.common.TermsAndConditionsActivity
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.facebook.FacebookSdk
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import java.util.Calendar

@AndroidEntryPoint
class MyCardApplicationFragment : HiltMyCardApplicationFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Bound to this fragment in onViewCreated, before any dialog can be shown.
     */
    @Inject
    lateinit var alerts: DialogHelper
    /**
     * Nullable because it is created in onCreateView and cleared in onDestroyView; callbacks that
     * may run after the view is gone reach it through safe calls.
     */
    private var binding: CardDetailsBinding? = null

    /**
     * A non-null card puts the screen in edit mode: billing fields forced on, a Save label, an
     * update request instead of an add, and a different back destination.
     */
    private var card: MyCard? = null
    private var cardHolderName: String? = null
    private var cardNumber: String? = null
    private var cvv: String? = null
    private var expiryYear: String? = null
    private var expiryMonth: String? = null
    /**
     * Filled from the navigation argument named mode and read only as the added-by value in
     * analytics after a successful submit.
     */
    private var cardId: String? = null
    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this).trackState("card-store:add-cards")
    }

    /**
     * Shows the billing address section only while its checkbox is ticked; any other button
     * reaching this listener is ignored.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (binding != null) {
            if (buttonView === binding!!.cbBillingAddress) {
                binding!!.llBillingAddress.visibility =
                    if (binding!!.cbBillingAddress.isChecked) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * One listener serves both views, matched by identity; a tap on the outer container calls
     * hideLoading.
     */
    override fun onClick(v: View) {
        if (v === binding?.tvSubmit) {
            onSubmitClicked()
        }
        if (v === binding?.llContainer) {
            hideLoading()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setSiteSection("card-store")
        setPageName("card-store:add-card-form")
        binding = CardDetailsBinding.inflate(inflater, container, false)
        // Ticking or clearing the terms box re-runs the same check as card number edits, so the
        // submit button follows both inputs.
        binding?.cbTerms?.setOnCheckedChangeListener { _, _ -> updateSubmitState() }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private lateinit var viewModel: CardStoreViewModel
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        // The view model lives on the host activity, so this fragment must be hosted by
        // DashboardActivity or the cast throws.
        viewModel = (activity as DashboardActivity).cardStoreViewModel

        // Every argument arrives as text; the expiry year and month are parsed later in
        // populateForm.
        val navArgs: MyCardApplicationFragmentArgs by navArgs()
        card = navArgs.card
        cardHolderName = navArgs.name
        cardNumber = navArgs.number
        cvv = navArgs.cvv
        expiryYear = navArgs.year
        expiryMonth = navArgs.month
        cardId = navArgs.mode

        if (binding != null) {
            // Turns the two policy phrases in the text into tappable links, pairing each phrase
            // with the span at the same index.
            TextUtils2.linkify(
                binding!!.tvPrivacyPolicy,
                arrayOf(
                    getString(R.string.privacy_policy),
                    getString(R.string.btc_terms_and_conditions)
                ),
                arrayOf(privacyPolicySpan, termsSpan)
            )
            TextUtils2.linkify(
                binding!!.tvViewCountries,
                arrayOf(getString(R.string.lbl_view_country_list)),
                arrayOf(countriesSpan)
            )
            // Registered before populateForm runs, so ticking the box there in edit mode also
            // reveals the billing section.
            binding!!.cbBillingAddress.setOnCheckedChangeListener(this)

            binding!!.tvSubmit.setOnClickListener(this)
            binding!!.llContainer.setOnClickListener(this)
            binding!!.toolbar.setOnBackClickListener { navigateBack2() }

            binding!!.etCardNumber.editText?.addTextChangedListener(cardNumberWatcher)
            // Returning false lets the keyboard go on with its own handling of the action after
            // the submit attempt.
            binding!!.etCardNumber.editText?.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onSubmitClicked()
                }
                false
            }
        }

        // Both steps need viewModel, so they run only after it is taken from the activity.
        observeCountries()
        populateForm()

        // Content is hidden while the keyboard is open and shown again when it closes.
        KeyboardVisibilityEvent.setEventListener(requireActivity()) { isOpen ->
            if (isOpen) {
                if (activity is DashboardActivity) {
                    (activity as DashboardActivity).hideContent()
                }
            } else {
                if (activity is DashboardActivity) {
                    (activity as DashboardActivity).showContent()
                }
            }
        }
    }

    /**
     * Order matters: argument values are set first, then for a logged-in user the profile
     * overwrites the name, email and address fields; the card number, CVV and expiry come only
     * from the arguments.
     */
    private fun populateForm() {
        if (card != null) {
            // Edit mode ticks and locks billing, so an update always passes the billing checks in
            // onSubmitClicked and uses the billing branch of submitUpdate.
            binding?.cbBillingAddress?.isChecked = true
            binding?.cbBillingAddress?.isEnabled = false
            binding?.tvSubmit?.text = getString(R.string.common_save)
        }

        // One try covers every argument field, so a null name or an unparsable year or month stops
        // the rest of this block and the exception is only logged.
        try {
            // Splits at the first space: "Anna Maria Lopez" gives first name "Anna" and last name
            // "Maria Lopez"; a name with no space goes wholly into the first name.
            if (cardHolderName!!.contains(" ")) {
                binding?.let {
                    it.etFirstName.setText(
                        cardHolderName!!.substring(
                            0,
                            cardHolderName!!.indexOf(" ")
                        ).trim()
                    )
                }
                binding?.let {
                    it.etLastName.setText(
                        cardHolderName!!.substring(cardHolderName!!.indexOf(" ")).trim()
                    )
                }
            } else {
                binding?.etFirstName?.setText(cardHolderName)
            }

            binding?.etCardNumber?.editText?.setText(cardNumber)
            binding?.etCVVNumber?.setText(cvv)

            val calendar = Calendar.getInstance()
            // Calendar months are zero-based, so a month argument of "03" is stored as 2; the day
            // and time keep the current values.
            calendar[Calendar.YEAR] = expiryYear?.toInt()!!
            calendar[Calendar.MONTH] = expiryMonth?.toInt()!! - 1
            binding?.ymfExpireDate?.setDate(calendar.time)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs after the argument block, so profile values win over names taken from the
        // arguments.
        if (getApp()!!.authManager.isLoggedIn()) {
            try {
                binding?.run {
                    etFirstName.setText(getApp()?.me?.customerDetailsResponse?.customerBasicData?.firstName)
                    etLastName.setText(getApp()?.me?.customerDetailsResponse?.customerBasicData?.lastName)
                    etEmail.setText(getApp()?.me?.customerDetailsResponse?.personalInfoContact?.emailAddress)
                    etStreet.setText(getApp()?.me?.customerDetailsResponse?.personalInfoContactAddress?.addressLine1)
                    etCity.setText(getApp()?.me?.customerDetailsResponse?.personalInfoContactAddress?.city)
                    // The country is selected through observed data, so the spinner is set
                    // whenever the view model emits a non-null value for the profile's residence
                    // code.
                    viewModel.getPreferenceFlag(getApp()?.me?.customerDetailsResponse?.personalInfoContactAddress?.countryOfResidenceCode)
                        .observe(viewLifecycleOwner) {
                            it?.let {
                                spCountry.setSelectedItem(it)
                            }
                        }
                    etPostalCode.setText(getApp()?.me?.customerDetailsResponse?.personalInfoContactAddress?.postalOrZipCode.orEmpty()
                        .trim())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * In edit mode this pops the back stack up to and including the profile destination; otherwise
     * it acts like the system back button.
     */
    private fun navigateBack2() {
        if (card != null) {
            findNavController().popBackStack(R.id.profile, true)
        } else {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun observeCountries() {
        // Each non-null emitted list replaces the country spinner's items.
        viewModel.clearData().observe(viewLifecycleOwner) {
            it?.let {
                binding?.spCountry?.setList(it)
            }
        }
    }

    /**
     * All three spans share one look: primary colour, bold and no underline, with the colour
     * resolved through the application context that FacebookSdk holds.
     */
    private val privacyPolicySpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(activity, PrivacyPolicyActivity::class.java)
            // The opened activity gets a mode and a url extra; the url comes from app settings and
            // is null when getApp() or its settings are null.
            intent.putExtra("mode", "coBrandPrivacy")
            intent.putExtra("url", getApp()?.settings?.getCardsPrivacyLink())
            startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.colorPrimary)
            ds.isUnderlineText = false
            ds.typeface = Typeface.DEFAULT_BOLD
        }
    }

    private val termsSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val termsIntent = Intent(activity, TermsAndConditionsActivity::class.java)
            termsIntent.putExtra("mode", "coBrandTerms")
            termsIntent.putExtra("url", getApp()?.settings?.getCardsTermsLink())
            startActivity(termsIntent)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.colorPrimary)
            ds.isUnderlineText = false
            ds.typeface = Typeface.DEFAULT_BOLD
        }
    }

    /**
     * Opens the country search sheet under a fixed fragment tag.
     */
    private val countriesSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            println("clicked")
            CardSearchDialogFragment().show(requireActivity().supportFragmentManager, "ViewCountriesBottomDialogFragment")
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.colorPrimary)
            ds.isUnderlineText = false
            ds.typeface = Typeface.DEFAULT_BOLD
        }
    }

    /**
     * Regroups the card number into blocks of four on each edit: "4111111111111111" becomes "4111
     * 1111 1111 1111", since a space is added before indexes 4, 8 and 12 of the stripped digits.
     */
    private val cardNumberWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            binding?.etCardNumber?.error = null
            binding?.etCardNumber?.isErrorEnabled = false
            // The watcher detaches itself before setText so the rewrite cannot fire
            // afterTextChanged again without end, and it reattaches afterwards even if the
            // formatting throws.
            binding?.etCardNumber?.editText?.removeTextChangedListener(this)
            try {
                val originalString = s.toString()
                val newNum = originalString.replace("\\s".toRegex(), "")
                val stringBuilder = StringBuilder()
                newNum.forEachIndexed() { index, c ->
                    if (index > 0 && index % 4 == 0) {
                        stringBuilder.append(' ')
                    }
                    stringBuilder.append(c)
                }
                val cardNumberWithSpace = stringBuilder.toString()
                binding?.etCardNumber?.editText?.setText(cardNumberWithSpace)
                // Replacing the text resets the cursor, so it is moved to the end; an edit in the
                // middle of the number also leaves the cursor at the end.
                binding?.etCardNumber?.editText?.setSelection(cardNumberWithSpace.length)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            binding?.etCardNumber?.editText?.addTextChangedListener(this)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Runs on each change to the typed text, before afterTextChanged regroups it; spaces
            // do not change the result because the check strips them.
            updateSubmitState()
        }
    }

    private fun updateSubmitState() {
        binding?.tvSubmit?.isEnabled = isFormValid()
    }

    /**
     * True only when the card field is non-empty, holds exactly 16 characters once whitespace is
     * removed, and terms are ticked; "4111 1111 1111 1111" has 19 characters but passes with 16.
     * Any exception gives false.
     */
    fun isFormValid(): Boolean {
        try {
            return (binding?.etCardNumber?.editText?.text?.toString()?.isNotEmpty() == true
                    && stripSpaces(binding?.etCardNumber?.editText?.text.toString()).length == 16
                    && binding?.cbTerms?.isChecked == true)
        } catch (e: Exception) {

        }
        return false
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so one error shows at a time;
     * billing fields are checked only when billing is ticked, and otherwise country stays null and
     * the request carries no billing data.
     */
    private fun onSubmitClicked() {
        // check fields
        binding?.run {
            // The blank check comes first, so an empty field gets the blank-field message rather
            // than the digit-limit one.
            if (etCardNumber.editText?.text?.isEmpty() == true) {
                showInputError(etCardNumber, "blankField")
                return
            }

            var country: Country? = null
            if (stripSpaces(etCardNumber.editText?.text.toString()).length != 16) {
                showInputError(etCardNumber, "localVisaDigitLimit")
                return
            }

            if (cbBillingAddress.isChecked) {
                if (etFirstName.text?.isEmpty() == true) {
                    showViewError(etFirstName, "blankField")
                    return
                }

                if (etLastName.text?.isEmpty() == true) {
                    showViewError(etLastName, "blankField")
                    return
                }

                if (ymfExpireDate.getDate() == null) {
                    showViewError(ymfExpireDate, "blankField")
                    return
                }

                if (etCVVNumber.text?.isEmpty() == true) {
                    showViewError(etCVVNumber, "blankField")
                    return
                }

                country = spCountry.getSelectedItem() as Country?
                if (country == null) {
                    showViewError(spCountry, "blankField")
                    return
                }

                if (etStreet.text?.isEmpty() == true) {
                    showViewError(etStreet, "blankField")
                    return
                }

                if (etCity.text?.isEmpty() == true) {
                    showViewError(etCity, "blankField")
                    return
                }

                if (etEmail.text?.isEmpty() == true) {
                    showViewError(etEmail, "blankField")
                    return
                }

                // Runs after the blank check, so an empty email gets the blank-field message
                // rather than the format message.
                if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.text.toString()).matches()) {
                    showErrorMessage(etEmail, "email")
                    return
                }
            }

            // Terms are checked again here because a submit can also start from the keyboard Done
            // action, which ignores the button's enabled state.
            if (!cbTerms.isChecked) {
                alerts.showInfo("Error", getMessage("tandCErrMsg"))
                return
            }

            // Exceptions while building or sending a request are only logged, and the form stays
            // as it was.
            try {
                if (card != null) {
                    submitUpdate(country)
                } else {
                    submitAdd(country)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Both branches send the same fixed bank, type and currency codes; with billing on, the
     * request adds the expiry as month/short-year text, the CVV, the address, the email and the
     * upper-cased country code in two places.
     */
    private fun submitAdd(country: Country?) {
        val request: VisaCardAddRequest
        if (binding?.cbBillingAddress?.isChecked!!) {
            request = VisaCardAddRequest(
                "BOC",
                "",
                stripSpaces(binding?.etCardNumber?.editText?.text.toString()),
                "001",
                "",
                "AED",
                binding?.etFirstName?.text.toString(),
                binding?.etLastName?.text.toString(),
                binding?.cbBillingAddress?.isChecked!!,
                "",

                TextUtils2.monthSlashShortYearFormat.format(binding?.ymfExpireDate?.getDate()),
                binding?.etCVVNumber?.text.toString(),
                country?.code?.uppercase(),
                binding?.etStreet?.text.toString(),
                binding?.etCity?.text.toString(),
                binding?.etPostalCode?.text.toString(),
                binding?.etEmail?.text.toString(),
                country?.code?.uppercase()
            )
        } else {
            request = VisaCardAddRequest(
                "BOC",
                "",
                stripSpaces(binding?.etCardNumber?.editText?.text.toString()),
                "001",
                "",
                "AED",
                binding?.etFirstName?.text.toString(),
                binding?.etLastName?.text.toString(),
                binding?.cbBillingAddress?.isChecked!!,
                "",
            )
        }

        // The request is sent before observing; the old observer is removed first so repeated
        // submits do not stack observers, and getContentIfNotHandled delivers each result event
        // only once.
        viewModel.addCard(request)
        viewModel.cardAdd.removeObservers(viewLifecycleOwner)
        viewModel.cardAdd.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { error ->
                when (error) {
                    is ApiError.HeaderError -> {
                        getLoadingView().dismiss()
                        AnalyticsTracker(this).setCardStoreAddedBy(cardId!!)
                            .setCardStoreSelectedCard(cardHolderName!!)
                            .trackState("card-store:card-added")
                        // The dialog is shown only while the fragment is still attached, since the
                        // result can arrive after it has left.
                        if (isAdded) {
                            alerts.showImageMessage(
                                R.drawable.ic_cardadded1,
                                getString(R.string.common_cardadded),
                                getString(R.string.common_cardadded_info),
                                getString(R.string.common_ok)
                            ) { _, _ -> navigateBack2() }
                        }
                    }
                    is ApiError.FieldError -> {
                        getLoadingView().dismiss()
                        // Error code "0002", matched case-insensitively, is also tracked as
                        // card-not-allowed; every FieldError clears the card number and shows the
                        // message with the request URL as the second argument.
                        if (error.errorCode.equals("0002", ignoreCase = true)) {
                            AnalyticsTracker(this).trackState("card-store:card-not-allowed")
                        }
                        binding?.etCardNumber?.editText?.text?.clear()
                        alerts.showInfo(error.message, error.requestUrl)
                    }
                    is ApiError.BodyError -> {
                        hideLoading()
                        getLoadingView().show()
                    }
                }
            }
        }

    }

    /**
     * Same shape as submitAdd, except that the boolean flag is always true and the existing card's
     * subtype is sent in both branches.
     */
    private fun submitUpdate(country: Country?) {
        val request: VisaCardUpdateRequest
        if (binding?.cbBillingAddress!!.isChecked) {
            request = VisaCardUpdateRequest(
                "BOC",
                "",
                stripSpaces(binding?.etCardNumber?.editText?.text.toString()),
                "001",
                "",
                "AED",
                binding?.etFirstName?.text.toString(),
                binding?.etLastName?.text.toString(),
                true,
                "",

                TextUtils2.monthSlashShortYearFormat.format(binding?.ymfExpireDate?.getDate()),
                binding?.etCVVNumber?.text.toString(),
                country?.code?.uppercase(),
                binding?.etStreet?.text.toString(),
                binding?.etCity?.text.toString(),
                binding?.etPostalCode?.text.toString(),
                binding?.etEmail?.text.toString(),
                country?.code?.uppercase(),
                card?.subtype
            )
        } else {
            request = VisaCardUpdateRequest(
                "BOC",
                "",
                stripSpaces(binding?.etCardNumber?.editText?.text.toString()),
                "001",
                "",
                "AED",
                binding?.etFirstName?.text.toString(),
                binding?.etLastName?.text.toString(),
                true,
                "",
                subtype = card?.subtype
            )
        }

        // Observer handling matches submitAdd; here a FieldError keeps the card number, and the
        // success dialog is shown without the isAdded test.
        viewModel.updateCard(request)
        viewModel.cardUpdate.removeObservers(viewLifecycleOwner)
        viewModel.cardUpdate.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { error ->
                when (error) {
                    is ApiError.HeaderError -> {
                        getLoadingView().dismiss()
                        AnalyticsTracker(this).setCardStoreAddedBy(cardId!!)
                            .setCardStoreSelectedCard(cardHolderName!!)
                            .trackState("card-store:card-added")
                        alerts.showImageMessage(
                            R.drawable.card_updated,
                            getString(R.string.common_cardupdated_title),
                            getString(R.string.common_cardupdated_msg),
                            getString(R.string.common_ok)
                        ) { _, _ -> navigateBack2() }
                    }
                    is ApiError.FieldError -> {
                        getLoadingView().dismiss()
                        if (error.errorCode.equals("0002", ignoreCase = true)) {
                            AnalyticsTracker(this).trackState("card-store:card-not-allowed")
                        }
                        alerts.showInfo(error.message, error.requestUrl)
                    }
                    is ApiError.BodyError -> {
                        hideLoading()
                        getLoadingView().show()
                    }
                }
            }
        }

    }

    /**
     * The \s pattern matches any whitespace, so tabs and line breaks are removed as well as
     * spaces.
     */
    private fun stripSpaces(cardNumber: String): String {
        return cardNumber.replace("\\s".toRegex(), "")
    }
}
