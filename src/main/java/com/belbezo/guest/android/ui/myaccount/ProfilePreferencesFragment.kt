/*
 * Hosts marketing and additional preference tabs in a ViewPager2 with swiping turned off, linked
 * to a TabLayout. While it exists it is DashboardActivity's back-press handler. Both a back press
 * and a touch on another tab first ask the visible tab fragment whether it has unsaved changes. If
 * it does, a leave dialog is shown, and confirming it resets that tab's edits through selectPage
 * before navigating or switching tabs. Each page selection also records the visible tab's class
 * name as a Crashlytics custom key.
 */
package com.belbezo.guest.android.ui.myaccount

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.callback.BackPressHandler
import com.belbezo.guest.android.R
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import account.ui.ProfilePreferencesHiltBase
import dagger.hilt.android.AndroidEntryPoint
import app.binding.TabViewPagerBinding
import app.analytics.DialogHelper

/**
 * Implements BackPressHandler, so DashboardActivity asks consumeBackPress before handling back
 * itself.
 */
@AndroidEntryPoint
class ProfilePreferencesFragment : ProfilePreferencesHiltBase(),
    BackPressHandler {

    private var binding: TabViewPagerBinding? = null

    private var pagerAdapter: PreferencesPagerAdapter? = null

    /**
     * Must be assigned before onViewCreated, which calls attachFragment on it.
     */
    lateinit var alerts: DialogHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TabViewPagerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Unregisters from DashboardActivity so back presses no longer reach a destroyed fragment.
     */
    override fun onDestroy() {
        (activity as DashboardActivity).setBackPressListenerValue(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistered before the binding is dropped. Once binding is null, the ?. call would skip
        // the unregistration.
        binding?.viewPager?.unregisterOnPageChangeCallback(pageChangeListener)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        alerts.attachFragment(this)

        // Setup Back button handling...

        (activity as DashboardActivity).setBackPressListenerValue(this)
        // Setup pager and tabs...

        setupPager()

        // The toolbar back icon routes through the activity's back handling, so it reaches
        // consumeBackPress just like the system back key.
        binding?.toolbar?.ivBack?.setOnClickListener { view ->
            val fragment = this@ProfilePreferencesFragment
            val activity = fragment.activity as DashboardActivity?
            if(activity != null) activity.onBackPressed()
        }
    }

    override fun consumeBackPress(): Boolean {
        val currentTabFragment = binding?.let {
            // Finds the visible tab through FragmentStateAdapter's "f" plus item-id tags. Because
            // getItemId is not overridden, the id equals the position.
            childFragmentManager.findFragmentByTag("f${it.viewPager.currentItem}")
        }

        // Check if any unsaved changes exist on the current screen...
        if(when(currentTabFragment) {
                is MarketingPreferencesFragment -> currentTabFragment.hasUnsavedChanges()
                is AdditionalPreferencesFragment -> currentTabFragment.hasChanges()
                else -> false
        }) {
            // Raise the leaving-without-saving alert and consume the back press

            alerts.showButtonsDialog(
                R.drawable.ic_leave_profile,
                getString(R.string.are_you_sure_to_leave),
                getString(R.string.leave_details),
                getString(R.string.no),
                getString(R.string.yes),
                { dialog, which ->
                    // Discard the edits and leave...

                    selectPage(currentTabFragment as Fragment, null)

                    (activity as DashboardActivity?)?.handleBackNavigation()
                    // Runs after the activity has been told to navigate back.
                    hideLoading()
                },
                { dialog, which ->
                    // Empty, do nothing...
                }
            )
            // Returning true stops DashboardActivity's own back handling while the dialog is open.
            return true // consume
        }

        return false // propagate
    }

    /**
     * Returning true consumes the touch and blocks the tab switch. A non-DOWN event makes the
     * inner expression true, and the outer negation returns false. A DOWN on another tab whose
     * fragment reports changes shows the dialog and yields false, so the method returns true.
     * Touching the current tab, or a visible fragment with no changes, returns false.
     */
    private fun onTabTouched(view: View, event: MotionEvent): Boolean {
        val tab = (view as TabLayout.TabView).tab
        val tabPosition = tab?.position ?: TabLayout.Tab.INVALID_POSITION
        // Raise leave tab alert before switching?
        return !(event.action != MotionEvent.ACTION_DOWN
                || binding?.let {
                    // takeIf gives null when the touched tab is already the current one, and the
                    // trailing ?: true then lets the touch through.
                    childFragmentManager.findFragmentByTag("f${it.viewPager.currentItem}")
                    // Skip when already on the touched tab...
                        .takeIf { _ -> it.viewPager.currentItem != tabPosition }
        }?.let {
            if(when(it) {
                    is MarketingPreferencesFragment -> it.clearFocusAndCheckChanges()
                    is AdditionalPreferencesFragment -> it.hasUnsavedChanges()
                    else -> false
            } && event.action == MotionEvent.ACTION_DOWN)
            {
                alerts.showButtonsDialog(
                    R.drawable.ic_leave_profile,
                    getString(R.string.are_you_sure_to_leave),
                    getString(R.string.leave_details),
                    getString(R.string.no),
                    getString(R.string.yes),
                    DialogInterface.OnClickListener { dialog, which ->
                        // Discard the edits and switch to the touched tab...

                        selectPage(it, tabPosition)
                    },
                    DialogInterface.OnClickListener { dialog, which ->
                        //// Empty, do nothing...
                    }
                )
                //// Consume this event handling to prevent onClick...
                false
            } else {
                //// Continue this event handling to allow onClick...
                true
            }
        } ?: true)
    }

    /**
     * Returns the prebuilt fragment instances from the list instead of creating new ones, so there
     * is one page per list entry.
     */
    inner class PreferencesPagerAdapter(
        fragment: Fragment,
        private val fragments: List<Fragment>
    ) : FragmentStateAdapter(fragment) {

        override fun getItemCount() = fragments.size

        override fun createFragment(position: Int) = fragments[position]
    }

    /**
     * Only onPageSelected adds behaviour. The other overrides just call the superclass.
     */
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

            hideLoading()

            // Uses viewPager.currentItem rather than the position argument. If no fragment is
            // found yet, the key records "ProfilePreferencesUnknownFragment".
            val currentFragment = childFragmentManager
                .findFragmentByTag("f${binding?.viewPager?.currentItem}")
            val currentScreen = currentFragment
                ?.javaClass?.simpleName ?: "ProfilePreferencesUnknownFragment"
            FirebaseCrashlytics.getInstance()
                .setCustomKey("CurrentScreen", "ProfilePreferencesFragment > $currentScreen")
        }
    }

    private fun setupTabLayout() {
        val tabNameArray = arrayOf(
            getString(R.string.marketing),
            getString(R.string.additional)
        )

        // Requires a live binding, because !! throws otherwise. Each tab gets onTabTouched as its
        // touch listener before the mediator is attached.
        TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager, { tab, index ->
            tab.text = tabNameArray[index]

            // Intercept tab touches to alert on unsaved changes before switching...

            tab.view.setOnTouchListener { view, event ->
                onTabTouched(view, event)
            }
        }).attach()
    }

    /**
     * Builds the two tab fragments, disables swiping so that pages change only through tab touches
     * or selectPage, and then links the tabs.
     */
    private fun setupPager() {
        val fragments = mutableListOf<Fragment>().apply {
            add(MarketingPreferencesFragment())
            add(AdditionalPreferencesFragment())
        }

        pagerAdapter = PreferencesPagerAdapter(
            this,
            fragments
        ).also { adapter ->
            binding?.viewPager?.adapter = adapter
        }

        // Disable swiping between pages...

        binding?.viewPager?.isUserInputEnabled = false

        // Registered here and unregistered in onDestroyView.
        binding?.viewPager?.registerOnPageChangeCallback(pageChangeListener)

        // Use the default offscreen page limit...

        binding?.viewPager?.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT

        // Tie viewPager and tabsLayout navigation together...

        setupTabLayout()
    }

    // Resets the current page's edits and optionally switches to another tab
    private fun selectPage(currentFragment: Fragment, tabPosition: Int?) {
        // The marketing tab is reset from the stored marketingPreferences, and only when they
        // exist. The additional tab reloads its own data. The tab then switches without animation,
        // but only when a position is given.
        when(currentFragment) {
            is MarketingPreferencesFragment -> {
                // Reset edits before navigating away...

                getApp()?.me?.customerDetailsResponse?.marketingPreferences?.let {
                    currentFragment.bindMarketingPreferences(it)
                }
            }
            is AdditionalPreferencesFragment -> {
                // Reset edits before navigating away...

                currentFragment.reloadPreferences()
            }
        }
        // Set desired tab position if provided...

        tabPosition?.let {
            binding?.viewPager?.setCurrentItem(it, false)
        }
    }
}
