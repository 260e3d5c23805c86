/*
 * Hosts a one-page pager that shows MyBadgesFragment once the shared account view model reports a
 * guest-token result, and can also open a badge detail dialog passed in through navigation
 * arguments. onViewCreated reads the starting page and badge from the arguments, takes the view
 * model from DashboardActivity, registers this fragment as the activity's back-press listener and
 * then starts observing. observeViewModel calls fetchGuestToken and switches on each guestLive
 * result. The pager callback keeps currentPage in step with the visible page, and a tap on the
 * label returns the pager to page 0.
 */
package com.belbezo.guest.android.ui.myaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import account.ui.AccountViewModel
import account.ui.BadgeDetailDialogFragment
import account.ui.GamificationFragmentArgs
import account.ui.HiltGamificationFragment
import account.ui.MyBadgesFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.PagedToolbarBinding
import app.callback.BackPressHandler
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.gamification.Badge
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.DialogHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class GamificationFragment : HiltGamificationFragment(), View.OnClickListener, BackPressHandler {

    /**
     * Badge from the navigation arguments; when it is non-null, a detail dialog is opened for it
     * in observeViewModel.
     */
    private var badge: Badge? = null

    @Inject
    lateinit var alerts: DialogHelper

    private var binding: PagedToolbarBinding? = null

    /**
     * Index of the page to show: it comes from the arguments, is updated by onPageSelected, and is
     * applied when the adapter is installed.
     */
    private var currentPage = 0

    private lateinit var viewModel: AccountViewModel

    /**
     * Of the three overrides, only onPageSelected does any work; the others just call super.
     */
    private val pageChangeListener: ViewPager2.OnPageChangeCallback = object :
        ViewPager2.OnPageChangeCallback() {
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
            // Returning to the first page restyles the label; any other position leaves the label
            // unchanged.
            if (position == 0) {
                updateTabBackground()
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }
    }

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this)
            .trackPageState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setPageName("conscious-choices")
        setSiteSection("conscious-choices")
        binding = PagedToolbarBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        (activity as DashboardActivity).backPressListener = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This has to run before binding is set to null, because the binding is the only reference
        // to the pager.
        binding?.pager?.unregisterOnPageChangeCallback(pageChangeListener)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        // The navArgs delegate is declared inside this method, so each new view reads the current
        // arguments bundle again.
        val args: GamificationFragmentArgs by navArgs()
        currentPage = args.currentPage
        badge = args.myBadge
        // The view model is not created here; it is read from the host activity's
        // myAccountViewModel property.
        viewModel =
            (activity as DashboardActivity).myAccountViewModel
        (activity as DashboardActivity).backPressListener = this
        binding?.label?.setOnClickListener(this)
        // The progress bar starts hidden; only a BodyError result makes it visible.
        binding?.progressBar?.visibility = View.GONE
        observeViewModel()
    }

    private fun updateTabBackground() {
        binding?.label?.setBackgroundResource(R.drawable.background_profile_select)
    }

    private fun observeViewModel() {
        // The fetch starts before the observer is attached, which uses viewLifecycleOwner and is
        // therefore removed together with the view.
        viewModel.fetchGuestToken()
        viewModel.guestLive.observe(viewLifecycleOwner, {
            // A null content value is ignored. HeaderError builds the pager, FieldError hides
            // progress and shows an alert with the message and request URL, and BodyError hides
            // the panel and shows progress.
            it.content?.let { apiError ->
                when (apiError) {
                    is ApiError.HeaderError -> {
                        binding?.let { binding ->
                            val list: MutableList<Fragment> =
                                ArrayList()
                            list.add(MyBadgesFragment())
                            val fragmentAdapter =
                                GamificationFragmentAdapter(
                                    this@GamificationFragment,
                                    list
                                )
                            binding.pager.adapter = fragmentAdapter
                            binding.pager.registerOnPageChangeCallback(pageChangeListener)
                            // A limit of 3 is larger than the single page, so every page stays
                            // attached.
                            binding.pager.offscreenPageLimit = 3
                            binding.progressBar.visibility = View.GONE
                            // With only one page, ViewPager2 clamps any larger index from the
                            // arguments to 0.
                            binding.pager.setCurrentItem(currentPage)
                            binding.panel.visibility = View.VISIBLE
                        }
                    }
                    is ApiError.FieldError -> {
                        binding?.progressBar?.visibility = View.GONE
                        alerts.showInfo(
                            apiError.message,
                            apiError.requestUrl
                        )
                    }
                    is ApiError.BodyError -> {
                        binding?.panel?.visibility = View.GONE
                        binding?.progressBar?.visibility = View.VISIBLE
                    }
                }
            }
        })

        // Removing "myBadge" from the arguments means a later view recreation, which reads the
        // arguments again, finds no badge and opens no second dialog.
        badge?.let {
            val fragment = BadgeDetailDialogFragment()
            fragment.setBadge(it)
            // The dialog is shown through childFragmentManager, so it belongs to this fragment
            // rather than to the activity.
            fragment.show(childFragmentManager, "MyBadgesDialogFragment")
            // The badge is shown only once, so it is dropped from the arguments
            requireArguments().remove("myBadge")
        }
    }


    override fun consumeBackPress(): Boolean {
        // Always returns false, so this fragment never claims a back press.
        return false
    }

    override fun onClick(v: View) {
        if (v == binding?.label) {
            // When the page actually changes, setting index 0 triggers onPageSelected(0), which
            // restyles the label.
            binding?.pager?.currentItem = 0
        }
    }

    /**
     * The page count is the list size, and createFragment returns the list entry at that index.
     */
    private inner class GamificationFragmentAdapter(
        fragment: Fragment,
        private val fragments: List<Fragment>
    ) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }
}
