/*
 * Shows one co-brand payment card taken from the navigation arguments. The card name goes in a
 * label, and the front and back images go in a swipeable pager with a page indicator. The card's
 * trimmed URL, with extra app and device parameters, loads in a WebView, and a progress bar stays
 * visible while it loads. Tapping the third label opens a details dialog with the card's name and
 * URL. Analytics use a page name built from the card name. They are tracked when the page is ready
 * and when the user swipes to the back image.
 */
package com.belbezo.guest.android.ui.cardstore

import app.analytics.AnalyticsTracker
import app.analytics.TextUtils2
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import app.base.ResumeDashboardFragmentB
import app.binding.OnboardingBinding
import com.belbezo.guest.android.data.model.response.card_store.PaymentCard

class CoBrandCardApplyFragment : ResumeDashboardFragmentB(), View.OnClickListener {

    private var binding: OnboardingBinding? = null
    private var card: PaymentCard? = null

    /**
     * Nothing is tracked when no card was passed.
     */
    override fun onPageReady() {
        super.onPageReady()
        if (card != null) {
            AnalyticsTracker(this)
                .setCardStoreSelectedCard(card!!.name).trackPageState()
        }
    }

    override fun onClick(v: View) {
        // Only the third label is handled; clicks on other views are ignored.
        if (v == binding?.thirdLabel) {
            CoBrandDetailsDialogFragment.newInstance(
                card?.name,
                card?.url?.trim()
            ).show(childFragmentManager, "CoBrandDetailsDialogFragment")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The card is read here, before setPageName, so the page name includes it. If the card is
        // null, string concatenation gives "card-store:payment-cards:null".
        card = navArgs<CoBrandCardApplyFragmentArgs>().value.paymentCard
        setPageName("card-store:payment-cards:" + card?.name)
        setSiteSection("co-brand-applications")
        binding = OnboardingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, web callbacks and listeners that use binding?. do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            thirdLabel.setOnClickListener(this@CoBrandCardApplyFragment)
            // A missing card or a missing name leaves the label empty.
            if (card != null && card?.name != null) {
                firstLabel.text = card?.name
            } else {
                firstLabel.text = ""
            }

            val items: MutableList<Fragment> = ArrayList()
            // Without a card the list stays empty and the pager shows no pages.
            if (card != null) {
                items.add(CardImageFragment().apply {
                    arguments = Bundle().apply { putString("imageUrl", card?.imgFront) }
                })
                items.add(CardImageFragment().apply {
                    arguments = Bundle().apply { putString("imageUrl", card?.imgBack) }
                })
            }

            // The image pages are owned by the child fragment manager and tied to this fragment.
            viewPager.adapter = CoBrandPagerAdapter(childFragmentManager, items)
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Position 1 is the back image. That page exists only when card is non-null,
                    // so card!! cannot run on a null card here.
                    if (position == 1) {
                        AnalyticsTracker(this@CoBrandCardApplyFragment)
                            .setCardStoreSelectedCard(card!!.name)
                            .trackState("card-store:payment-cards:" + card?.name + "-features")
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
            pageIndicator.setViewPager(viewPager)

            // Web settings and content
            val settings = webView.settings
            // These extra parameters are passed with the trimmed card URL to TextUtils2.buildUrl.
            val map = HashMap<String, String>()
            map["sourceApp"] = "eygApp-android"
            map["WDS_MOBILEAPP_DEVICE"] = "EYGMOBILEAPP"
            map["WDS_MOBILEAPP_OS"] = "ANDROID"
            // The loaded page gets JavaScript, content-provider access and DOM storage.
            settings.javaScriptEnabled = true
            settings.allowContentAccess = true
            settings.domStorageEnabled = true
            webView.webViewClient = CoBrandWebViewClient()
            webView.setScrollContainer(true)
            // With no card nothing loads, so the progress bar keeps its layout state.
            if (card != null) {
                webView.loadUrl(TextUtils2.buildUrl(card?.url?.trim(), map))
            }
        }
    }

    private inner class CoBrandPagerAdapter(
        manager: FragmentManager?,
        private val fragments: List<Fragment>
    ) : FragmentPagerAdapter(manager!!) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    /**
     * The progress bar is shown when a load starts and hidden when it finishes or when any
     * resource request reports an error.
     */
    private inner class CoBrandWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            binding?.progressBar?.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
            super.onPageStarted(view, url, bitmap)
            binding?.progressBar?.visibility = View.VISIBLE
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            binding?.progressBar?.visibility = View.GONE
        }
    }


}
