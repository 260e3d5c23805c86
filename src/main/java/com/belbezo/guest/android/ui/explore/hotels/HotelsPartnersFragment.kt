/*
 * Lists the hotel partners for the collect-miles tab. newInstance stores a HotelsTabData parcel
 * under "TabPageData". onViewCreated sets up a vertical list with dividers between rows, then
 * loadPartners reads the parcel back and attaches a PartnerCardAdapter. A click goes to
 * onPartnerClicked, which either opens the partner's content as an external URI or navigates to
 * the explore detail page with the partner.
 */
package com.belbezo.guest.android.ui.explore.hotels

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.explore.HotelsTabData
import com.belbezo.guest.android.data.model.response.explore.Partner
import com.google.android.material.divider.MaterialDividerItemDecoration
import app.analytics.AnalyticsTracker
import app.binding.RecyclerListBinding2
import app.explore.di.PartnerCardAdapter
import app.ui.base.PageFragment

class HotelsPartnersFragment : PageFragment() {
    private var _binding: RecyclerListBinding2? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(tabPageData: HotelsTabData): HotelsPartnersFragment {
            val fragment = HotelsPartnersFragment()
            val bundle = Bundle()
            bundle.putParcelable("TabPageData", tabPageData)
            fragment.arguments = bundle
            return fragment
        }
    }
    private fun loadPartners() {
        // On API 33 and later the class-typed getParcelable is used; older releases take the
        // untyped overload.
        val tabPageData = if (arguments != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getParcelable("TabPageData", HotelsTabData::class.java)
            } else {
                requireArguments().getParcelable("TabPageData")
            }
        } else null

        // A missing or empty partner list leaves the RecyclerView without an adapter, so nothing
        // is shown.
        tabPageData?.partners?.let { partners ->
            if (partners.isNotEmpty()) {

                binding.recyclerView.adapter = PartnerCardAdapter(requireActivity(), partners, 1) { _, partner ->
                    onPartnerClicked(partner)
                }
            }
        }
    }
    override fun onPageReady() {
        super.onPageReady()
        with(AnalyticsTracker(this))
        {
            trackPageState()
        }
    }

    private fun navigateToPartner(item: Partner?) {
        val currentDest = findNavController().currentDestination
        // Navigates only from explore_detail_fragment while attached. From another destination,
        // the action may not exist and navigate would throw.
        if (currentDest?.id == R.id.explore_detail_fragment && isAdded) {
            item?.let {
                val args = Bundle()
                args.putParcelable("partner", it)
                // A partner titled "X" gets the page name "explore:hotels:collect:X".
                args.putString("pageName", "explore:hotels:collect:${it.title}")
                findNavController().navigate(R.id.action_hotelsPartner_to_exploreDetailPage, args)
            }
        }
    }

    fun onPartnerClicked(item: Partner?) {
        // Compared ignoring case; a null item or title does not match and goes to in-app
        // navigation.
        if (item?.title.equals("Booking.com", true)) {
            val uri = Uri.parse(item?.content.toString())
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(intent)
            } catch (exception: Exception) {
                navigateToPartner(item)
            }
        }else {
            navigateToPartner(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setSiteSection("explore")
        // Set before inflation so the page-ready tracking reports this section and name.
        setPageName("explore:hotels:collect-miles")
        _binding = RecyclerListBinding2.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        val dividerItemDecoration = MaterialDividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL).also {
            // No divider is drawn below the last row.
            it.isLastItemDecorated = false
        }
        binding.recyclerView.addItemDecoration(dividerItemDecoration)


        // Runs after the layout manager is set, so the adapter has a layout to fill.
        loadPartners()
    }
}
