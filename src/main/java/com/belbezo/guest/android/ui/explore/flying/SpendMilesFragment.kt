/*
 * Shows the Spend Miles tab: search-flights, miles-calculator and bid-for-upgrade cards, plus up
 * to three partner cards, all taken from a FlyingTabData passed in through newInstance.
 * onCreateView inflates the binding. onViewCreated attaches the click handlers and the list setup,
 * then populateViews copies the argument into tabData and binds every image and text. tabData is
 * read again later by openPartnerList and openBidForUpgrade when their cards are tapped. Each open
 * method navigates only while the controller still sits on flyingFragment and the fragment is
 * added.
 */
package com.belbezo.guest.android.ui.explore.flying

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.explore.di.PartnerCardAdapter
import app.ui.base.PageFragment
import app.binding.ProfileDetailsBinding
import app.analytics.AnalyticsTracker
import app.analytics.ImageOptions
import com.belbezo.guest.android.App
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.explore.FlyingTabData
import com.belbezo.guest.android.data.model.response.explore.Partner
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.nostra13.universalimageloader.core.ImageLoader

/** Tab page fragment that shows content for the "Spend Miles" tab. */
class SpendMilesFragment : PageFragment() {

    /**
     * Non-null only while the view exists; it is assigned in onCreateView and cleared in
     * onDestroyView.
     */
    private var _binding: ProfileDetailsBinding? = null
    /**
     * Throws a NullPointerException if read outside the view lifecycle, such as from a callback
     * that arrives after onDestroyView.
     */
    private val binding: ProfileDetailsBinding
        get() = _binding!!
    /**
     * Set by populateViews and later read by the partner-list and bid-for-upgrade handlers; it
     * stays null when the argument is missing.
     */
    private var tabData: FlyingTabData? = null

