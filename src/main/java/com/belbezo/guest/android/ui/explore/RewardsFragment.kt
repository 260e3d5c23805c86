/*
 * Shows a two-column grid of rewards fetched through ExploreViewModel, with a shimmering skeleton
 * placeholder while the request is in flight. onCreateView sets the analytics page and inflates
 * the binding. onViewCreated builds the view model, grid and skeleton, and only then starts
 * observeRewards, because the observer callbacks use all three. Each result either swaps the
 * skeleton for the list or hides the list and shows an alert. Tapping a reward records an
 * analytics action and navigates to a details screen that receives the reward's direct link.
 */
package com.belbezo.guest.android.ui.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.explore.ExploreReward
import com.belbezo.guest.android.data.model.response.explore.ExploreRewardResponse
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.SkeletonConfig
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.faltenreich.skeletonlayout.applySkeleton
import dagger.hilt.android.AndroidEntryPoint
import app.binding.RecyclerListBinding as ProgressRecyclerBinding
import app.explore.di.ExploreRewardAdapter
import app.explore.di.ExploreViewModel
import app.explore.di.ExploreViewModelFactory
import app.explore.di.HiltRewardsFragmentBase
import javax.inject.Inject
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.analytics.ForgotPasswordResult

@AndroidEntryPoint
class RewardsFragment : HiltRewardsFragmentBase(){

    @Inject lateinit var exploreViewModelFactory: ExploreViewModelFactory
    private lateinit var viewModel: ExploreViewModel
    @Inject
    lateinit var alerts: DialogHelper
    private var binding: ProgressRecyclerBinding? = null
    private lateinit var skeleton: Skeleton

    private fun observeRewards(){
        // Rewards are only requested when the member's mile balance is known
        getApp()?.let {
            // The request and its observer are set up only when the app, its me object and the
            // customer basic data are all non-null; otherwise nothing is requested and no observer
            // is registered.
            it.me?.customerDetailsResponse?.customerBasicData?.let { customerBasicData ->
                customerBasicData.guestMile.toString().let { guestMile ->
                    viewModel.redeemReward("AUH", "E", guestMile, 30)
                    // Bound to viewLifecycleOwner, so LiveData stops delivering once the view is
                    // destroyed, while binding is null.
                    viewModel.redemption.observe(viewLifecycleOwner) { event ->
                        event.content?.let { xData ->
                            when {
                                // A null or empty response keeps whatever adapter the grid already
                                // had, but the grid is still made visible.
                                xData is ForgotPasswordResult.ResourceSuccess -> {
                                    skeleton.showOriginal()
                                    (xData.data as ExploreRewardResponse?)?.let {
                                        if (it.isEmpty().not()) {
                                            binding?.recyclerView?.adapter =
                                                ExploreRewardAdapter(requireActivity(), it, 0) { _, data ->
                                                    openRewardDetails(data)
                                                }
                                        }
                                    }
                                    binding?.recyclerView?.visibility = View.VISIBLE
                                }
                                // Errors hide the grid completely and route the title and message
                                // through the alert helper attached in onViewCreated.
                                xData is ForgotPasswordResult.ErrorState -> {
                                    skeleton.showOriginal()
                                    binding?.recyclerView?.visibility = View.GONE
                                    alerts.showInfo(xData.title,xData.message)
                                }
                                // Loading brings the skeleton back; any other state is ignored.
                                xData is ForgotPasswordResult.LoadingState -> skeleton.showSkeleton()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null reward does nothing, so neither analytics nor navigation happen.
     */
    private fun openRewardDetails(reward: ExploreReward?){
        reward?.let {
            // Name and category are joined with a pipe, so "Spa" and "Wellness" give
            // "Spa|Wellness".
            val linkName = "${reward.rewardName}|${reward.rewardCategory}"
            AnalyticsTracker(this)
                .setPageName(getPageName()).setSiteSection("explore")
                .setLinkName(linkName).setLinkPage(getPageName())
                .setLinkClick("1")
                .setRewardName(reward.rewardName)
                .setRewardCategory(reward.rewardCategory)
                .trackAction("explore:rewards-for-you")
            
            // The details destination reads its title, its URL and the isExparams flag, which is
            // false here, from this bundle.
            findNavController().navigate(
                R.id.action_rewards_to_rewards_details, bundleOf(
                "title" to getString(R.string.title_details),
                "url" to reward.rewardDirectLink,
                "isExparams" to false,
            ))
        }
    }

    override fun onPageReady() {
        super.onPageReady()
        trackPage("explore:rewards-for-you")
        val tracker = AnalyticsTracker(this)
        tracker.trackPageState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Page name and site section are set on every view creation, before the layout is
        // inflated.
        setSiteSection("explore")
        setPageName("explore:rewards-for-you")
        binding= ProgressRecyclerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this point, every binding access in callbacks resolves to null through the safe
        // calls.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The alert helper must know this fragment before any error result can be shown.
        alerts.attachFragment(this)
        viewModel = ViewModelProvider(this, exploreViewModelFactory)[ExploreViewModel::class.java]
        binding?.recyclerView?.layoutManager = GridLayoutManager(activity, 2)
        // Uses the library's default mask and shimmer colours, a 16f corner radius, shimmer
        // switched on and a 2000 ms shimmer cycle.
        val config = SkeletonConfig(
            ContextCompat.getColor(requireContext(), SkeletonLayout.DEFAULT_MASK_COLOR),
            16f,
            true,
            ContextCompat.getColor(requireContext(), SkeletonLayout.DEFAULT_SHIMMER_COLOR),
            2000L,
            SkeletonLayout.DEFAULT_SHIMMER_DIRECTION,
            0
        )
        // Eight placeholder rows of the reward item layout cover the grid. The !! holds because
        // binding was inflated in onCreateView.
        skeleton = binding?.recyclerView?.applySkeleton(R.layout.explore_reward_adapter, 8, config)!!
        observeRewards()
    }
}
