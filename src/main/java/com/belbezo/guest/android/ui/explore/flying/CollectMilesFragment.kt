/*
 * Shows the Collect Miles tab: a search-flights card, a miles-calculator card and up to three
 * partner cards, all filled from a FlyingTabData that newInstance stores in the fragment
 * arguments. onCreateView inflates the binding. onViewCreated wires the click listeners and the
 * list, then calls populateViews, which reads the arguments into tabData and binds the images and
 * texts. Because populateViews runs before any click can fire, openPartnerList can rely on tabData
 * already being read. Every navigation uses the Navigation component and fires only while the
 * current destination is flyingFragment and the fragment is added.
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
import app.binding.DetailScrollBinding
import app.analytics.AnalyticsTracker
import app.analytics.ImageOptions
import com.belbezo.guest.android.App
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.explore.FlyingTabData
import com.belbezo.guest.android.data.model.response.explore.Partner
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.nostra13.universalimageloader.core.ImageLoader

/** Tab page fragment that shows content for the "Collect Miles" tab. */
class CollectMilesFragment : PageFragment() {

    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView.
     */
    private var _binding: DetailScrollBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so only
     * code running during the view lifecycle may use it.
     */
    private val binding: DetailScrollBinding
        get() = _binding!!
    /**
     * Set by populateViews from the arguments; stays null if no arguments were set or the key is
     * absent.
     */
    private var tabData: FlyingTabData? = null

    override fun onPageReady() {
        super.onPageReady()
        // Page-state tracking runs when the base class reports the page ready, not when the view
        // is created.
        AnalyticsTracker(this).trackPageState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setSiteSection("explore")
        setPageName("explore:flying:collect-miles")
        _binding = DetailScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dateText serves as the view-all link to the full partner list; populateViews decides
        // whether it is visible.
        binding.dateText.setOnClickListener(::onPartnerListClick)
        binding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(activity)
            it.isNestedScrollingEnabled = false
            val dividerItemDecoration = MaterialDividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)
            // No divider is drawn below the last partner card.
            dividerItemDecoration.isLastItemDecorated = false
            it.addItemDecoration(dividerItemDecoration)
        }
        binding.contentLayout.setOnClickListener(::onSearchFlightsClick)
        binding.frameContainer.setOnClickListener(::onMilesCalculatorClick)
        // Runs last, so the adapter it sets goes onto a list that already has its layout manager
        // and divider.
        populateViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy can be collected while the fragment
        // instance itself may live on, for example in the back stack.
        _binding = null
    }

    private fun openPartnerPage(partner: Partner?) {
        // The destination check stops a second quick tap from calling navigate after the
        // controller has already left flyingFragment, where the action may not be defined and
        // navigate would throw; a null partner is ignored.
        if (null != partner && findNavController().currentDestination?.id == R.id.flyingFragment && isAdded) {
            findNavController().navigate(R.id.action_partner_page, Bundle().apply {
                putParcelable("partner", partner)
                // For a partner titled Hotel A this gives explore:flying:collect:Hotel A.
                putString("pageName", "explore:flying:collect:${partner.title}")
            })
        }
    }

    private fun openSearchFlights() {
        if (findNavController().currentDestination?.id == R.id.flyingFragment && isAdded) {
            findNavController().navigate(R.id.action_search_flights, Bundle().apply {
                // Search flights and the miles calculator share action_search_flights and differ
                // only in this type value.
                putString("type", "search_flights")
            })
        }
    }

    private fun onSearchFlightsClick(view: View?) {
        openSearchFlights()
    }

    private fun openMilesCalculator() {
        // The mode is stored on App rather than in the Bundle, and it is set even when the guard
        // below blocks navigation.
        App.setMilesCalculatorMode("")
        if (findNavController().currentDestination?.id == R.id.flyingFragment && isAdded) {
            findNavController().navigate(R.id.action_search_flights, Bundle().apply {
                putString("type", "miles_calculator")
            })
        }
    }

    private fun onMilesCalculatorClick(view: View?) {
        openMilesCalculator()
    }

    private fun openPartnerList() {
        if (findNavController().currentDestination?.id == R.id.flyingFragment && isAdded) {
            findNavController().navigate(R.id.action_partner_list, Bundle().apply {
                // Passes every partner, not only the three shown here; the value is null when
                // tabData or its partner list is null.
                putParcelableArray("partners", tabData?.partners?.toTypedArray())
                putString("listPageName", "explore:flying:collect:partner-list")
                // Ends with a colon, the same prefix that openPartnerPage puts before a partner
                // title.
                putString("contentPageName", "explore:flying:collect:")
            })
        }
    }

    private fun onPartnerListClick(view: View?) {
        openPartnerList()
    }

    private fun populateViews() {
        tabData = if (arguments != null) {
            // API 33 and later use the typed getParcelable; older releases only have the untyped
            // call, which is deprecated from API 33 on.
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
        // Every image and text below is read through tabData?., so missing data yields null values
        // rather than a dereference failure.
        val imageLoader = ImageLoader.getInstance()
        imageLoader.displayImage(
            tabData?.searchFlightImage, binding.avatarImage, ImageOptions.altOptions
        )
        binding.footerText.text = tabData?.searchFlightTitle
        binding.descriptionText.text = tabData?.searchFlightDescription
        imageLoader.displayImage(
            tabData?.milesCalculatorImage, binding.coverImage, ImageOptions.altOptions
        )
        binding.nameText.text = tabData?.milesCalculatorTitle
        val partners = tabData?.partners
        // Three outcomes: more than three partners shows the first three plus the link; one to
        // three shows them all and hides the link; none leaves the adapter unset and hides the
        // link. With five partners, cards 0 to 2 appear and the link opens all five.
        if (!partners.isNullOrEmpty()) {
            val requireActivity = requireActivity()
            // Only the first three partners are listed; the rest are reachable via the "view all" link.
            if (partners.size > 3) {
                // subList returns a view of indices 0, 1 and 2 of the original list, not a copy.
                binding.recyclerView.adapter = PartnerCardAdapter(
                    requireActivity, partners.subList(0, 3), 1
                ) { _, partner ->
                    openPartnerPage(partner)
                }
                binding.dateText.visibility = View.VISIBLE
                // Returns early so the fallback at the end does not hide the link again.
                return
            }
            binding.recyclerView.adapter = PartnerCardAdapter(
                requireActivity,
                partners, 1
            ) { _, partner ->
                openPartnerPage(partner)
            }
            binding.dateText.visibility = View.GONE
            return
        }
        binding.dateText.visibility = View.GONE
    }

    companion object {
        /** Creates new instance of this class. */
        fun newInstance(
            tabPageData: FlyingTabData,
        ): CollectMilesFragment {
            // The data goes into arguments under the same key that populateViews reads, so it is
            // restored when the system recreates the fragment.
            return CollectMilesFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("TabPageData", tabPageData)
                }
            }
        }
    }
}
