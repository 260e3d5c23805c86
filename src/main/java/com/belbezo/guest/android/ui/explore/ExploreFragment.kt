/*
 * Drives the explore landing screen: it asks the view model for "dashboard" content, fills the
 * flight and reward teasers, and builds a pager of collect-and-spend cards in pages of four. For
 * logged-in users it then requests redemption rewards and shows the first two, sorted by name, in
 * a two-column grid covered by a shimmer skeleton while they load. The dashboard success handler
 * stores collectAndSpend and rewardUrl; the pager adapter and the reward-link button read them
 * later, so the adapter must be created after those fields are set. Each navigation helper first
 * checks that the current destination is still the explore screen.
 */
package com.belbezo.guest.android.ui.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.analytics.ForgotPasswordResult
import app.analytics.ImageOptions
import app.analytics.OfferSpacingDecoration
import app.binding.DetailScreenBinding
import app.explore.di.ExploreFragmentHiltBase
import app.explore.di.ExploreRewardAdapter
import app.explore.di.ExploreViewModel
import app.explore.di.ExploreViewModelFactory
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.explore.ExploreDetailsResponse
import com.belbezo.guest.android.data.model.response.explore.ExploreItem
import com.belbezo.guest.android.data.model.response.explore.ExploreReward
import com.belbezo.guest.android.data.model.response.explore.ExploreRewardResponse
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.SkeletonConfig
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.faltenreich.skeletonlayout.applySkeleton
import com.nostra13.universalimageloader.core.ImageLoader
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import javax.inject.Inject

@AndroidEntryPoint
class ExploreFragment() : ExploreFragmentHiltBase() {

    /**
     * Non-null only between onCreateView and onDestroyView; every handler goes through
     * binding?.let so an event arriving without a view changes nothing.
     */
    private var binding: DetailScreenBinding? = null
    @Inject lateinit var exploreViewModelFactory: ExploreViewModelFactory
    private lateinit var viewModel: ExploreViewModel
    @Inject lateinit var alerts: DialogHelper

    /**
     * Wraps secondaryList and is created in onViewCreated before observeDashboard, so the rewards
     * observer can always call it.
     */
    private lateinit var skeleton: Skeleton


    /**
     * Set from the dashboard response and read only by ExploreCardPagerAdapter's init block.
     */
    private var collectAndSpend: List<ExploreItem>? = null
    /**
     * Content of the first rewardsForYou item; it stays null when that list is empty or absent,
     * and is then passed on as null to the card pages and the web view.
     */
    private var rewardUrl: String? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The page name and site section set here are later copied into each card page and used in
        // the reward-click analytics.
        setPageName("explore:landing-page")
        setSiteSection("explore")
        binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog helper is attached before any observer can call showInfo on it.
        alerts.attachFragment(this)
        viewModel = ViewModelProvider(this, exploreViewModelFactory).get(ExploreViewModel::class.java)


