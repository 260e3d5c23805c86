package com.belbezo.guest.android.ui.explore

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.WebViewLayoutBinding

/**
 * The rewards store page's WebViewClient: like the other explore web pages, a finished page reveals
 * the web view and an error only hides the progress bar.
 */
class AllDoneDialogFragment(private val binding: WebViewLayoutBinding) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        binding.webView.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        binding.progressBar.visibility = View.GONE
    }
}
