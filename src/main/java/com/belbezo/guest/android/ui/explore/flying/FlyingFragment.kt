/*
 * Builds a tabbed pager for the flying reward area of explore. It requests the "flying" reward
 * from an ExploreViewModel. On success it turns the response's collectMiles and spendMiles lists
 * into a CollectMilesFragment and a SpendMilesFragment, each fed a FlyingTabData that also carries
 * the partners list. The pages are hosted in a ViewPager2 through TabsAdapter and titled by
 * TabLayoutMediator from two string resources. A page change callback stores the selected position
 * in currentPosition, which is reapplied when the pager is rebuilt, and writes the visible child
 * fragment's class name to a Crashlytics custom key; it is unregistered before the binding is
 * cleared.
 */
package com.belbezo.guest.android.ui.explore.flying

import app.analytics.DialogHelper
import app.analytics.ForgotPasswordResult
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.TabbedPagerBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.explore.ExploreDetailsResponse
import com.belbezo.guest.android.data.model.response.explore.FlyingTabData
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import app.explore.di.ExploreViewModel
import app.explore.di.ExploreViewModelFactory
import explore.flying.di.FlyingFragmentBase
import javax.inject.Inject

@AndroidEntryPoint
class FlyingFragment : FlyingFragmentBase(), View.OnClickListener {

    @Inject
    lateinit var exploreViewModelFactory: ExploreViewModelFactory

    @Inject
    lateinit var alerts: DialogHelper

    private lateinit var viewModel: ExploreViewModel

    private var binding: TabbedPagerBinding? = null

    /**
     * Starts at 1, so the second tab is selected the first time the pager is filled; after that it
     * follows the last selected page.
     */
    private var currentPosition: Int = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TabbedPagerBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must run before binding is set to null, otherwise the pager could no longer be reached
        // to unregister the callback.
        binding?.viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        alerts.attachFragment(this)

        viewModel =
            ViewModelProvider(this, exploreViewModelFactory)[ExploreViewModel::class.java]
        loadTabs()

    }

    private fun loadTabs() {
        // Tab titles are looked up by pager position in the mediator below: position 0 gets the
        // collect label and position 1 the spend label.
        var tabNames = arrayOf(getString(R.string.lbl_collect_miles), getString(R.string.lbl_spend_mile))
        viewModel.loadReward("flying")
        viewModel.reward.observe(viewLifecycleOwner){ payload ->
            val result = payload.content ?: return@observe
            // Emissions that arrive while the fragment is not added to an activity are ignored.
            if (!isAdded) return@observe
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
                    // A non-null local copy of the binding lets the rest of this branch use the
                    // views without safe calls.
                    val view = binding ?: return@observe
                    view.progressBar.visibility = View.GONE
                    // Pages are added in the order collect, then spend; a null or empty list adds
                    // no page for that section.
                    val items: ArrayList<Fragment> = arrayListOf()

                    (result.data as ExploreDetailsResponse?)?.collectMiles?.let { collectMiles ->
                        if(collectMiles.isNotEmpty()){
                            // The collect tab is built from up to the first two collectMiles
                            // entries, and the three slots after them stay null.
                            items.add(CollectMilesFragment.newInstance(FlyingTabData(collectMiles[0].img,
                                collectMiles[0].title,
                                collectMiles[0].desc,
                                collectMiles.getOrNull(1)?.img,
                                collectMiles.getOrNull(1)?.title,
                                null,
                                null,
                                null,
                                (result.data as ExploreDetailsResponse?)?.partners
                            )))
                        }
                    }

                    (result.data as ExploreDetailsResponse?)?.spendMiles?.let { spendMiles ->
                        if(spendMiles.isNotEmpty()) {
                            // The spend tab takes up to the first three spendMiles entries,
                            // including the content of the third.
                            items.add(SpendMilesFragment.newInstance(FlyingTabData(spendMiles[0].img,
                                spendMiles[0].title,
                                spendMiles[0].desc,
                                spendMiles.getOrNull(1)?.img,
                                spendMiles.getOrNull(1)?.title,
                                spendMiles.getOrNull(2)?.img,
                                spendMiles.getOrNull(2)?.title,
                                spendMiles.getOrNull(2)?.content,
                                (result.data as ExploreDetailsResponse?)?.partners
                            )))
                        }
                    }

                    // The pager is filled only while this fragment is the nav controller's current
                    // destination; otherwise the progress bar is already hidden but contentLayout
                    // keeps its previous visibility.
                    val navController = findNavController()
                    val destination = navController.currentDestination ?: return@observe
                    if (destination.id == R.id.flyingFragment && isAdded) {
                        // Reset to null before a fresh TabsAdapter is assigned, so each successful
                        // load rebuilds the pages from the new items list.
                        view.viewPager.adapter = null
                        view.viewPager.adapter = TabsAdapter(this, items)
                        view.viewPager.registerOnPageChangeCallback(pageChangeCallback)
                        TabLayoutMediator(view.tabLayout, view.viewPager) { tab, position ->
                            tab.text = tabNames[position]
                        }.attach()
                        // Keeps every page attached instead of recreating it when it moves off
                        // screen; with two pages, both stay created.
                        view.viewPager.offscreenPageLimit = items.size
                        // Reapplies the last selected tab, or the second tab on the first load.
                        view.viewPager.currentItem = currentPosition
                        view.contentLayout.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Saved so that a rebuilt pager reopens on the same tab.
            currentPosition = position
            // ViewPager2 tags its child fragments as "f" + item id
            val fragment = childFragmentManager.findFragmentByTag("f${binding?.viewPager?.currentItem}")
            // A fixed name is used when no child fragment carries that tag yet.
            val screenName = if (fragment != null) fragment.javaClass.simpleName else "FlyingUnknownFragment"
            FirebaseCrashlytics.getInstance().setCustomKey("CurrentScreen", "FlyingFragment > $screenName")
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }
    }

    /**
     * Returns the fragment instances built in loadTabs by position instead of creating new ones,
     * and uses this fragment's child manager and lifecycle to host them.
     */
    private inner class TabsAdapter(fragment: Fragment, private val items: List<Fragment>) : FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {

        override fun getItemCount(): Int = items.size

        override fun createFragment(position: Int): Fragment = items[position]

    }

    override fun onClick(view: View) {

    }

}
