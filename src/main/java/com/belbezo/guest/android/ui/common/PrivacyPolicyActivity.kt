/*
 * Shows the privacy policy in a WebView with JavaScript on, and a progress bar that the
 * WebViewClient hides when loading ends or fails. The mode extra picks both the URL and the
 * analytics page name and site section. A co-brand mode loads the caller's url extra, and about
 * loads the default link without naming the page. Any other mode, including none, loads the
 * default link as the enrolment page.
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
import app.binding.WebViewBinding2
import java.util.HashMap

class PrivacyPolicyActivity : FirstTransitionActivity() {
    private lateinit var binding : WebViewBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WebViewBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        binding.webView.webViewClient = PrivacyPolicyWebViewClient()
        binding.webView.settings.javaScriptEnabled = true
        binding.progressBar.visibility = View.VISIBLE

        // If the intent has no extras, the !! throws and mode becomes empty, which sends it to the
        // enrolment branch.
        val mode: String = try {
            intent.extras!!.getString("mode", "")
        } catch (e: Exception) {
            ""
        }

        // These fixed device and OS values go to TextUtils2.buildUrl with whichever base link is
        // chosen.
        val parameters = HashMap<String, String>()
        parameters["WDS_MOBILEAPP_DEVICE"] = "EYGMOBILEAPP"
        parameters["WDS_MOBILEAPP_OS"] = "ANDROID"


        // Matching ignores case, so "COBRANDPRIVACY" also takes this branch.
        if (mode.equals("coBrandPrivacy", ignoreCase = true)) {
            pageName = "card-store:payment-cards:privacy"
            siteSection = "co-brand-applications"
            binding.webView.loadUrl(TextUtils2.buildUrl(intent.extras!!.getString("url", ""), parameters))
        } else if (mode.equals("about", ignoreCase = true)) {
            binding.webView.loadUrl(TextUtils2.buildUrl(app.settings.getDefaultPrivacyLink(), parameters))
        } else {
            // Only the enrolment mode changes the header text. Other unknown modes keep the
            // layout's text but are still tracked as enrolment.
            if (mode.equals("enrolment", ignoreCase = true)) {
                binding.textView.text = getString(R.string.privacy_policy_app)
            }
            pageName = "enrolment:join-now:privacy-policy"
            siteSection = "Enrolment"
            binding.webView.loadUrl(TextUtils2.buildUrl(app.settings.getDefaultPrivacyLink(), parameters))
        }
        AnalyticsTracker(this).trackPageState()
    }

    private inner class PrivacyPolicyWebViewClient : WebViewClient() {

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            // On error only the progress bar is hidden, and the WebView's visibility is left as it
            // was.
            binding.progressBar.visibility = View.GONE
        }

        override fun onPageFinished(view: WebView, url: String) {
            binding.webView.visibility = View.VISIBLE
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker(this).trackPageState()
    }

    override fun onStart() {
        super.onStart()
        applyWindowStyle(this)
    }
}
