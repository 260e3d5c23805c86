/*
 * Shows one lounge or spa partner's web content. onViewCreated reads the partner from the
 * navigation arguments, adds fixed app-identification query parameters to its content address
 * through TextUtils2.buildUrl, and loads the result into a WebView. The inner WebViewClient swaps
 * the progress bar for the WebView once loading ends. onPageReady reports an analytics state built
 * from the partner's title. The client and the analytics call both read the partner and binding
 * fields, and the binding exists only while the view does.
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
import app.analytics.TextUtils2
import app.base.ResumeDashboardFragmentD
import app.binding.WebViewScreenBinding
import app.explore.di.LoungeSpaContentFragmentArgs
import com.belbezo.guest.android.data.model.response.explore.Partner

class LoungeSpaContentFragment : ResumeDashboardFragmentD() {
    private var binding: WebViewScreenBinding? = null
    private var partner: Partner? = null

    override fun onPageReady() {
        super.onPageReady()
        // Any failure while building or sending the tracking call is caught and only printed, so
        // analytics problems do not propagate out of onPageReady.
        try {
            val tracker = AnalyticsTracker(this)
            // If partner is still null, the Kotlin string template renders it as "null", giving
            // "explore:lounge-spa:null".
            tracker.trackState("explore:lounge-spa:${partner?.title}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setPageName("explore:lounge-spa")
        setSiteSection("explore")
        binding = WebViewScreenBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed views go; the WebViewClient's binding?. calls
        // then do nothing if a callback arrives later.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args: LoungeSpaContentFragmentArgs by navArgs()
        partner = args.partner
        val params = HashMap<String, String>()
        params["sourceApp"] = "demoApp-android"
        params["WDS_MOBILEAPP_DEVICE"] = "DEMOMOBILEAPP"
        params["WDS_MOBILEAPP_OS"] = "ANDROID"
        binding?.let {
            it.webView.settings.javaScriptEnabled = true
            it.webView.settings.allowContentAccess = true
            it.webView.settings.domStorageEnabled = true
            it.webView.webViewClient = LoungeSpaWebViewClient()
            it.webView.loadUrl(TextUtils2.buildUrl(partner?.content, params))
        }
    }

    /**
     * Declared inner so its callbacks can reach the fragment's binding field.
     */
    inner class LoungeSpaWebViewClient : WebViewClient() {
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            // Only the progress bar is hidden here, and the WebView's visibility is left
            // unchanged, so the WebView is shown only through onPageFinished. This callback also
            // fires for failing sub-resources, not just the main page.
            binding?.progressBar?.visibility = View.GONE
        }

        override fun onPageFinished(view: WebView, url: String) {
            binding?.webView?.visibility = View.VISIBLE
            binding?.progressBar?.visibility = View.GONE
        }
    }
}
