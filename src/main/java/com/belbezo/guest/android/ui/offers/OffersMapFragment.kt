/*
 * Shows nearby offers on a Google map around a search point and reloads them whenever that point
 * changes. The point can come from the navigation arguments, a device location fix, a place picked
 * in the autocomplete screen, or the camera target when the camera stops moving. Each of these
 * paths ends in loadOffers, which clears the map, asks the shared view model for offers within the
 * visible radius and adds one OfferMarker per result. requestLocation starts location updates only
 * when permission and a provider are both available. Otherwise it asks for permissions or for the
 * location settings, and the activity-result launchers then call back into it.
 */
package com.belbezo.guest.android.ui.offers

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.HolidayPreference
import com.belbezo.guest.android.data.model.response.home.Offer
import com.belbezo.guest.android.data.model.response.offer.NearByOfferResponse
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import app.analytics.DialogHelper as AlertHelper
import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.OfferMarker
import app.hilt.generated.HomeViewModel
import app.hilt.generated.OffersMapFragmentArgs
import app.hilt.generated.HiltOffersMapFragmentBase as OffersMapFragmentBase
import dagger.hilt.android.AndroidEntryPoint
import app.binding.CardBinding
import javax.inject.Inject

/**
 * Serves as the map's ready, camera-move and marker-click listener, as the offer click listener
 * for every OfferMarker, and as the selection callback for the holiday preference dialog.
 */
