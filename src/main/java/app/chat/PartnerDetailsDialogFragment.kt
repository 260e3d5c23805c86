package app.chat

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import app.analytics.ImageOptions
import app.binding.WebContentBinding
import app.ui.base.BaseDialogFragment
import com.belbezo.guest.android.R
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * Dialog showing a partner from the chat: its title, its image and its description page. The
 * fields must be set before the view is created, because onViewCreated reads them once.
 */
class PartnerDetailsDialogFragment : BaseDialogFragment() {

    private var binding: WebContentBinding? = null
    var title: String? = null
    var descriptionUrl: String? = null
    var imgFront: String? = null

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
            // Full width, wrapped height, pinned to the bottom, like the other chat details.
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setGravity(android.view.Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.firstImage.setOnClickListener { dismiss() }
            binding.titleText.text = title
            ImageLoader.getInstance().displayImage(imgFront, binding.roundedImage, ImageOptions.defaultOptions)
            binding.webView.webViewClient = WebViewClient()
            // The description is a page address; with none the page stays empty.
            descriptionUrl?.let { binding.webView.loadUrl(it) }
        }
    }
}