    override fun onPageReady() {
        super.onPageReady()
        // Tracking is tied to the base class's page-ready callback rather than to view creation.
        AnalyticsTracker(this).trackPageState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setSiteSection("explore")
        setPageName("explore:flying:spend-miles")
        _binding = ProfileDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // priceText acts as the view-all link to the full partner list; populateViews shows it
        // only when partners are cut off.
        binding.priceText.setOnClickListener(::onPartnerListClick)
        binding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(activity)
            it.isNestedScrollingEnabled = false
            val dividerItemDecoration = MaterialDividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)
            // Leaves the last partner card without a divider below it.
            dividerItemDecoration.isLastItemDecorated = false
            it.addItemDecoration(dividerItemDecoration)
        }
        binding.contentLayout.setOnClickListener(::onSearchFlightsClick)
        binding.badgeContainer.setOnClickListener(::onMilesCalculatorClick)
        // photoContainer opens bid for upgrade; the three cards each get their own handler.
        binding.photoContainer.setOnClickListener(::onBidForUpgradeClick)
        // Called after the list is configured, so the adapter it sets uses the layout manager and
        // divider added above.
        populateViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed views be collected even though the fragment may
        // stay alive on the back stack.
        _binding = null
    }

    fun openPartnerPage(partner: Partner?) {
        // Unlike the other open methods, this one is not private. The guard blocks navigate calls
        // once the controller has moved away from flyingFragment, such as on a repeated tap, where
        // the action may be missing and navigate would throw; a null partner is skipped.
        if (findNavController().currentDestination?.id == R.id.flyingFragment && isAdded && null != partner) {
            findNavController().navigate(R.id.action_partner_page, Bundle().apply {
                putParcelable("partner", partner)
                // A partner titled Lounge B yields explore:flying:spend:Lounge B.
                putString("pageName", "explore:flying:spend:${partner.title}")
            })
        }
    }

    private fun openSearchFlights() {
        if (findNavController().currentDestination?.id == R.id.flyingFragment && isAdded) {
            findNavController().navigate(R.id.action_search_flights, Bundle().apply {
                // The same action serves the miles calculator; only this type value tells the two
                // apart.
                putString("type", "search_flights")
            })
        }
    }

    private fun onSearchFlightsClick(view: View?) {
        openSearchFlights()
    }

    private fun openMilesCalculator() {
        // Stores REDEMPTION as the calculator mode on App before the guard, so the mode changes
        // even if no navigation happens.
        App.setMilesCalculatorMode("REDEMPTION")
        if (findNavController().currentDestination?.id == R.id.flyingFragment && isAdded) {
            findNavController().navigate(R.id.action_search_flights, Bundle().apply {
                putString("type", "miles_calculator")
            })
        }
    }

    private fun onMilesCalculatorClick(view: View?) {
        openMilesCalculator()
    }

    private fun openBidForUpgrade() {
        if (findNavController().currentDestination?.id == R.id.flyingFragment && isAdded) {
            findNavController().navigate(R.id.action_bid_for_upgrade, Bundle().apply {
                // Passes the bid-for-upgrade content under the key url; the value is null when
                // tabData is null.
                putString("url", tabData?.bidForUpgradeContent)
            })
        }
    }

    private fun onBidForUpgradeClick(view: View?) {
        openBidForUpgrade()
    }

    private fun openPartnerList() {
        if (findNavController().currentDestination?.id == R.id.flyingFragment && isAdded) {
            findNavController().navigate(R.id.action_partner_list, Bundle().apply {
                // Sends the complete partner list, not the three cards shown; the value is null if
                // tabData or its partners are null.
                putParcelableArray("partners", tabData?.partners?.toTypedArray())
                putString("listPageName", "explore:flying:spend:partner-list")
                // Ends with a colon, the same prefix that openPartnerPage puts before a partner
                // title.
                putString("contentPageName", "explore:flying:spend:")
            })
        }
    }

    private fun onPartnerListClick(view: View?) {
        openPartnerList()
    }

    private fun populateViews() {
        tabData = if (arguments != null) {
            // From API 33 the typed getParcelable is used; earlier releases only offer the untyped
            // form, which is deprecated from API 33 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getParcelable(
                    "TabPageData",
                    FlyingTabData::class.java
                )
            } else {
                requireArguments().getParcelable<FlyingTabData>(
                    "TabPageData"
                )
            }
        } else {
            null
        }
        // All bindings below go through tabData?., so with no argument every text and image URI is
        // null.
        val imageLoader = ImageLoader.getInstance()
        imageLoader.displayImage(
            tabData?.searchFlightImage, binding.thumbnailImage, ImageOptions.altOptions
        )
        binding.statusText.text = tabData?.searchFlightTitle
        binding.dateText.text = tabData?.searchFlightDescription
        imageLoader.displayImage(
            tabData?.milesCalculatorImage, binding.coverImage, ImageOptions.altOptions
        )
        binding.detailText.text = tabData?.milesCalculatorTitle
        imageLoader.displayImage(
            tabData?.bidForUpgradeImage, binding.avatarImage, ImageOptions.altOptions
        )
        binding.captionText.text = tabData?.bidForUpgradeTitle
        val partners = tabData?.partners
        // More than three partners shows the first three and the link; one to three shows all and
        // hides the link; an empty or null list sets no adapter and hides the link. For example,
        // with four partners cards 0 to 2 are shown and the link opens all four.
        if (!partners.isNullOrEmpty()) {
            val requireActivity = requireActivity()
            // Only the first three partners are listed; the rest are reachable via the "view all" link.
            if (partners.size > 3) {
                // subList(0, 3) returns a view of the first three elements of the original list
                // rather than a copy.
                binding.recyclerView.adapter = PartnerCardAdapter(
                    requireActivity,
                    partners.subList(0, 3), 1
                ) { _, partner -> openPartnerPage(partner) }
                binding.priceText.visibility = View.VISIBLE
                // Early return keeps the final line from hiding the link that was just shown.
                return
            }
            binding.recyclerView.adapter = PartnerCardAdapter(
                requireActivity,
                partners, 1
            ) { _, partner -> openPartnerPage(partner) }
            binding.priceText.visibility = View.GONE
            return
        }
        binding.priceText.visibility = View.GONE
    }

    companion object {
        /** Creates new instance of this class. */
        fun newInstance(
            tabPageData: FlyingTabData,
        ): SpendMilesFragment {
            return SpendMilesFragment().apply {
                // Stored under the key that populateViews reads; fragment arguments are kept when
                // the system recreates the fragment.
                arguments = Bundle().apply {
                    putParcelable("TabPageData", tabPageData)
                }
            }
        }
    }
}
