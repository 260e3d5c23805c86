package com.belbezo.guest.android.ui.home

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.analytics.TextUtils2
import app.binding.TierFragmentBinding
import app.di.fragments.GuestCardDialogFragment
import app.ui.base.PageFragment
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.customer_details.CustomerBasicData

/**
 * Receives fresh customer data through HomeFragment.CustomerDataListener and otherwise rebinds
 * from the app object during view creation.
 */
class TierFragment : PageFragment(), HomeFragment.CustomerDataListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every access uses a safe call and does
     * nothing while no view exists.
     */
    private var binding: TierFragmentBinding? = null
    /**
     * Read from arguments in onViewCreated. The value 2 selects the attain path in
     * bindCustomerTier and any other value, including the default 0, selects the retain path.
     */
    private var mode: Int = 0
    /**
     * Written by bindCustomerTier and read by updateProgressBars. It is compared against 100 and
     * capped to 100 before the animation uses it.
     */
    private var totalTrackerValue: Int = 0
    private var airTrackerValue: Int = 0
    /**
     * Set only for Platinum in mode 2 and Emerald in the other mode. For other statuses it keeps
     * its last value, which starts at 0.
     */
    private var ndTrackerValue = 0
    private var allowAnimate: Boolean = false
    /**
     * True only between onResume and onPause, and it gates scheduling from onVisibleTrack.
     */
    private var resumed: Boolean = false
    /**
     * Guards the lifecycle callbacks and animations that can run after onDestroyView but before a
     * new view is created.
     */
    private var viewDestroyed: Boolean = false

    /**
     * Bound to the main looper, so the progress runnable runs on the UI thread where the views may
     * be touched.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as a single instance so removeCallbacks can cancel exactly this pending post.
     */
    private val progressRunnable = Runnable { updateProgressBars() }

    companion object Factory {
        const val ARG_MODE: String = "mode"
        const val ARG_ALLOW_ANIMATE: String = "allowAnimate"
        const val REDIRECT_TYPE = "type"
        const val REDIRECT_SEARCH_FLIGHTS = "search_flights"

        /**
         * onViewCreated calls requireArguments, so an instance must carry this bundle; this
         * factory is the way to supply it.
         */
        fun newInstance(mode: Int, allowAnimate: Boolean): TierFragment {
            val fragment = TierFragment()
            val b = Bundle()
            b.putInt(ARG_MODE, mode)
            b.putBoolean(ARG_ALLOW_ANIMATE, allowAnimate)
            fragment.arguments = b
            return fragment
        }
    }

    /**
     * Binds customer tier and progressbars accordingly
     */
    private fun bindCustomerTier() {
        // The finally block is empty, so any exception from parsing or binding still propagates to
        // the caller.
        try {
            // Both pieces of data are needed. If either is null, nothing is rebound and only the
            // capping at the end runs on the previous tracker values.
            val customerBasicData = getApp()?.me?.customerDetailsResponse?.customerBasicData
            val customerTierTrackerData =
                getApp()?.me?.customerDetailsResponse?.customerTierTrackerData
            if (customerBasicData != null && customerTierTrackerData != null) {

                // Mode 2 fills the screen from the attain values and colours the bars by the next
                // tier level. The other branch uses the retain values and the current tier level.
                if (mode == 2) {
                    // Views are hidden in this method but, apart from the secondary-guest section
                    // and the highlight text, never shown again, so a later rebind keeps earlier
                    // hidden views hidden.
                    if (customerBasicData.tierStatus.equals("Bronze", ignoreCase = true)) {
                        binding?.ndTrackerSection?.visibility = View.GONE
                    } else if (customerBasicData.tierStatus.equals("Platinum", ignoreCase = true)) {
                        binding?.airMilesThresholdText?.visibility = View.GONE
                        binding?.airMilesGroup?.visibility = View.GONE
                        binding?.airMilesDivider?.visibility = View.GONE
                        binding?.guestCardButton?.visibility = View.GONE
                        binding?.ndMinThresholdText?.text =
                            "$" + TextUtils2.formatNumber(customerTierTrackerData.getNdMinThreshold())
                        binding?.ndMaxThresholdText?.text =
                            "$" + TextUtils2.formatNumber(customerTierTrackerData.getNdMaxThreshold())

                        // Dates arrive as strings parsed with dotDateFormat. A missing string
                        // gives a null date, and that null is passed on as a format argument.
                        val startDate =
                            customerTierTrackerData.ndAttainTierUpgradeStartDate?.let {
                                TextUtils2.dotDateFormat.parse(it)
                            }
                        val endDate =
                            customerTierTrackerData.ndAttainTierUpgradeEndDate?.let {
                                TextUtils2.dotDateFormat.parse(
                                    it
                                )
                            }
                        binding?.ndPeriodText?.text = getString(
                            R.string.emerald_individual_threshold_duration,
                            startDate?.let { it1 ->
                                TextUtils2.monthYearLocalFormat.format(
                                    it1
                                )
                            },
                            endDate?.let { it1 -> TextUtils2.monthYearLocalFormat.format(it1) }
                        )
                        binding?.ndValueText?.text = getString(
                            R.string.emerald_secondary_guest_value,
                            TextUtils2.formatNumber(customerTierTrackerData.getNdMaxThreshold())
                        )

                        binding?.ndTrackerSection?.visibility = View.VISIBLE
                        ndTrackerValue =
                            customerTierTrackerData.getNdAttainTrackerValue().toInt()
                        // Adds 24 pixels of bottom padding to separate the highlight from the
                        // secondary-guest section shown beneath it.
                        binding?.highlightText?.setPadding(0, 0, 0, 24)
                    } else {
                        // Any status other than Bronze or Platinum in mode 2 hides both the guest
                        // card button and the secondary-guest section.
                        binding?.guestCardButton?.visibility = View.GONE
                        binding?.ndTrackerSection?.visibility = View.GONE
                    }
                    // The string resource is interpreted as HTML, so markup in
                    // secondary_guest_desc renders as styled text.
                    binding?.airMilesThresholdText?.text = Html.fromHtml(
                        getString(
                            R.string.secondary_guest_desc,
                            TextUtils2.formatNumber(customerTierTrackerData.getAttainAirMilesThreshold())
                        )
                    )

                    val endPeriodDate =
                        customerTierTrackerData.attainTierUpgradeEndDate?.let {
                            TextUtils2.dotDateFormat.parse(it)
                        }
                    // Bronze shows an expiry line when an attain end date exists. Without one it
                    // shows the remaining miles needed for the next tier.
                    if (customerBasicData.tierStatus.equals("Bronze", ignoreCase = true)) {
                        if (endPeriodDate != null) {
                            binding?.highlightText?.text = getString(
                                R.string.highlight_tier_status_expiry_desc,
                                TextUtils2.dayMonthYearLocalFormat.format(endPeriodDate),
                                getTierName(customerBasicData.nextTierLevel)
                            )
                        } else {
                            binding?.highlightText?.text = getString(
                                R.string.highlight_free_tier_status_desc,
                                TextUtils2.formatNumber(customerTierTrackerData.getAttainRemainingMilesBalance()),
                                getTierName(customerBasicData.nextTierLevel)
                            )
                        }
                    } else {
                        // Platinum takes its expiry date from the nd attain end date instead of
                        // the general attain end date.
                        if (customerBasicData.tierStatus.equals("Platinum", ignoreCase = true)) {
                            val installmentEndDate =
                                customerTierTrackerData.ndAttainTierUpgradeEndDate?.let {
                                    TextUtils2.dotDateFormat.parse(
                                        it
                                    )
                                }
                            binding?.highlightText?.text = getString(
                                R.string.highlight_tier_status_expiry_desc,
                                installmentEndDate?.let {
                                    TextUtils2.dayMonthYearLocalFormat.format(it)
                                },
                                getTierName(customerBasicData.nextTierLevel)
                            )
                        } else {
                            binding?.highlightText?.text = getString(
                                R.string.highlight_tier_status_expiry_desc,
                                endPeriodDate?.let { TextUtils2.dayMonthYearLocalFormat.format(it) },
                                getTierName(customerBasicData.nextTierLevel)
                            )
                        }
                    }

                    // These values feed the total and air bars. They are capped at the end of this
                    // method and animated later by updateProgressBars.
                    totalTrackerValue =
                        customerTierTrackerData.getAttainTotalTrackerValue().toInt()
                    airTrackerValue = customerTierTrackerData.getAttainAirTrackerValue().toInt()

                    // Shows the achieved amount, a slash, and the threshold, each passed through
                    // TextUtils2.formatNumber.
                    binding?.totalMilesText?.text =
                        TextUtils2.formatNumber(customerTierTrackerData.getAttainTotalAchieveMiles())
                            .toString() + "/" + TextUtils2.formatNumber(
                        customerTierTrackerData.getAttainTotalMilesThreshold()
                    )
                    binding?.airMilesText?.text =
                        TextUtils2.formatNumber(customerTierTrackerData.getAttainAchieveAirMiles())
                            .toString() + "/" + TextUtils2.formatNumber(
                        customerTierTrackerData.getAttainAirMilesThreshold()
                    )

                    //Respective start and end date of the period are parsed from the response strings
                    val startPeriodDate =
                        customerTierTrackerData.attainTierUpgradeStartDate?.let {
                            TextUtils2.dotDateFormat.parse(it)
                        }

                    binding?.periodText?.text = getString(
                        R.string.next_tier_period_desc,
                        startPeriodDate?.let { TextUtils2.monthYearLocalFormat.format(it) },
                        endPeriodDate?.let { TextUtils2.monthYearLocalFormat.format(it) }
                    )
                    binding?.entriesNoteText?.text = getString(
                        R.string.entries_note,
                        startPeriodDate?.let { TextUtils2.monthYearLocalFormat.format(it) },
                        endPeriodDate?.let { TextUtils2.monthYearLocalFormat.format(it) }
                    )

                    // The tier code picks the bar colour through setTierProgressDrawable. An empty
                    // code leaves the current drawables in place.
                    if (customerBasicData.nextTierLevel.isNotEmpty()) {
                    setTierProgressDrawable(customerBasicData.nextTierLevel)
                    }

                } else {
                    // In the retain path the total and air trackers are set for every status.
                    // Bronze, and statuses that match no check below, get no miles texts.
                    totalTrackerValue = customerTierTrackerData.getRetainTotalTrackerValue().toInt()
                    airTrackerValue = customerTierTrackerData.getRetainAirTrackerValue().toInt()

                    //Respective start and end date of the period are parsed from the response strings
                    val retainEndPeriodDate =
                        customerTierTrackerData.retainTierRenewalEndDate?.let {
                            TextUtils2.dotDateFormat.parse(
                                it
                            )
                        }

                    // This default highlight can be replaced below when the trackers reach 100.
                    binding?.highlightText?.text =
                        getString(
                            R.string.highlight_tier_valid_through,
                            retainEndPeriodDate?.let { TextUtils2.dayMonthYearLocalFormat.format(it) },
                            getTierName(customerBasicData.tierLevel)
                        )


                    binding?.airMilesThresholdText?.text = Html.fromHtml(
                        getString(
                            R.string.secondary_guest_desc,
                            TextUtils2.formatNumber(customerTierTrackerData.getRetainAirMilesThreshold())
                        )
                    )

                    val retainStartPeriodDate =
                        customerTierTrackerData.retainTierRenewalStartDate?.let {
                            TextUtils2.dotDateFormat.parse(
                                it
                            )
                        }

                    binding?.periodText?.text = getString(
                        R.string.next_tier_period_desc,
                        retainStartPeriodDate?.let { TextUtils2.monthYearLocalFormat.format(it) },
                        retainEndPeriodDate?.let { TextUtils2.monthYearLocalFormat.format(it) })

                    binding?.entriesNoteText?.text = getString(
                        R.string.entries_note,
                        retainStartPeriodDate?.let { TextUtils2.monthYearLocalFormat.format(it) },
                        retainEndPeriodDate?.let { TextUtils2.monthYearLocalFormat.format(it) })

                    // Silver/gold/platinum show the achieved miles against the thresholds
                    if (customerBasicData.tierStatus.equals("Silver", ignoreCase = true)
                        || customerBasicData.tierStatus.equals("Gold", ignoreCase = true)
                        || customerBasicData.tierStatus.equals("Platinum", ignoreCase = true)
                    ) {
                        // The miles texts use the retain achieved and threshold values in the same
                        // achieved/threshold form as the attain path.
                        binding?.totalMilesText?.text =
                            TextUtils2.formatNumber(customerTierTrackerData.getRetainTotalAchieveMiles())
                                .toString() + "/" + TextUtils2.formatNumber(
                                customerTierTrackerData.getRetainTotalMilesThreshold()
                            )
                        binding?.airMilesText?.text =
                            TextUtils2.formatNumber(customerTierTrackerData.getRetainAchieveAirMiles())
                                .toString() + "/" + TextUtils2.formatNumber(
                                customerTierTrackerData.getRetainAirMilesThreshold()
                            )

                        /**
                         * When both progressBar levels (main and air miles) reach hundred percentage
                         * we need to display this note
                         */
                        if (totalTrackerValue >= 100 && airTrackerValue >= 100) {
                            // Runs before the values are capped, but the comparison uses >= 100,
                            // so 100 and 140 both qualify.
                            binding?.highlightText?.text = getString(R.string.highlight_tier_status_desc)

                        }
                    } else if (customerBasicData.tierStatus.equals("Emerald", ignoreCase = true)) {
                        binding?.highlightText?.visibility = View.VISIBLE
                        binding?.airMilesThresholdText?.visibility = View.GONE
                        binding?.airMilesGroup?.visibility = View.GONE
                        binding?.airMilesDivider?.visibility = View.GONE
                        binding?.ndMinThresholdText?.text =
                            "$" + TextUtils2.formatNumber(customerTierTrackerData.getNdMinThreshold())
                        binding?.ndMaxThresholdText?.text =
                            "$" + TextUtils2.formatNumber(customerTierTrackerData.getNdMaxThreshold())

                        val startDate =
                            customerTierTrackerData.ndRetainTierRenewalStartDate?.let {
                                TextUtils2.dotDateFormat.parse(it)
                            }
                        val endDate =
                            customerTierTrackerData.ndRetainTierRenewalEndDate?.let {
                                TextUtils2.dotDateFormat.parse(it)
                            }
                        // This text is overwritten further down with
                        // emerald_individual_threshold_duration using the same two dates, so that
                        // later string is the one that stays.
                        binding?.ndPeriodText?.text = getString(
                            R.string.next_tier_period_desc,
                            startDate?.let { it1 -> TextUtils2.monthYearLocalFormat.format(it1) },
                            endDate?.let { it1 -> TextUtils2.monthYearLocalFormat.format(it1) }
                        )
                        binding?.ndValueText?.text = getString(
                            R.string.emerald_secondary_guest_value2,
                            TextUtils2.formatNumber(customerTierTrackerData.getNdMaxThreshold()),
                            startDate?.let { it1 -> TextUtils2.monthYearLocalFormat.format(it1) },
                            endDate?.let { it1 -> TextUtils2.monthYearLocalFormat.format(it1) }
                        )

                        binding?.ndTrackerSection?.visibility = View.VISIBLE
                        ndTrackerValue = customerTierTrackerData.getNdRetainTrackerValue().toInt()
                        binding?.highlightText?.setPadding(0, 0, 0, 24)

                        // Replaces the highlight set at the start of the retain path, using the nd
                        // retain end date and the current tier name.
                        binding?.highlightText?.text = getString(
                            R.string.highlight_tier_valid_through,
                            endDate?.let { it1 -> TextUtils2.dayMonthYearLocalFormat.format(it1) },
                            getTierName(customerBasicData.tierLevel)
                        )

                        binding?.ndPeriodText?.text = getString(
                            R.string.emerald_individual_threshold_duration,
                            startDate?.let { it1 -> TextUtils2.monthYearLocalFormat.format(it1) },
                            endDate?.let { it1 -> TextUtils2.monthYearLocalFormat.format(it1) }
                        )

                        /**
                         * tier maintained message is visible if the secondary guest progress is equal to 100 and higher
                         */
                        if (ndTrackerValue >= 100) {
                            binding?.highlightText?.visibility = View.VISIBLE
                            binding?.highlightText?.text = getString(R.string.highlight_tier_status_desc)
                        }

                    }

                    //To set the progressbar drawable for bronze/silver/gold/platinum/emerald
                    if(customerBasicData.tierLevel.isNotEmpty()){
                    // Colours the bars by the current tier level, unlike the mode 2 path, which
                    // uses the next tier level.
                    setTierProgressDrawable(customerBasicData.tierLevel)
                    }

                }
            }

            // Capping keeps the animation target within 100, which also bounds the duration in
            // animateProgress. For example, a tracker of 137 becomes 100.
            if (totalTrackerValue > 100) {
                totalTrackerValue = 100
            }

            if (airTrackerValue > 100) {
                airTrackerValue = 100
            }

            if (ndTrackerValue > 100) {
                ndTrackerValue = 100
            }

        } finally {
        }
    }

    // Set the tier progressbar drawable accordingly.
    private fun setTierProgressDrawable(tierListLevel: String) {
        // Codes "01" and "02" both use the bronze drawable. "03" and "04" colour the total and air
        // bars, and "05" colours only the secondary-guest bar. Any other code, including "06",
        // changes nothing.
        when (tierListLevel) {
            "01" -> {
                // requireActivity throws if the fragment is not attached. This method is only
                // reached from bindCustomerTier, which runs after view creation or from the data
                // listener.
                binding?.totalProgressBar?.progressDrawable =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.tier_prog_bronze)
                binding?.airProgressBar?.progressDrawable =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.tier_prog_bronze)
            }
            "02" -> {
                binding?.totalProgressBar?.progressDrawable =
                    ContextCompat.getDrawable(requireActivity(),
                        R.drawable.tier_prog_bronze
                    )
                binding?.airProgressBar?.progressDrawable =
                    ContextCompat.getDrawable(requireActivity(),
                        R.drawable.tier_prog_bronze
                    )
            }
            "03" -> {
                binding?.totalProgressBar?.progressDrawable =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.tier_prog_silver)
                binding?.airProgressBar?.progressDrawable =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.tier_prog_silver)
            }
            "04" -> {
                binding?.totalProgressBar?.progressDrawable =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.tier_prog_gold)
                binding?.airProgressBar?.progressDrawable =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.tier_prog_gold)
            }
            "05" -> {
                binding?.ndProgressBar?.progressDrawable =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.tier_prog_emerald)
            }
        }
    }

    /**
     * Maps the two-digit tier code to a display name, for example "03" to "Gold". An unknown code
     * gives an empty string, which is then inserted into the highlight text.
     */
    private fun getTierName(tierStatus: String): String {
        return when (tierStatus) {
            "01" -> {
                "Bronze"
            }
            "02" -> {
                "Silver"
            }
            "03" -> {
                "Gold"
            }
            "04" -> {
                "Platinum"
            }
            "05" -> {
                "Emerald"
            }
            "06" -> {
                "Exclusive"
            }
            else -> {
                ""
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated without attaching to the container, as the fragment framework
        // requires, and viewDestroyed is reset so a recreated view is allowed to animate again.
        binding = TierFragmentBinding.inflate(inflater, container, false)
        viewDestroyed = false
        return binding?.root
    }

    /**
     * Cancelling the pending runnable before nulling the binding stops a delayed
     * updateProgressBars from running against a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewDestroyed = true
        handler.removeCallbacks(progressRunnable)
        binding = null
    }

    /**
     * Only the total and air bars are reset to 0. The animation starts from 0 in any case, so the
     * next resume replays it from empty.
     */
    override fun onPause() {
        super.onPause()
        if (!viewDestroyed) {
            binding?.totalProgressBar?.progress = 0
            binding?.airProgressBar?.progress = 0
        }
        resumed = false
    }

    /**
     * Scheduling from here is what starts the bars on first display, because resumed is still
     * false when onViewCreated calls onVisibleTrack.
     */
    override fun onResume() {
        super.onResume()
        if (!viewDestroyed) {
            binding?.root?.requestLayout()
            resumed = true
            scheduleProgressUpdate()
        }
    }

    /**
     * Visibility tracking may fire repeatedly. scheduleProgressUpdate collapses calls made within
     * 100 ms into a single update.
     */
    override fun onVisibleTrack() {
        super.onVisibleTrack()
        if (resumed && !viewDestroyed) {
            scheduleProgressUpdate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments are read before bindCustomerTier so the mode is known when the branch is
        // chosen.
        mode = requireArguments().getInt(ARG_MODE)
        allowAnimate = requireArguments().getBoolean(ARG_ALLOW_ANIMATE)

        // Disabling the bars keeps them purely for display.
        binding?.totalProgressBar?.isEnabled = false
        binding?.airProgressBar?.isEnabled = false

        bindCustomerTier()
        // Before the first onResume, resumed is false, so this call schedules no animation by
        // itself.
        onVisibleTrack()

        binding?.guestCardButton?.setOnClickListener {
            val guestCardModalFragment =
                GuestCardDialogFragment()
            // The dialog is shown through the child fragment manager, which ties it to this
            // fragment's lifecycle.
            guestCardModalFragment.show(
                childFragmentManager,
                "MyGuestCardDialogFragment"
            )
        }

        binding?.searchFlightsButton?.setOnClickListener {

            // The destination receives type=search_flights under the key "type" in its arguments.
            val bundle = Bundle()
            bundle.putString(REDIRECT_TYPE, REDIRECT_SEARCH_FLIGHTS)
            findNavController().navigate(R.id.navigation_flight_booking, bundle)
        }
    }

   /**
    * Rebinding updates the texts and tracker fields but does not schedule an animation, so the
    * bars reflect the new values only on the next scheduled update.
    */
   override fun onCustomerDataLoaded(customerBasic: CustomerBasicData) {
      bindCustomerTier()
    }

    private fun updateProgressBars() {
        // The runnable can fire after the fragment is detached or its view is gone, and both
        // checks must pass before the bars are touched.
        if (!viewDestroyed && isAdded) {

            if (binding != null) {
                // An exception from one bar is caught and printed, which also skips any bars after
                // it in this call.
                try {
                    animateProgress(totalTrackerValue, binding?.totalProgressBar)
                    animateProgress(airTrackerValue, binding?.airProgressBar)
                    animateProgress(ndTrackerValue, binding?.ndProgressBar)
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }
        }

    }

    fun scheduleProgressUpdate() {
        // Removing the earlier post first means only the latest request runs, 100 ms after the
        // last call.
        handler.removeCallbacks(progressRunnable)
        handler.postDelayed(progressRunnable, 100)
    }

    /**
     * Animates the bar's "progress" property from 0 to the target linearly. The listener updates
     * the matching status icon.
     */
    fun animateProgress(
        toProgress: Int,
        mySeekBar: ProgressBar?
    ) {
        if (mySeekBar == null || viewDestroyed) return
        // Duration grows by 34 ms per point. For example, a target of 100 runs for 3400 ms, 50
        // runs for 1700 ms, and 0 finishes at once.
        val animDuration = (toProgress * 34).toLong()
        val animator = ObjectAnimator.ofInt(
                mySeekBar,
                "progress",
                0,
                toProgress
        )

        animator.duration = animDuration
        animator.interpolator = LinearInterpolator()

        animator.addListener(ProgressAnimatorListener(mySeekBar, this))
        animator.start()
        animator.setAutoCancel(true)
        mySeekBar.clearAnimation()
    }

    /**
     * Stores the flag passed in here or through the allowAnimate argument.
     */
    fun setAllowAnimate(value: Boolean) {
        allowAnimate = value
    }

    /**
     * Identifies its bar by comparing it with the bars currently in the fragment's binding. After
     * onDestroyView the binding is null, no comparison matches, and the icons are left alone.
     */
    private class ProgressAnimatorListener constructor(
        private val bar: ProgressBar,
        private val fragment: TierFragment
    ) : Animator.AnimatorListener {

        /**
         * A cancelled animation sets the hardware layer and clears the status icon without posting
         * the layer reset done in onAnimationEnd.
         */
        override fun onAnimationCancel(animation: Animator) {
            bar.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            if (fragment.binding?.totalProgressBar == bar) {
                fragment.binding?.totalStatusIcon?.setImageResource(R.drawable.ic_clear_img)
            }
            if (fragment.binding?.airProgressBar == bar) {
                fragment.binding?.airStatusIcon?.setImageResource(R.drawable.ic_clear_img)
            }
            if (fragment.binding?.ndProgressBar == bar) {
                fragment.binding?.ndStatusIcon?.setImageResource(R.drawable.ic_clear_img)
            }
        }

        /**
         * Shows the tick only when the bar ends at 100 or more. Because of the earlier capping,
         * that means a tracker value that was at least 100.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (fragment.binding?.totalProgressBar == bar) {
                if (bar.progress >= 100) {
                    fragment.binding?.totalStatusIcon?.setImageResource(R.drawable.ic_tick)
                }
            }
            if (fragment.binding?.airProgressBar == bar) {
                if (bar.progress >= 100) {
                    fragment.binding?.airStatusIcon?.setImageResource(R.drawable.ic_tick)
                }
            }

            if (fragment.binding?.ndProgressBar == bar) {
                if (bar.progress >= 100) {
                    fragment.binding?.ndStatusIcon?.setImageResource(R.drawable.ic_tick)
                }
            }
            // The layer reset is posted to the bar's queue so it runs after the final animated
            // frame has been handled.
            bar.post { resetLayerType(bar) }
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        /**
         * Every run begins by clearing the status icon, so a tick from a previous run does not
         * stay visible while the bar refills from 0.
         */
        override fun onAnimationStart(animation: Animator) {
            // A hardware layer is kept for the length of the animation. onAnimationEnd returns the
            // bar to LAYER_TYPE_NONE.
            bar.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            if (fragment.binding?.totalProgressBar == bar) {
                fragment.binding?.totalStatusIcon?.setImageResource(R.drawable.ic_clear_img)
            }
            if (fragment.binding?.airProgressBar == bar) {
                fragment.binding?.airStatusIcon?.setImageResource(R.drawable.ic_clear_img)
            }
            if (fragment.binding?.ndProgressBar == bar) {
                fragment.binding?.ndStatusIcon?.setImageResource(R.drawable.ic_clear_img)
            }
        }

        private fun resetLayerType(bar: ProgressBar) {
            bar.setLayerType(View.LAYER_TYPE_NONE, null)
        }
    }
}
