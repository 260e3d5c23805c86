package com.belbezo.guest.android.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.analytics.DialogHelper
import app.analytics.Event
import app.analytics.ForgotPasswordResult
import app.binding.PagerLayoutBinding
import app.di.fragments.HiltHomeFragment
import app.di.fragments.HomeViewModel
import app.di.fragments.OfferAdapter
import app.di.fragments.TransactionAdapter
import app.di.fragments.TransactionDetailDialog
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.Title
import com.belbezo.guest.android.data.model.response.customer_details.CustomerBasicData
import com.belbezo.guest.android.data.model.response.customer_details.firstAndLastName
import com.belbezo.guest.android.data.model.response.home.Offer
import com.belbezo.guest.android.data.model.response.home.Transaction
import com.belbezo.guest.android.data.model.response.home.TransactionResponse
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The home tab: the member's card, the tier trackers (retain and attain pages under tabs), the
 * latest miles transactions and the wish-listed offers. Customer details, transactions and offers
 * come through the dashboard's HomeViewModel; pulling down reloads them.
 */
@AndroidEntryPoint
class HomeFragment : HiltHomeFragment() {

    @Inject
    lateinit var dialogHelper: DialogHelper

    private var binding: PagerLayoutBinding? = null

    private var tierTitles: List<String> = emptyList()

    private var tierTabs: TabLayoutMediator? = null

    // The wish-listed offers of the last load, shown again without a request when not refreshing.
    private var offers: MutableList<Offer>? = null

    private var offerAdapter: OfferAdapter? = null

    // Set while the wish list is being requested, so a second load does not ask again meanwhile.
    private var offersPending = false

    private val homeViewModel: HomeViewModel
        get() = (requireActivity() as DashboardActivity).homeViewModel

    /**
     * Pages that show customer data implement this to rebind once the details are reloaded.
     */
    interface CustomerDataListener {
        fun onCustomerDataLoaded(customerBasic: CustomerBasicData)
    }

    /**
     * The card pager's adapter: one page per fragment in data.
     */
    inner class OfferSearchDialogFragment(fragmentManager: FragmentManager, private val data: List<Fragment>) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = data.size

        override fun getItem(position: Int): Fragment = data[position]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setPageName("dashboard")
        setSiteSection("dashboard")
        binding = PagerLayoutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        offerAdapter = null
        tierTabs = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogHelper.attachFragment(this)
        val b = binding ?: return

