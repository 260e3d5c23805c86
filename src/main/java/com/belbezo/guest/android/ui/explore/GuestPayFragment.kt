/*
 * Shows a payment web page in a WebView, using the URL from the navigation arguments. onCreateView
 * inflates the binding, onViewCreated configures the WebView and starts the load, and
 * onDestroyView clears the binding. The inner WebViewClient reads that same nullable binding, so
 * page callbacks that arrive after the view is destroyed change nothing. Those callbacks hide the
 * progress bar, and a successful finish also reveals the WebView.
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
import app.analytics.DialogHelper
import app.analytics.TextUtils2
import app.binding.WebViewWithProgressBinding as ProgressWebViewBinding
import app.explore.di.ExploreViewModel
import app.explore.di.GuestPayFragmentArgs
import app.explore.di.GuestPayFragmentHiltBase
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class GuestPayFragment : GuestPayFragmentHiltBase() {

    @Inject
    lateinit var alerts: DialogHelper

    /**
     * This is non-null only between onCreateView and onDestroyView, which is why every access uses
     * ?.
     */
    private var binding: ProgressWebViewBinding? = null
    private var viewModel: ExploreViewModel? = null

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this).trackPageState()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setSiteSection("explore")
        setPageName("explore:guestpay")

        binding = ProgressWebViewBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        alerts.attachFragment(this)

        // The cast assumes the host is always DashboardActivity; any other host activity throws
        // ClassCastException here.
        viewModel = (activity as DashboardActivity).exploreViewModel

        val args: GuestPayFragmentArgs by navArgs()

        binding?.apply {
            // These settings are applied before loadUrl, so the first load already runs with
            // JavaScript and DOM storage enabled.
            webView.settings.apply {
                javaScriptEnabled = true
                setAllowContentAccess(true)
                setDomStorageEnabled(true)
            }
            webView.webViewClient = PayWebViewClient()
        }
        // These two fixed entries are passed with args.url to TextUtils2.buildUrl, and its result
        // is the address that gets loaded.
        val header: MutableMap<String, String> = HashMap()
        header["WDS_MOBILEAPP_DEVICE"] = "EYGMOBILEAPP"
        header["WDS_MOBILEAPP_OS"] = "ANDROID"


        binding?.webView?.loadUrl(TextUtils2.buildUrl(args.url, header))
    }

    private inner class PayWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            // The WebView is made visible only here, so content appears only after a load
            // finishes.
            binding?.webView?.visibility = View.VISIBLE;
            binding?.progressBar?.visibility = View.GONE
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            // On an error only the spinner is hidden; the WebView's visibility is left unchanged.
            binding?.progressBar?.visibility = View.GONE
        }
    }
}
