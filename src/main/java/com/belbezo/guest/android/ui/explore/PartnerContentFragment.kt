/*
 * Shows one partner's detail screen: its image and title above a WebView holding the partner's web
 * content. onViewCreated takes the partner and a page name from the navigation arguments. It loads
 * the image through the shared ImageLoader and loads the content address, with fixed
 * app-identification query parameters added by TextUtils2.buildUrl. The inner WebViewClient swaps
 * the progress bar for the WebView when loading ends. onPageReady tracks analytics under the page
 * name the caller passed in.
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
import app.binding.WebBinding
import app.explore.di.PartnerContentFragmentArgs
import com.belbezo.guest.android.data.model.response.explore.Partner
import com.nostra13.universalimageloader.core.ImageLoader

class PartnerContentFragment : ResumeDashboardFragmentD() {
    private var binding: WebBinding? = null
    private var partner : Partner? = null
    /**
     * Starts empty and is filled from the arguments in onViewCreated; onPageReady uses it as the
     * analytics page name.
     */
    private var pageName2 = ""

    override fun onPageReady() {
        super.onPageReady()
        // The page name is set right before tracking, so the tracked state carries the caller's
        // name, such as the list's content prefix plus the partner title.
        setPageName(pageName2)
        AnalyticsTracker(this).trackPageState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args: PartnerContentFragmentArgs by navArgs()
        partner = args.partner
        pageName2 = args.pageName
        val params = HashMap<String, String>()
        params["sourceApp"] = "demoApp-android"
        params["WDS_MOBILEAPP_DEVICE"] = "DEMOMOBILEAPP"
        params["WDS_MOBILEAPP_OS"] = "ANDROID"
        binding?.let {
            // With a null partner, both the image address and the title are null.
            ImageLoader.getInstance().displayImage(partner?.img, it.imageView)
            it.titleText.text = partner?.title
            it.webView.settings.javaScriptEnabled = true
            it.webView.settings.allowContentAccess = true
            it.webView.settings.domStorageEnabled = true
            it.webView.webViewClient = PartnerWebViewClient()
            it.webView.loadUrl(TextUtils2.buildUrl(partner?.content, params))
        }
    }

    /**
     * Declared inner so its callbacks can reach the fragment's binding, which is null after
     * onDestroyView.
     */
    inner class PartnerWebViewClient : WebViewClient() {
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            // Only the progress bar is hidden on an error; the WebView is made visible only from
            // onPageFinished.
            binding?.progressBar?.visibility = View.GONE
        }

        override fun onPageFinished(view: WebView, url: String) {
            binding?.webView?.visibility = View.VISIBLE
            binding?.progressBar?.visibility = View.GONE
        }
    }
}
