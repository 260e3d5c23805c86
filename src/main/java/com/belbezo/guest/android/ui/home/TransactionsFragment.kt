/*
 * Hosts three transaction history pages (earn, spend, all) in a ViewPager2, with tabs bound by
 * TabLayoutMediator, and opens on "all". Pages are looked up by the tags that FragmentStateAdapter
 * gives them. On each page change, that page's filter is reset and the page name is recorded in
 * Crashlytics. The back image first clears an active filter on the current page and only then
 * hands the press to the activity.
 */
package com.belbezo.guest.android.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.di.fragments.HiltTransactionsFragmentBase
import com.belbezo.guest.android.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import app.binding.TabPagerBinding2
import javax.inject.Inject
import app.analytics.DialogHelper
import app.ui.base.ActivityHelper

@AndroidEntryPoint
class TransactionsFragment : HiltTransactionsFragmentBase(), View.OnClickListener {
    
    @Inject
    lateinit var alerts: DialogHelper

    private var binding: TabPagerBinding2? = null
    private var adapter: TransactionsPagerAdapter? = null

    /**
     * Registered in onViewCreated and unregistered in onDestroyView before the binding is
     * released.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding?.let { b ->
                val fragTag = "f$position"
                val fragment = childFragmentManager.findFragmentByTag(fragTag)
                (fragment as? TransactionHistoryFragment)?.resetFilter()
                
                val fragmentName = fragment?.javaClass?.simpleName ?: "TransactionsUnknownFragment"
                FirebaseCrashlytics.getInstance().setCustomKey("CurrentScreen", "TransactionsFragment > $fragmentName")
            }
        }
        
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TabPagerBinding2.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistered while the binding is still set; after the next line the pager can no longer
        // be reached.
        binding?.viewPager?.unregisterOnPageChangeCallback(pageChangeListener)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)

        // Order must match the page list below, since the tab position indexes this array.
        val tabTitles = arrayOf(getString(R.string.earn), getString(R.string.spend), getString(R.string.all))

        val fm = childFragmentManager
        // Pops every entry on the child back stack before the pager is rebuilt.
        for (i in 0 until fm.getBackStackEntryCount()) fm.popBackStack()

        val list = ArrayList<Fragment>().apply {
            add(TransactionHistoryFragment.newInstance("EARNACTIVITY"))
            add(TransactionHistoryFragment.newInstance("SPENDACTIVITY"))
            add(TransactionHistoryFragment.newInstance("ALLACTIVITY"))
        }

        binding?.let { b ->
            b.imageView.setOnClickListener(this)
            // Clearing the old adapter first detaches pages from a previous view before the new
            // list is attached.
            b.viewPager.adapter = null

            adapter = TransactionsPagerAdapter(this, list)
            b.viewPager.adapter = adapter
            b.viewPager.registerOnPageChangeCallback(pageChangeListener)

            TabLayoutMediator(b.tabLayout, b.viewPager)
            { tab, pos -> setTabTitle(tabTitles, tab, pos) }
                .attach()

            // A limit of 2 keeps all three pages alive from any position, so page state survives
            // tab switches.
            b.viewPager.offscreenPageLimit = 2
            // Index 2 is the "all" page; false jumps there without a scroll animation.
            b.viewPager.setCurrentItem(2, false)
        }

    }

    private fun setTabTitle(tabTitles: Array<String>, tab: TabLayout.Tab, pos: Int) {
        tab.text = tabTitles[pos]
    }

    override fun onClick(v: View) {
        (activity as? ActivityHelper)?.hideKeyboard()
        if (v == binding?.imageView) handleBackPress()
    }

    private fun handleBackPress() {
        try {
            // currentItem gives the tag of the page the pager has added. Back clears an active
            // filter first and leaves the screen only when none is set.
            val fragment = childFragmentManager.findFragmentByTag("f${binding!!.viewPager.currentItem}") as? TransactionHistoryFragment
            if (fragment?.filter != null)
                fragment.clearTransactions()
            else
                requireActivity().onBackPressedDispatcher.onBackPressed()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the instances built in onViewCreated, so there are three pages, one for each tab
     * title.
     */
    inner class TransactionsPagerAdapter(fragment: Fragment, val fragments: List<Fragment>) :
        FragmentStateAdapter(fragment) 
    {
        override fun getItemCount(): Int = fragments.size
        override fun createFragment(position: Int): Fragment = fragments[position]
    }
}
