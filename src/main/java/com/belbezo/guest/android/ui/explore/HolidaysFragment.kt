/*
 * Shows the holidays landing screen: one image with three text fields, filled from the "holiday"
 * reward data of a fragment-scoped ExploreViewModel. onViewCreated builds the view model, wires
 * the booking click and then calls observeViewModel. That method starts the load and maps each
 * ApiError case of reward to a UI state. A HeaderError renders the content, a FieldError shows a
 * dialog, and a BodyError shows the spinner. Tapping the title logs an analytics action and opens
 * a web page fragment through navigation.
 */
package com.belbezo.guest.android.ui.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.analytics.ApiError
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.analytics.ImageOptions
import app.binding.ImageScrollBinding
import app.explore.di.ExploreViewModel
import app.explore.di.ExploreViewModelFactory
import app.explore.di.HiltHolidaysFragmentBase
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.explore.ExploreDetailsResponse
import com.nostra13.universalimageloader.core.ImageLoader
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class HolidaysFragment : HiltHolidaysFragmentBase() {

    @Inject
    lateinit var alerts: DialogHelper

    @Inject
    lateinit var exploreViewModelFactory: ExploreViewModelFactory

    /**
     * This is null outside the view lifecycle; the observer and click handler reach views only
     * through ?. so late events are ignored.
     */
    private var binding: ImageScrollBinding? = null
    private lateinit var viewModel: ExploreViewModel

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this).trackPageState()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setSiteSection("explore")
        setPageName("explore:holidays:landing")

        binding = ImageScrollBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        alerts.attachFragment(this)

        // Passing this fragment as the owner scopes the view model to this fragment, not to the
        // host activity.
        viewModel = ViewModelProvider(this, exploreViewModelFactory).get(ExploreViewModel::class.java)

        // The title text works as the booking button, and it also displays the first item's
        // content field.
        binding?.titleText?.setOnClickListener { onBookClick() }

        observeViewModel()
    }

    private fun onBookClick() {
        AnalyticsTracker(this)
            .setPageName("explore:holidays:landing")
            .setSiteSection("explore")
            .setLinkName("book-holidays")
            .setLinkPage("explore:holidays:landing")
            .setLinkClick("1")
            .trackAction("explore:holidays:landing")

        // The destination reads the keys title, url and isExparams from this bundle.
        val bundle = Bundle()
        bundle.putString("title", getString(R.string.book_now))
        val url = "https://www.airline.example/en-ae/holidays/"
        bundle.putString("url", url)
        bundle.putBoolean("isExparams", true)
        findNavController().navigate(R.id.action_navigateWebfrg, bundle)
    }

    private fun observeViewModel() {

        // The load is requested on every onViewCreated, so returning to this screen fetches the
        // data again.
        viewModel.loadReward("holiday")


        // Observing with viewLifecycleOwner ties the subscription to the view, so updates stop
        // when the view is destroyed and a new observer is added when it is recreated.
        viewModel.reward.observe(viewLifecycleOwner) {
            when (val data = it.content) {

                is ApiError.HeaderError -> {
                    binding?.apply {
                        progressBar.visibility = View.GONE
                        // The safe cast allows a null body, and the whole block is then skipped. A
                        // non-null body of any other type throws ClassCastException.
                        val content = data.body as ExploreDetailsResponse?
                        content?.contentData?.apply {
                            // Only the first entry is used, and an empty contentData list throws
                            // IndexOutOfBoundsException here. Its img goes to imageView, title to
                            // footerText, desc to subtitleText and content to titleText.
                            val content = get(0)
                            ImageLoader.getInstance().displayImage(
                                content.img,
                                imageView,
                                ImageOptions.altOptions
                            )
                            footerText.text = content.title
                            subtitleText.text = content.desc
                            titleText.text = content.content
                            contentLayout.visibility = View.VISIBLE
                            scrollView.visibility = View.VISIBLE
                        }
                    }
                }

                is ApiError.FieldError -> {
                    binding?.apply {
                        progressBar.visibility = View.GONE
                    }
                    // The spinner is hidden first so the dialog is not shown over a loading state.
                    alerts.showInfo(data.message, data.requestUrl)
                }
                is ApiError.BodyError -> {
                    // This case puts the screen into its loading look: spinner on, content and
                    // scroll view hidden.
                    binding?.apply {
                        progressBar.visibility = View.VISIBLE
                        contentLayout.visibility = View.GONE
                        scrollView.visibility = View.GONE
                    }
                }
            }

        }

    }


}
