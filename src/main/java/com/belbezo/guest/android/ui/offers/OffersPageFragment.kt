/*
 * Shows offers near the device's location in a two-column grid, and falls back to a country-wide
 * list of latest offers when the nearby search comes back empty. Control starts in onPageReady or
 * the location switch and goes to checkLocationAndLoad, which asks for permission first, then for
 * the location settings, and finally starts fused location updates. The first fix reaches
 * onLocationUpdated, which stops updates, stores userLocation and calls loadNearbyOffers, whose
 * LiveData observer fills the adapter. If page 0 is empty, that observer calls loadLatestOffers,
 * which sends the network country code instead. Paging is driven by the adapter's load-more
 * callback, using pageIndex, reachedLastPage, awaitingFirstLoad and loadingLatest, which the
 * loaders and their observers share. Wishlist toggles observe shared view-model LiveData and
 * detach their observers once a final result arrives.
 */
package com.belbezo.guest.android.ui.offers

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.SearchView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.DialogHelper
import app.binding.FastIndexListBinding
import app.callback.ActivityResultListener
import app.hilt.generated.HomeViewModel
import app.hilt.generated.HomeViewModelFactory
import app.hilt.generated.OffersWishlistHiltBase
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.HolidayPreference
import com.belbezo.guest.android.data.model.response.home.Offer
import com.belbezo.guest.android.data.model.response.offer.LatestOffersResponse
import com.belbezo.guest.android.data.model.response.offer.NearByOfferResponse
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.SkeletonConfig
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.faltenreich.skeletonlayout.applySkeleton
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class OffersPageFragment : OffersWishlistHiltBase(), CompoundButton.OnCheckedChangeListener,
    ActivityResultListener, OffersAdapter.OnLoadMoreListener, HolidayPreferenceDialog.SelectionCallback {

    companion object {
    }

    // ============================================================
    // Lateinit Views / Dependencies
    // ============================================================
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Assigned in onViewCreated before any layout pass, so the span lookup installed just before
     * it can read the adapter safely, because that lookup only runs when the grid is laid out.
     */
    private lateinit var adapter: OffersAdapter
    /**
     * Launched by requestLocationSettings when the settings check fails with a resolvable error; a
     * RESULT_OK from the system dialog resumes loading.
     */
    private lateinit var resolutionForResult: ActivityResultLauncher<IntentSenderRequest>
    /**
     * Non-null only when the parent fragment is an OffersFragment; otherwise every write to
     * sortVisible or filtersVisible through it is skipped.
     */
    private var offersFragment: OffersFragment? = null
    lateinit var alerts: DialogHelper
    lateinit var offerFactory: HomeViewModelFactory
    /**
     * Obtained under the key "nearby_offer" with this fragment as owner, so the instance and its
     * LiveData outlive view recreation for as long as the fragment lives.
     */
    private lateinit var viewModel: HomeViewModel

    // ============================================================
    // ViewBinding
    // ============================================================
    private var binding: FastIndexListBinding? = null
    /**
     * Placeholder mask over the recycler view, built at the end of onViewCreated;
     * startLocationUpdates shows it and result handlers swap back to the real list.
     */
    private lateinit var skeleton: Skeleton

    // ============================================================
    // Location Related
    // ============================================================
    private var locationClient: FusedLocationProviderClient? = null
    /**
     * Built in onViewCreated; startLocationUpdates, stopLocationUpdates and onStop use it with !!,
     * so they rely on onViewCreated having run.
     */
    private var locationCallback: LocationCallback? = null
    /**
     * Null until the first fix; loadNearbyOffers returns without a request while it is null, and
     * the map navigations pass it as-is, null included.
     */
    private var userLocation: LatLng? = null

    // ============================================================
    // Flags / State
    // ============================================================
    private var awaitingFirstLoad = false
    /**
     * Set only by loadLatestOffers and never reset here, so once the fallback list has loaded,
     * every later load-more call pages the latest-offers list.
     */
    private var loadingLatest = false
    /**
     * Zero-based page number sent to both loaders; onPageReady resets it to 0 and onLoadMore
     * increments it before requesting the next page.
     */
    private var pageIndex: Int = 0
    private var endOfList: Boolean = false
    /**
     * Set when a page returns fewer than 100 offers; both loaders then stop paging until
     * onPageReady resets it.
     */
    private var reachedLastPage = false

    // ============================================================
    // Permission Launcher
    // ============================================================
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val granted = result[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
                    result[Manifest.permission.ACCESS_COARSE_LOCATION] == true
            // Either fine or coarse permission counts as granted here, as in
            // hasLocationPermission.
            if (granted) {
                // Passing false lets a missing location setting lead next to the settings dialog.
                checkLocationAndLoad(false)
            } else {
                // Denial leaves the prompt row on screen and unchecks the switch; unchecking calls
                // onCheckedChanged with false, which does nothing.
                showLocationPrompt()
                binding?.toggleSwitch?.isChecked = false
                alerts.showInfo(
                    getString(R.string.location_permission_title),
                    getString(R.string.location_permission_rationale)
                )
            }
        }
    private var scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                gridLayoutManager.itemCount
                gridLayoutManager.findLastVisibleItemPosition()
                endOfList
            }
        }

    // ==========================================================
    // LIFECYCLE METHODS
    // ==========================================================
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setSiteSection("offers")
        binding = FastIndexListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        alerts.attachFragment(this)

        parentFragment?.let { parent ->
            if (parent is OffersFragment) {
                offersFragment = parent
            }
        }

        // The explicit key keeps this HomeViewModel separate from any other HomeViewModel instance
        // in the same store.
        viewModel = ViewModelProvider(
            this,
            offerFactory
        ).get("nearby_offer", HomeViewModel::class.java)


        // Resetting the flag lets onPageReady load again after the view is recreated, because the
        // nearby observer sets it to true after every response.
        offersFragment?.sortVisible = false
        binding?.firstRow?.setOnClickListener {
            hideLoading()
        }
        binding?.toggleSwitch?.setOnCheckedChangeListener(this)

        // Two columns; the load-more row returns the full span count, so with 2 columns it gets
        // span 2 and sits alone on its line, while each offer takes 1.
        gridLayoutManager = GridLayoutManager(activity, 2)
        binding?.recyclerView?.layoutManager = gridLayoutManager
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.isLoadMorePosition(position)) gridLayoutManager.spanCount else 1
            }
        }

        // Passing true means that if the location is still not ready after the dialog, nothing is
        // requested again, so the dialog cannot reopen in a loop.
        resolutionForResult = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                checkLocationAndLoad(true)
            }
        }

        // The first lambda toggles the wishlist: logged-out users are sent back, a featured offer
        // goes to observeFavouriteToggle (removal), and any other offer goes to
        // observeFeaturedToggle (addition).
        adapter = OffersAdapter(
            requireActivity(),
            { position, offer ->
                if (!getApp()!!.authManager.isLoggedIn())
                    goBack()
                else{
                    if (offer.featured) {
                        observeFavouriteToggle(position, offer)
                    } else {
                        observeFeaturedToggle(position, offer)
                    }
                }

            },
            { position, offer ->
                val destId = findNavController().currentDestination?.id
                // Navigation only happens while this graph destination is current and the fragment
                // is attached, so a second quick tap after navigation has already moved on does
                // nothing.
                if (destId == R.id.offersFragment && isAdded
                ) {
                    val args = Bundle()
                    args.putString("offerId", offer.offerId)
                    findNavController().navigate(R.id.offerDetailFragment, args)
                }
            })
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.addOnScrollListener(scrollListener)

        // Only the client is created here; no updates start until startLocationUpdates runs.
        locationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        binding?.thirdLabel?.setOnClickListener {
            val destId = findNavController().currentDestination?.id
            if (destId == R.id.offersFragment && isAdded
            ) {
                // Logs the show-on-map click, then opens the map centred on userLocation with zoom
                // disabled.
                val analytics = AnalyticsTracker(this)
                analytics.setLinkPage(getPageName()).setLinkClick("1").setLinkName("show-on-map")
                analytics.trackAction("offers:nearby-offers:offer-list")
                val args = Bundle()
                args.putParcelable("location", userLocation)
                args.putBoolean("zoom", false)
                findNavController().navigate(R.id.mapFragment, args)
            }
        }
        // Opens the same map with the same arguments, but without the destination guard or the
        // analytics call used on thirdLabel.
        view.findViewById<View>(R.id.rightPanel).setOnClickListener {
            val args = Bundle()
            args.putParcelable("location", userLocation)
            args.putBoolean("zoom", false)
            findNavController().navigate(R.id.mapFragment, args)
        }

        // Only the first location in each batch is used, because of the break; onLocationUpdated
        // also stops updates, so in practice one fix triggers one load.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                for (location in locationResult.locations) {
                    onLocationUpdated(location)
                    break
                }
            }
        }

        binding?.subtitleText?.setOnClickListener {
            openFilters()
        }

        binding?.fourthLabel?.setOnClickListener {
            openFilters()
        }

        binding?.titleText?.setOnClickListener {
            showSearchDialog()
        }

        // An empty submit returns false and does nothing; a non-empty query opens the filters
        // screen with that keyword and no preference filters.
        binding?.searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                if (query.isEmpty()) {
                    return false
                }
                val destId = findNavController().currentDestination?.id
                if (destId == R.id.offersFragment && isAdded
                ) {
                    val args = Bundle()
                    args.putString("keyword", query)
                    args.putParcelableArray("filters", null)
                    findNavController().navigate(R.id.filtersFragment, args)
                }
                // Returning false leaves the SearchView's default submit handling in place after
                // the navigation.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
               // Returning true marks text changes as handled, so typing alone triggers no search.
               return true
            }

        })
        // Positional SkeletonConfig arguments: default mask colour, 16f corner radius, shimmer on,
        // default shimmer colour, a 2000 ms shimmer period, default direction and a 0 angle.
        val fasterConfig = SkeletonConfig(
            ContextCompat.getColor(requireContext(), SkeletonLayout.DEFAULT_MASK_COLOR),
            16f,
            true,
            ContextCompat.getColor(requireContext(), SkeletonLayout.DEFAULT_SHIMMER_COLOR),
            2000L,
            SkeletonLayout.DEFAULT_SHIMMER_DIRECTION,
            0
        )

        // Draws six placeholder items of the offers layout; the !! assumes the binding exists,
        // which holds during onViewCreated.
        skeleton = binding?.recyclerView?.applySkeleton(
            R.layout.layout_offers,
            6,
            fasterConfig
        )!!
    }
    /**
     * Once any nearby response has set sortVisible, this returns at once, so returning to the page
     * keeps the loaded list instead of reloading it.
     */
    override fun onPageReady() {
        super.onPageReady()
        if(offersFragment?.sortVisible == true) return
        showLocationPrompt()
        // Only a fully ready location (permission plus an enabled provider) resets paging, clears
        // the list and starts a fresh load; otherwise showLocationPrompt has already shown the
        // prompt.
        if (isLocationReady()) {
            pageIndex = 0
            binding?.subtitleText?.visibility = View.VISIBLE
            binding?.titleText?.visibility = View.GONE
            binding?.thirdLabel?.visibility = View.VISIBLE
            binding?.fourthLabel?.visibility = View.GONE
            reachedLastPage = false
            endOfList = false
            adapter.clear()
            adapter.loadMoreEnabled = false
            checkLocationAndLoad(false)
        }
    }
    /**
     * Called back by HolidayPreferenceDialog; a null filter list is passed as a null array
     * argument.
     */
    override fun onSelected(keyword: String, filters: List<HolidayPreference>?) {
        val args = Bundle()
        args.putString("keyword", keyword)
        args.putParcelableArray("filters", filters?.toTypedArray())
        findNavController().navigate(R.id.filtersFragment, args)
    }
    /**
     * Logged-out users are sent back instead of reaching the destination.
     */
    private fun openFilters() {
        if (getApp()!!.authManager.isLoggedIn().not())
            goBack()
        else{
            findNavController().navigate(R.id.gotcoolsFragment)
        }
    }
    /**
     * Registers this fragment as the dialog's SelectionCallback so that a choice reaches
     * onSelected.
     */
    private fun showSearchDialog() {
        val dialog = HolidayPreferenceDialog()
        dialog.setCallback(this)
        dialog.setApp(getApp())
        dialog.show(childFragmentManager, "OfferSearchDialogFragment")
    }
    /**
     * The increment comes first, so the load after page 0 asks for page 1; loadingLatest decides
     * which source is paged.
     */
    override fun onLoadMore() {
        pageIndex++
        if (loadingLatest) {
            loadLatestOffers()
        } else {
            loadNearbyOffers()
        }
    }
    /**
     * Only switching on acts: it logs the action and starts the permission, settings and location
     * chain. Switching off is ignored.
     */
    override fun onCheckedChanged(switchButton: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            AnalyticsTracker(this).setLinkPage("offers:nearby-offers:switchon-location")
                .setLinkName("location-switch-on").setLinkClick("1").trackAction("offers:nearby-offers:switchon-location")

            checkLocationAndLoad(false)
        }
    }
    /**
     * Registers for activity results relayed by the dashboard while visible; onStop removes the
     * registration.
     */
    override fun onStart() {
        super.onStart()
        (activity as? DashboardActivity)?.setActivityResultCallbackValue(this)
    }
    /**
     * Clears any leftover query and focus each time the page resumes, without submitting.
     */
    override fun onResume() {
        super.onResume()
        binding?.apply {
            searchView.setQuery("", false)
            searchView.clearFocus()
        }
    }
    /**
     * Stops location updates whenever the fragment leaves the screen; any exception from the
     * removal is only printed.
     */
    override fun onStop() {
        (activity as? DashboardActivity)?.setActivityResultCallbackValue(null)
        try {
            locationClient?.removeLocationUpdates(locationCallback!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onStop()
    }
    /**
     * Removes updates again after the view is gone, guarded by a null check on the callback.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        try {
            locationCallback?.let { callback ->
                locationClient?.removeLocationUpdates(callback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    /**
     * Final removal of updates; stopLocationUpdates only catches SecurityException.
     */
    override fun onDestroy() {
        stopLocationUpdates()
        super.onDestroy()
    }

    // ============================================================
    // LOCATION / PERMISSION LOGIC
    // ============================================================
    private fun requestLocationPermissions() {
        // Asks for both levels at once; the launcher's result treats either one as enough.
        permissionLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    /**
     * Checks whether the device settings satisfy the high-accuracy request; success re-enters
     * checkLocationAndLoad, a resolvable failure opens the system dialog, and any other failure is
     * dropped.
     */
    private fun requestLocationSettings() {
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(buildLocationRequest())
        val task = LocationServices.getSettingsClient(requireActivity())
            .checkLocationSettings(builder.build())
        task.addOnSuccessListener(requireActivity()) {
            checkLocationAndLoad(false)
        }
        task.addOnFailureListener(requireActivity()) { exception ->
            if (exception is ResolvableApiException) {
                try {
                    val intentSenderRequest =
                        IntentSenderRequest.Builder(exception.resolution).build()
                    resolutionForResult.launch(intentSenderRequest)
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Permission is checked before settings. Example: permission granted but providers off leads
     * to requestLocationSettings, the user accepts, RESULT_OK calls this with true, the location
     * is ready, and updates start.
     */
    private fun checkLocationAndLoad(ignoreLocationCheck: Boolean) {
        if (activity == null || !isAdded) return
        if (isLocationReady()) {
            // Hides the prompt rows and shows the list row before the fix arrives.
            binding?.secondRow?.visibility = View.VISIBLE
            binding?.thirdRow?.visibility = View.GONE
            binding?.footerLayout?.visibility = View.GONE
            binding?.leftPanel?.visibility = View.GONE
            startLocationUpdates()
        } else if (!ignoreLocationCheck) {
            if (!hasLocationPermission()) {
                requestLocationPermissions()
                return
            }
            if (!isLocationEnabled()) {
                requestLocationSettings()
                return
            }
        }
    }

    /**
     * Uses the mobile network's country ISO code in upper case; if the service lookup or cast
     * throws, it falls back to an empty string, and that value is what loadOffers receives.
     */
    private fun getCountryCode(): String {
        return try {
            val tm = getService(Context.TELEPHONY_SERVICE) as TelephonyManager
            tm.networkCountryIso
                .uppercase(Locale.getDefault())
                .uppercase(Locale.getDefault())
        } catch (_: Exception) {
            ""
        }
    }

    private fun hasLocationPermission(): Boolean {
        // True when either fine or coarse location is granted.
        return ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }
    /**
     * Either the GPS or the network provider counts as enabled; a detached fragment reports false
     * instead of calling requireActivity.
     */
    private fun isLocationEnabled(): Boolean {
        if (!isAdded) {
            return false
        }
        val lm = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Both conditions are needed before any location request is made.
     */
    private fun isLocationReady(): Boolean = isLocationEnabled() && hasLocationPermission()

    /**
     * A 5000 ms update interval at high accuracy; the same request is used for the settings check
     * and for the updates.
     */
    private fun buildLocationRequest(): LocationRequest {
        return LocationRequest.Builder(5000)
            .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
            .build()
    }

    /**
     * Re-checks readiness because it can be reached from several paths; the skeleton is shown
     * before the request so the grid shows placeholders while it waits for a fix.
     */
    private fun startLocationUpdates() {
        if (!isLocationReady()) {
            requestLocationPermissions()
            return
        }
        try {
            skeleton.showSkeleton()
            val request = buildLocationRequest()
            locationClient?.requestLocationUpdates(request, locationCallback!!, null)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * Removal is fire-and-forget; the task's success flag is read but not acted on.
     */
    private fun stopLocationUpdates() {
        try {
            val task = locationClient?.removeLocationUpdates(locationCallback!!)
            task?.isSuccessful
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * The binding is captured once, and the method returns when the view is gone. The ready state
     * shows the list row; otherwise it shows the prompt rows, unchecks the switch and records the
     * page view.
     */
    private fun showLocationPrompt() {
        val binding = binding ?: return
        if (isLocationReady()) {
            binding.secondRow?.visibility = View.VISIBLE
            binding.thirdRow?.visibility = View.GONE
            binding.footerLayout?.visibility = View.GONE
            binding.leftPanel?.visibility = View.GONE
        } else {
            binding.secondRow?.visibility = View.GONE
            binding.thirdRow?.visibility = View.VISIBLE
            binding.footerLayout?.visibility = View.VISIBLE
            binding.leftPanel?.visibility = View.GONE
            binding.toggleSwitch?.isChecked = false
            binding.subtitleText?.visibility = View.VISIBLE
            binding.titleText?.visibility = View.GONE
            binding.thirdLabel?.visibility = View.VISIBLE
            binding.fourthLabel?.visibility = View.GONE
            trackPage("offers:nearby-offers:switchon-location")
            AnalyticsTracker(this).trackPageState()
        }
    }

    /**
     * Updates stop before loading, so further fixes cannot start duplicate nearby requests.
     */
    fun onLocationUpdated(location: Location) {
        stopLocationUpdates()
        userLocation = LatLng(location.latitude, location.longitude)
        loadNearbyOffers()
    }


    /**
     * Once the last page is reached, it hides the load-more row and returns instead of requesting.
     * The arguments are latitude, longitude, a radius value of 5000, the page, and a page size of
     * 100.
     */
    private fun loadNearbyOffers() {
        if (reachedLastPage) {
            adapter.loadMoreEnabled = false
            adapter.notifyDataSetChanged()
            return
        }
        val latLng = userLocation ?: return
        if (awaitingFirstLoad) return
        viewModel.loadNearbyOffers(
            latLng.latitude,
            latLng.longitude,
            5000,
            pageIndex,
            100
        )
        // The observer is attached only once for the view model's lifetime, and only while a view
        // exists, because viewLifecycleOwner needs one.
        if (view != null && !viewModel.nearbyOffers.hasObservers()) {
            viewModel.nearbyOffers.observe(viewLifecycleOwner) {
                // Only ApiError content is handled: HeaderError carries the response body,
                // FieldError an error message, and BodyError puts the screen into its loading
                // state.
                val apiError: ApiError = it.content as? ApiError ?: return@observe
                // After any response sortVisible is true, and onPageReady then returns early.
                offersFragment?.sortVisible = true
                when (apiError) {
                    is ApiError.HeaderError -> {
                        val data = apiError.body!! as NearByOfferResponse
                        val count = data.size
                        // An empty page still clears the skeleton and shows the list row, so the
                        // empty result does not look like loading.
                        if (count == 0) {
                            skeleton.showOriginal()
                            binding?.secondRow?.visibility = View.VISIBLE
                            binding?.subtitleText?.visibility = View.VISIBLE
                            binding?.titleText?.visibility = View.GONE
                            binding?.thirdLabel?.visibility = View.VISIBLE
                            binding?.fourthLabel?.visibility = View.GONE
                            binding?.thirdRow?.visibility = View.GONE
                            binding?.footerLayout?.visibility = View.GONE
                            binding?.leftPanel?.visibility = View.GONE
                            awaitingFirstLoad = false
                        }
                        // Joins the titles with "|" for analytics; for titles A, B and C the
                        // result is "A|B|C".
                        var message = ""
                        for (indx in 0 until count) {
                            if (indx == (count - 1)) {
                                message += data[indx].offerTitle
                            } else {
                                message += data[indx].offerTitle + "|"
                            }
                        }
                        if (count > 0) {
                            skeleton.showOriginal()
                            trackPage("offers:nearby-offers:offer-list")
                            AnalyticsTracker(this)
                                .setOfferCount(count.toString()).setSetLocation("on").setOfferNames(message).trackPageState()
                            adapter.addItems(apiError.body as List<Offer>)
                            // Load-more is enabled only when a full page of exactly 100 arrives;
                            // for example, 37 results leave it off.
                            if (count == 100) {
                                adapter.setLoadMoreListener(this@OffersPageFragment)
                                adapter.loadMoreEnabled = true
                            }
                            binding?.secondRow?.visibility = View.VISIBLE
                            binding?.subtitleText?.visibility = View.VISIBLE
                            binding?.titleText?.visibility = View.VISIBLE
                            binding?.thirdLabel?.visibility = View.VISIBLE
                            binding?.fourthLabel?.visibility = View.GONE
                            binding?.thirdRow?.visibility = View.GONE
                            binding?.footerLayout?.visibility = View.GONE
                            binding?.leftPanel?.visibility = View.GONE
                            awaitingFirstLoad = false
                        } else if (pageIndex == 0) {
                            loadLatestOffers()
                        }
                        // Only later pages mark the end. For example, page 2 returning 40 sets the
                        // flag, and the next load-more call then hides the footer. A short page 0
                        // never turned load-more on, so no further page is requested.
                        if (pageIndex > 0 && count < 100) {
                            reachedLastPage = true
                        }
                    }
                    is ApiError.FieldError -> {
                        // A failure unblocks later requests and removes the placeholders before
                        // showing the message.
                        endOfList = false
                        awaitingFirstLoad = false
                        skeleton.showOriginal()
                        alerts.showInfo(apiError.message, apiError.requestUrl)
                    }
                    is ApiError.BodyError -> {
                        // Keeps placeholders up and blocks new nearby requests until a HeaderError
                        // or FieldError arrives.
                        adapter.loadMoreEnabled = false
                        skeleton.showSkeleton()
                        binding?.subtitleText?.visibility = View.VISIBLE
                        binding?.titleText?.visibility = View.GONE
                        binding?.thirdLabel?.visibility = View.VISIBLE
                        binding?.fourthLabel?.visibility = View.GONE
                        adapter.loadMoreEnabled = false
                        awaitingFirstLoad = true
                        endOfList = true
                    }
                }

            }
        }
    }

    /**
     * Marks the fallback as the active source, so onLoadMore pages this list from then on. The
     * observer is attached only once, like the nearby one.
     */
    private fun loadLatestOffers() {
        if (reachedLastPage) return
        loadingLatest = true
        viewModel.loadOffers(getCountryCode(), pageIndex, 100)
        if (!viewModel.offers.hasObservers()) viewModel.offers.observe(viewLifecycleOwner) {
            val apiError: ApiError = it.content as? ApiError ?: return@observe
            when (apiError) {

                is ApiError.HeaderError -> {
                    // Unlike the nearby handler, any size below 100 marks the last page here,
                    // including page 0.
                    awaitingFirstLoad = false
                    endOfList = false
                    skeleton.showOriginal()
                    val data = apiError.body!! as LatestOffersResponse
                    val count = data.size
                    var message = ""
                    for (indx in 0 until count) {
                        if (indx == (count - 1)) {
                            message += data[indx].offerTitle
                        } else {
                            message += data[indx].offerTitle + "|"
                        }
                    }
                    trackPage("offers:nearby-offers:offer-list")
                    AnalyticsTracker(this)
                        .setOfferCount(count.toString()).setOfferNames(message).trackPageState()
                    if (count > 0) {
                        skeleton.showOriginal()
                        adapter.addItems(apiError.body as List<Offer>)
                        binding?.secondRow?.visibility = View.VISIBLE
                        binding?.subtitleText?.visibility = View.VISIBLE
                        binding?.titleText?.visibility = View.VISIBLE
                        binding?.thirdLabel?.visibility = View.VISIBLE
                        binding?.fourthLabel?.visibility = View.GONE
                        binding?.thirdRow?.visibility = View.GONE
                        binding?.footerLayout?.visibility = View.GONE
                        binding?.leftPanel?.visibility = View.GONE
                        awaitingFirstLoad = false
                    } else if (pageIndex == 0) {
                        binding?.secondRow?.visibility = View.GONE
                        binding?.thirdRow?.visibility = View.VISIBLE
                        binding?.footerLayout?.visibility = View.GONE
                        binding?.leftPanel?.visibility = View.VISIBLE
                    }
                    if (count < 100) {
                        reachedLastPage = true
                    }
                }

                is ApiError.FieldError -> {
                    // Reports the error and unblocks later requests.
                    alerts.showInfo(apiError.message, apiError.requestUrl)
                    awaitingFirstLoad = false
                    endOfList = false
                    skeleton.showOriginal()
                }
                is ApiError.BodyError -> {
                    // Keeps the placeholders on while the request is in progress.
                    endOfList = true
                    skeleton.showSkeleton()
                }

            }

        }
    }

    /**
     * Adds an offer to the wishlist. On success it sets featured; on success or failure it removes
     * the observers, so later emissions of the shared LiveData do not touch this position again.
     */
    private fun observeFeaturedToggle(position: Int, offer: Offer) {
        // Captures the current value because LiveData redelivers its latest value to a new
        // observer; the identity check below skips that stale value.
        val previous = viewModel.offerDetail.value
        viewModel.loadOfferDetail(offer.offerId)
        viewModel.offerDetail.observe(viewLifecycleOwner) {
            if (it === previous) return@observe
            when (val loadingState = it.content as? ApiError ?: return@observe) {

                is ApiError.HeaderError -> {
                    // Success dismisses the loading view, logs the add, marks the item featured
                    // and redraws only that position.
                    getLoadingView().dismiss()
                    offersFragment?.filtersVisible = false
                    val analytics = AnalyticsTracker(this)
                    analytics.setLinkClick("1").setLinkName("add-to-wishlist").setLinkPage(getPageName()).setOfferName(adapter.getItem(position).offerTitle).trackAction("offers:nearby-offers:offer-list")
                    adapter.getItem(position).featured = true
                    adapter.notifyItemChanged(position)
                    // Detaching here stops later emissions, such as another offer's toggle, from
                    // reaching this position.
                    viewModel.offerDetail.removeObservers(viewLifecycleOwner)
                }

                is ApiError.FieldError -> {
                    getLoadingView().dismiss()
                    alerts.showInfo(loadingState.message, loadingState.requestUrl)
                    viewModel.offerDetail.removeObservers(viewLifecycleOwner)
                }

                is ApiError.BodyError -> getLoadingView().show()
            }

        }
    }

    /**
     * Removes an offer from the wishlist; success clears featured, and success or failure
     * detaches the observers.
     */
    private fun observeFavouriteToggle(position: Int, offer: Offer) {
        // Same stale-value guard as observeFeaturedToggle, applied to the favourites LiveData.
        val previous = viewModel.offerFavorites.value
        viewModel.loadOfferFavorite(offer.offerId)
        viewModel.offerFavorites.observe(viewLifecycleOwner) {
            if (it === previous) return@observe
            when (val loadingState = it.content as? ApiError ?: return@observe) {

                is ApiError.HeaderError -> {
                    getLoadingView().dismiss()
                    offersFragment?.filtersVisible = false
                    // Clears featured on success and redraws only that item, so the next tap goes
                    // back to observeFeaturedToggle.
                    adapter.getItem(position).featured = false
                    adapter.notifyItemChanged(position)
                    viewModel.offerFavorites.removeObservers(viewLifecycleOwner)
                }

                is ApiError.FieldError -> {
                    getLoadingView().dismiss()
                    alerts.showInfo(loadingState.message, loadingState.requestUrl)
                    viewModel.offerFavorites.removeObservers(viewLifecycleOwner)
                }

                is ApiError.BodyError -> {
                    // Keeps the observer attached while the request is in progress.
                    getLoadingView().show()
                }
            }

        }
    }
}
