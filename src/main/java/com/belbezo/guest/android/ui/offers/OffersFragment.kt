/*
 * Hosts a two-tab pager of holiday and latest offers inside DashboardActivity and routes
 * navigation arguments into it. On view creation it reads the start page and pending action from
 * nav args, opens an offer detail if an offer id was passed, builds the pager with its tab titles,
 * and may jump once to the offer search dialog. A global layout listener estimates soft keyboard
 * visibility and tells the dashboard to hide or show its content. The listener and pager callback
 * are registered in onViewCreated and removed in onDestroyView together with the binding.
 */
package com.belbezo.guest.android.ui.offers

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.HolidayPreference
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.binding.AnalyticsTracker as TabsBinding
import app.base.ResumeDashboardFragmentF
import app.hilt.generated.HomeViewModel
import app.hilt.generated.OffersFragmentArgs

class OffersFragment : ResumeDashboardFragmentF(), View.OnClickListener,
    HolidayPreferenceDialog.SelectionCallback {

    private var viewModel: HomeViewModel? = null

    private var binding: TabsBinding? = null

    /**
     * Index of the visible tab, seeded from the nav args and updated on every page selection.
     */
    private var currentPage = 0
    /**
     * A value of 1 requests an automatic jump to the search dialog; it is reset once handled and
     * on view destruction.
     */
    private var pendingAction = 0
    /**
     * Survives view recreation, so the automatic search jump happens at most once per fragment
     * instance.
     */
    private var autoNavigated = false

    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var keyboardVisible = false
    /**
     * Sentinel meaning "no layout measured yet"; the first listener pass replaces it with the
     * baseline hidden height.
     */
    private var baseHeight = Int.MIN_VALUE
    var filtersVisible = false
    var sortVisible = false

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            currentPage = position

            // FragmentStateAdapter tags its fragments "f" plus the item id, which here equals the
            // position, so tab 1 is found under "f1".
            val fragmentName =
                childFragmentManager.findFragmentByTag("f${binding?.viewPager?.currentItem}")?.javaClass?.simpleName
                    ?: "OffersUnknownFragment"

            // Records the visible child page so crash reports show which tab was open.
            FirebaseCrashlytics.getInstance().setCustomKey("CurrentScreen", "OffersFragment > $fragmentName")

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TabsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onClick(v: View) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleanup mirrors onViewCreated; the listener is removed from the decor view's observer
        // and the binding is dropped so no view is held after destruction.
        binding?.viewPager?.unregisterOnPageChangeCallback(pageChangeListener)
        layoutListener?.let { activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        layoutListener = null
        binding = null
        pendingAction = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = (activity as DashboardActivity).offerViewModel

        val args: OffersFragmentArgs by navArgs()
        currentPage = args.page
        pendingAction = args.wishPage

        val offerId = args.offerId
        // The id is removed from the arguments after navigating, so a recreated view does not open
        // the same offer detail again.
        if (offerId.isNotEmpty()) {
            openOfferDetail(offerId)
            requireArguments().remove("offerId")
        }

        val tabsArray = arrayOf(
            getString(R.string.holiday_offers),
            getString(R.string.latest_offers)
        )

        binding?.let { binding ->
            val fragments = ArrayList<Fragment>()
            fragments.add(OffersPageFragment())
            fragments.add(LatestOffersFragment())
            binding.viewPager.adapter = OffersPagerAdapter(this, fragments)
            binding.viewPager.registerOnPageChangeCallback(pageChangeListener)

            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = tabsArray[position]
            }.attach()

            // Jumps to the requested tab without a scroll animation.
            binding.viewPager.setCurrentItem(currentPage, false)
        }

        if (pendingAction == 1 && !autoNavigated) {
            autoNavigated = true
            showDefaultScreen()
        }

        // Treats a hidden window area above 15% of the root height as an open soft keyboard
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)

            val screenHeight = view.rootView.height
            val keypadHeight = screenHeight - rect.bottom

            // The first measurement becomes the baseline, for example 0 on a layout whose visible
            // frame reaches the bottom of the root view.
            if (baseHeight == Int.MIN_VALUE) {
                baseHeight = keypadHeight
            }

            // With a root height of 2000 and rect.bottom of 1200 the hidden area is 800, above the
            // 300 threshold, so the keyboard counts as open.
            if (keypadHeight > screenHeight * 0.15) {
                if (!keyboardVisible) {
                    keyboardVisible = true
                    notifyDashboardKeyboard(true)
                }
            } else {
                // Closing is only reported once the hidden height returns exactly to the baseline;
                // any other small value leaves the flag set.
                if (keyboardVisible && baseHeight == keypadHeight) {
                    keyboardVisible = false
                    notifyDashboardKeyboard(false)
                }
            }
        }
        layoutListener = listener
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)

        binding?.activityContainer?.setOnClickListener {
            onPageReady()
        }
    }

    private fun showDefaultScreen() {
        pendingAction = 0
        // When the activity is no longer active, the fragment goes back instead of attempting
        // navigation.
        if (!isActivityActive()) {
            goBack()
            return
        }
        findNavController().navigate(R.id.offerSearchDialogFragment)
    }

    private fun notifyDashboardKeyboard(isOpen: Boolean) {
        if (isOpen) {
            (activity as DashboardActivity?)?.hideContent()
        } else {
            (activity as DashboardActivity?)?.showContent()
        }
    }

    private fun openOfferDetail(offerId: String?) {
        val bundle = Bundle()
        bundle.putString("offerId", offerId)
        findNavController().navigate(R.id.action_OffersFragment_to_offerDetailsFragment, bundle)
    }

    inner class OffersPagerAdapter(
        fragment: Fragment?,
        private val fragments: List<Fragment>
    ) : FragmentStateAdapter(fragment!!) {

        /**
         * Returns the same instances built in onViewCreated, so each position always maps to one
         * fixed fragment.
         */
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }


    /**
     * Called by the holiday preference dialog; the keyword and the chosen filters (as a parcelable
     * array, or null) are handed to the search results screen.
     */
    override fun onSelected(keyword: String, filterList: List<HolidayPreference>?) {
        val bundle = Bundle()
        bundle.putString("keyword", keyword)
        bundle.putParcelableArray("filters", filterList?.toTypedArray())
        findNavController().navigate(R.id.action_OffersFragment_to_offers_search_result_view,bundle)
    }

}
