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

/**
 * Edits the holiday month, interests and two consent switches; Save is enabled only while
 * hasChanges() reports a difference from the saved additional details.
 */
@AndroidEntryPoint
class AdditionalPreferencesFragment : HiltAdditionalPreferencesFragment() {

    @Inject
    lateinit var viewModelFactory: MyAccountViewModelFactory

    @Inject
    lateinit var alerts: DialogHelper

    private var binding: ChangePasswordFragmentComponent? = null
    private lateinit var viewModel: AccountViewModel
    
    private var selectedMonth: String? = null
    private var selectedInterests: List<HolidayPreference>? = null

    private lateinit var analyticBuilder: AnalyticsTracker

    private var monthRequestKey = "pref_option_month_key"
    private var interestRequestKey = "pref_option_interest_key"

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this).trackPageState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        pageName = "preferences:interests"
        siteSection = "preferences"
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
        viewModel = (activity as DashboardActivity).getHomeViewModel()

        binding?.let { b ->
            b.saveButton.setOnClickListener { onSaveClick(it) }
            b.monthLayout.setOnClickListener { onMonthClick(it) }
            b.interestsLayout.setOnClickListener { onInterestClick(it) }
        }

        // Pickers post their results on the activity's fragment manager; binding to
        // viewLifecycleOwner drops these listeners when the view is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(monthRequestKey, viewLifecycleOwner) { key, result ->
            onMonthResult(key, result)
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(interestRequestKey, viewLifecycleOwner) { key, result ->
            onInterestResult(key, result)
        }

        observeInterests()
    }

    private fun observeInterests() {
        // A non-empty interest list returned by the picker wins over freshly loaded settings; only
        // otherwise are titles re-marked from the saved profile.
        viewModel.loadPreferenceSettings().observe(viewLifecycleOwner) { holidayPreferences ->
            if (!selectedInterests.isNullOrEmpty()) {
                viewModel.setTitles(selectedInterests)
            } else {
                viewModel.setTitles(holidayPreferences)
                syncSelections()
            }
            loadDetails()
        }
    }

    private fun refreshCustomerDetails() {
        viewModel.loadCustomerDetails()
        viewModel.getCustomerDetailsResult().observe(viewLifecycleOwner) { r ->
            val state = r.getContent() ?: return@observe
            when (state) {
                is ForgotPasswordResult.ResourceSuccess -> {
                    loadingView.dismiss()
                    syncSelections()
                    loadDetails()
                    // Refreshed details now match the screen, so there is nothing left to save.
                    binding?.saveButton?.isEnabled = false
                    alerts.showSuccess(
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
                    loadingView.dismiss()
                    alerts.showInfo(state.title(), state.message())
                }
                is ForgotPasswordResult.LoadingState -> if (!loadingView.isShowing) loadingView.show()
            }
        }
    }

    private fun syncSelections() {
        if (app?.me?.customerDetailsResponse?.additionalDetail != null) {
            if (app!!.me.customerDetailsResponse?.additionalDetail?.hobbyList?.size!! > 0) {
                viewModel.setCountries(app?.me?.customerDetailsResponse?.additionalDetail?.hobbyList)
            }
        }

        if (viewModel.getCountries() != null) {
            for (i in 0 until (viewModel.getTitles()?.size ?: 0)) {
                val c: HolidayPreference = viewModel.getTitles()!![i]
                for (obj in viewModel.getCountries()!!) {
                    // Entries with a non-empty endDate never mark a title as selected;
                    // hasChanges() and saveChanges() apply the same endDate rule.
                    if (obj.endDate?.isNotEmpty() == true) continue
                    if (c.code.equals(obj.code)) {
                        c.isSelected = true
                    }
                }
            }
        }
    }

    private fun renderInterests(list: List<HolidayPreference>?) {
        if (list == null) return
        // Cleared first so repeated renders do not duplicate rows.
        binding?.interestsContainer?.removeAllViews()
        for (p in list) {
            if (p.isSelected) {
                val t = TextView(requireContext())
                t.text = p.value
                t.textSize = 16f
                t.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
                binding?.interestsContainer?.addView(t)
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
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
        b.putSerializable("month", viewModel.getHolidayMonth())
        findNavController().navigate(R.id.action_navigation_add_preferences_to_AddMonthPreferenceFragment, b)
        // Consent is kept in the view model before leaving, so bindDetails() restores the unsaved
        // switch state when the view comes back.
        viewModel.setTermsAccepted(binding?.consentSwitch?.isChecked ?: false)
    }

    private fun onInterestClick(v: View) {
        val b = Bundle()
        b.putInt("activity_type", 1)
        b.putParcelableArray("filters", viewModel.getTitles()?.toTypedArray() as Array<Parcelable>?)
        findNavController().navigate(R.id.action_navigation_add_preferences_to_AddInterestsPreferenceFragment, b)
        viewModel.setTermsAccepted(binding?.consentSwitch?.isChecked ?: false)
    }

    private fun onMonthResult(key: String, res: Bundle) {
        val m = res.getSerializable("pref_option_month") as? HolidayMonth
        if (m != null) {
            binding?.monthValue?.text = m.value
            selectedMonth = m.value
            viewModel.setHolidayMonth(m)
            updateSaveButton()
        } else {
            binding?.monthValue?.text = ""
            // Cleared to "" rather than null, so bindDetails() shows an empty month instead of
            // reloading the saved one.
            selectedMonth = ""
            viewModel.setHolidayMonth(null)
            updateSaveButton()
        }
    }

    private fun onInterestResult(key: String, res: Bundle) {
        val list = res.getSerializable("pref_option_interest_value") as? List<HolidayPreference>
        // A missing or empty result is ignored and the previous selection stays.
        if (!list.isNullOrEmpty()) {
            selectedInterests = list
            renderInterests(list)
            updateSaveButton()
        }
    }

    private fun saveChanges() {
        try {
            if (binding != null && app?.me?.customerDetailsResponse?.additionalDetail != null) {
                analyticBuilder = AnalyticsTracker(this)
                val b: ChangePasswordFragmentComponent = binding!!
                val ad: AdditionalDetail = app!!.me.customerDetailsResponse!!.additionalDetail!!
                val tracked = b.consentSwitch.isChecked
                var interest = ""
                // Stays null when the chosen month equals the saved one
                var monthCode: String? = ""
                val currentDate = Date()
                val digitalCards = ArrayList<AddedHobbyCode>()
                val originalCodes = ArrayList<OriginalHobbyCode>()
                var trackingEnabled = false

                // With no month chosen, monthCode stays "" rather than null.
                if (viewModel.getHolidayMonth() != null) {
                    monthCode = if (ad.month == viewModel.getHolidayMonth()?.code) null else viewModel.getHolidayMonth()?.code
                    analyticBuilder.setSelectedHolidayMonth("1")
                    analyticBuilder.setSelectedHolidayMonthValue(viewModel.getHolidayMonth()?.value)
                    trackingEnabled = true
                }

                if (viewModel.getTitles() != null) {
                    for (k in viewModel.getTitles()!!) {
                        if (k.isSelected) {
                            interest += ("${k.value}|")
                            // Every selected title is sent as an added code stamped with the
                            // current time, whether or not it was saved before.
                            digitalCards.add(AddedHobbyCode(k.code, null, TextUtils2.isoDateTimeZoneFormat.format(currentDate)))
                        }
                    }
                }

                // Drops the trailing separator, e.g. "Golf|Beach|" becomes "Golf|Beach".
                if (interest.endsWith("|")) interest = interest.substring(0, interest.length - 1)

                if (interest.isNotEmpty()) {
                    analyticBuilder.setSelectedInterests("1")
                    analyticBuilder.setSelectedInterestsValue(interest)
                    trackingEnabled = true
                }

                // All saved entries are resent; those with an endDate get the current time as
                // their second value, the rest get null, and startDate is kept.
                if (viewModel.getCountries() != null) {
                    for (p in viewModel.getCountries()!!) {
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
                viewModel.getSaveAdditionalDetailsResult().observe(viewLifecycleOwner) { r ->
                    val state = r.getContent() ?: return@observe
                    when (state) {
                        is ForgotPasswordResult.ResourceSuccess -> {
                            viewModel.setTermsAccepted(b.consentSwitch.isChecked)
                            // Success reloads customer details; that result shows the confirmation
                            // and disables Save.
                            refreshCustomerDetails()
                            analyticBuilder.setPreviousPage(getPageName2()).trackState("preferences:updated")
                        }
                        is ForgotPasswordResult.ErrorState -> {
                            loadingView.dismiss()
                            alerts.showInfo(state.title(), state.message())
                        }
                        is ForgotPasswordResult.LoadingState -> loadingView.show()
                    }
                    // Runs for every state, including loading.
                    requireActivity().currentFocus?.clearFocus()
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Reports a change when the month code, the set of selected interest codes, or either consent
     * switch differs from the saved details; with no binding or no additional details it returns
     * false.
     */
    fun hasChanges(): Boolean {
        var hasC = false
        try {
            binding?.let { b ->
                val ad = app?.me?.customerDetailsResponse?.additionalDetail
                if (ad != null) {
                    if (ad.month == null && viewModel.getHolidayMonth()?.code != null) {
                        hasC = true
                    } else {
                        hasC = ad.month != viewModel.getHolidayMonth()?.code
                    }
                    
                    // Both lists are sorted so order does not matter, e.g. saved [A, B] against
                    // current [B, A] counts as unchanged.
                    val currentInterests = viewModel.getTitles()?.filter { it.isSelected }?.map { it.code.toString() }?.sorted() ?: emptyList()
                    val originalInterests = viewModel.getCountries()?.filter { it.endDate.isNullOrEmpty() }?.map { it.code.toString() }?.sorted() ?: emptyList()
                    
                    if (currentInterests != originalInterests) hasC = true
                    if (b.consentSwitch.isChecked != ad.aldarConsent || b.digitalCardConsentSwitch.isChecked != (ad.isDigitalCardConsent())) {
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
            // Focus is cleared before comparing; a failure here does not stop the check.
            requireActivity().currentFocus?.clearFocus()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return hasChanges()
    }

    fun reloadPreferences() {
        // Null consent makes bindDetails() take the switch value from the saved details again.
        viewModel.setTermsAccepted(null)
        viewModel.loadPreferenceSettings().observe(viewLifecycleOwner) {
            // Picker selections are discarded so the screen shows only saved values.
            selectedInterests = null
            selectedMonth = null
            viewModel.setTitles(it)
            syncSelections()
            loadDetails()
        }
    }

    private fun loadDetails() {
        app?.me?.customerDetailsResponse?.additionalDetail?.let {
            bindDetails(it)
        }
    }

    fun bindDetails(additionalDetail: AdditionalDetail) {
        binding?.let { b ->
            renderInterests(viewModel.getTitles())

            // With no pending picker selection and no kept value, the switch takes the saved
            // consent, which is then stored; otherwise the kept value is restored.
            if (selectedInterests.isNullOrEmpty() && (selectedMonth?.isEmpty() != false)) {
                if (viewModel.getTermsAccepted() == null) {
                    b.consentSwitch.isChecked = additionalDetail.aldarConsent
                    viewModel.setTermsAccepted(b.consentSwitch.isChecked)
                } else {
                    viewModel.getTermsAccepted()?.let { b.consentSwitch.isChecked = it }
                }
            } else {
                viewModel.getTermsAccepted()?.let { b.consentSwitch.isChecked = it }
            }

            b.digitalCardConsentSwitch.isChecked = additionalDetail.isDigitalCardConsent()

            // Null means no picker result yet, so the saved month is looked up; "" means the user
            // cleared it.
            if (selectedMonth == null) {
                if (additionalDetail.month != null) {
                    viewModel.getHolidayMonthLive(additionalDetail.month!!).observe(viewLifecycleOwner) {
                        b.monthValue.text = it?.value
                        viewModel.setHolidayMonth(it)
                        updateSaveButton()
                    }
                } else {
                    b.monthValue.text = ""
                    viewModel.setHolidayMonth(null)
                    updateSaveButton()
                }
            } else {
                b.monthValue.text = selectedMonth
                updateSaveButton()
            }

            // Each toggle re-runs the comparison, so switching back to the saved value disables
            // Save again.
            b.consentSwitch.setOnCheckedChangeListener { _, _ -> updateSaveButton() }
            b.digitalCardConsentSwitch.setOnCheckedChangeListener { _, _ -> updateSaveButton() }
        }
    }

    fun updateSaveButton() {
        binding?.saveButton?.isEnabled = hasChanges()
    }

    /**
     * Adds 0.5 to round to nearest, e.g. 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
}
