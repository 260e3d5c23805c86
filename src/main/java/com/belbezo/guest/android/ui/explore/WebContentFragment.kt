/*
 * Loads a web page given by navigation arguments in a WebView with a toolbar title, and answers
 * the page's permission requests. onViewCreated builds the final URL with UrlUtils.buildUrl and
 * keeps it as pageUri. The chrome client compares each request's origin against pageUri through
 * isSameOrigin, and checks camera hardware through hasCameraWithOutputSizes when video capture is
 * asked for. WebContentClient switches from the progress bar to the page through the shared
 * binding, which is null after onDestroyView.
 */
package com.belbezo.guest.android.ui.explore

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.navArgs
import app.ui.base.PageFragment
import app.binding.WebViewToolbarBinding
import app.explore.di.WebContentFragmentArgs
import app.analytics.TextUtils2 as UrlUtils

class WebContentFragment : PageFragment() {

    private var binding: WebViewToolbarBinding? = null
    private val args: WebContentFragmentArgs by navArgs()

    private fun isSameOrigin(origin: Uri?, page: Uri): Boolean {
        val host = origin?.host ?: return false
        val scheme = origin.scheme ?: return false
        fun portOf(uri: Uri): Int = if (uri.port != -1) uri.port else when (uri.scheme?.lowercase()) {
            "https" -> 443
            "http" -> 80
            else -> -1
        }
        return scheme.equals(page.scheme, true) &&
            host.equals(page.host, true) &&
            portOf(origin) == portOf(page)
    }

    /**
     * True as soon as one camera reports any output size for the PRIVATE format. No cameras, or
     * any exception such as a failed lookup, gives false.
     */
    private fun hasCameraWithOutputSizes(): Boolean {
        return try {
            val camMgr = requireContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val ids = camMgr.cameraIdList
            var found = false

            for (id in ids) {
                val chars = camMgr.getCameraCharacteristics(id)
                val map = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                val sizes = map?.getOutputSizes(ImageFormat.PRIVATE)

                if (!sizes.isNullOrEmpty()) {
                    found = true
                    break
                }
            }

            found
        } catch (e: Exception) {
            false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = WebViewToolbarBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = args.title

        val url = args.url
        val isExParams = args.isExparams

        // The source app entry is always added. The two device entries are added only when the
        // isExparams argument is set.
        val extraHeaders = HashMap<String, String>().apply {
            put("sourceApp", "eygApp-android")
            if (isExParams) {
                put("WDS_MOBILEAPP_DEVICE", "EYGMOBILEAPP")
                put("WDS_MOBILEAPP_OS", "ANDROID")
            }
        }

        val pageUrl = UrlUtils.buildUrl(url, extraHeaders)
        // Parsed once here so that every permission request is checked against the URL actually
        // loaded.
        val pageUri = Uri.parse(pageUrl)

        binding?.apply {
            toolbar.setTitleText(title)

            webView.settings.apply {
                javaScriptEnabled = true
                allowContentAccess = true
                domStorageEnabled = true
            }

            webView.webViewClient = WebContentClient()
            webView.webChromeClient = object : WebChromeClient() {
                override fun onPermissionRequest(request: PermissionRequest) {
                    // Requests are only granted to the origin of the page this screen opened
                    // Camera capture is only granted when the device has a usable camera
                    val hasVideoCapture = request.resources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
                    val canGrant = isSameOrigin(request.origin, pageUri) &&
                        (!hasVideoCapture || hasCameraWithOutputSizes())

                    if (canGrant) {
                        // All requested resources are granted together, or the whole request is
                        // denied.
                        request.grant(request.resources)
                    } else {
                        request.deny()
                    }
                }
            }
            webView.loadUrl(pageUrl)
        }
    }

    /**
     * Inner, so it reaches the fragment's binding. The null-safe calls cover callbacks that arrive
     * after the view is destroyed.
     */
    private inner class WebContentClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            binding?.webView?.visibility = View.VISIBLE
            binding?.progressBar?.visibility = View.GONE
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            // On error only the progress bar is hidden, so the WebView keeps its earlier
            // visibility.
            binding?.progressBar?.visibility = View.GONE
        }
    }
}
