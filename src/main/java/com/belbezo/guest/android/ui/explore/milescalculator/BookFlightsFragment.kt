/*
 * Hosts a WebView that shows either a booking page or a miles calculator page, chosen by the
 * navigation argument, with a matching toolbar title. The view binding exists only between
 * onCreateView and onDestroyView. onViewCreated sets up the WebView, attaches the inner client and
 * loads the chosen URL with fixed query parameters. The client hides the progress bar when loading
 * finishes or fails, but shows the WebView only when loading finishes.
 */
package com.belbezo.guest.android.ui.explore.milescalculator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.navArgs
import app.base.ResumeDashboardFragmentD
import com.belbezo.guest.android.R
import app.analytics.AnalyticsTracker
import app.analytics.TextUtils2
import app.binding.WebViewWithProgressBinding
import nav.args.BookFlightsFragmentArgs

class BookFlightsFragment : ResumeDashboardFragmentD() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every later access uses safe calls and
     * does nothing once the view is gone.
     */
    private var binding: WebViewWithProgressBinding? = null
    /**
     * Holds the navigation argument's type. It is only read to choose the page and the toolbar
     * title.
     */
    private var source: String? = null

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this).trackState("explore:book-flight-page")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setSiteSection("explore")
        binding = WebViewWithProgressBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // Passes an empty bundle instead of the fragment's own state
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(Bundle())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navArgs delegate is lazy, so the arguments are parsed when args.type is first read
        // on the next line.
        val args: BookFlightsFragmentArgs by navArgs()
        source = args.type

        // These pairs are combined with whichever URL is chosen below by TextUtils2.buildUrl.
        val urlQueries = hashMapOf(
            "sourceApp" to "eygApp-android",
            "WDS_MOBILEAPP_DEVICE" to "EYGMOBILEAPP",
            "WDS_MOBILEAPP_OS" to "ANDROID"
        )
        var url = "https://www.airline.example/en-ae/book.noheaderfootersearchpanel"
        // The match ignores case, so "MILES_CALCULATOR" picks the calculator. A null source gives
        // null, and null == true is false, so null and any other value load the booking page.
        if (source?.equals("miles_calculator", true) == true) {
            url = "https://www.airline.example/en-ae/loyalty/earn-and-redeem/miles-calculator"
            binding?.toolbar?.tvToolBarText?.text = getString(R.string.miles_calculator)
        } else {
            binding?.toolbar?.tvToolBarText?.text = getString(R.string.book_flights)
        }
        binding?.apply {
            // These settings are applied before loadUrl, so the first load already runs with
            // JavaScript and DOM storage enabled.
            webView.settings.apply {
                javaScriptEnabled = true
                allowContentAccess = true
                domStorageEnabled = true
            }
            // The client is set before loadUrl so its callbacks also fire for the first page load.
            webView.webViewClient = BookFlightsWebViewClient()
            webView.loadUrl(TextUtils2.buildUrl(url, urlQueries))
        }


    }

    private inner class BookFlightsWebViewClient : WebViewClient() {
        override fun onPageFinished(
            view: WebView,
            url: String
        ) {
            // Only this callback makes the WebView visible, so the page appears once loading
            // finishes.
            binding?.webView?.visibility = View.VISIBLE
            binding?.progressBar?.visibility = View.GONE
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            // On an error only the progress bar is hidden. The WebView's visibility is left as it
            // is here.
            binding?.progressBar?.visibility = View.GONE

        }
    }
}
