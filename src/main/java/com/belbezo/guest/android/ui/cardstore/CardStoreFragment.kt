/*
 * Shows a two-tab card store: a "my cards" tab and a "payment cards" tab in a ViewPager2 linked to
 * a TabLayout. Navigation arguments pick the first tab's card inputs, the second tab's parent
 * graph and the starting tab. The view model comes from the hosting DashboardActivity, so this
 * fragment can only run inside that activity. A page-change callback is registered once the view
 * exists and unregistered on view destruction. It sets a view-model flag when the first tab is
 * selected and records the visible child fragment's class name as a Crashlytics key.
 */
package com.belbezo.guest.android.ui.cardstore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.ResumeDashboardFragmentB
import app.binding.TabPagerBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CardStoreFragment : ResumeDashboardFragmentB(), View.OnClickListener {

    private var binding: TabPagerBinding? = null
    private lateinit var viewModel: CardStoreViewModel


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TabPagerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.apply {
            // The callback is removed before the binding is nulled, so later page events cannot
            // run against a destroyed view.
            viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cast throws if the host is not a DashboardActivity; the shared view model lives
        // with the activity rather than this view.
        viewModel = (activity as DashboardActivity).cardStoreViewModel


        val args by navArgs<CardStoreFragmentArgs>()
        val addCard = args.addCard
        val card = args.card
        val page = args.page
        val parentGraph = args.parentGraph

        val cardsNameArray = arrayOf(
            getString(R.string.str_my_cards),
            getString(R.string.payment_cards)
        )

        val fragments = mutableListOf<Fragment>()

        fragments.add(MyCardsFragment.newInstance(addCard, card))
        fragments.add(PaymentCardsFragment.newInstance(parentGraph))

        binding?.apply {
            viewPager.adapter = CardStorePagerAdapter(this@CardStoreFragment, fragments)
            viewPager.registerOnPageChangeCallback(pageChangeListener)

            TabLayoutMediator(
                tabLayout,
                viewPager
            ) { tab: TabLayout.Tab, position: Int -> tab.text = cardsNameArray[position] }
                .attach()

            // Only a page argument of 1 opens the second tab; 0 or any other value opens the
            // first. Passing false jumps there without a scroll animation.
            if (page == 1)
                viewPager.setCurrentItem(1, false)
            else
                viewPager.setCurrentItem(0, false)
        }

        binding?.contentLayout?.setOnClickListener { hideLoading() }
    }

    override fun onClick(v: View) {

    }

    /**
     * As a property initializer, this runs when the fragment is constructed, so it already exists
     * when onViewCreated registers it.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            // Only the first tab sets the flag to true; selecting the second tab never sets it
            // back to false.
            if (position == 0) {
                viewModel.mutableSubtypes.value = true
            }
            super.onPageSelected(position)
            val fragmentManager = childFragmentManager

            // FragmentStateAdapter tags its fragments as "f" + item id
            val fragmentTag = "f" + binding?.viewPager?.currentItem
            var fragmentName = fragmentManager.findFragmentByTag(fragmentTag)?.javaClass?.simpleName
            if (fragmentName == null)
                fragmentName = "CardStoreUnknownFragment"
            FirebaseCrashlytics.getInstance().setCustomKey(
                "CurrentScreen",
                "CardStoreFragment > $fragmentName"
            )
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }
    }

    /**
     * Returns the two prebuilt fragments in list order: position 0 is MyCardsFragment and position
     * 1 is PaymentCardsFragment. A null list gives zero items.
     */
    inner class CardStorePagerAdapter(
        fragment: Fragment?,
        private val pages: List<Fragment>?
    ) :
        FragmentStateAdapter(fragment!!) {

        override fun getItemCount(): Int {
            return pages?.size ?: 0
        }

        override fun createFragment(position: Int): Fragment {
            return pages!![position]
        }
    }
}
