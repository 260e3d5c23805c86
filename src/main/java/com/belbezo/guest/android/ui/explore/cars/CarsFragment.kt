/*
 * Shows the partner list for the cars reward area of explore. After the view is created, the
 * fragment gets an ExploreViewModel from the injected factory and asks it to load the "cars"
 * reward. It then observes the reward LiveData to switch between a progress bar, an info dialog
 * and a RecyclerView of partner cards. Tapping a card navigates to the partner collect screen with
 * the partner and a page name in a bundle. The binding exists only between onCreateView and
 * onDestroyView, so every view access goes through a null-safe call.
 */
package com.belbezo.guest.android.ui.explore.cars

import app.analytics.DialogHelper
import app.analytics.ForgotPasswordResult
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListToolbarBinding
import explore.cars.di.CarsFragmentBase
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.explore.ExploreDetailsResponse
import com.belbezo.guest.android.data.model.response.explore.Partner
import com.google.android.material.divider.MaterialDividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import app.explore.di.ExploreViewModel
import app.explore.di.ExploreViewModelFactory
import app.explore.di.PartnerCardAdapter
import javax.inject.Inject

@AndroidEntryPoint
class CarsFragment : CarsFragmentBase() {

    @Inject
    lateinit var exploreViewModelFactory: ExploreViewModelFactory

    @Inject
    lateinit var alerts: DialogHelper

    private lateinit var viewModel: ExploreViewModel

    /**
     * Nullable so it can be dropped in onDestroyView, since the fragment instance can outlive its
     * view hierarchy.
     */
    private var binding: ListToolbarBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setSiteSection("explore")
        setPageName("explore:cars:collect-miles")

        binding = ListToolbarBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the view is destroyed so the old view hierarchy is no longer reachable
        // from the fragment.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before the reward observer is registered, so any showInfo call made from that
        // observer comes after attachment.
        alerts.attachFragment(this)

        viewModel =
            ViewModelProvider(this, exploreViewModelFactory)[ExploreViewModel::class.java]

        binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)
        val dividerItemDecoration = MaterialDividerItemDecoration(
            requireContext(),
            MaterialDividerItemDecoration.VERTICAL
        )
        // No divider is drawn below the final partner card.
        dividerItemDecoration.isLastItemDecorated = false
        binding?.recyclerView?.addItemDecoration(dividerItemDecoration)

        loadCars()
    }

    private fun loadCars() {
        // The load is requested first and then observed with viewLifecycleOwner, so updates stop
        // when this view is destroyed and a new view registers its own observer.
        viewModel.loadReward("cars")
        viewModel.reward.observe(viewLifecycleOwner){ payload ->
            val result = payload.content ?: return@observe
            when (result){
                is ForgotPasswordResult.ErrorState -> {
                    binding?.progressBar?.visibility = View.GONE
                    alerts.showInfo(result.title, result.message)
                }
                is ForgotPasswordResult.LoadingState -> {
                    binding?.progressBar?.visibility = View.VISIBLE
                    binding?.contentLayout?.visibility = View.GONE
                }
                is ForgotPasswordResult.ResourceSuccess -> {
                    binding?.progressBar?.visibility = View.GONE
                    (result.data as ExploreDetailsResponse?)?.partners?.let { items ->
                        if(items.isNotEmpty()) {
                            // The click callback ignores the clicked view and passes only the
                            // partner on.
                            binding?.recyclerView?.adapter = PartnerCardAdapter(requireActivity(), items, 1) { view, item ->
                                openPartnerCollect(item)
                            }
                        }
                    }
                    binding?.contentLayout?.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun openPartnerCollect(item: Partner?) {
        if (item != null) {
            val bundle = Bundle()
            bundle.putParcelable("partner", item)
            bundle.putString("pageName", "explore:cars:collect:${item.title}")
            findNavController().navigate(R.id.partnerCollectFragment, bundle)
        }
    }

}
