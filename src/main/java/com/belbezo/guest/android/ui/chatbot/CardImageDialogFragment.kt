/*
 * Shows a dialog pinned to the bottom of the screen. It holds a two-page pager of card images
 * (front, then back), a title, a web view that loads the description, and a link that opens a
 * details dialog. The caller fills the fields through the setters before the dialog is shown,
 * because onViewCreated reads them once to build the pages, the title and the web content. The
 * view binding exists only between onCreateView and onDestroyView.
 */
package com.belbezo.guest.android.ui.chatbot

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.ui.base.BaseDialogFragment
import app.binding.PagerBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.ui.cardstore.CardImageFragment
import com.belbezo.guest.android.ui.cardstore.CoBrandDetailsDialogFragment

class CardImageDialogFragment : BaseDialogFragment(), View.OnClickListener {
    private var _binding: PagerBinding? = null
    /**
     * Throws a NullPointerException if it is read before onCreateView or after onDestroyView,
     * since the backing field is null then.
     */
    private val binding: PagerBinding get() = _binding!!
    private var callback: DialogCallback? = null
    private var imgFront: String? = null
    private var imgBack: String? = null
    private var description: String? = null
    private var buttonText: String? = null
    private var title: String? = null
    private var postbackValue: String? = null
    private var parentId: Long = 0

    fun setButtonText(buttonText: String?) {
        this.buttonText = buttonText
    }

    fun setCallback(callback: DialogCallback?) {
        this.callback = callback
    }

    fun setDescription(description: String?) {
        this.description = description
    }

    fun setImgBack(imgBack: String?) {
        this.imgBack = imgBack
    }

    fun setImgFront(imgFront: String?) {
        this.imgFront = imgFront
    }

    fun setParentId(parentId: Long) {
        this.parentId = parentId
    }

    fun setPostbackValue(postbackValue: String?) {
        this.postbackValue = postbackValue
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    override fun onActivityCreated(arg0: Bundle?) {
        super.onActivityCreated(arg0)
        val window = dialog!!.window
        // Uses dialog!! and window!!, so a dialog with a window must exist by the time the
        // activity is created.
        window!!.attributes.windowAnimations = R.style.AnimationDialogFragment
    }

    override fun onClick(v: View) {
        // Only the second text is routed here, because the image tap is wired to dismiss() in
        // onViewCreated; the details dialog gets the same title and description strings.
        if (v == binding.secondText) {
            CoBrandDetailsDialogFragment.newInstance(title, description).show(childFragmentManager, "CoBrandDetailsDialogFragment")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setStyle(STYLE_NO_TITLE, R.style.DialogFragment_Medium)
        // Removes the title bar and makes the window background transparent, so only the layout's
        // own background shows; outside touches don't close the dialog, which leaves the image tap
        // as the way to dismiss it.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(false)
        _binding = PagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after its view is destroyed.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // Full width, height wrapped to content, anchored to the bottom; the null check skips
            // this when no dialog is attached.
            dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog!!.window!!.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.image.setOnClickListener { dismiss() }
        binding.secondText.setOnClickListener(this)
        binding.firstText.text = title
        // Pages are fixed at two, front at position 0 and back at 1; each CardImageFragment gets
        // its URL under "imageUrl", even if the URL is null.
        val list: MutableList<Fragment> = ArrayList()
        val cardImageFragment1 = CardImageFragment()
        cardImageFragment1.arguments = Bundle().apply { putString("imageUrl", imgFront) }
        list.add(cardImageFragment1)
        val cardImageFragment2 = CardImageFragment()
        cardImageFragment2.arguments = Bundle().apply { putString("imageUrl", imgBack) }
        list.add(cardImageFragment2)
        // The child fragment manager makes the pages children of this dialog rather than of the
        // host activity.
        binding.viewPager.adapter = DialogPagerAdapter(childFragmentManager, list)
        binding.dotsIndicator.setViewPager(binding.viewPager)
        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.allowContentAccess = true
        webSettings.domStorageEnabled = true
        binding.webView.webViewClient = DialogWebViewClient()
        // The description is treated as a URL; when it is null the web view stays empty.
        description?.let { binding.webView.loadUrl(it) }
    }

    interface DialogCallback

    /**
     * manager!! requires a non-null manager; getItem returns the prebuilt fragment at that
     * position instead of creating a new one.
     */
    private inner class DialogPagerAdapter(manager: FragmentManager?, private val fragments: MutableList<Fragment>) : FragmentPagerAdapter(manager!!) {
        override fun getCount() = fragments.size
        override fun getItem(position: Int) = fragments[position]
    }

    /**
     * Setting a client keeps page loads inside this WebView instead of handing them to a browser;
     * both overrides keep the default behavior.
     */
    private inner class DialogWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {}
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
        }
    }
}
