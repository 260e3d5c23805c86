/*
 * Shows the leisure landing screen: a vertical list of partner cards built from the "leisure"
 * reward data of a fragment-scoped ExploreViewModel. onViewCreated prepares the RecyclerView and
 * then calls observeViewModel. That method starts the load and maps each ApiError case to a UI
 * state. A HeaderError fills the list and shows the header, a FieldError shows a dialog, and a
 * BodyError shows the spinner. Tapping a card navigates to partner details with the chosen partner
 * and a page name derived from it.
 */
package com.belbezo.guest.android.ui.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.DialogHelper
import app.binding.ProgressListToolbarBinding
import app.explore.di.ExploreViewModel
import app.explore.di.ExploreViewModelFactory
import app.explore.di.HiltLeisureFragmentBase
import app.explore.di.PartnerCardAdapter
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.explore.ExploreDetailsResponse
import com.belbezo.guest.android.data.model.response.explore.Partner
import com.google.android.material.divider.MaterialDividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LeisureFragment : HiltLeisureFragmentBase() {

    @Inject
    lateinit var alerts: DialogHelper

    @Inject
    lateinit var exploreViewModelFactory: ExploreViewModelFactory

    /**
     * This is null outside the view lifecycle; every access uses ?. so observer updates after
     * onDestroyView do nothing.
     */
    private var binding: ProgressListToolbarBinding? = null
    private lateinit var viewModel: ExploreViewModel

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this).trackPageState()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setSiteSection("explore")
        setPageName("explore:leisure:landing")

        binding = ProgressListToolbarBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        alerts.attachFragment(this)

        viewModel = ViewModelProvider(this, exploreViewModelFactory).get(ExploreViewModel::class.java)

        binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)
        val divider = MaterialDividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
        // The last row is left undecorated, so dividers appear only between cards and none below
        // the final one.
        divider.isLastItemDecorated = false
        binding?.recyclerView?.addItemDecoration(divider)

        observeViewModel()
    }

    private fun observeViewModel() {
        // The request is sent before observing, on every onViewCreated, so each recreated view
        // triggers a new fetch.
        viewModel.loadReward("leisure")
        viewModel.reward.observe(viewLifecycleOwner) {
            when (val data = it.content) {

                is ApiError.HeaderError -> {
                    binding?.apply {
                        progressBar.visibility = View.GONE
                        // The safe cast gives null for a null body, and then partners is null too.
                        // A non-null body of another type throws ClassCastException.
                        val content = data.body as ExploreDetailsResponse?
                        content?.partners.apply {
                            // For a null or empty partner list no adapter is set, and the list
                            // keeps whatever adapter it had before, none on first display.
                            if (!this.isNullOrEmpty()) {
                                // The click lambda ignores its first argument and forwards only
                                // the partner. layoutVariant is fixed at 1.
                                binding?.recyclerView?.adapter = PartnerCardAdapter(
                                    requireActivity(),
                                    this,
                                    layoutVariant = 1
                                ) { _, partner ->
                                    openPartnerDetails(partner)
                                }
                            }
                        }
                   }
                    // The header is shown after every HeaderError, even when there are no partners
                    // to list.
                    binding?.header?.visibility = View.VISIBLE
                }

                is ApiError.FieldError -> {
                    binding?.apply {
                        progressBar.visibility = View.GONE
                    }

                    alerts.showInfo(data.message, data.requestUrl)
                }
                is ApiError.BodyError -> {
                    binding?.apply {
                        // This case is the loading look: spinner visible and header hidden until a
                        // HeaderError arrives.
                        progressBar.visibility = View.VISIBLE
                        header.visibility = View.GONE
                    }
                }
            }

        }

    }

    private fun openPartnerDetails(partner: Partner?) {
        // A null partner does nothing, so a click with no item attached never navigates.
        if (partner != null) {
            val bundle = Bundle()
            bundle.putParcelable("partner", partner)
            // The page name ends with the partner title, so a partner titled Spa gives
            // "explore:leisure:Spa".
            bundle.putString("pageName", "explore:leisure:${partner.title}")
            findNavController().navigate(R.id.partnerDetailsFragment2, bundle)
        }
    }
}
