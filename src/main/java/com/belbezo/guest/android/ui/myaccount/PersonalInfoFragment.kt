/*
 * Hosts three profile tabs (contact, address, alternate) in a ViewPager2 whose swiping is
 * disabled, so pages change only through tab touches or switchToTab. A tab press and a back press
 * both look up the visible page by its adapter tag and ask it whether it has unsaved changes. When
 * it does, the touch or back press is consumed and a leave-without-saving dialog decides what
 * happens next. Page selection also records the visible child fragment's class name as a
 * Crashlytics custom key.
 */
package com.belbezo.guest.android.ui.myaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import account.ui.PersonalInfoHiltBase
import app.analytics.DialogHelper
import app.binding.TabsPagerBinding
import app.callback.BackPressHandler
import app.dashboard.di.DashboardViewModel
import com.belbezo.guest.android.R
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PersonalInfoFragment : PersonalInfoHiltBase(), BackPressHandler {

    private var binding: TabsPagerBinding? = null

    private var pagerAdapter: TabPagerAdapter? = null
    private val viewModel: DashboardViewModel by activityViewModels()

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            hideLoading()

            // FragmentStateAdapter tags its child fragments "f" plus the item id, and the default
            // ids equal positions, so the three pages are "f0", "f1" and "f2".
            val currentFragment = childFragmentManager.findFragmentByTag("f" + binding?.pager?.currentItem)
            // The fixed fallback name is used when no page with that tag has been added yet.
            val screenName = currentFragment?.let { f -> f::class.java.simpleName } ?: "PersonalInfoUnknownFragment"
            FirebaseCrashlytics.getInstance().setCustomKey(
                "CurrentScreen",
                "PersonalInfoFragment > $screenName",
            )
        }
    }

    @Inject
    lateinit var alerts: DialogHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TabsPagerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Clears the activity's back-press hook so the activity does not keep calling into this
     * destroyed fragment.
     */
    override fun onDestroy() {
        (activity as DashboardActivity?)?.backPressListener = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The callback is an anonymous object holding this fragment, so it must be unregistered
        // from the pager before the binding reference is lost.
        binding?.pager?.unregisterOnPageChangeCallback(pageChangeListener)
        binding = null
    }

    override fun onResume() {
        super.onResume()
        alerts.attachFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        alerts.attachFragment(this)

        (activity as DashboardActivity).backPressListener = this

        binding?.toolbar?.ivBack?.setOnClickListener { (activity as DashboardActivity?)?.onBackPressed() }

        setupPager()
    }

    /**
     * Returns true when the back press is consumed because the dialog was shown, and false to let
     * the activity navigate normally. The Elvis chain takes the first cast that matches the
     * current page. For example, on "f1" the contact cast yields null, so isAddressChanged()
     * decides.
     */
    override fun consumeBackPress(): Boolean {
        return binding?.pager?.let { pager ->
            val fragment = childFragmentManager.findFragmentByTag("f${pager.currentItem}")
            val hasUnsavedChanges =
                (fragment as? ProfileContactFragment)?.hasChanges() ?: (fragment as? ProfileAddressFragment)?.isAddressChanged() ?: (fragment as? ProfileAlternateFragment)?.hasChanges() ?: false

            if (hasUnsavedChanges) {
                alerts.showButtonsDialog(
                    R.drawable.img_alert_notification,
                    getString(R.string.leave_without_saving_title),
                    getString(R.string.leave_without_saving_message),
                    getString(R.string.stay_on_page),
                    getString(R.string.leave_page),
                    { _, _ ->
                        (activity as DashboardActivity?)?.handleBackNavigation()
                        hideLoading()
                    },
                    { _, _ -> },
                )
                return true
            }

            // Comparing with true turns a null result, which happens when there is no binding,
            // into false.
            false
        } == true
    }

    private fun setupTabs() {
        val tabNames = arrayOf(
            getString(R.string.personal_contact_tab_text),
            getString(R.string.personal_address_tab_text),
            getString(R.string.personal_alternate_tab_text),
        )

        // Tab titles are indexed by position, so this array's order must match the fragment order
        // given to the adapter in setupPager.
        TabLayoutMediator(binding!!.tabs, binding!!.pager, TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
            tab.text = tabNames[position]
            // Returning true from this listener consumes the touch, so the TabLayout does not
            // select the tab; that is how a tab switch is blocked.
            tab.view.setOnTouchListener { view: View, motionEvent: MotionEvent -> handleTabTouch(view, motionEvent) }
        }).attach()
    }

    private fun handleTabTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Falls back to -1 when the view has no tab, which never equals currentItem.
        val tabTouched = (view as TabLayout.TabView).tab?.position ?: -1

        // Only a press may be intercepted; every other touch action passes through.
        val mustContinue = if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            binding?.let { binding ->
                // User selected the current tab, so we must continue.
                if (binding.pager.currentItem == tabTouched) {
                    return@let true
                }

                val fragment = childFragmentManager.findFragmentByTag("f${binding.pager.currentItem}")
                // A page that is not yet added, or is of another type, gives null here, which is
                // treated as having no changes.
                val hasUnsavedChanges =
                    (fragment as? ProfileContactFragment)?.canSave()
                        ?: (fragment as? ProfileAddressFragment)?.clearFocusAndCheckChanges()
                        ?: (fragment as? ProfileAlternateFragment)?.validateAndClearFocus()

                if (hasUnsavedChanges == true && motionEvent.action == MotionEvent.ACTION_DOWN) {
                    alerts.showButtonsDialog(
                        R.drawable.img_alert_notification,
                        getString(R.string.leave_without_saving_title),
                        getString(R.string.leave_without_saving_message),
                        getString(R.string.stay_on_page),
                        getString(R.string.leave_page),
                        { _, _ -> switchToTab(fragment, tabTouched) },
                        { _, _ -> },
                    )
                    // False means the touch must not continue. The tab only changes later, if the
                    // dialog's first callback runs switchToTab.
                    return@let false
                }

                true
            } ?: true
        } else {
            true
        }

        // The result is inverted for the touch listener. For example, pressing tab 2 while tab 0
        // has changes gives mustContinue false, so the listener returns true and the tab stays
        // unselected.
        return !mustContinue
    }

    private fun setupPager() {
        // The three page instances are created each time the view is set up, and the adapter hands
        // back these same instances by position.
        pagerAdapter =
            TabPagerAdapter(
                this,
                listOf(
                    ProfileContactFragment(),
                    ProfileAddressFragment(),
                    ProfileAlternateFragment(),
                ),
            )

        binding?.pager?.adapter = pagerAdapter

        binding?.pager?.isUserInputEnabled = false // prevent swipe to change tabs
        binding?.pager?.registerOnPageChangeCallback(pageChangeListener)

        binding?.pager?.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT

        setupTabs()
    }

    /**
     * fragment is the page being left. Its loader runs only when the matching section of the app's
     * customer details exists; after that the pager jumps to the target page without smooth
     * scrolling.
     */
    private fun switchToTab(fragment: Fragment?, page: Int) {
        when (fragment) {
            is ProfileContactFragment -> {
                if (getApp()?.me?.customerDetailsResponse?.customerBasicData != null && getApp()?.me?.customerDetailsResponse?.personalInfoContact != null) {
                    fragment.loadInitialData()
                }
            }

            is ProfileAddressFragment -> {
                if (getApp()?.me?.customerDetailsResponse?.personalInfoContactAddress != null) {
                    fragment.loadCountries()
                }
            }

            is ProfileAlternateFragment -> {
                if (getApp()?.me?.customerDetailsResponse?.personalInfoContactAlternate != null) {
                    fragment.loadRelationships()
                }
            }
        }

        binding?.pager?.setCurrentItem(page, false)
    }

    /**
     * An inner class backed by a fixed list, so the item count is always the list size, three
     * here.
     */
    inner class TabPagerAdapter(fragment: Fragment, private val fragments: List<Fragment>) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = fragments.size
        override fun createFragment(position: Int): Fragment = fragments[position]
    }
}