        b.recyclerView1.layoutManager = LinearLayoutManager(activity)
        b.recyclerView3.layoutManager = LinearLayoutManager(activity)
        b.recyclerView3.isNestedScrollingEnabled = false
        b.textView19.setOnClickListener { findNavController().navigate(R.id.transactionsFragment) }
        b.swipeRefreshLayout.setOnRefreshListener {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) { RefreshLambda(this@HomeFragment).invoke(this) }
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) { InitPagerLambda(b, this@HomeFragment, false).invoke(this) }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) { LoadDataLambda(this@HomeFragment).invoke(this) }
    }

    /**
     * Reloads the customer details. On success the sections are shown and filled, the card
     * pages and tier pages are told about the new data, the latest transactions are loaded, and the
     * dashboard asks for the digital-card consent or the WhatsApp number if they are missing.
     */
    fun loadData(refresh: Boolean) {
        homeViewModel.fetchProfile()
        homeViewModel.loginResults.removeObservers(viewLifecycleOwner)
        homeViewModel.loginResults.observe(viewLifecycleOwner, ObserverFunctionAdapter { e ->
            val r = (e as Event<*>).getContentIfNotHandled()
            val b = binding ?: return@ObserverFunctionAdapter
            if (r is ForgotPasswordResult.ResourceSuccess) {
                b.swipeRefreshLayout.isRefreshing = false
                val data = getApp()?.me?.customerDetailsResponse?.customerBasicData
                if (data == null) {
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) { ShowNoDataStateLambda(b).invoke(this) }
                } else {
                    showMemberName(b, data)
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) { ShowContentLambda(b, this@HomeFragment, refresh).invoke(this) }
                    childFragmentManager.fragments.filterIsInstance<CustomerDataListener>()
                        .forEach { it.onCustomerDataLoaded(data) }
                    loadTransactions()
                    (requireActivity() as DashboardActivity).checkProfileConsentAndContact()
                }
            } else if (r is ForgotPasswordResult.ErrorState) {
                b.swipeRefreshLayout.isRefreshing = false
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) { ResetStateLambda(b).invoke(this) }
                dialogHelper.showInfo(r.message, r.subMessage)
            } else if (r is ForgotPasswordResult.LoadingState) {
                b.swipeRefreshLayout.isRefreshing = true
            }
        })
    }

    /**
     * Pull to refresh: everything is requested again.
     */
    fun refreshData() {
        loadData(true)
    }

    /**
     * The name over the sections, with the salutation of the member's title code from the local
     * store when there is one.
     */
    private fun showMemberName(b: PagerLayoutBinding, data: CustomerBasicData) {
        val titleCode = getApp()?.me?.customerDetailsResponse?.personalInfoContact?.titleCode
        val titleText = TitleTextLambda(b, data.firstAndLastName)
        (requireActivity() as DashboardActivity).cardStoreViewModel.getPreferenceData(titleCode)
            .observe(viewLifecycleOwner) { title: Title? -> titleText.invoke(title) }
    }

    /**
     * The tier pages: the retain page for the current tier and the attain page for the next.
     * A member with no next tier only has the retain page, and a member in the first tier only the
     * attain page; either shows a line of text instead of the tabs. The pages are made once; later
     * loads reach them through CustomerDataListener.
     */
    fun setupTabs(refresh: Boolean) {
        val b = binding ?: return
        val data = getApp()?.me?.customerDetailsResponse?.customerBasicData ?: return

        val current = b.viewPager2.adapter as TierPagerAdapter?
        if (current != null) {
            current.pages.filterIsInstance<TierFragment>().forEach { it.setAllowAnimate(refresh) }
        } else {
            val pages = mutableListOf<Fragment>()
            if (data.tierLevel != "01") pages.add(TierFragment.newInstance(1, refresh))
            if (!data.nextTierLevel.isNullOrEmpty()) pages.add(TierFragment.newInstance(2, refresh))
            b.viewPager2.adapter = TierPagerAdapter(this, pages)
        }

        if (data.nextTierLevel.isNullOrEmpty()) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) { ShowMessageLambda(b, this@HomeFragment).invoke(this) }
        } else if (data.tierLevel == "01") {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) { ShowTierTextLambda(b, this@HomeFragment, data).invoke(this) }
        } else {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) { ShowTierTitlesLambda(this@HomeFragment, data, b).invoke(this) }
        }
    }

    /**
     * Labels the tier tabs, in page order.
     */
    fun setTierTitles(titles: List<String>) {
        tierTitles = titles
        val b = binding ?: return
        tierTabs?.detach()
        tierTabs = TabLayoutMediator(b.tabLayout, b.viewPager2) { tab, position ->
            tab.text = tierTitles.getOrNull(position)
        }
        tierTabs?.attach()
    }

    /**
     * The wish-listed offers. Without refresh the offers of the last load are shown again (or the
     * request already under way is awaited); otherwise they are requested.
     */
    fun loadOffers(refresh: Boolean) {
        val b = binding ?: return
        val cached = offers
        if (!refresh && cached != null) {
            offerAdapter = OfferAdapter(requireContext(), cached, OfferClickLambda(this), OfferOpenDashboardLambda(this))
            b.recyclerView1.adapter = offerAdapter
            return
        }
        if (!refresh && offersPending) return
        offersPending = true
        homeViewModel.refreshHome()
        homeViewModel.profileResults.removeObservers(viewLifecycleOwner)
        homeViewModel.profileResults.observe(viewLifecycleOwner, ObserverFunctionAdapter { e ->
            val r = (e as Event<*>).getContentIfNotHandled()
            if (r is ForgotPasswordResult.ResourceSuccess || r is ForgotPasswordResult.ErrorState) offersPending = false
            val current = binding ?: return@ObserverFunctionAdapter
            if (r is ForgotPasswordResult.ResourceSuccess) {
                val list = (r.data as List<*>).filterIsInstance<Offer>().toMutableList()
                offers = list
                offerAdapter = OfferAdapter(requireContext(), list, OfferSelectLambda(this), OfferOpenDashboardAltLambda(this))
                current.recyclerView1.adapter = offerAdapter
            } else if (r is ForgotPasswordResult.ErrorState) {
                dialogHelper.showInfo(r.message, r.subMessage)
            }
        })
    }

    /**
     * The heart of a wish-listed offer takes it off the wish list.
     */
    fun handleOfferClick(index: Int, offer: Offer) {
        homeViewModel.loadOffer(offer.offerId)
        homeViewModel.offerDetails.removeObservers(viewLifecycleOwner)
        homeViewModel.offerDetails.observe(viewLifecycleOwner, ObserverFunctionAdapter { e ->
            val r = (e as Event<*>).getContentIfNotHandled()
            if (r is ForgotPasswordResult.ResourceSuccess) {
                offerAdapter?.removeOffer(index)
            } else if (r is ForgotPasswordResult.ErrorState) {
                dialogHelper.showInfo(r.message, r.subMessage)
            }
        })
    }

    /**
     * The member's latest transactions of every kind.
     */
    private fun loadTransactions() {
        homeViewModel.loadBookings("ALLACTIVITY", 5)
        homeViewModel.searchResults.removeObservers(viewLifecycleOwner)
        homeViewModel.searchResults.observe(viewLifecycleOwner, ObserverFunctionAdapter { e ->
            val r = (e as Event<*>).getContentIfNotHandled()
            val b = binding ?: return@ObserverFunctionAdapter
            if (r is ForgotPasswordResult.ResourceSuccess) {
                b.recyclerView3.adapter = TransactionAdapter(activity, (r.data as TransactionResponse).toList(), true).apply {
                    setListener(TransactionClickLambda(this@HomeFragment))
                }
            } else if (r is ForgotPasswordResult.ErrorState) {
                dialogHelper.showInfo(r.message, r.subMessage)
            }
        })
    }

    fun showTransaction(transaction: Transaction?) {
        val dialog = TransactionDetailDialog()
        dialog.setTransaction(transaction)
        dialog.show(childFragmentManager, "TransactionDetailsDialogFragment")
    }

    /**
     * The name of a two-digit tier code; any other code gives an empty name.
     */
    fun tierName(tierLevel: String?): String {
        return when (tierLevel) {
            "01" -> "Bronze"
            "02" -> "Silver"
            "03" -> "Gold"
            "04" -> "Platinum"
            "05" -> "Emerald"
            "06" -> "Exclusive"
            else -> ""
        }
    }

    private class TierPagerAdapter(fragment: Fragment, val pages: List<Fragment>) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = pages.size

        override fun createFragment(position: Int): Fragment = pages[position]
    }
}
