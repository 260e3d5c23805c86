/*
 * Lists donation partners for the explore section and opens a chosen partner's page. onViewCreated
 * attaches the dialog helper, builds a view model scoped to this fragment through the injected
 * factory and gives the list a vertical layout manager; setupObservers then requests the
 * "donations" reward and switches the screen on each result. A HeaderError result fills the list
 * with partner logos, a FieldError shows an info dialog, and a BodyError returns the screen to its
 * loading state. Tapping a partner records an analytics action and navigates to the details
 * destination with the partner's content as the URL.
 */
package com.belbezo.guest.android.ui.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.DialogHelper
import app.binding.ProgressListScreenBinding
import app.explore.di.DonationsFragmentHiltBase
import app.explore.di.ExploreViewModel
import app.explore.di.ExploreViewModelFactory
import app.explore.di.PartnerLogoAdapter
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.explore.ExploreDetailsResponse
import com.belbezo.guest.android.data.model.response.explore.Partner
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DonationsFragment : DonationsFragmentHiltBase() {

    @Inject
    lateinit var alerts: DialogHelper

    @Inject
    lateinit var exploreViewModelFactory: ExploreViewModelFactory

    private lateinit var viewModel: ExploreViewModel
    private var binding: ProgressListScreenBinding? = null

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this)
            .trackPageState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setSiteSection("explore")
        setPageName("explore:donations:landing")
        binding = ProgressListScreenBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        alerts.attachFragment(this)

        // This view model is scoped to this fragment, unlike the activity-owned instance in
        // BuyMilesFragment, so its reward data is cleared once the fragment is finally destroyed.
        viewModel = ViewModelProvider(
            this,
            exploreViewModelFactory
        )[ExploreViewModel::class.java]

        // Set before any adapter is attached, since a RecyclerView without a layout manager lays
        // out no items.
        binding?.list?.layoutManager = LinearLayoutManager(activity)

        setupObservers()
    }

    private fun setupObservers() {
        viewModel.loadReward("donations")

        viewModel.reward.observe(viewLifecycleOwner) {
            when (val error = it.content) {
                is ApiError.HeaderError -> {
                    binding?.progressBar?.visibility = View.GONE
                    // A null body, or a null or empty partner list, leaves the adapter unset, yet
                    // content is still made visible below.
                    val data = error.body as ExploreDetailsResponse?
                    data?.partners?.let { list ->
                        if (list.isNotEmpty()) {
                            binding?.list?.adapter =
                                PartnerLogoAdapter(
                                    requireActivity(),
                                    list,
                                    1
                                ) { _, partner -> openPartnerDetails(partner) }
                        }
                    }
                    binding?.content?.visibility = View.VISIBLE
                }

                is ApiError.FieldError -> {
                    // The progress bar is hidden but content visibility is left as it was, so the
                    // screen may show only the dialog.
                    binding?.progressBar?.visibility = View.GONE
                    alerts.showInfo(
                        error.message,
                        error.requestUrl
                    )
                }

                is ApiError.BodyError -> {
                    // Restores the loading state and hides any content shown by an earlier result.
                    binding?.progressBar?.visibility = View.VISIBLE
                    binding?.content?.visibility = View.GONE
                }

                null -> Unit
            }
        }
    }

    private fun openPartnerDetails(partner: Partner?) {
        if (partner == null) return
        // Analytics and navigation run inside one try block, so an exception from either is
        // printed and swallowed, and a tracking failure also skips navigation.
        try {
            AnalyticsTracker(this)
                .setPageName("explore:donations:landing")
                .setSiteSection("explore")
                .setLinkName(partner.title)
                .setLinkPage("explore:donations:landing")
                .setLinkClick("1")
                .trackAction("explore:donations:landing")
            // The destination receives these entries as its arguments under these exact keys, with
            // the partner's content passed as the page URL.
            val bundle = Bundle().apply {
                putString("title", getString(R.string.btn_explore_donations))
                putString("url", partner.content)
                putBoolean("isExparams", true)
            }
            findNavController().navigate(
                R.id.donationDetailsScene,
                bundle
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
