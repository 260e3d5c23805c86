/*
 * Shows a single spend-miles entry: image, title, description and content text, with the content
 * text clickable. newInstance packs the HotelsTabData; populateDetails fills the views from it and
 * keeps its link in url. onViewCreated takes the ExploreViewModel from the hosting
 * DashboardActivity. A click sends a logged-out user back, and otherwise tracks a "book-hotels"
 * action and navigates to the spend-miles page with the title, url and an isExparams flag.
 */
package com.belbezo.guest.android.ui.explore.hotels

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import explore.hotels.di.HotelsScreenBase
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.explore.HotelsTabData
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.nostra13.universalimageloader.core.ImageLoader
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.analytics.ImageOptions
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ScrollTextBinding
import app.explore.di.ExploreViewModel
import javax.inject.Inject

@AndroidEntryPoint
class HotelsSpendMilesFragment : HotelsScreenBase() {
    @Inject
    lateinit var alerts                 : DialogHelper

    private var _binding                : ScrollTextBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding                 : ScrollTextBinding get() = _binding!!
    private lateinit var viewModel      : ExploreViewModel

    /**
     * Null until populateDetails finds tab data; passed on as is, even when null.
     */
    private var url     : String? = null

    companion object {
        fun newInstance(tabPageData: HotelsTabData): HotelsSpendMilesFragment {
            val fragment = HotelsSpendMilesFragment()
            val bundle = Bundle()
            bundle.putParcelable("TabPageData", tabPageData)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this).trackPageState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setSiteSection("explore")
        // Set before inflation so onPageReady tracking reports this page name and section.
        setPageName("explore:hotels:spend-miles")
        _binding = ScrollTextBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        // The cast requires a DashboardActivity host; any other activity throws ClassCastException
        // here.
        viewModel = (this.activity as DashboardActivity).exploreViewModel

        // The listener is set before the text is filled, so it exists even when there is no tab
        // data.
        binding.firstTextView.setOnClickListener { openSpendMilesPage() }
        populateDetails()
    }

    private fun openSpendMilesPage() {
        // A null getApp() throws here, outside the try block below.
        if (!getApp()!!.authManager.isLoggedIn()) {
            this.goBack()
            return
        }
        // Navigation or tracking failures are only printed; the user stays on this page.
        try {
            val pageName = "explore:hotels:spend-miles"
            AnalyticsTracker(this).setPageName(pageName)
                .setSiteSection("explore")
                .setLinkName("book-hotels")
                .setLinkClick("1")
                .setLinkPage(pageName)
                .trackAction(pageName)
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.book_yours_spend_miles))
            bundle.putString("url", url)
            // Sent with the title and url to the spend-miles destination.
            bundle.putBoolean("isExparams", true)
            findNavController().navigate(R.id.action_toSpendMilesPage, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun populateDetails() {
        // Same version split as the partners tab, using the same "TabPageData" key that
        // newInstance writes.
        val tabPageData = if (arguments != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getParcelable("TabPageData", HotelsTabData::class.java)
            } else {
                requireArguments().getParcelable("TabPageData")
            }
        } else null

        // Without tab data the views keep their layout defaults and url stays null.
        tabPageData?.let {
            ImageLoader.getInstance().displayImage(it.image, binding.imageView, ImageOptions.altOptions)
            binding.thirdTextView.text = it.title
            binding.secondTextView.text = it.description
            binding.firstTextView.text = it.content
            url = it.link
        }
    }
}
