package app.chat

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
 * Dialog showing the page a chat web button links to. url must be set before the view is
 * created, because onViewCreated loads it once; with a null url the page stays empty.
 */
class WebLinkDetailsDialogFragment : BaseDialogFragment() {

    private var binding: WebContentBinding? = null
    var url: String? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.dialog!!.window!!.attributes.windowAnimations =
            R.style.DialogAnimation
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // As in InfoDialogFragment: no title, a transparent window background, and only the close
        // image dismisses.
        setStyle(STYLE_NO_TITLE, R.style.CenterDialogTheme)
        getDialog()!!.window!!.requestFeature(1)
        getDialog()!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        getDialog()!!.setCanceledOnTouchOutside(false)
        binding = WebContentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = getDialog()
        if (dialog != null) {
            // A web page takes the whole window.
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.firstImage.setOnClickListener { dismiss() }
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.settings.domStorageEnabled = true
            // The client keeps the link's own navigation inside this WebView.
            binding.webView.webViewClient = WebViewClient()
            url?.let { binding.webView.loadUrl(it) }
        }
    }
}