@AndroidEntryPoint
class OffersMapFragment : OffersMapFragmentBase(),
    OnMapReadyCallback,
    HolidayPreferenceDialog.SelectionCallback,
    GoogleMap.OnCameraMoveListener,
    GoogleMap.OnMarkerClickListener,
    OfferMarker.OfferClickListener {

    /**
     * attachFragment(this) is called in onViewCreated, before any dialog can be shown from this
     * fragment.
     */
    @Inject
    lateinit var alerts: AlertHelper
    /**
     * Set in onCreateView and cleared in onDestroyView, so every later view access goes through ?.
     * and does nothing once the view is gone.
     */
    private var binding: CardBinding? = null
    /**
     * Taken from the hosting DashboardActivity, so the nearbyOffers LiveData is shared with the
     * activity rather than owned by this fragment.
     */
    private lateinit var viewModel: HomeViewModel

    private lateinit var mapFragment: SupportMapFragment
    private lateinit var map: GoogleMap
    /**
     * Integer zoom last handled by updateMarkerVisibility; it starts at 0, so the first camera
     * move at any higher zoom applies a marker style.
     */
    private var lastZoom: Int = 0
    /**
     * Centre of every offer query; while it is null, loadOffers returns without doing anything.
     */
    private var searchLocation: LatLng? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Created at the end of onViewCreated; requestLocation and removeLocationUpdates dereference
     * it with !!.
     */
    private var locationCallback: LocationUpdatesCallback? = null
    /**
     * Set true when a BodyError event arrives and false on the other two outcomes; while it is
     * true, loadOffers returns early.
     */
    private var loading = false
    /**
     * From the navigation arguments; onMapReady uses it to choose zoom 15 instead of 8 for the
     * initial search point.
     */
    private var closeZoom = false

    /**
     * Replaced with a new list on each load; marker clicks and zoom changes iterate whatever list
     * is current.
     */
    private var offerMarkers: MutableList<OfferMarker> = mutableListOf()
    /**
     * The user-position marker; map.clear() removes it from the map, so loadOffers nulls this
     * field to make updateCurrentMarker add a new one.
     */
    private var currentMarker: Marker? = null
    private var userLocation: LatLng? = null
    /**
     * Only read when the page state is tracked, to choose "manual" or "on" as the set-location
     * value.
     */
    private var manualSearch = false

    // ========= Permissions launcher =========
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val fine = permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true
        // A permission missing from the result map gives null, which the == true check treats as
        // denied.
        val coarse = permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true

        // Either grant is enough, and the resulting fix replaces the search point.
        if (fine || coarse) {
            // Permission granted → start updates
            requestLocation(true)
        } else {
                // On denial, shows an info dialog; its button handler records a show-on-list
                // action and opens the list page at page 0.
                alerts.showInfoWithButton(
                    getString(R.string.location_required),
                    getString(R.string.location_permission_required),
                    getString(R.string.settings)
                ) { di, i ->
                    AnalyticsTracker(this)
                        .setLinkPage("offers:nearby-offers:offer-list-map")
                        .setLinkName("show-on-list")
                        .setLinkClick("1")
                        .trackAction("offers:nearby-offers:offer-list-map")
                    // The dialog can be answered after the fragment has left, and
                    // findNavController throws IllegalStateException when no controller is
                    // reachable, which is caught below.
                    if (isAdded) {
                        try {
                            val controller = findNavController()
                            // Navigates only while the map is still the current destination, so a
                            // second handler call after navigation does nothing.
                            if (controller.currentDestination?.id == R.id.offersMapFragment) {
                                val bundle = Bundle()
                                bundle.putInt("page", 0)
                                controller.navigate(R.id.offersListFragment, bundle)
                            }
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
    }

    /**
     * Receives the result of the location-settings resolution dialog; on cancel nothing happens
     * and no location is requested.
     */
    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Location services turned ON
            requestLocation(true)
        }
    }

    /**
     * Used for place search on Android 11 and later; it repeats the steps that onActivityResult
     * performs for request code 241 on older versions.
     */
    private val placeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data ?: return@registerForActivityResult
            val place = Autocomplete.getPlaceFromIntent(intent)

            binding?.titleText?.text = place.displayName

            // If the place has no location, searchLocation becomes null, the camera stays where it
            // is, and loadOffers returns immediately.
            searchLocation = place.location
            searchLocation?.let {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 8f))
            }
            loadOffers()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Page analytics names are set before the layout is inflated.
        setSiteSection("offers")
        setPageName("offers:nearby-offers:offer-list-map")
        binding = CardBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Stops updates before the view is torn down, so a late fix cannot touch the map or
        // markers of a destroyed view.
        removeLocationUpdates()
        super.onDestroyView()
        mapFragment.onDestroy()
        binding = null
    }

    /**
     * Configures the map, places the camera on any initial search point, installs the idle
     * listener, and then starts both a location request and a first load.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        val mapSettings = map.uiSettings
        map.mapType = GoogleMap.MAP_TYPE_NORMAL
        mapSettings.isMapToolbarEnabled = false
        mapSettings.isMyLocationButtonEnabled = false
        mapSettings.isZoomControlsEnabled = false

        map.setOnCameraMoveListener(this)
        map.setOnMarkerClickListener(this)

        if (searchLocation != null) {
            if (closeZoom) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(searchLocation!!, 15f))
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(searchLocation!!, 8f))
            }

        }

        // Every time the camera stops, including after programmatic moveCamera calls, the camera
        // target becomes the search point and offers are reloaded.
        map.setOnCameraIdleListener {
            recenterOnCamera()
        }

        // Passing false means the fix only places the user marker and leaves the search point
        // unchanged.
        requestLocation(false)
        loadOffers()
    }

    /**
     * Offer markers carry their Offer as tag; a marker without one, such as the current-location
     * marker, fails the cast, which is caught and logged.
     */
    override fun onMarkerClick(m: Marker): Boolean {
        try {
            val offer = m.tag as Offer
            // Every OfferMarker is told the selected offer id, so each can update its own look.
            offerMarkers.forEach {
                it.onOfferChanged(offer.offerId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Returning true consumes the click, so the map's default info window and camera move do
        // not happen.
        return true
    }

    override fun onCameraMove() {
        updateMarkerVisibility()
        try {
            // LatLng equality is exact, so the subtitle, which recentres when tapped, reappears on
            // any camera shift away from the search point.
            if (map.cameraPosition.target == searchLocation) {
                binding?.subtitleText?.visibility = View.GONE
            } else {
                binding?.subtitleText?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        // The map child fragment is forwarded onResume before the fragment's own resume.
        mapFragment.onResume()
        super.onResume()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        viewModel = (activity as DashboardActivity).offerViewModel
        // Read here, inside onViewCreated, where the navigation arguments are available.
        val args: OffersMapFragmentArgs by navArgs()
        // May be null; in that case nothing loads until a fix, a place or a camera stop sets the
        // search point.
        searchLocation = args.location
        closeZoom = args.zoom

        // The layout must contain a SupportMapFragment with this id, or the cast throws.
        mapFragment = childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
        mapFragment.getMapAsync(this)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        binding?.detailText?.setOnClickListener {
            if (findNavController().currentDestination?.id == R.id.offersMapFragment && isAdded) {
                AnalyticsTracker(this)
                    .setLinkPage("offers:nearby-offers:offer-list-map")
                    .setLinkName("show-on-list")
                    .setLinkClick("1")
                    .trackAction("offers:nearby-offers:offer-list-map")
                val bundle = Bundle()
                bundle.putInt("page", 0)
                findNavController().navigate(R.id.offersListFragment, bundle)
            }
        }

        // A tap requests a fresh fix that replaces the search point, zooms to 8 and reloads.
        binding?.thumbnail?.setOnClickListener {
            requestLocation(true)
        }

        binding?.contentLayout?.setOnClickListener {
            openPlaceSearch()
        }

        binding?.subtitleText?.setOnClickListener {
            recenterOnCamera()
        }

        locationCallback = LocationUpdatesCallback()
    }

    /**
     * A null filter list is passed as a null array under "filters".
     */
    override fun onSelected(keyword: String, filters: List<HolidayPreference>?) {
        val bundle = Bundle()
        bundle.putString("keyword", keyword)
        bundle.putParcelableArray("filters", filters?.toTypedArray())
        findNavController().navigate(R.id.offersPreferencePagerFragment, bundle)
    }

    /**
     * Measures the distance between the midpoints of the left and right screen edges and halves
     * it; for a view 20 km wide, this gives 10000 m.
     */
    private fun getVisibleRadius() : Double {
        val distance = FloatArray(1)
        val bounds: VisibleRegion = map.projection.visibleRegion
        val farRight = bounds.farRight
        val farLeft = bounds.farLeft
        val nearRight = bounds.nearRight
        val nearLeft = bounds.nearLeft
        Location.distanceBetween(
            (farLeft.latitude + nearLeft.latitude) / 2,
            farLeft.longitude,
            (farRight.latitude + nearRight.latitude) / 2,
            farRight.longitude,
            distance
        )
        // Location.distanceBetween writes metres into distance[0].
        return (distance[0] / 2).toDouble()
    }

    /**
     * Only used for the settings check; it has the same 5 s interval and high-accuracy priority
     * that requestLocation builds inline.
     */
    private fun createLocationRequest(): LocationRequest {
        return LocationRequest.Builder(5000L) // interval (5 sec)
            .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
            .build()
    }

    private fun requestLocation(
        useSearchLocation: Boolean
    ) {
        // The checks below call requireActivity, which would throw when the fragment has no
        // activity.
        if (activity == null) return

        // When location cannot be read, a missing permission is handled first, and the settings
        // check runs only when permission exists but no provider is enabled.
        if (canGetLocation()) {
            try {
                val locationRequest = LocationRequest.Builder(5000L)
                    .setPriority(Priority.PRIORITY_HIGH_ACCURACY) // Use HIGH_ACCURACY for better location
                        .build()

                // The flag lives on the single shared callback, so the most recent requestLocation
                // call decides how the next fix is used.
                locationCallback!!.useSearchLocation = useSearchLocation
                fusedLocationClient?.requestLocationUpdates(
                    locationRequest,
                    locationCallback!!,
                    null
                )
            } catch (ex: SecurityException) {
                ex.printStackTrace()
            }
        } else if (!hasLocationPermission()) {
            requestLocationPermissions()
        } else if (!isLocationEnabled()) {
            checkLocationSettings2()
        }
    }

    /**
     * An inner class, so it can write the fragment's location fields and reload offers directly.
     */
    inner class LocationUpdatesCallback : LocationCallback() {
        var useSearchLocation = false
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            // Only the first reported location is used
            for (location in locationResult.locations) {
                // Updates are removed on the first location, which makes each request a one-shot
                // fix.
                removeLocationUpdates()
                // With the flag set, the fix becomes the search point, the camera moves to zoom 8
                // and offers reload; without it, only userLocation and the user marker change.
                if (useSearchLocation) {
                    searchLocation = LatLng(location.latitude, location.longitude)
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(searchLocation!!, 8f))
                    userLocation = searchLocation
                    loadOffers()
                } else {
                    userLocation = LatLng(location.latitude, location.longitude)
                    updateCurrentMarker()
                }
                break
            }
        }
    }

    private fun loadOffers() {
        if (searchLocation == null) return
        if (loading) return

        // Clears every marker, the user marker included, before the new results are drawn.
        map.clear();
        currentMarker = null
        updateCurrentMarker()

        offerMarkers = mutableListOf()

        binding?.subtitleText?.visibility = View.GONE

        // The radius is in metres and forced to at least 1; for example, a 0.4 m half-width
        // truncates to 0 and becomes 1.
        var radius = getVisibleRadius().toInt()
        if (radius <= 0) radius = 1
        viewModel.apply {
            // Captured before the load, so the value LiveData replays to the new observer can be
            // recognised by identity and skipped.
            val previous = nearbyOffers.value
            loadNearbyOffers(searchLocation!!.latitude, searchLocation!!.longitude, radius, 0, 100)
            // Drops the observer added by the previous load, so each event is handled once.
            nearbyOffers.removeObservers(viewLifecycleOwner)
            nearbyOffers.observe(viewLifecycleOwner) { event ->
                val d = if (event === previous) null else event.content
                d?.let { apiError ->
                    when (apiError) {
                        is ApiError.HeaderError -> {
                            loading = false
                            binding?.progressBar?.visibility = View.GONE
                            // The body is force-cast to NearByOfferResponse; a null body throws
                            // here.
                            val locations = (apiError.body!! as NearByOfferResponse).toList()
                            val offerCount = locations.size
                            var offerNames = ""
                            // Builds the names joined by "|", with no trailing separator; for
                            // example, titles A, B and C give "A|B|C", and no results give "".
                            for (i in 0..<offerCount) {
                                offerNames += if (i == offerCount - 1) {
                                    locations[i].offerTitle
                                } else {
                                    "${locations[i].offerTitle}|"
                                }

                                // Each OfferMarker gets the map and this fragment, so taps on it
                                // reach onOfferClick.
                                offerMarkers.add(OfferMarker(activity, locations[i], map, this@OffersMapFragment))
                            }

                            val tracker = AnalyticsTracker(this@OffersMapFragment)
                            if(manualSearch){
                                tracker.setSetLocation("manual")
                                val locationName: String? = binding?.titleText?.text?.toString()
                                tracker.setSelectedLocation(locationName.toString())
                            }
                            else {
                                tracker.setSetLocation("on")
                            }
                            tracker.setOfferCount(offerCount.toString())
                                .setOfferNames(offerNames)
                            tracker.trackPageState()
                        }
                        is ApiError.FieldError -> {
                            loading = false
                            binding?.progressBar?.visibility = View.GONE
                            // Shows the error message together with its request URL.
                            alerts.showInfo(apiError.message, apiError.requestUrl)
                        }
                        is ApiError.BodyError -> {
                            // Shows the progress bar and sets loading, which blocks further loads
                            // until another branch clears it.
                            binding?.progressBar?.visibility = View.VISIBLE
                            loading = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires fine or coarse to be granted, matching the permission callback, which proceeds
     * if either one is granted.
     */
    private fun hasLocationPermission(): Boolean {
        // Either permission counts, so a coarse-only grant passes.
        return ContextCompat.checkSelfPermission(
            requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
            ||
            ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
    }

    private fun isLocationEnabled(): Boolean {
        val locationManager =
            requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Location counts as enabled when either the GPS or the network provider is on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        )
    }

    private fun canGetLocation(): Boolean {
        return isLocationEnabled() && hasLocationPermission()
    }

    /**
     * Asks the settings client whether a 5 s high-accuracy request can be met; a resolvable
     * failure opens the system dialog, and any other failure is ignored.
     */
    private fun checkLocationSettings2() {
        val settingsClient = LocationServices.getSettingsClient(requireActivity())
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(createLocationRequest())

        val task = settingsClient.checkLocationSettings(builder.build())

        // Both listeners are tied to the activity, so they are dropped when the activity stops.
        task.addOnSuccessListener(requireActivity()) {
            requestLocation(false)
        }

        task.addOnFailureListener(requireActivity()) { exception ->
            if (exception is ResolvableApiException) {
                try {
                    val intentSenderRequest = IntentSenderRequest.Builder(exception.resolution).build()
                    // The dialog's outcome arrives in settingsLauncher, which retries with the fix
                    // replacing the search point.
                    settingsLauncher.launch(intentSenderRequest)
                } catch (sendEx: IntentSender.SendIntentException) {
                    sendEx.printStackTrace()
                }
            }
        }
    }

    private fun requestLocationPermissions() {
        permissionLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    private fun recenterOnCamera() {
        try {
            // Any exception thrown while reading the camera position is caught and logged.
            searchLocation = map.cameraPosition.target
            loadOffers()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // 241 matches the request code used by openPlaceSearch below Android 11.
        if (requestCode == 241 && resultCode == Activity.RESULT_OK) {
            // The intent is force-unwrapped; an OK result without data throws here.
            val place = Autocomplete.getPlaceFromIntent(data!!)
            binding?.titleText?.text = place.displayName
            searchLocation = place.location
            searchLocation?.let {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 8f));
            }
            loadOffers()
        }
    }

    private fun openPlaceSearch() {
        // The title is cleared first, so it stays empty if the search is cancelled.
        binding?.titleText?.text = ""
        // These three fields are the ones the result handlers read: the display name for the title
        // and the location for the search point.
        val fields = listOf(Place.Field.ID, Place.Field.DISPLAY_NAME, Place.Field.LOCATION)
        val intent = Autocomplete.IntentBuilder(
            AutocompleteActivityMode.FULLSCREEN, fields
        ).build(requireActivity())

        // For Android 11+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            placeLauncher.launch(intent)
        } else {
            @Suppress("DEPRECATION")
            startActivityForResult(intent, 241)
        }

        // The location-select action is tracked as soon as the search screen is launched, whatever
        // the outcome.
        AnalyticsTracker(this)
            .trackAction("offers:nearby-offers:location-select")
    }

    private fun removeLocationUpdates() {
        // The callback must already exist; the !! throws before onViewCreated has created it.
        fusedLocationClient?.removeLocationUpdates(locationCallback!!)
    }

    /**
     * Synchronized on the fragment instance, so concurrent callers cannot both find currentMarker
     * null and add two markers.
     */
    @Synchronized
    private fun updateCurrentMarker() {
        userLocation?.let {
            // The marker is added once and moved afterwards; nothing happens until a user location
            // is known.
            if (currentMarker == null) {
                currentMarker = map.addMarker(
                    MarkerOptions()
                        .position(it).icon(
                            BitmapDescriptorFactory.fromResource(R.drawable.marker_current_location)
                        )
                        .anchor(0.5f, 0.5f)
                )
                currentMarker!!.setAnchor(0.5f, 0.5f)
            } else {
                currentMarker!!.position = it
            }
        }

    }

    /**
     * Restyles markers only when the integer zoom changes; for example, going from 13.9 to 14.2
     * changes 13 to 14 and switches every marker to text.
     */
    private fun updateMarkerVisibility() {
        val currentZoom: Int = map.getCameraPosition().zoom.toInt()
        if (lastZoom != currentZoom) {
            lastZoom = currentZoom
            // Zoom 14 and above shows text, and anything lower shows the image.
            if (currentZoom >= 14) {
                offerMarkers.forEach { offerMarker ->
                    offerMarker.showText()
                }
            } else {
                offerMarkers.forEach { offerMarker ->
                    offerMarker.showImage()
                }
            }
        }
    }

    override fun onOfferClick(offer: Offer?) {
        // The offer is force-unwrapped, so a null offer throws before tracking or navigation
        // happens.
        AnalyticsTracker(this)
            .setOfferName(offer!!.offerTitle)
            .trackAction("offers:nearby-offers:offer-on-map")
        val bundle = Bundle()
        // The detail screen receives only the offer id.
        bundle.putString("offerId", offer.offerId)
        findNavController().navigate(R.id.offersDetailFragment, bundle)
    }

    companion object
}
