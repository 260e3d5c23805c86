/*
 * Loads a link fetched through the shared explore view model into a web view. onViewCreated
 * attaches the dialog helper, takes the view model owned by DashboardActivity and configures the
 * web view, and then observeViewModel requests the item for "miles" and reacts to each result. A
 * HeaderError result carries the response body, whose link becomes the page URL, while a
 * FieldError shows an info dialog. The inner client reveals the web view and hides the progress
 * bar when loading ends.
 */
package com.belbezo.guest.android.ui.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.DialogHelper
import app.analytics.TextUtils2 as TextUtils
import app.binding.WebViewWithProgressAltBinding
import app.explore.di.BuyMilesFragmentHiltBase
import app.explore.di.ExploreViewModel
import com.belbezo.guest.android.data.model.response.explore.ExplorePointResponse
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class BuyMilesFragment : BuyMilesFragmentHiltBase() {

    @Inject
    lateinit var alerts: DialogHelper

    private var binding: WebViewWithProgressAltBinding? = null
    private lateinit var viewModel: ExploreViewModel

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this)
            .trackPageState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setSiteSection("explore")
        setPageName("explore:buy-miles")
        binding = WebViewWithProgressAltBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        // Takes the activity's view model instead of creating one. The hosting activity must
        // therefore be a DashboardActivity, or the cast throws ClassCastException, and the item
        // LiveData is shared with anything else using that activity's view model.
        viewModel = (activity as DashboardActivity).exploreViewModel

        binding?.let {
            it.webView.settings.apply {
                javaScriptEnabled = true
                allowContentAccess = true
                domStorageEnabled = true
            }
            it.webView.webViewClient = PageWebViewClient()
        }

        observeViewModel()
    }

    private fun observeViewModel() {
        // The request is issued every time the view is created and before observing, so a rebuilt
        // view triggers a fresh load; the observer is tied to viewLifecycleOwner and is dropped
        // with the view.
        viewModel.loadItem("miles")

        viewModel.item.observe(viewLifecycleOwner) {
            when (val error = it.content) {
                is ApiError.HeaderError -> {
                    // This branch is the one that holds a body, and the loading view is dismissed
                    // here, and only here, before the page starts loading.
                    getLoadingView().dismiss()
                    // App identification parameters added to the page URL
                    val headers = HashMap<String, String>().also {
                        it["WDS_MOBILEAPP_DEVICE"] = "EYGMOBILEAPP"
                        it["WDS_MOBILEAPP_OS"] = "ANDROID"
                    }
                    // The body is cast to ExplorePointResponse? before link is read, so a non-null
                    // body of any other type throws ClassCastException.
                    binding?.webView?.let { webView ->
                        val data = error.body as ExplorePointResponse?
                        webView.loadUrl(TextUtils.buildUrl(data?.link, headers))
                    }
                }

                is ApiError.FieldError -> alerts.showInfo(
                    error.message,
                    error.requestUrl
                )

                is ApiError.BodyError,
                null,
                -> Unit
            }
        }
    }

    private inner class PageWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            binding?.webView?.visibility = View.VISIBLE
            binding?.progressBar?.visibility = View.GONE
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError,
        ) {
            super.onReceivedError(view, request, error)
            // Only the progress bar is hidden on error, so a failed load leaves the web view's
            // visibility unchanged.
            binding?.progressBar?.visibility = View.GONE
        }
    }
}
