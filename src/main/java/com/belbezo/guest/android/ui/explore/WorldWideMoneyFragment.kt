/*
 * Opens a fixed wallet partner page in a WebView and hides the progress bar once loading ends.
 * Unlike the general web content screen, it always adds both device entries to the map given to
 * UrlUtils.buildUrl, and it has no permission handling. The binding lives from onCreateView to
 * onDestroyView, and the web client reads it null-safely.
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
import app.binding.WebProgressBinding
import app.base.ResumeDashboardFragmentD as ResumeDashboardFragment
import app.analytics.TextUtils2 as UrlUtils

class WorldWideMoneyFragment : ResumeDashboardFragment() {
    private var binding: WebProgressBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // Sets the site section before the view is inflated.
        setSiteSection("explore")

        binding = WebProgressBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    inner class WalletWebClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            // Shows the page and hides the progress bar once loading finishes.
            binding?.webView?.visibility = View.VISIBLE
            binding?.progressBar?.visibility = View.GONE
        }

        override fun onReceivedError(
            view: WebView, request: WebResourceRequest, error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            // An error hides only the progress bar, so the page stays at its layout visibility.
            binding?.progressBar?.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs only when a binding exists, which it does between onCreateView and onDestroyView.
        binding?.webView?.apply {
            val extraHeaders = HashMap<String, String>().apply {
                put("WDS_MOBILEAPP_DEVICE", "EYGMOBILEAPP")
                put("WDS_MOBILEAPP_OS", "ANDROID")
                put("sourceApp", "eygApp-android")
            }

            settings.apply {
                javaScriptEnabled = true
                allowContentAccess = true
                domStorageEnabled = true

            }

            // The client must be set before loadUrl so that this page load triggers its callbacks.
            webViewClient = WalletWebClient()

            loadUrl(
                UrlUtils.buildUrl(
                    "https://www.airline.example/en-ae/loyalty/our-partners/financial/walletplus",
                    extraHeaders
                )
            )
        }
    }
}
