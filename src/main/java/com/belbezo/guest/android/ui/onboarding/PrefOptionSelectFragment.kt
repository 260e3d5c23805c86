/*
 * Shows a group of selectable month chips and returns the user's choice in one of two modes picked
 * by args.activityType. With activityType 1 the host is DashboardActivity: options come from an
 * activity-scoped AccountViewModel, the chip matching args.month is pre-checked, and submitting
 * posts the first checked month as a fragment result and pops back. Otherwise the host is
 * PreferencesActivity: options and the current token come from its preferencesViewModel, the
 * customer's stored month is a fallback, and submitting saves the chosen code as the token before
 * navigating to the tier step. Each chip carries its HolidayMonth, so submission reads the model
 * rather than the chip text.
 */
package com.belbezo.guest.android.ui.onboarding

import app.analytics.AnalyticsTracker
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.HolidayMonth
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ChipFilterBinding2
import javax.inject.Inject
import app.fingerprint.HiltPrefOptionSelectFragment
import app.fingerprint.PrefOptionSelectFragmentArgs
import app.fingerprint.AccountViewModel as PreferencesViewModel
import account.ui.AccountViewModel
import account.ui.MyAccountViewModelFactory

@AndroidEntryPoint
class PrefOptionSelectFragment : HiltPrefOptionSelectFragment() {
    private val tag = "PrefOptionSelectFragment"