        binding?.let {
            it.labelFive.setOnClickListener { view -> onFirstActionClick(view) }

            it.rowTwo.setOnClickListener { view -> onSecondActionClick(view) }

            it.rowFour.setOnClickListener { view -> onThirdActionClick(view) }

            it.recycler.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            // Two columns, matching the two rewards the grid is given after sorting.
            val manager = GridLayoutManager(activity, 2)
            it.secondaryList?.layoutManager = manager


            // Both the content and the spinner stay hidden until the first dashboard state
            // arrives.
            it.scroll.visibility = View.GONE
            it.progressBar.visibility = View.GONE

            // 2000L is the shimmer duration in milliseconds; the other arguments are passed
            // positionally to SkeletonConfig as they stand.
            val config =
                SkeletonConfig(
                    ContextCompat.getColor(requireContext(), SkeletonLayout.DEFAULT_MASK_COLOR),
                    16f,
                    true,
                    ContextCompat.getColor(requireContext(), SkeletonLayout.DEFAULT_SHIMMER_COLOR),
                    2000L,
                    SkeletonLayout.DEFAULT_SHIMMER_DIRECTION,
                    0
                )
            // Shows the item_explore_card layout twice as placeholders; the !! throws if
            // secondaryList is missing from the binding.
            skeleton = it.secondaryList?.applySkeleton(R.layout.item_explore_card,2,config)!!

            observeDashboard()
        }
    }

    override fun onPageReady() {
        super.onPageReady()

        AnalyticsTracker(this).trackPageState()

    }

    private fun observeDashboard() {
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed;
        // events whose getContentIfNotHandled result is null are skipped.
        viewModel.loadReward("dashboard")
        val liveData = viewModel.reward
        liveData.observe(viewLifecycleOwner, { event ->
            val newState = event.getContentIfNotHandled()
            if (null != newState) {

                when (newState) {

                    is ForgotPasswordResult.ResourceSuccess -> {
                        binding?.let { dash ->

                            val response = newState.data as ExploreDetailsResponse?
                            collectAndSpend = response?.collectAndSpend

                            // Only the first entry of each teaser list is shown; an empty or null
                            // list leaves the default views untouched.
                            response?.flightForYou?.let {
                                if (it.isNotEmpty()) {
                                    ImageLoader.getInstance().displayImage(
                                        it[0].img,
                                        dash.avatar,
                                        ImageOptions.altOptions
                                    )
                                    dash.labelThree.text = it[0].title
                                }
                            }

                            response?.rewardsForYou?.let {
                                if (it.isNotEmpty()) {
                                    ImageLoader.getInstance().displayImage(
                                        it[0].img,
                                        dash.cover,
                                        ImageOptions.altOptions
                                    )
                                    dash.labelSix.text = it[0].title
                                    rewardUrl = it[0].content
                                }
                            }




                            // Must run after collectAndSpend is assigned above, because the
                            // adapter builds all its pages in its init block.
                            dash.pager.adapter =
                                ExploreCardPagerAdapter(childFragmentManager)
                            dash.indicator.setViewPager(dash.pager)

                            // getApp()!! throws if the app is null. Logged-in users get the
                            // rewards row (rowThree) and the rewards request; guests see rowFour
                            // instead.
                            if (getApp()!!.authManager.isLoggedIn()) {
                                loadRewards()
                                dash.progressBar?.visibility = View.GONE
                                dash.rowOne.visibility = View.GONE
                                dash.rowThree.visibility = View.VISIBLE
                                dash.rowTwo.visibility = View.VISIBLE
                                dash.rowFour.visibility = View.GONE
                                dash.scroll.visibility = View.VISIBLE
                            } else {
                                dash.rowOne.visibility = View.GONE
                                dash.rowThree.visibility = View.GONE
                                dash.rowTwo.visibility = View.VISIBLE
                                dash.rowFour.visibility = View.VISIBLE
                                dash.scroll.visibility = View.VISIBLE
                                dash.progressBar.visibility = View.GONE
                            }
                        }
                    }

                    is ForgotPasswordResult.ErrorState -> {
                        // Only the spinner is hidden, so the scroll view stays gone after an
                        // error.
                        binding?.progressBar?.visibility = View.GONE
                        alerts.showInfo(newState.title, newState.message)
                    }

                    is ForgotPasswordResult.LoadingState -> {
                        binding?.progressBar?.visibility = View.VISIBLE
                        binding?.scroll?.visibility = View.GONE
                    }

                    else -> {}
                }
            }
        })
    }

    /**
     * Compares names as text via String.valueOf, so a null name becomes "null" and sorts by that
     * text; the order is case-sensitive, so "Zone" comes before "apex".
     */
    private inner class RewardNameComparator : Comparator<ExploreReward> {
        override fun compare(o1: ExploreReward?, o2: ExploreReward?): Int {
            return java.lang.String.valueOf(o1?.rewardName)
                .compareTo(java.lang.String.valueOf(o2?.rewardName))
        }
    }

    /**
     * Returns without requesting anything if the user, customer details or guestMile is missing;
     * no loading state then arrives, so the skeleton is never shown.
     */
    private fun loadRewards() {
        val me = getApp()?.me ?: return
        val customer = me.customerDetailsResponse ?: return
        val guestMiles = customer.customerBasicData?.guestMile?.toString() ?: return


        // The fixed arguments are passed to the view model as they stand, with the guest miles as
        // text.
        viewModel.redeemReward("AUH", "E", guestMiles, 6)
        val liveData = viewModel.redemption
        liveData.observe(viewLifecycleOwner, { event ->
            val newState = event.content
            if (null != newState) {

                when (newState) {

                    is ForgotPasswordResult.ResourceSuccess -> {
                        binding?.let { dash ->
                            skeleton.showOriginal()
                            dash.labelFive?.visibility = View.VISIBLE
                            val response =
                                newState.data as ExploreRewardResponse?
                            response?.let {
                                if (!it.isEmpty()) {
                                    // Only with more than two rewards is the grid filled: the list
                                    // is sorted in place and its first two entries are shown, e.g.
                                    // five rewards named C, A, E, B, D show A and B. One or two
                                    // rewards, or none, swap rowThree for rowFour instead.
                                    if (response.toList().size > 2) {
                                        Collections.sort(response, RewardNameComparator())
                                        // subList is a view of the sorted response, not a separate
                                        // list.
                                        dash.secondaryList.adapter =
                                            ExploreRewardAdapter(
                                                requireActivity(),
                                                response.subList(0, 2),
                                                1
                                            ) { _, reward ->
                                                openRewardDetail(reward)
                                            }
                                    } else {
                                        dash.rowThree.visibility = View.GONE
                                        dash.rowFour.visibility = View.VISIBLE
                                    }
                                } else {
                                    dash.rowThree.visibility = View.GONE
                                    dash.rowFour.visibility = View.VISIBLE
                                }
                            }

                            dash.secondaryList?.addItemDecoration(OfferSpacingDecoration())
                        }
                    }

                    is ForgotPasswordResult.ErrorState -> {
                        // On failure the placeholders are removed and the rewards row is hidden
                        // before the dialog is shown.
                        skeleton.showOriginal()
                        binding?.rowThree?.visibility = View.GONE
                        alerts.showInfo(newState.title, newState.message)
                    }

                    is ForgotPasswordResult.LoadingState -> {
                        // INVISIBLE keeps the link's space, so the layout does not shift while the
                        // skeleton shimmers.
                        binding?.labelFive?.visibility = View.INVISIBLE
                        skeleton.showSkeleton()

                    }

                    else -> {}
                }
            }
        })
    }


    private fun onFirstActionClick(view: View) {
        navigateToDeals()
    }

    private fun onSecondActionClick(view: View) {
        navigateToOffers()
    }

    private fun onThirdActionClick(view: View) {
        openRewardUrl()
    }

    /**
     * An inner class so it can read collectAndSpend and rewardUrl from the fragment; the manager!!
     * throws if no manager is given. Pages are fixed once built, so new data needs a new adapter.
     */
    private inner class ExploreCardPagerAdapter(manager: FragmentManager?) :
        FragmentPagerAdapter(manager!!) {

        private val pages = mutableListOf<Fragment>()

        /**
         * Ten cards give pages of 4, 4 and 2; eight cards give 4 and 4, because the size check
         * runs before the last-index check; a null or empty list gives no pages.
         */
        init {

            // Splits the cards into pages of four
            collectAndSpend?.let { cards ->

                var list = mutableListOf<ExploreItem>()
                for (i in cards.indices) {
                    list.add(cards[i])
                    if (list.size == 4) {
                        // ArrayList(list) copies the cards, so replacing list afterwards leaves
                        // the page's data intact.
                        val item = ExploreItemsFragment.newInstance(
                            ArrayList(list),
                            rewardUrl
                        )
                        // Each page inherits this fragment's analytics page name and site section.
                        item.setPageName(this@ExploreFragment.getPageName())
                        item.setSiteSection(this@ExploreFragment.getSiteSection())
                        pages.add(item)
                        // A fresh list starts the next page of four.
                        list = mutableListOf()
                    } else if (i == cards.size - 1) {
                        val item = ExploreItemsFragment.newInstance(
                            ArrayList(list),
                            rewardUrl
                        )
                        item.setPageName(this@ExploreFragment.getPageName())
                        item.setSiteSection(this@ExploreFragment.getSiteSection())
                        pages.add(item)
                    }
                }
            }
        }

        override fun getCount() = pages.size

        override fun getItem(i: Int) = pages[i]
    }

    /**
     * A null reward is ignored; otherwise a click is tracked and the reward's direct link opens in
     * the web view.
     */
    private fun openRewardDetail(reward: ExploreReward?) {
        reward?.let { it ->

            val linkName = "${reward.rewardName}|${reward.rewardCategory}"

            AnalyticsTracker(this@ExploreFragment)
                    .setPageName(getPageName())
                    .setSiteSection("explore")
                    .setLinkName(linkName)
                    .setLinkPage(getPageName())
                    .setLinkClick("1")
                    .setRewardName(reward.rewardName)
                    .setRewardCategory(reward.rewardCategory)
                    .trackAction("explore:rewards-for-you")

            // The web view destination reads the title, url and isExparams keys from this bundle.
            val b = Bundle()
            b.putString("title", getString(R.string.explore))
            b.putString("url", reward.rewardDirectLink)
            b.putBoolean("isExparams", false)
            findNavController().navigate(R.id.action_explore_to_webview, b)
        }
    }

    private fun openRewardUrl() {
        val destination = findNavController().currentDestination
        // Navigates only while explore is still the current destination and the fragment is added,
        // so a second tap after leaving the screen does nothing.
        if (destination?.id == R.id.explore && isAdded) {
            val b = Bundle()
            b.putString("title", getString(R.string.explore))
            // rewardUrl may be null here if the dashboard had no rewardsForYou entries.
            b.putString("url", rewardUrl)
            b.putBoolean("isExparams", false)
            findNavController().navigate(R.id.action_explore_to_webview, b)
        }
    }

    private fun navigateToDeals() {
        val destination = findNavController().currentDestination
        // The same destination check guards the deals action against repeated taps.
        if (destination?.id == R.id.explore && isAdded) {
            findNavController().navigate(R.id.action_explore_to_deals)
        }
    }

    private fun navigateToOffers() {
        val destination = findNavController().currentDestination
        if (destination?.id == R.id.explore && isAdded) {
            findNavController().navigate(R.id.action_explore_to_offers)
        }
    }
}
