/*
 * Shows a vertical list of partner cards loaded for the "shopping" category, with a progress bar
 * during loading and dividers between rows. onViewCreated prepares the view model, the layout
 * manager and the divider decoration, then calls observeShopping, which requests the data and
 * observes the view model's reward LiveData. Loading states toggle the progress bar and the liner
 * container. Success fills the list, and errors raise an alert. Tapping a card navigates to a
 * details screen with the Partner object and a page name built from its title. The binding exists
 * only between onCreateView and onDestroyView.
 */
package com.belbezo.guest.android.ui.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.explore.ExploreDetailsResponse
import com.belbezo.guest.android.data.model.response.explore.Partner
import com.google.android.material.divider.MaterialDividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ListScreenBinding
import app.explore.di.ExploreViewModel
import app.explore.di.ExploreViewModelFactory
import app.explore.di.HiltShoppingFragmentBase
import app.explore.di.PartnerCardAdapter
import javax.inject.Inject
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.analytics.ForgotPasswordResult

@AndroidEntryPoint
class ShoppingFragment : HiltShoppingFragmentBase() {

    @Inject
    lateinit var exploreViewModelFactory: ExploreViewModelFactory
    private lateinit var viewModel: ExploreViewModel
    @Inject
    lateinit var alerts: DialogHelper
    private var binding: ListScreenBinding? = null

    private fun observeShopping(){
        // The load is requested before the observer is attached. The observer is bound to
        // viewLifecycleOwner, so it stops delivering once the view is destroyed.
        viewModel.loadReward("shopping")
        viewModel.reward.observe(viewLifecycleOwner) { event ->
            event.content?.let { xData ->
                when {
                    xData is ForgotPasswordResult.ResourceSuccess -> {
                        // An adapter is set only when partners is non-null and non-empty, but
                        // liner is shown in every success case.
                        binding?.progressBar?.visibility = View.GONE
                        (xData.data as ExploreDetailsResponse?)?.let {
                            it.partners?.let { partners ->
                                if (partners.isNotEmpty()){
                                    binding?.recyclerView?.adapter = PartnerCardAdapter(requireActivity(), partners, 1) { _, data ->
                                        openPartnerDetails(data)
                                    }
                                }
                            }
                        }
                        binding?.liner?.visibility = View.VISIBLE
                    }
                    xData is ForgotPasswordResult.ErrorState -> {
                        // Errors hide the progress bar but leave liner as the loading state left
                        // it, which is hidden.
                        binding?.progressBar?.visibility = View.GONE
                        alerts.showInfo(xData.title, xData.message)
                    }
                    xData is ForgotPasswordResult.LoadingState -> {
                        // Loading hides the list container so that stale content is not shown
                        // under the spinner.
                        binding?.progressBar?.visibility = View.VISIBLE
                        binding?.liner?.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun openPartnerDetails(partner: Partner?){
        partner?.let {
            // The page name embeds the partner title, so a title of "Shoes" gives
            // "explore:shopping:Shoes".
            findNavController().navigate(R.id.action_shopping_to_shopping_details, bundleOf(
                "partner" to it,
                "pageName" to "explore:shopping:${partner.title}"
            ))
        }
    }

    override fun onPageReady() {
        super.onPageReady()
        val tracker = AnalyticsTracker(this)
        tracker.trackPageState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setSiteSection("explore")
        setPageName("explore:shopping:landing")
        binding= ListScreenBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The alert helper must be attached before observeShopping can deliver an error.
        alerts.attachFragment(this)
        // The view model is scoped to this fragment and built with the Hilt-injected factory.
        viewModel = ViewModelProvider(this, exploreViewModelFactory)[ExploreViewModel::class.java]
        binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)
        val dividerItemDecoration = MaterialDividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)
        // No divider is drawn below the final row.
        dividerItemDecoration.isLastItemDecorated = false
        binding?.recyclerView?.addItemDecoration(dividerItemDecoration)
        observeShopping()
    }
}
