/*
 * Shows an offer's details in a dialog: title, image, a featured star, an HTML description with
 * terms, and a small fixed map when the offer has a location. setOffer must run before
 * onViewCreated, which calls bindOffer to fill the views. For an offer with a location, bindOffer
 * adds a child SupportMapFragment, whose onMapReady centres the map and places an OfferMarker.
 * Tapping the star toggles the featured state through ChatBotViewModel, and the fragment observes
 * its LiveData to show progress, errors or the new star. The host activity is cast to BaseActivity
 * throughout.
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
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.analytics.ForgotPasswordResult
import app.analytics.ImageOptions
import app.analytics.OfferMarker
import app.binding.WebPageBinding
import app.ui.base.BaseActivity
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.offer.OfferDetailsResponse
import com.belbezo.guest.android.data.model.response.offer.getLargeImageUrl
import com.belbezo.guest.android.data.model.response.offer.getLatLng
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Marker
import com.nostra13.universalimageloader.core.ImageLoader
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class OfferDetailFragment : FragmentHiltBase(),
    View.OnClickListener, OnMapReadyCallback, OfferMarker.OfferClickListener, GoogleMap.OnMarkerClickListener {

    /**
     * Created in onCreate from the injected factory, so it exists before any click handler can use
     * it.
     */
    private lateinit var viewModel: ChatBotViewModel

    @Inject
    lateinit var factory: ChatBotViewModelFactory

    @Inject
    lateinit var alerts: DialogHelper

    /**
     * Valid only between onCreateView and onDestroyView; callbacks that can arrive later, such as
     * onPageFinished, reach it through safe calls.
     */
    private var binding: WebPageBinding? = null

    /**
     * Read in onViewCreated, onMapReady and the featured toggles; onClick treats it as non-null
     * once the star is tapped.
     */
    private var offer: OfferDetailsResponse? = null
    private var mapFragment: SupportMapFragment? = null
    /**
     * Holds the most recently inflated root so the next onCreateView can detach it.
     */
    private var rootView: View? = null

    fun setOffer(offer: OfferDetailsResponse?) {
        this.offer = offer
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.dialog!!.window!!.attributes.windowAnimations =
            R.style.DialogAnimation
    }

    /**
     * Only the star icon is handled. A logged-out user is asked to log in; otherwise the current
     * flag picks the action, e.g. featured = true leads to removeFromFeatured.
     */
    override fun onClick(v: View) {
        if (v === binding?.iconImage) {
            if (!(activity as BaseActivity).isUserLoggedIn()) {
                (activity as BaseActivity).showLoginRequired()
            } else if (offer!!.featured) {
                removeFromFeatured()
            } else {
                addToFeatured()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this,  factory)[ChatBotViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setStyle(1, R.style.CenterDialogTheme)
        getDialog()!!.window!!.requestFeature(1)
        getDialog()!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        getDialog()!!.setCanceledOnTouchOutside(false)
        // Detach the previously created root before inflating a new one
        if (rootView != null) {
            val parent = rootView!!.parent as ViewGroup?
            parent?.removeView(rootView)
        }
        binding = WebPageBinding.inflate(inflater, container, false)
        rootView = binding?.root
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Runs after getMapAsync in setupMap. Gestures and map controls are all turned off, so the map
     * is a fixed preview. If the offer has a location, the map zooms to level 15 there and an
     * OfferMarker is created with this fragment as its OfferClickListener.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.mapType = 1
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.setAllGesturesEnabled(false)
        googleMap.setOnMarkerClickListener(this)
        offer?.let { offer ->
            val latLng = offer.getLatLng()
            if (latLng != null) {
                googleMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        latLng,
                        15.0f
                    )
                )
                OfferMarker(activity, offer, googleMap, this, true)
            }
        }
    }

    // Marker clicks are consumed without any further action
    override fun onMarkerClick(marker: Marker): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = getDialog()
        if (dialog != null) {
            dialog.window!!.setLayout(-1, -2)
            dialog.window!!.setGravity(80)
        }
    }

    /**
     * The dialog helper gets the activity before showInfo is used in the featured callbacks.
     * Without an offer, bindOffer is skipped and the views keep their layout defaults.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachContext(requireActivity())
        binding?.topImage?.setOnClickListener { view ->
            dismiss()
        }
        binding?.iconImage?.setOnClickListener(this)
        offer?.let { offer ->
            bindOffer(offer)
        }
    }

    /**
     * A null offer gives a null LatLng, which is still passed on. Any exception, including a
     * failed cast when the host is not a DashboardActivity, is printed and swallowed.
     */
    override fun onOfferClicked(offer: OfferDetailsResponse?) {
        try {
            val latLng = offer?.getLatLng()
            (activity as DashboardActivity).navigateToMap(latLng, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Reveals the content once the HTML has been rendered
    private inner class OfferWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            binding?.scrollContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * Calls loadHomeOffer and observes homeOfferLiveData. LoadingState shows progress.
     * ResourceSuccess hides it, clears the local featured flag and shows the empty star.
     * ErrorState hides progress and shows the message. Nothing happens when the offer or its
     * offerId is null.
     */
    private fun removeFromFeatured() {
        offer?.let { offer->
            offer.offerId?.let { offerId ->
                viewModel.loadHomeOffer(offerId)
                // Bound to viewLifecycleOwner, so it stops delivering after onDestroyView. A null
                // from getContentIfNotHandled() skips the event.
                viewModel.homeOfferLiveData.observe(viewLifecycleOwner) { event ->
                    event.getContentIfNotHandled()?.let {
                        when (it) {
                            is ForgotPasswordResult.ResourceSuccess -> {
                                (activity as BaseActivity).dismissProgress()
                                this@OfferDetailFragment.offer!!.featured = false
                                binding?.iconImage?.setImageResource(R.drawable.ic_star_empty)
                            }
                            is ForgotPasswordResult.ErrorState -> {
                                (activity as BaseActivity).dismissProgress()
                                alerts.showInfo(it.message, it.subMessage)
                            }
                            is ForgotPasswordResult.LoadingState -> {
                                (activity as BaseActivity).showProgress()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like removeFromFeatured but uses loadOffer and offerLiveData. On success it also
     * tracks the offer title under the offers:offer-detail action before marking the offer
     * featured and showing the full star.
     */
    private fun addToFeatured() {
        offer?.let { offer ->
            offer.offerId?.let { offerId ->
                viewModel.loadOffer(offerId)
                viewModel.offerLiveData.observe(viewLifecycleOwner) {
                    it.getContentIfNotHandled()?.let {
                        when (it) {
                            is ForgotPasswordResult.ResourceSuccess -> {
                                (activity as BaseActivity).dismissProgress()
                                AnalyticsTracker(this)
                                    .setOfferName(this@OfferDetailFragment.offer!!.offerTitle)
                                    .trackAction("offers:offer-detail")
                                this@OfferDetailFragment.offer!!.featured = true
                                binding?.iconImage?.setImageResource(R.drawable.ic_star_full)
                            }
                            is ForgotPasswordResult.ErrorState -> {
                                (activity as BaseActivity).dismissProgress()
                                alerts.showInfo(it.message, it.subMessage)
                            }
                            is ForgotPasswordResult.LoadingState -> {
                                (activity as BaseActivity).showProgress()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reuses a map fragment already in the mapFragment container, such as one restored by the
     * child fragment manager, and adds a new one only when none is found.
     */
    private fun setupMap() {
        val fragmentTag = "mapFragment"
        val fragmentsManger = childFragmentManager
        mapFragment = fragmentsManger.findFragmentById(R.id.mapFragment) as SupportMapFragment?
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance()
            val transaction = fragmentsManger.beginTransaction()
            transaction.add(R.id.mapFragment, mapFragment!!, fragmentTag)
            transaction.commit()
            // Runs the add at once, so the fragment is attached before getMapAsync is called on
            // it.
            fragmentsManger.executePendingTransactions()
        }
        mapFragment!!.getMapAsync(this)
    }

    private fun bindOffer(offer: OfferDetailsResponse) {
        binding?.let { binding ->
            binding.titleText.text = offer.offerTitle
            if (offer.featured) {
                binding.iconImage.setImageResource(R.drawable.ic_star_full)
            } else {
                binding.iconImage.setImageResource(R.drawable.ic_star_empty)
            }
            ImageLoader.getInstance().displayImage(
                offer.getLargeImageUrl(),
                binding.roundedImage,
                ImageOptions.defaultOptions
            )
            binding.webView.settings.cacheMode = 2
            // The description, merchant terms and visaTerms are joined with line breaks, then %
            // and # are percent-escaped because loadData reads the text as a URL, where # starts a
            // fragment. % is replaced first so the %23 added for # is not escaped again: "50% off
            // #1" becomes "50%25 off %231".
            binding.webView.loadData(
                (((((offer.offerDescription + "<br><br>") + offer.merchantTerms) + "<br><br>") + offer.visaTerms) + "<br>")
                    .replace("%", "%25").replace("#", "%23"),
                "text/html; charset=utf-8",
                "UTF-8"
            )
            binding.webView.webViewClient = OfferWebViewClient()
            // The map container is shown and the map set up only when the offer has a location;
            // otherwise the container is hidden and no map fragment is created.
            val latLng = offer.getLatLng()
            if (latLng != null) {
                binding.contentLayout.visibility = View.VISIBLE
                setupMap()
            } else {
                binding.contentLayout.visibility = View.GONE
            }
        }
    }
}
