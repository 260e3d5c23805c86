/*
 * Lets the user edit a holiday month, a set of interests and two consent switches, then sends them
 * as an AdditionalDetailsSaveRequest and refreshes the stored customer details. Interest options
 * load into viewModel.titles, and the saved hobby codes from the app's customer details go into
 * viewModel.countries and mark matching titles as selected. The month and interest pickers are
 * opened through navigation and report back through fragment-result listeners, and their picks are
 * kept in selectedMonth and selectedInterests. The save button is enabled only while hasChanges
 * finds a difference from the stored details.
 */
package com.belbezo.guest.android.ui.myaccount

import account.ui.AccountViewModel
import account.ui.HiltAdditionalPreferencesFragment
import account.ui.MyAccountViewModelFactory
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.analytics.ForgotPasswordResult
import app.analytics.TextUtils2
import app.binding.ChangePasswordFragmentComponent
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.HolidayMonth
import com.belbezo.guest.android.data.model.local_db.HolidayPreference
import com.belbezo.guest.android.data.model.request.myaccount.AddedHobbyCode
import com.belbezo.guest.android.data.model.request.myaccount.AdditionalDetailsSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.OriginalHobbyCode
import com.belbezo.guest.android.data.model.response.customer_details.AdditionalDetail
import com.belbezo.guest.android.data.model.response.customer_details.isDigitalCardConsent
import com.belbezo.guest.android.ui.chatbot.ChatBotActivity
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
class AdditionalPreferencesFragment : HiltAdditionalPreferencesFragment() {

    @Inject
    lateinit var viewModelFactory: MyAccountViewModelFactory

    @Inject
    lateinit var alerts: DialogHelper

    /**
     * Set in onCreateView and cleared in onDestroyView, so every view access goes through binding?
     * and does nothing once the view is gone.
     */
    private var binding: ChangePasswordFragmentComponent? = null
    private lateinit var viewModel: AccountViewModel
    
    /**
     * null means no picker result yet, so bindDetails loads the stored month. An empty string
     * means the picker returned no month, so the stored one is not reloaded.
     */
    private var selectedMonth: String? = null
    /**
     * The list returned by the interest picker. When it is not empty, observeInterests uses it
     * instead of the freshly loaded options.
     */
    private var selectedInterests: List<HolidayPreference>? = null

    private lateinit var analyticBuilder: AnalyticsTracker

