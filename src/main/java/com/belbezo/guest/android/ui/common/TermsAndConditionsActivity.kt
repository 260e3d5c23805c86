/*
 * Shows the terms and conditions in a WebView with JavaScript on, choosing the URL and the
 * analytics page name and site section from the mode extra. coBrandTerms loads the caller's url
 * extra, and about loads the default terms link. Every other mode, including a missing one, loads
 * the default link and is tracked as the enrolment page. The WebViewClient hides the progress bar
 * on error or when a page finishes, and onDestroy tears the WebView down.
 */
package com.belbezo.guest.android.ui.common

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.analytics.AnalyticsTracker
import app.analytics.TextUtils2
import app.ui.base.FirstTransitionActivity
import app.ui.base.applyWindowStyle
import com.belbezo.guest.android.R
import app.binding.WebPageBinding4
import java.util.HashMap

class TermsAndConditionsActivity : FirstTransitionActivity() {
    private lateinit var binding: WebPageBinding4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WebPageBinding4.inflate(layoutInflater)
        setContentView(binding.root)
        binding.webView.webViewClient = TermsWebViewClient()
        binding.webView.settings.javaScriptEnabled = true
        binding.progressBar.visibility = View.VISIBLE

        // Missing extras make the !! throw, so mode falls back to an empty string and the final
        // branch runs.
        val mode: String = try {
            intent.extras!!.getString("mode", "")
        } catch (e: Exception) {
            ""
        }

        val parameters = HashMap<String, String>()
        parameters["WDS_MOBILEAPP_DEVICE"] = "EYGMOBILEAPP"
        parameters["WDS_MOBILEAPP_OS"] = "ANDROID"

        // The comparison ignores case. A co-brand request with no url extra passes an empty base
        // link to buildUrl.
        if (mode.equals("coBrandTerms", ignoreCase = true)) {
            pageName = "card-store:payment-cards:TnC"
            siteSection = "co-brand-applications"
            binding.webView.loadUrl(TextUtils2.buildUrl(intent.extras!!.getString("url", ""), parameters))
        } else if (mode.equals("about", ignoreCase = true)) {
            binding.webView.loadUrl(TextUtils2.buildUrl(app.settings.getDefaultTermsLink(), parameters))
        } else {
            if (mode.equals("enrolment", ignoreCase = true)) {
                // Only the enrolment mode, in any case, replaces the caption. Other modes keep the
                // layout's caption.
                binding.caption.text = getString(R.string.terms_and_conditions_for_app)
            }
            pageName = "enrolment:join-now:TnC"
            siteSection = "Enrolment"
            binding.webView.loadUrl(TextUtils2.buildUrl(app.settings.getDefaultTermsLink(), parameters))
        }
        // Called after pageName and siteSection are set so tracking sees them. In about mode neither
        // is set.
        AnalyticsTracker(this).trackPageState()
    }

    override fun onDestroy() {
        // Loads a blank page, stops loading, and clears history and child views before destroying
        // the WebView. Any exception is only logged, so super.onDestroy still runs.
        try {
            binding.webView.loadUrl("about:blank")
            binding.webView.stopLoading()
            binding.webView.clearHistory()
            binding.webView.removeAllViews()
            binding.webView.destroy()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onDestroy()
    }

    private inner class TermsWebViewClient : WebViewClient() {
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            binding.progressBar.visibility = View.GONE
        }

        override fun onPageFinished(view: WebView, url: String) {
            binding.webView.visibility= View.VISIBLE
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen returns to the foreground. A first launch is therefore tracked
        // twice: once in onCreate and once here.
        AnalyticsTracker(this).trackPageState()
    }

    override fun onStart() {
        super.onStart()
        applyWindowStyle(this)
    }
}
