package com.belbezo.guest.android.ui.cardstore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import app.binding.WebContentBinding
import app.ui.base.BaseDialogFragment

/**
 * A co-brand card's details: its title above the page found at the description URL.
 */
class CoBrandDetailsDialogFragment : BaseDialogFragment() {

    private var binding: WebContentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WebContentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            titleText.text = arguments?.getString("title")
            // The page opens inside the dialog rather than in a browser.
            webView.webViewClient = WebViewClient()
            arguments?.getString("description")?.let { webView.loadUrl(it) }
        }
    }

    companion object {
        fun newInstance(title: String?, description: String?): CoBrandDetailsDialogFragment {
            val fragment = CoBrandDetailsDialogFragment()
            fragment.arguments = Bundle().apply {
                putString("title", title)
                putString("description", description)
            }
            return fragment
        }
    }
}
