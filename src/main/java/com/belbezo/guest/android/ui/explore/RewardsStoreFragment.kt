/*
 * Opens a store link, taken from navigation arguments, inside a WebView and adds a source-app
 * query parameter first. On destroy, the WebView is fully torn down before the binding is
 * released.
 */
package com.belbezo.guest.android.ui.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.navigation.fragment.navArgs
import app.base.ResumeDashboardFragmentD
import app.binding.WebViewLayoutBinding
import app.explore.di.RewardsStoreFragmentArgs
import app.analytics.AnalyticsTracker
import app.analytics.TextUtils2

class RewardsStoreFragment : ResumeDashboardFragmentD() {

    private var binding: WebViewLayoutBinding? = null

    override fun onPageReady() {
        super.onPageReady()
        val tracker = AnalyticsTracker(this)
        tracker.trackPageState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setSiteSection("explore")
        setPageName("explore:landing-page")
        binding= WebViewLayoutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Teardown runs in this order: blank page, stop, clear history and cache, plain client,
        // remove children, destroy. Any exception is only printed, so the binding is still cleared
        // and super still runs.
        try {
            binding?.webView?.apply {
                loadUrl("about:blank")
                stopLoading()
                clearHistory()
                clearCache(true)
                webViewClient = WebViewClient()
                removeAllViews()
                destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args: RewardsStoreFragmentArgs by navArgs()
        val link: String = args.rewardStoreLink
        // Query parameters appended to the store link
        val headers = hashMapOf("sourceApp" to "exampleApp-android")
        binding?.apply {
            webView.settings.apply {
                // JavaScript, content access and DOM storage are enabled before the first load so
                // the store page gets them.
                javaScriptEnabled = true
                allowContentAccess = true
                domStorageEnabled = true
            }

            // The client is installed before loadUrl so that it handles the very first navigation.
            webView.webViewClient = AllDoneDialogFragment(this)
            webView.loadUrl(TextUtils2.buildUrl(link, headers))
        }
    }
}
