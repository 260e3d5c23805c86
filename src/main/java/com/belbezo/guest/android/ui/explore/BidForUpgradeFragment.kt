/*
 * Shows the page at the URL passed in as a navigation argument inside a web view with JavaScript,
 * content access and DOM storage turned on. onCreateView inflates the binding, onViewCreated
 * configures the web view and starts the load, and the inner client swaps the progress bar for the
 * web view once the page finishes. The binding exists only between onCreateView and onDestroyView,
 * so every later use goes through a safe call.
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
import androidx.navigation.fragment.navArgs
import app.analytics.AnalyticsTracker
import app.analytics.TextUtils2 as TextUtils
import app.base.ResumeDashboardFragmentD
import app.binding.WebViewBinding
import app.explore.di.BidForUpgradeFragmentArgs

class BidForUpgradeFragment : ResumeDashboardFragmentD() {

    /**
     * Held only while the view exists, so web view callbacks that arrive after onDestroyView find
     * it null and do nothing.
     */
    private var binding: WebViewBinding? = null
    private val fragmentArgs: BidForUpgradeFragmentArgs by navArgs()

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this)
            .trackState("explore:landing-page")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setSiteSection("explore")
        binding = WebViewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read lazily from the navigation arguments, so the fragment must be reached through a
        // navigation action that supplies url.
        val url = fragmentArgs.url
        // App identification parameters added to the page URL
        val headers = HashMap<String, String>().also {
            it["sourceApp"] = "eygApp-android"
            it["WDS_MOBILEAPP_DEVICE"] = "EYGMOBILEAPP"
            it["WDS_MOBILEAPP_OS"] = "ANDROID"
        }

        binding?.let {
            it.webView.settings.apply {
                javaScriptEnabled = true
                allowContentAccess = true
                domStorageEnabled = true
            }
            // Set before loadUrl so the finish and error callbacks of this first load reach the
            // client.
            it.webView.webViewClient = PageWebViewClient()
            it.webView.loadUrl(TextUtils.buildUrl(url, headers))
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
            // Only the progress bar is hidden on error and the web view keeps its current
            // visibility; this overload is also called for failed subresources, not just the main
            // page.
            binding?.progressBar?.visibility = View.GONE
        }
    }
}
