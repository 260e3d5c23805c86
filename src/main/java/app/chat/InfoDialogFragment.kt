/*
 * Shows a dialog with a title, an image and HTML content, each handed in through a setter before
 * the view is built. onCreateView sets up the dialog window and inflates the binding, and onStart
 * sizes and places the window. onViewCreated makes a tap on the image dismiss the dialog, then
 * fills the views. The scroll view is made visible only after the web view reports that its page
 * has finished. The binding is dropped in onDestroyView, so later callbacks find null and do
 * nothing.
 */
package app.chat

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import app.analytics.ImageOptions
import app.binding.WebContentBinding as ArticleBinding
import app.ui.base.BaseDialogFragment
import com.belbezo.guest.android.R
import com.nostra13.universalimageloader.core.ImageLoader

class InfoDialogFragment : BaseDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through a null check.
     */
    private var binding: ArticleBinding? = null
    /**
     * These three fields are read once, in populateViews, so they must be set before the view is
     * created; later changes are not shown.
     */
    private var title: String? = null
    private var imageUrl: String? = null
    private var htmlContent: String? = null

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setImageUrl(imgUrl: String?) {
        this.imageUrl = imgUrl
    }

    fun setHtmlContent(text: String?) {
        this.htmlContent = text
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.dialog!!.window!!.attributes.windowAnimations =
            R.style.DialogAnimation
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setStyle(1, R.style.CenterDialogTheme)
        getDialog()!!.window!!.requestFeature(1)
        getDialog()!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        getDialog()!!.setCanceledOnTouchOutside(false)
        binding = ArticleBinding.inflate(inflater, container, false)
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
            dialog.window!!.setLayout(-1, -2)
            dialog.window!!.setGravity(80)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding->
            binding.firstImage?.setOnClickListener(View.OnClickListener { view ->
                dismiss()
            })
        }
        populateViews()
    }

    private fun populateViews() {
        binding?.let { binding ->
            binding.titleText.text = title
            ImageLoader.getInstance().displayImage(imageUrl, binding.roundedImage, ImageOptions.defaultOptions)
            binding.webView.settings.cacheMode = 2
            // With null content no page is loaded here, so the client set below has no page to
            // finish and this code never reveals scrollView.
            htmlContent?.let { htmlContent ->
                binding.webView.loadData(htmlContent, "text/html", "UTF-8")
            }
            binding.webView.webViewClient = DetailWebViewClient()
        }
    }

    // Reveals the content once the HTML has been rendered
    private inner class DetailWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            binding?.scrollView?.visibility = View.VISIBLE
        }
    }

}
