/*
 * Shows a full-screen dialog with no title bar, holding a title line, a close image and a web view
 * that loads the description argument as an address. newInstance puts both strings into the
 * arguments bundle, and onViewCreated reads them back. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.belbezo.guest.android.ui.cardstore

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import app.binding.WebContentBinding
import app.ui.base.BaseDialogFragment
import com.belbezo.guest.android.R

/**
 * Dialog with a co-brand card's title and its details page; description is the page address.
 */
class CoBrandDetailsDialogFragment : BaseDialogFragment() {

    private var binding: WebContentBinding? = null

    companion object {
        fun newInstance(title: String?, description: String?): CoBrandDetailsDialogFragment {
            return CoBrandDetailsDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("description", description)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setStyle(STYLE_NO_TITLE, R.style.CenterDialogTheme)
        getDialog()!!.window!!.requestFeature(1)
        getDialog()!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        binding = WebContentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view tree is not held; onViewCreated reaches the binding
        // through a null check.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = getDialog()
        if (dialog != null) {
            // Stretches the window to fill the screen in both directions, once the dialog's window
            // exists at start.
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.firstImage.setOnClickListener { dismiss() }
            binding.titleText.text = arguments?.getString("title")
            // A plain WebViewClient keeps page navigations inside this web view.
            binding.webView.webViewClient = WebViewClient()
            // Without a description nothing is loaded.
            arguments?.getString("description")?.let { binding.webView.loadUrl(it) }
        }
    }
}