    @Inject
    lateinit var myAccountViewModelFactory: MyAccountViewModelFactory
    private lateinit var myAccountViewModel: AccountViewModel
    /**
     * Only one of viewModel and myAccountViewModel is initialised, depending on activityType, so
     * code reading them must stay inside the matching branch.
     */
    private lateinit var viewModel: PreferencesViewModel
    /**
     * Nullable so it can be dropped in onDestroyView; most accesses go through ?. and become
     * no-ops once it is null.
     */
    private var binding: ChipFilterBinding2? = null
    private val args: PrefOptionSelectFragmentArgs by navArgs()

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this).trackPageState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // These run on every view creation, before the binding is inflated.
        setPageName("guest-preferences:select preferences")
        setSiteSection("onboarding")
        binding = ChipFilterBinding2.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, which the fragment can outlive while on the back stack.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The title is set only outside activityType 1, because in that mode the host is
        // DashboardActivity, not PreferencesActivity.
        if (args.activityType != 1) {
            (activity as PreferencesActivity?)?.setToolbarTitle(getString(2132017992))
        }
    }

    /**
     * Reading month before it is assigned throws, so every chip must get its month when it is
     * created, as createMonthChip does.
     */
    class MonthChip(context: Context) : Chip(context) {
        private lateinit var holiday: HolidayMonth

        var month: HolidayMonth
            get() = holiday
            set(h) {
                holiday = h
            }
    }

    private fun submitSelection() {
        // Casts every child to MonthChip; the whole chain is null when binding is null.
        val selectedMonths = binding?.chipGroup?.children
            ?.filter { (it as MonthChip).isChecked }
            ?.map { (it as MonthChip).month }

        if (args.activityType == 1) {
            // Only the first checked chip in child order is used, so checked March then June
            // yields March; with none checked, null is stored under the key.
            val result = selectedMonths?.firstOrNull()
            val bundle = android.os.Bundle()
            bundle.putSerializable("pref_option_month", result)
            // Posted on the activity's fragment manager, so a listener registered there for this
            // key receives it after popBackStack returns to the previous screen.
            requireActivity().supportFragmentManager.setFragmentResult("pref_option_month_key", bundle)
            findNavController().popBackStack()
        } else {
            // When nothing is checked, the existing token is kept; a month with a null code sets
            // it to an empty string. Navigation to the tier step happens either way.
            if (selectedMonths != null && selectedMonths.iterator().hasNext()) {
                val selected = selectedMonths.first()
                viewModel.token = selected.code ?: ""
            }
            (activity as PreferencesActivity).enableBackCallback()
            findNavController().navigate(R.id.action_to_tier)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (args.activityType == 1) {
            binding?.contentLayout?.isVisible = true
            binding?.textOne?.isGone = true
            // Keyed on the activity, so fragments of DashboardActivity asking for
            // "preferences_option" share this instance and it outlives this fragment.
            val viewModel: AccountViewModel =
                ViewModelProvider(activity as DashboardActivity, myAccountViewModelFactory)
                    .get("preferences_option", AccountViewModel::class.java)
            myAccountViewModel = viewModel
            // Each emission appends one chip per option without removing earlier chips; a null
            // option value throws.
            myAccountViewModel.loadPreferenceList()
                .observe(viewLifecycleOwner, Observer { options ->
                    options.forEach { option ->
                        binding?.chipGroup?.addView(
                            createMonthChip(
                                requireContext(),
                                option.value!!,
                                option
                            )
                        )
                    }
                    // Every chip whose text equals the passed month's value is checked.
                    args.month?.let { option ->
                        binding?.chipGroup?.children?.toList()
                            ?.filter { chip -> (chip as Chip).text == option.value }
                            ?.forEach { chip -> binding?.chipGroup?.check(chip.id) }
                    }
                })
        } else {
            binding?.contentLayout?.isVisible = false
            viewModel =
                (activity as PreferencesActivity).preferencesViewModel
            viewModel.getResult().observe(viewLifecycleOwner, Observer { months ->
                months.forEach { month ->
                    binding?.chipGroup?.addView(
                        createMonthChip(
                            requireContext(),
                            month.value!!,
                            month
                        )
                    )
                }
                // A token already held by the shared view model wins over the profile's month, so
                // a choice made earlier in the flow is restored.
                val token = viewModel.token
                if (!token.isNullOrEmpty()) {
                    viewModel.observeByToken(viewModel.token).observe(viewLifecycleOwner, Observer {
                        it?.let { month ->
                            binding?.chipGroup?.children?.toList()
                                ?.filter { chip -> (chip as Chip).text == month.value }
                                ?.forEach { chip -> binding?.chipGroup!!.check(chip.id) }
                        }
                    })
                } else {
                    // check profile
                    if (getApp()!!.me.customerDetailsResponse?.additionalDetail != null) {
                        // Without a token, the month code from the customer's additional details
                        // is looked up the same way; if it is null, no chip is checked.
                        getApp()!!.me.customerDetailsResponse?.additionalDetail?.month?.let {
                            viewModel.observeByToken(it).observe(viewLifecycleOwner, Observer {
                                it?.let { month ->
                                    binding?.chipGroup?.children?.toList()
                                        ?.filter { chip -> (chip as Chip).text == month.value }
                                        ?.forEach { chip -> binding?.chipGroup!!.check(chip.id) }
                                }
                            })
                        }
                    }
                }
            })

        }
        // textTwo acts as the submit button in both modes.
        binding?.textTwo?.setOnClickListener { onSubmitClick(it) }
    }

    private fun onSubmitClick(view: View) {
        submitSelection()
    }

    private fun createMonthChip(context: Context, name: String, month: HolidayMonth): MonthChip {
        val chip = MonthChip(context)
        chip.text = name
        val chipDrawable = ChipDrawable.createFromAttributes(
            context,
            null,
            0,
            2132083619
        )
        val chipIcon = chipDrawable.checkedIcon
        // Any checked icon that is not a BitmapDrawable gives null here; null != true holds, so a
        // vector icon, say, still gets the drawable applied.
        val bitmapDrawable = when (chipIcon) {
            is BitmapDrawable -> chipIcon
            else -> null
        }
        // Skip the chip style only when its checked icon bitmap was already recycled
        if (bitmapDrawable?.bitmap?.isRecycled != true)
            chip.setChipDrawable(chipDrawable)
        chip.isCloseIconVisible = false
        // This is what submitSelection later reads back from each checked chip.
        chip.month = month
        chip.setTextColor(ContextCompat.getColor(context, 2131100460))
        chip.setTextAppearance(2132083861)
        return chip
    }
}
