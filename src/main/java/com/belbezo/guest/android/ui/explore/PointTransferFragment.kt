/*
 * Shows the list of points-transfer partners, built from the ExploreViewModel reward data loaded
 * with the "pointTransfer" key. onViewCreated attaches the dialog helper, creates the ViewModel,
 * configures the list and then calls observeViewModel. observeViewModel toggles the progress bar
 * and content on loading, error and success. On success it shows every partner with no cap.
 * Tapping a partner navigates to its details only while this screen is still the current
 * destination.
 */
package com.belbezo.guest.android.ui.explore

import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.analytics.ForgotPasswordResult
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ProgressListBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.explore.ExploreDetailsResponse
import com.belbezo.guest.android.data.model.response.explore.Partner
import com.google.android.material.divider.MaterialDividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import app.explore.di.ExploreViewModel
import app.explore.di.ExploreViewModelFactory
import app.explore.di.HiltPointTransferFragmentBase
import app.explore.di.PartnerCardAdapter
import javax.inject.Inject

@AndroidEntryPoint
class PointTransferFragment : HiltPointTransferFragmentBase() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so observer callbacks must go through a
     * null check.
     */
    private var binding: ProgressListBinding? = null
    private lateinit var viewModel: ExploreViewModel

    @Inject
    lateinit var exploreViewModelFactory: ExploreViewModelFactory
    @Inject
    lateinit var alerts: DialogHelper

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this).trackPageState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setSiteSection("explore")
        setPageName("explore:points-transfer:landing")
        binding = ProgressListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog helper is bound to this fragment before observing starts, so an ErrorState
        // can show its message through it.
        alerts.attachFragment(this)

        viewModel = ViewModelProvider(
            this,
            exploreViewModelFactory
        )[ExploreViewModel::class.java]

        // A vertical list with dividers between rows but none after the last one.
        binding?.list?.apply {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(MaterialDividerItemDecoration(requireContext(), MaterialDividerItemDecoration.VERTICAL).apply {
                isLastItemDecorated = false
            })
        }

        observeViewModel()
    }

    private fun observeViewModel() {

        // Load Points Transfer
        viewModel.loadReward("pointTransfer")
        // The observer follows the view lifecycle, and a null content is ignored.
        viewModel.reward.observe(viewLifecycleOwner) {
            when (val result = it.content) {
                is ForgotPasswordResult.ResourceSuccess -> {
                    val layout = binding
                    layout?.progressBar?.visibility = View.GONE
                    (result.data as ExploreDetailsResponse?)?.partners?.let {  partners ->
                        if (partners.isNotEmpty()) {
                            binding?.list?.apply {
                                val incentiveAdapter = PartnerCardAdapter(
                                    requireActivity(),
                                    partners,
                                    1
                                ) { _, data ->
                                    navigateToPartnerDetails(data)
                                }
                                adapter = incentiveAdapter
                            }
                        }
                    }

                    // The content is shown after any success, even if partners is null or empty.
                    layout?.content?.visibility = View.VISIBLE
                }
                is ForgotPasswordResult.ErrorState -> {
                    binding?.progressBar?.visibility = View.GONE
                    // The progress bar is hidden and the content stays hidden, so only the dialog
                    // explains the failure.
                    alerts.showInfo(result.message, result.subMessage)
                }
                is ForgotPasswordResult.LoadingState -> {
                    binding?.progressBar?.visibility = View.VISIBLE
                    // The content is hidden during loading and shown again only by a success.
                    binding?.content?.visibility = View.GONE
                }
                null -> Unit
            }
        }
    }

    private fun navigateToPartnerDetails(partner: Partner?) {
        // After a first tap navigates away, the current destination is no longer point_transfer,
        // so a second quick tap is dropped instead of navigating twice.
        findNavController().currentDestination?.id?.let {
            if (it == R.id.point_transfer) {
                if (isAdded) {
                    // Inside this block, it is the partner, not the destination id from the outer
                    // block.
                    partner?.let {
                        val bundle = Bundle()
                        bundle.putParcelable("partner", partner)
                        // A partner titled Gold yields "explore:points-transfer:Gold", without the
                        // "card-" part used on the payment-card page.
                        bundle.putString("pageName", "explore:points-transfer:${it.title}")
                        findNavController().navigate(R.id.action_point_transfer_to_partner_details, bundle)
                    }
                }
            }
        }
    }
}