    /**
     * These keys must match the ones the picker screens use when they set their results, or the
     * listeners below never fire.
     */
    private var monthRequestKey = "pref_option_month_key"
    private var interestRequestKey = "pref_option_interest_key"

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this).trackPageState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setPageName("preferences:interests")
        setSiteSection("preferences")
        binding = ChangePasswordFragmentComponent.inflate(inflater, container, false)
        return binding?.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        // The view model is scoped to the activity under this key, so titles, holidayMonth and
        // termsAccepted survive the view being recreated after a picker returns.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)["additional_preferences", AccountViewModel::class.java]

        binding?.let { b ->
            b.saveButton.setOnClickListener { onSaveClick(it) }
            b.monthLayout.setOnClickListener { onMonthClick(it) }
            b.interestsLayout.setOnClickListener { onInterestClick(it) }
        }

        // The listener is tied to viewLifecycleOwner, so it is removed with the view and
        // re-registered on each onViewCreated.
        requireActivity().supportFragmentManager.setFragmentResultListener(monthRequestKey, viewLifecycleOwner) { key, result ->
            onMonthResult(key, result)
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(interestRequestKey, viewLifecycleOwner) { key, result ->
            onInterestResult(key, result)
        }

        observeInterests()
    }

    private fun observeInterests() {
        // titles must be set before loadDetails, because bindDetails draws the interests from
        // viewModel.titles.
        viewModel.loadPreferenceSettings().observe(viewLifecycleOwner) { holidayPreferences ->
            if (!selectedInterests.isNullOrEmpty()) {
                // A non-empty picker result wins, so coming back from the picker does not
                // overwrite the user's choice with the server list.
                viewModel.titles = selectedInterests
            } else {
                viewModel.titles = holidayPreferences
                // Only the fresh server list needs marking from the saved hobby codes; a picker
                // list already carries its own flags.
                syncSelections()
            }
            loadDetails()
        }
    }

    private fun refreshCustomerDetails() {
        // A success dismisses the loader, re-marks the selections from the refreshed details and
        // redraws the screen, then shows a confirmation.
        viewModel.refreshSession()
        viewModel.sessionLive.observe(viewLifecycleOwner) { r ->
            val state = r.content ?: return@observe
            when (state) {
                is ForgotPasswordResult.ResourceSuccess -> {
                    getLoadingView().dismiss()
                    syncSelections()
                    loadDetails()
                    // The screen now matches the refreshed details, so there is nothing left to
                    // save.
                    binding?.saveButton?.isEnabled = false
                    alerts.showImageMessage(
                        2131230847,
                        getString(2132017994),
                        getString(2132017995),
                        getString(2132017896)
                    ) { _, _ ->
                        // Inside the chat bot the preferences screen is closed once saved
                        if (activity is ChatBotActivity) {
                            activity?.onBackPressedDispatcher?.onBackPressed()
                        }
                    }
                }
                is ForgotPasswordResult.ErrorState -> {
                    getLoadingView().dismiss()
                    alerts.showInfo(state.title, state.message)
                }
                is ForgotPasswordResult.LoadingState -> if (!getLoadingView().isShowing) getLoadingView().show()
            }
        }
    }

    private fun syncSelections() {
        // hobbyList is copied into countries only when it has entries; otherwise countries keeps
        // its earlier value.
        if (getApp()?.me?.customerDetailsResponse?.additionalDetail != null) {
            if ((getApp()?.me?.customerDetailsResponse?.additionalDetail?.hobbyList?.size ?: 0) > 0) {
                viewModel.countries = getApp()?.me?.customerDetailsResponse?.additionalDetail?.hobbyList
            }
        }

        if (viewModel.countries != null) {
            // Each title whose code matches an active hobby (one with no endDate) is marked
            // selected, and isSelected is never cleared here. Example: titles A, B, C with hobbies
            // A (active) and B (endDate set) leaves only A marked.
            for (i in 0 until (viewModel.titles?.size ?: 0)) {
                val c: HolidayPreference = viewModel.titles!![i]
                for (obj in viewModel.countries!!) {
                    if (obj.endDate?.isNotEmpty() == true) continue
                    if (c.code.equals(obj.code)) {
                        c.isSelected = true
                    }
                }
            }
        }
    }

    /**
     * A null list leaves the container as it is. Otherwise the container is emptied and one
     * TextView is added for each selected preference.
     */
    private fun renderInterests(list: List<HolidayPreference>?) {
        if (list == null) return
        binding?.interestsContainer?.removeAllViews()
        for (p in list) {
            if (p.isSelected) {
                val t = TextView(requireContext())
                t.text = p.value
                t.textSize = 16f
                t.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
                binding?.interestsContainer?.addView(t)
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and wrapped
                // height, with a 4dp top margin.
                val pr = LinearLayout.LayoutParams(-1, -2)
                pr.setMargins(0, dpToPx(4), 0, 0)
                t.layoutParams = pr
            }
        }
    }

    private fun onSaveClick(v: View) {
        saveChanges()
    }

    private fun onMonthClick(v: View) {
        val b = Bundle()
        b.putInt("activity_type", 1)
        b.putSerializable("month", viewModel.holidayMonth)
        findNavController().navigate(R.id.action_navigation_add_preferences_to_AddMonthPreferenceFragment, b)
        // The consent switch state is stored so that bindDetails can restore it after returning
        // from the picker.
        viewModel.termsAccepted = binding?.consentSwitch?.isChecked ?: false
    }

    private fun onInterestClick(v: View) {
        val b = Bundle()
        b.putInt("activity_type", 1)
        // The current titles, with their isSelected flags, are passed as the "filters" array.
        b.putParcelableArray("filters", viewModel.titles?.toTypedArray() as Array<Parcelable>?)
        findNavController().navigate(R.id.action_navigation_add_preferences_to_AddInterestsPreferenceFragment, b)
        viewModel.termsAccepted = binding?.consentSwitch?.isChecked ?: false
    }

    private fun onMonthResult(key: String, res: Bundle) {
        // A missing result, or one of the wrong type, clears the month. selectedMonth becomes an
        // empty string rather than null, so bindDetails shows it as blank instead of reloading the
        // stored month.
        val m = res.getSerializable("pref_option_month") as? HolidayMonth
        if (m != null) {
            binding?.monthValue?.text = m.value
            selectedMonth = m.value
            viewModel.holidayMonth = m
            updateSaveButton()
        } else {
            binding?.monthValue?.text = ""
            selectedMonth = ""
            viewModel.holidayMonth = null
            updateSaveButton()
        }
    }

    private fun onInterestResult(key: String, res: Bundle) {
        // A missing or empty result is ignored, so the earlier selection stays.
        val list = res.getSerializable("pref_option_interest_value") as? List<HolidayPreference>
        if (!list.isNullOrEmpty()) {
            selectedInterests = list
            renderInterests(list)
            updateSaveButton()
        }
    }

    /**
     * Nothing is sent unless both the binding and the stored additional details exist. Any
     * exception is printed and swallowed.
     */
    private fun saveChanges() {
        try {
            if (binding != null && getApp()?.me?.customerDetailsResponse?.additionalDetail != null) {
                analyticBuilder = AnalyticsTracker(this)
                val b: ChangePasswordFragmentComponent = binding!!
                val ad: AdditionalDetail = getApp()!!.me.customerDetailsResponse!!.additionalDetail!!
                val tracked = b.consentSwitch.isChecked
                var interest = ""
                // Stays null when the chosen month equals the saved one
                var monthCode: String? = ""
                val currentDate = Date()
                val digitalCards = ArrayList<AddedHobbyCode>()
                val originalCodes = ArrayList<OriginalHobbyCode>()
                var trackingEnabled = false

                if (viewModel.holidayMonth != null) {
                    // If the stored month is X, choosing X gives null and choosing Y gives Y. With
                    // no month chosen, monthCode stays an empty string.
                    monthCode = if (ad.month == viewModel.holidayMonth?.code) null else viewModel.holidayMonth?.code
                    analyticBuilder.setSelectedHolidayMonth("1")
                    analyticBuilder.setSelectedHolidayMonthValue(viewModel.holidayMonth?.value)
                    trackingEnabled = true
                }

                if (viewModel.titles != null) {
                    for (k in viewModel.titles!!) {
                        if (k.isSelected) {
                            // Selected values are joined with "|". For Beach and Golf this builds
                            // "Beach|Golf|", which the line after the loop trims to "Beach|Golf".
                            interest += ("${k.value}|")
                            // Each selected title becomes an added code carrying the current time
                            // formatted with isoDateTimeZoneFormat.
                            digitalCards.add(AddedHobbyCode(k.code, null, TextUtils2.isoDateTimeZoneFormat.format(currentDate)))
                        }
                    }
                }

                if (interest.endsWith("|")) interest = interest.substring(0, interest.length - 1)

                if (interest.isNotEmpty()) {
                    analyticBuilder.setSelectedInterests("1")
                    analyticBuilder.setSelectedInterestsValue(interest)
                    trackingEnabled = true
                }

                if (viewModel.countries != null) {
                    for (p in viewModel.countries!!) {
                        // Every saved hobby is echoed back. Ones that already have an endDate get
                        // the current time in the second slot, active ones get null, and both keep
                        // their startDate.
                        if (p.endDate?.isNotEmpty() == true) {
                            originalCodes.add(OriginalHobbyCode(p.code, TextUtils2.isoDateTimeZoneFormat.format(currentDate), p.startDate))
                        } else {
                            originalCodes.add(OriginalHobbyCode(p.code, null, p.startDate))
                        }
                    }
                }

                if (trackingEnabled) {
                    analyticBuilder.setAdditionalInfoUpdated("1")
                }

                // The arguments are positional, so their order must match the
                // AdditionalDetailsSaveRequest constructor.
                viewModel.saveAdditionalDetails(AdditionalDetailsSaveRequest(
                    tracked,
                    TextUtils2.isoDateTimeZoneFormat.format(Date()),
                    0,
                    null,
                    null,
                    monthCode,
                    digitalCards,
                    originalCodes
                ))
                // The observer is registered after the save call and starts the session refresh on
                // success. The page analytics are sent only in that case.
                viewModel.additionalDetailsLive.observe(viewLifecycleOwner) { r ->
                    val state = r.content ?: return@observe
                    when (state) {
                        is ForgotPasswordResult.ResourceSuccess -> {
                            viewModel.termsAccepted = b.consentSwitch.isChecked
                            refreshCustomerDetails()
                            analyticBuilder.setPreviousPage(getPageName()).trackState("preferences:updated")
                        }
                        is ForgotPasswordResult.ErrorState -> {
                            getLoadingView().dismiss()
                            alerts.showInfo(state.title, state.message)
                        }
                        is ForgotPasswordResult.LoadingState -> getLoadingView().show()
                    }
                    // Focus is cleared after every emitted state, whatever its kind.
                    requireActivity().currentFocus?.clearFocus()
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * A change is reported when the month code differs from the stored one, when the selected
     * title codes differ from the active hobby codes, or when either switch differs from the
     * stored consent. Sorting makes order irrelevant, so stored [B, A] against selected [A, B] is
     * no change.
     */
    fun hasChanges(): Boolean {
        var hasC = false
        try {
            binding?.let { b ->
                val ad = getApp()?.me?.customerDetailsResponse?.additionalDetail
                if (ad != null) {
                    // A stored null month with a picked code counts as a change. Otherwise any
                    // difference in code counts, including clearing a stored month.
                    if (ad.month == null && viewModel.holidayMonth?.code != null) {
                        hasC = true
                    } else {
                        hasC = ad.month != viewModel.holidayMonth?.code
                    }
                    
                    val currentInterests = viewModel.titles?.filter { it.isSelected }?.map { it.code.toString() }?.sorted() ?: emptyList()
                    // Only hobbies without an endDate count as currently chosen, matching the rule
                    // in syncSelections.
                    val originalInterests = viewModel.countries?.filter { it.endDate.isNullOrEmpty() }?.map { it.code.toString() }?.sorted() ?: emptyList()
                    
                    if (currentInterests != originalInterests) hasC = true
                    if (b.consentSwitch.isChecked != ad.aldarConsent || b.digitalCardConsentSwitch.isChecked != (ad.isDigitalCardConsent)) {
                        hasC = true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return hasC
    }

    fun hasUnsavedChanges(): Boolean {
        try {
            // requireActivity throws when the fragment is not attached. That exception is printed
            // and the change check still runs.
            requireActivity().currentFocus?.clearFocus()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return hasChanges()
    }

    /**
     * termsAccepted is reset to null so that bindDetails takes consent from the stored details,
     * and the picks are dropped so the stored state is shown again.
     */
    fun reloadPreferences() {
        viewModel.termsAccepted = null
        viewModel.loadPreferenceSettings().observe(viewLifecycleOwner) {
            selectedInterests = null
            selectedMonth = null
            viewModel.titles = it
            syncSelections()
            loadDetails()
        }
    }

    private fun loadDetails() {
        // Nothing is drawn while the stored additional details are missing.
        getApp()?.me?.customerDetailsResponse?.additionalDetail?.let {
            bindDetails(it)
        }
    }

    fun bindDetails(additionalDetail: AdditionalDetail) {
        binding?.let { b ->
            renderInterests(viewModel.titles)

            // With no pending picks, the first bind takes consent from the stored details and
            // records it in termsAccepted, and later binds restore termsAccepted. With picks
            // pending, only a recorded termsAccepted is applied.
            if (selectedInterests.isNullOrEmpty() && (selectedMonth?.isEmpty() != false)) {
                if (viewModel.termsAccepted == null) {
                    b.consentSwitch.isChecked = additionalDetail.aldarConsent
                    viewModel.termsAccepted = b.consentSwitch.isChecked
                } else {
                    viewModel.termsAccepted?.let { b.consentSwitch.isChecked = it }
                }
            } else {
                viewModel.termsAccepted?.let { b.consentSwitch.isChecked = it }
            }

            // The digital card switch always shows the stored value and has no saved override.
            b.digitalCardConsentSwitch.isChecked = additionalDetail.isDigitalCardConsent

            // A null selectedMonth looks up the stored month code and shows its value when the
            // lookup emits. A picked or cleared month is shown directly.
            if (selectedMonth == null) {
                if (additionalDetail.month != null) {
                    viewModel.loadPreferenceValue(additionalDetail.month!!).observe(viewLifecycleOwner) {
                        b.monthValue.text = it?.value
                        viewModel.holidayMonth = it
                        updateSaveButton()
                    }
                } else {
                    b.monthValue.text = ""
                    viewModel.holidayMonth = null
                    updateSaveButton()
                }
            } else {
                b.monthValue.text = selectedMonth
                updateSaveButton()
            }

            // The listeners are set after the switches have been updated above, and every toggle
            // re-evaluates the save button.
            b.consentSwitch.setOnCheckedChangeListener { _, _ -> updateSaveButton() }
            b.digitalCardConsentSwitch.setOnCheckedChangeListener { _, _ -> updateSaveButton() }
        }
    }

    fun updateSaveButton() {
        // The button follows hasChanges, which returns false when the view or the stored details
        // are missing.
        binding?.saveButton?.isEnabled = hasChanges()
    }

    /**
     * Adding 0.5 rounds to the nearest pixel. For example, 4dp at density 2.75 gives 11.0 + 0.5,
     * which becomes 11px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
}
