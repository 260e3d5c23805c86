/*
 * Builds the hotels tabs from the "hotels" reward loaded through ExploreViewModel, which comes
 * from the injected factory in onViewCreated. Each event from the reward LiveData is unwrapped
 * with getContentIfNotHandled. A HeaderError whose body is an ExploreDetailsResponse becomes a
 * partners page plus an optional spend-miles page, and these are attached to the ViewPager2 and
 * TabLayout. FieldError and BodyError only switch the progress bar, content layout or alert. The
 * page callback stores the selected index and reports the visible child fragment to Crashlytics.
 * binding is nulled in onDestroyView, so every access uses safe calls.
 */
package com.belbezo.guest.android.ui.explore.hotels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import explore.hotels.di.HotelsFragmentBase
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.explore.ExploreDetailsResponse
import com.belbezo.guest.android.data.model.response.explore.HotelsTabData
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.analytics.ApiError
import app.analytics.DialogHelper
import dagger.hilt.android.AndroidEntryPoint
import app.binding.TabbedPagerBinding as HotelsFragmentBinding
import app.explore.di.ExploreViewModel
import app.explore.di.ExploreViewModelFactory
import javax.inject.Inject

@AndroidEntryPoint
class HotelsFragment : HotelsFragmentBase(), View.OnClickListener {

    @Inject
    lateinit var alerts                 : DialogHelper
    @Inject
    lateinit var exploreViewModelFactory: ExploreViewModelFactory

    private var binding                 : HotelsFragmentBinding? = null
    private lateinit var viewModel      : ExploreViewModel

    /**
     * Written on every page selection and passed to setCurrentItem after the pages are rebuilt, so
     * a rebuild returns to the last selected tab.
     */
    private var currentPage: Int = 1

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Only the index is kept here; the lookup below reads the pager again through the
            // nullable binding.
            currentPage = position

            // FragmentStateAdapter tags its pages as "f" followed by the item id
            val nestedFragment =
                childFragmentManager.findFragmentByTag("f${binding?.viewPager?.currentItem}")

            // Falls back to "HotelsUnknownFragment" when no child fragment carries that tag, for
            // example before the adapter has created the page. The default item id is the
            // position, so the tags are "f0" and "f1".
            FirebaseCrashlytics.getInstance().setCustomKey("CurrentScreen", "HotelsFragment > ${nestedFragment?.javaClass?.simpleName ?: "HotelsUnknownFragment"}")
        }
    }

    private fun observeTabs() {

        // Tab titles are looked up by position, so at most two pages can be titled. With no
        // spend-miles entry there is one page and only the first title is used.
        val hotelNameArray = arrayOf(getString(R.string.tab_title_collect_hotel_miles),getString(R.string.tab_title_spend_miles))

        viewModel.loadReward("hotels")
        // Observed with viewLifecycleOwner, so the observer is dropped with the view. A null
        // content matches no branch and leaves the view unchanged.
        viewModel.reward.observe(viewLifecycleOwner, Observer { tabEvent ->
            when (val exploreData = tabEvent.getContentIfNotHandled()) {
                is  ApiError.HeaderError -> {
                    binding?.let { it ->

                        it.progressBar.visibility = View.GONE
                        val fragments = mutableListOf<Fragment>()

                        // The partners page is always added first, even when the body or its
                        // partners list is null; the page then shows nothing.
                        val detailsData = HotelsTabData(null, null, null, null, null,
                            partners = (exploreData.body as ExploreDetailsResponse?)?.partners
                        )
                        fragments.add(HotelsPartnersFragment.newInstance(detailsData))

                        (exploreData.body as ExploreDetailsResponse?)?.let { response ->
                            response.spendMiles?.let { spendMiles ->
                                if (spendMiles.isNotEmpty()) {
                                    // Only the first spend-miles entry is used. The non-null cast
                                    // for partners holds because the enclosing let runs only for a
                                    // non-null response.
                                    val spendMilesData = HotelsTabData(
                                        image = spendMiles[0].img,
                                        title = spendMiles[0].title,
                                        content = spendMiles[0].content,
                                        link = spendMiles[0].link,
                                        description = spendMiles[0].desc,
                                        partners = (exploreData.body as ExploreDetailsResponse).partners
                                    )
                                    fragments.add(HotelsSpendMilesFragment.newInstance(spendMilesData))
                                }
                            }
                        }

                        // A fresh adapter is built for each delivered event, from the pages
                        // collected above.
                        it.viewPager.adapter = HotelsPagerAdapter(fragments)
                        // Unregistered in onDestroyView before binding is cleared.
                        it.viewPager.registerOnPageChangeCallback(pageChangeListener)

                        TabLayoutMediator(
                            it.tabLayout,
                            it.viewPager
                        ) { tab: TabLayout.Tab, position: Int ->
                            tab.setText(hotelNameArray[position])
                        }.attach()


                        // Applied after the adapter and mediator are in place, so the page can be
                        // selected.
                        it.viewPager.setCurrentItem(currentPage)
                        // Content stays hidden until the pages exist; BodyError hides it again.
                        it.contentLayout.visibility = View.VISIBLE
                        it.viewPager.isSaveEnabled = false

                    }
                }
                is  ApiError.FieldError -> {
                    binding?.progressBar?.visibility = View.GONE
                    alerts.showInfo(exploreData.message, exploreData.requestUrl)
                }
                is  ApiError.BodyError -> {
                    // Shows the progress bar and hides the content.
                    binding?.progressBar?.visibility = View.VISIBLE
                    binding?.contentLayout?.visibility = View.GONE
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = HotelsFragmentBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must run before binding is nulled, or the callback can no longer be reached to remove
        // it.
        binding?.viewPager?.unregisterOnPageChangeCallback(pageChangeListener)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        // Scoped to this fragment, so the view model survives view recreation but not the fragment
        // itself.
        viewModel = ViewModelProvider(this, exploreViewModelFactory).get(ExploreViewModel::class.java)

        observeTabs()
    }

    override fun onClick(v: View) {
    }

    /**
     * Returns prebuilt page instances by position. Because this fragment owns the adapter, the
     * pages live in childFragmentManager, which the Crashlytics lookup searches.
     */
    private inner class HotelsPagerAdapter(private val fragments: List<Fragment>) :
        FragmentStateAdapter(this@HotelsFragment) {
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }
}
