/*
 * Shows one offer's details: its title, a large image, an HTML description with terms in a
 * WebView, and a static map with a marker when the offer has coordinates. onViewCreated reads
 * offerId from the navigation args, wires the click listeners and requests the map asynchronously.
 * onMapReady configures the map and only then starts the details load, so binding the offer can
 * rely on mMap being set. Tapping firstImage toggles the favourite state through addFavourite or
 * removeFavourite. A group of overlay controls animates between a collapsed state stacked on
 * thirdImage and an expanded state that leads to search, booking or the map.
 */
package com.belbezo.guest.android.ui.offers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.analytics.ForgotPasswordResult
import app.analytics.ImageOptions
import app.analytics.OfferMarker
import app.binding.DetailBinding
import app.hilt.generated.HomeViewModel
import app.hilt.generated.OfferDetailsFragmentArgs
import app.hilt.generated.OfferDetailsHiltBase
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.HolidayPreference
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
class OfferDetailsFragment : OfferDetailsHiltBase(), View.OnClickListener, OnMapReadyCallback,
    HolidayPreferenceDialog.SelectionCallback, OfferMarker.OfferClickListener,
    GoogleMap.OnMarkerClickListener {

    /**
     * Set to null in onDestroyView, so every access goes through safe calls and does nothing once
     * the view is gone.
     */
    private var binding: DetailBinding? = null

    private lateinit var viewModel: HomeViewModel
    private lateinit var mapFragment: SupportMapFragment
    /**
     * Assigned only in onMapReady; bindOfferView reads it, and that runs only after the details
     * load started from onMapReady succeeds.
     */
    private lateinit var mMap: GoogleMap
    /**
     * Holds thirdImage's laid-out position, captured once after first layout; hideOverlays slides
     * fourthImage and fifthImage back to these coordinates.
     */
    private var originalX = 0f
    private var originalY = 0f
    private lateinit var offerId: String
    /**
     * Assigned only when the status load succeeds; onClick checks isInitialized before toggling
     * the favourite.
     */
    private lateinit var offer: OfferDetailsResponse
    /**
     * Created only when the offer has coordinates; it stays null otherwise, so marker taps have no
     * effect.
     */
    private var offerMapHelper: OfferMarker? = null

    @Inject lateinit var alerts : DialogHelper

    private fun addFavourite() {
        // The request is skipped when the offer has no id. Events whose content comes back null
        // are ignored by the observer.
        offer.offerId?.let { viewModel.loadOfferDetail(it) }
        viewModel.offerDetail.observe(viewLifecycleOwner) { event ->
            val result = event.getContentIfNotHandled() ?: return@observe
            when (result) {
                is ForgotPasswordResult.ResourceSuccess -> {
                    // On success the loading view closes, the action is tracked, and featured is
                    // set to true and mirrored to firstImage's selected state.
                    getLoadingView().dismiss()
                    AnalyticsTracker(this)
                        .setOfferName(offer.offerTitle)
                        .trackAction("offers:offer-detail")

                    offer.featured = true
                    binding?.firstImage?.isSelected = offer.featured
                }
                is ForgotPasswordResult.ErrorState -> {
                    getLoadingView().dismiss()
                    alerts.showInfo(result.title, result.message)
                }
                is ForgotPasswordResult.LoadingState -> {
                    getLoadingView().show()
                }

            }
        }
    }

    private fun hideOverlays() {
        binding?.apply {
            // Collapses the controls. fourthImage and fifthImage animate to absolute x/y at
            // thirdImage's position, bottomContainer and secondImage fade out and then go GONE,
            // and thirdImage fades back in. Every animation runs for 300 ms.
            fourthImage.animate()
                .x(originalX)
                .y(originalY)
                .setDuration(300)
                .withEndAction {
                    // fifthImage is hidden in fourthImage's end action because both animations
                    // share the same duration and target.
                    fourthImage.visibility = View.GONE
                    fifthImage.visibility = View.GONE
                }
            fifthImage.animate()
                .x(originalX)
                .y(originalY)
                .setDuration(300)

            bottomContainer.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction {
                    bottomContainer.visibility = View.GONE
                }
            secondImage.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction {
                    secondImage.visibility = View.GONE
                }

            // Alpha is reset to 0 before the view becomes visible, so the fade starts from
            // transparent instead of flashing fully opaque.
            thirdImage.alpha = 0f
            thirdImage.visibility = View.VISIBLE
            thirdImage.animate()
                .alpha(1f)
                .setDuration(300)
        }
    }

    private fun observeOfferDetails() {
        // Loading shows the progress bar; an error hides it and shows an info dialog.
        viewModel.loadOfferStatus(offerId)
        viewModel.offerStatus.observe(viewLifecycleOwner) { event ->
            val result = event.getContentIfNotHandled() ?: return@observe
            when (result) {
                is ForgotPasswordResult.ResourceSuccess -> {
                    binding?.progressBar?.visibility = View.GONE
                    // The data is force-unwrapped and cast, so a null value or a different type
                    // throws here.
                    offer = result.data!! as OfferDetailsResponse

                    //Tracking
                    val tracker = AnalyticsTracker(this)
                    val city = offer.merchant?.merchantAddress?.city
                    // The location is tracked only when the merchant address has a non-empty city.
                    if (!city.isNullOrEmpty()) {
                        tracker.setSelectedLocation(city)
                    }
                    tracker.setOfferName(offer.offerTitle)
                    tracker.trackPageState()

                    bindOfferView()
                }
                is ForgotPasswordResult.ErrorState -> {
                    binding?.progressBar?.visibility = View.GONE
                    alerts.showInfo(result.title, result.message)
                }
                is ForgotPasswordResult.LoadingState -> {
                    binding?.progressBar?.visibility = View.VISIBLE
                }

            }
        }
    }

    private fun bindOfferView() {
        binding?.apply {
            titleText.text = offer.offerTitle
            firstImage.isSelected = offer.featured
            ImageLoader.getInstance().displayImage(
                offer.getLargeImageUrl(),
                avatar,
                ImageOptions.defaultOptions
            )
            // A null or empty terms value becomes an empty string, so the literal text "null"
            // never appears in the HTML.
            val terms1 = offer.merchantTerms.takeIf { !it.isNullOrEmpty() } ?: ""
            val terms2 = offer.visaTerms.takeIf { !it.isNullOrEmpty() } ?: ""
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            // The layout is the description, two breaks, the merchant terms, two breaks, the visa
            // terms, then one break.
            val content = "${offer.offerDescription}<br><br>$terms1<br><br>$terms2<br>"
            // loadData reads the string as URL-encoded, so literal % and # must be escaped. "%" is
            // replaced first so the "%23" produced afterwards is not re-encoded. For example, "50%
            // off #1" becomes "50%25 off %231".
            webView.loadData(content.replace("%", "%25").replace("#", "%23"), "text/html; charset=utf-8", "UTF-8")
            // The scroll view stays hidden until this client reports that the page has finished
            // loading.
            webView.setWebViewClient(OfferWebViewClient())
            // With coordinates, the map container is shown, centred at zoom 15, and given an
            // OfferMarker; without them, the container is hidden.
            offer.getLatLng()?.let {
                topContainer.setVisibility(View.VISIBLE)
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 15f))
                offerMapHelper = OfferMarker(activity, offer, mMap, this@OfferDetailsFragment, true)
            } ?: kotlin.run {
                topContainer.setVisibility(View.GONE)
            }
        }
    }

    private fun showTopControls() {
        // Expands the controls by animating translation to 0. Since x equals left plus
        // translationX, this returns fourthImage and fifthImage to their layout positions, away
        // from the stacked position used by hideOverlays.
        binding?.apply {
            fourthImage.visibility = View.VISIBLE
            fifthImage.visibility = View.VISIBLE
            bottomContainer.visibility = View.VISIBLE
            fourthImage.animate()
                .translationX(0f)
                .translationY(0f)
                .setDuration(300)
            fifthImage.animate()
                .translationX(0f)
                .translationY(0f)
                .setDuration(300)

            // Fades from the alpha left by hideOverlays, normally 0, up to fully opaque.
            bottomContainer.animate()
                .alpha(1f)
                .setDuration(300)

            thirdImage.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction {
                    thirdImage.visibility = View.GONE
                }
            secondImage.alpha = 0f
            secondImage.visibility = View.VISIBLE
            secondImage.animate()
                .alpha(1f)
                .setDuration(300)
        }
    }

    private fun removeFavourite() {
        // Mirrors addFavourite with a different request and LiveData, sets featured to false on
        // success, and tracks no analytics.
        offer.offerId?.let { viewModel.loadOfferFavorite(it) }
        viewModel.offerFavorites.observe(viewLifecycleOwner) { event ->
            val result = event.getContentIfNotHandled() ?: return@observe
            when (result) {
                is ForgotPasswordResult.ResourceSuccess -> {
                    getLoadingView().dismiss()
                    offer.featured = false
                    binding?.firstImage?.isSelected = offer.featured
                }
                is ForgotPasswordResult.ErrorState -> {
                    getLoadingView().dismiss()
                    alerts.showInfo(result.title, result.message)
                }
                is ForgotPasswordResult.LoadingState -> {
                    getLoadingView().show()
                }
            }
        }
    }

    private fun showSearchDialog() {
        // The overlays collapse before the dialog opens; the dialog's selection comes back through
        // onSelected.
        hideOverlays()
        HolidayPreferenceDialog().apply {
            setCallback(this@OfferDetailsFragment)
            setApp(this@OfferDetailsFragment.getApp())
        }.show(childFragmentManager, "OfferSearchDialogFragment")

    }

    private fun navigateToBooking() {
        hideOverlays()
        // A user who is not logged in is sent back instead of to booking; getApp() is
        // force-unwrapped here.
        if (!getApp()!!.authManager.isLoggedIn()) {
            goBack()
            return
        }
        findNavController().navigate(R.id.action_to_my_booking)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setPageName("offers:offer-detail")
        setSiteSection("offers")
        binding = DetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mapFragment.onDestroy()
        // Clearing the binding keeps it from outliving the view; callbacks that arrive later find
        // null and skip their UI updates.
        binding = null
    }

    override fun onSelected(keyword: String, filters: List<HolidayPreference>?) {
        val bundle = Bundle().apply {
            putString("keyword", keyword)
            // A null filter list is stored as a null array under "filters".
            putParcelableArray("filters", filters?.toTypedArray())
        }
        findNavController().navigate(R.id.action_from_details_to_search, bundle)
    }

    override fun onClick(v: View) {
        // Only firstImage uses this listener. A user who is not logged in is sent back before any
        // favourite request.
        if (v == binding?.firstImage) {
            if (!getApp()!!.authManager.isLoggedIn()) {
                goBack()
                return
            }
            // Taps that arrive before the details have loaded are ignored.
            if (!::offer.isInitialized) return
            if (offer.featured) {
                removeFavourite()
            } else {
                addFavourite()
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        mMap.uiSettings.isMapToolbarEnabled = false
        mMap.uiSettings.isMyLocationButtonEnabled = false
        mMap.uiSettings.isZoomControlsEnabled = false
        // With all gestures disabled the map acts as a static preview, while marker taps still
        // reach onMarkerClick.
        mMap.uiSettings.setAllGesturesEnabled(false)

        mMap.setOnMarkerClickListener(this)
        // Details load only from here because bindOfferView moves the camera and adds the marker
        // on mMap.
        observeOfferDetails()
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        try {
            // This fragment's offerId is passed whichever marker was tapped, and any exception is
            // printed. Returning true consumes the event, so the map skips its default marker
            // behaviour.
            offerMapHelper?.onOfferSelected(offerId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    override fun onResume() {
        // The map fragment is resumed before the fragment's own super call.
        mapFragment.onResume()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        // The host must be DashboardActivity, or the cast throws; the view model is the activity's
        // shared offerViewModel.
        viewModel = (activity as DashboardActivity).offerViewModel
        val args: OfferDetailsFragmentArgs by navArgs()
        offerId = args.offerId
        binding?.apply {

            firstImage.setOnClickListener(this@OfferDetailsFragment)
            mapFragment =
                childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
            mapFragment.getMapAsync(this@OfferDetailsFragment)
            fifthImage.setOnClickListener { navigateToBooking() }

            fourthImage.setOnClickListener { showSearchDialog() }

            bottomContainer.setOnClickListener { hideOverlays() }

            thirdImage.setOnClickListener { showTopControls() }

            secondImage.setOnClickListener { hideOverlays() }

            // View x/y are valid only after layout, so this listener runs once and then removes
            // itself. It records thirdImage's position, stacks fourthImage and fifthImage on it,
            // and hides the other controls, leaving only thirdImage visible at start.
            thirdImage.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    thirdImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    originalX = thirdImage.x
                    originalY = thirdImage.y
                    fourthImage.x = originalX
                    fourthImage.y = originalY
                    fourthImage.visibility = View.GONE
                    fifthImage.x = originalX
                    fifthImage.y = originalY
                    fifthImage.visibility = View.GONE
                    bottomContainer.alpha = 0f
                    bottomContainer.visibility = View.GONE
                    secondImage.visibility = View.GONE
                    fourthImage.visibility = View.GONE
                    fifthImage.visibility = View.GONE
                }
            })
        }
    }

    override fun onOfferClicked(offer: OfferDetailsResponse?) {
        try {
            val bundle = Bundle().apply {
                // The location is null when the offer is null or has no coordinates; any
                // navigation exception is caught and printed.
                putParcelable("location", offer?.getLatLng())
                putBoolean("zoom", true)
            }
            findNavController().navigate(R.id.action_from_offer_to_map, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An inner class, so it can reach the fragment's binding.
     */
    inner class OfferWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            binding?.scrollView?.visibility = View.VISIBLE
        }
    }
}
