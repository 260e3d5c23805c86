/*
 * Shows a paged two-column grid of offers for the device's network country, with wishlist toggling
 * and routes to search, results, details and map screens. Each onPageReady resets the paging state
 * and calls loadOffers for page zero, unless the parent's filtersVisible flag is set; onLoadMore
 * from the adapter advances the page and requests the next one. Results arrive through view model
 * LiveData as ApiError variants: HeaderError carries the response and fills the grid, FieldError
 * shows an info dialog, and BodyError shows the skeleton placeholder. onViewCreated must run first
 * because it builds viewModel, adapter, layout manager and skeleton, and only then marks the view
 * as created.
 */
package com.belbezo.guest.android.ui.offers

import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ApiError
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.binding.SearchListBinding2
import app.hilt.generated.HomeViewModel
import app.hilt.generated.HomeViewModelFactory
import app.hilt.generated.OffersPageHiltBase
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.HolidayPreference
import com.belbezo.guest.android.data.model.response.home.Offer
import com.belbezo.guest.android.data.model.response.offer.LatestOffersResponse
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.SkeletonConfig
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.faltenreich.skeletonlayout.applySkeleton
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class LatestOffersFragment : OffersPageHiltBase(), OffersAdapter.OnLoadMoreListener,
    HolidayPreferenceDialog.SelectionCallback {

    /**
     * Zero-based page index sent with each request; reset to 0 in onPageReady and incremented in
     * onLoadMore.
     */
    private var page = 0
    /**
     * A page that comes back with exactly this many items enables load-more; a shorter page marks
     * the end.
     */
    private val pageSize = 100
    /**
     * Set true while a BodyError keeps the skeleton showing, and false once a HeaderError or
     * FieldError arrives.
     */
    private var loading = false
    /**
     * Once true, loadOffers turns off load-more and sends no further request until onPageReady
     * resets it.
     */
    private var reachedEnd = false
    /**
     * Cleared in onDestroyView so the destroyed view tree is not held, which is why every use goes
     * through a safe call.
     */
    private var binding: SearchListBinding2? = null
    private lateinit var viewModel: HomeViewModel
    private lateinit var adapter: OffersAdapter
    @Inject
    lateinit var alerts: DialogHelper
    @Inject
    lateinit var offerFactory: HomeViewModelFactory
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var skeleton: Skeleton
    /**
     * Set only when the parent fragment is an OffersFragment; its filtersVisible and sortVisible
     * flags are switched from here.
     */
    private var offersFragment: OffersFragment? = null

    override fun onPageReady() {
        super.onPageReady()
        trackPage("offers:latest-offers:offer-list")
        // While the parent reports filters as visible, the pages already loaded are kept and
        // nothing is requested.
        if (offersFragment?.filtersVisible == true) {
            return
        }
        // The guard prevents touching lateinit fields before onViewCreated. Resetting page and
        // reachedEnd and clearing the adapter makes every return to the page reload from page 0.
        if (isViewCreated()) {
            page = 0
            reachedEnd = false
            loading = false
            adapter.clear()
            loadOffers()
        }
    }

    /**
     * Called back by HolidayPreferenceDialog; a null filter list becomes a null array argument for
     * the results screen.
     */
    override fun onSelected(keyword: String, filters: List<HolidayPreference>?) {
        val args = Bundle()
        args.putString("keyword", keyword)
        args.putParcelableArray("filters", filters?.toTypedArray())
        findNavController().navigate(R.id.offersResultsFragment, args)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        setSiteSection("offers")
        val view = SearchListBinding2.inflate(inflater, container, false)
        binding = view
        return view.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The query is emptied without submitting it, so a stale keyword is not shown when the user
     * comes back.
     */
    override fun onResume() {
        super.onResume()
        binding?.searchView?.let { view ->
            view.setQuery("", false)
            view.clearFocus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        parentFragment?.let {
            if (it is OffersFragment) {
                offersFragment = it
            }
        }
        viewModel = ViewModelProvider(this, offerFactory).get("latest_offer", HomeViewModel::class.java)
        // Clearing the parent's flag here lets the first onPageReady pass its guard and load.
        offersFragment?.filtersVisible = false
        binding?.panelOne?.setOnClickListener {
            hideLoading()
        }
        binding?.recyclerView?.addOnScrollListener(scrollListener)
        gridLayoutManager = GridLayoutManager(activity, 2)
        binding?.recyclerView?.layoutManager = gridLayoutManager
        // The load-more row spans every column, while each offer takes one; with spanCount 2 the
        // footer gets 2.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (adapter.isLoadMorePosition(position)) {
                    return gridLayoutManager.spanCount
                }
                return 1
            }
        }
        // The first callback toggles the wishlist. Guests are sent back, and the offer's featured
        // flag is read as the wishlist state: true removes, false adds. The second callback opens
        // the details screen with the offerId.
        adapter = OffersAdapter(requireActivity(), { pos, offer ->
            if (!getApp()!!.authManager.isLoggedIn()) {
                goBack()
            } else {
                if (offer.featured) {
                    removeFromWishlist(pos, offer)
                } else {
                    addToWishlist(pos, offer)
                }
            }
        }, { _, offer ->
            val args = Bundle()
            args.putString("offerId", offer.offerId)
            findNavController().navigate(R.id.offerDetailsFragment, args)
        })
        binding?.recyclerView?.adapter = adapter
        binding?.footerText?.setOnClickListener {
            AnalyticsTracker(this)
                .setSiteSection(getSiteSection())
                .setLinkClick("1")
                .setLinkName("show-on-map")
                .trackAction("offers:nearby-offers:offer-list")
            val args = Bundle()
            // The map is opened with no location and without zooming.
            args.putParcelable("location", null)
            args.putBoolean("zoom", false)
            findNavController().navigate(R.id.offersMapFragment, args)
        }
        binding?.subtitleText?.setOnClickListener {
            openSearch()
        }
        binding?.titleText?.setOnClickListener {
            showSearchDialog()
        }
        binding?.searchView?.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // An empty query is consumed without navigating.
                if (query.isEmpty()) {
                    return true
                }
                val dest = findNavController().currentDestination
                // Navigating only while still on this destination and attached avoids a second
                // navigate call after the controller has already moved on, which would throw.
                if (dest != null && dest.id == R.id.latestOffersFragment && isAdded) {
                    val args = Bundle()
                    args.putString("keyword", query)
                    args.putParcelableArray("filters", null)
                    findNavController().navigate(R.id.offersResultsFragment, args)
                }
                return false
            }

            // Typing alone triggers nothing; only a submit acts.
            override fun onQueryTextChange(newText: String): Boolean {
                return true
            }
        })
        // Default mask and shimmer colours, a corner radius of 16f, shimmer on with a 2000 ms
        // period.
        val config = SkeletonConfig(
            ContextCompat.getColor(requireContext(), SkeletonLayout.DEFAULT_MASK_COLOR),
            16f,
            true,
            ContextCompat.getColor(requireContext(), SkeletonLayout.DEFAULT_SHIMMER_COLOR),
            2000L,
            SkeletonLayout.DEFAULT_SHIMMER_DIRECTION,
            0
        )
        // Six placeholder rows of latest_offers_list_item; the !! throws if the binding is
        // missing. setViewCreated comes last so onPageReady reloads only once every lateinit field
        // exists.
        skeleton = binding?.recyclerView?.applySkeleton(R.layout.latest_offers_list_item, 6, config)!!
        setViewCreated(true)
    }

    private var scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val totalItemCount = gridLayoutManager.itemCount
                val lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition()
                if (!loading) {
                }
            }
        }

    /**
     * The adapter gets this listener only after a full page has arrived.
     */
    override fun onLoadMore() {
        page++
        loadOffers()
    }

    private fun loadOffers() {
        if (reachedEnd) {
            adapter.loadMoreEnabled = false
            return
        }
        // The request is sent first, then its result is read from the offers LiveData bound to the
        // view lifecycle. Events whose content comes back null are ignored.
        viewModel.loadOffers(getCountryCode(), page, pageSize)
        viewModel.offers.observe(viewLifecycleOwner) {
            val e = it.getContentIfNotHandled()
            if (e != null) {
                // Any answer re-arms the parent's filtersVisible flag, so later onPageReady calls
                // skip reloading until onViewCreated clears it again.
                offersFragment?.filtersVisible = true
                // HeaderError is the branch that carries the LatestOffersResponse body and fills
                // the grid.
                if (e is ApiError.HeaderError) {
                    loading = false
                    skeleton.showOriginal()
                    (e.body as LatestOffersResponse).let {
                        // Titles are joined with pipes and no trailing separator; offers A, B and
                        // C give "A|B|C".
                        var offerNames = ""
                        val size = it.size
                        for (i in 0 until size) {
                            offerNames += if (i == size-1) {
                                "${it[i].offerTitle}"
                            }
                            else {
                                "${it[i].offerTitle}|"
                            }
                        }
                        AnalyticsTracker(this)
                            .setOfferCount("$size")
                            .setOfferNames(offerNames)
                            .trackState("offers:latest-offers:offer-list")
                        // With pageSize 100, 100 items are added and load-more is enabled. 40
                        // items are added and mark the end. 0 items on page 0 show the empty
                        // panel; 0 items on a later page leave the panels as they are and mark the
                        // end.
                        if (size > 0) {
                            adapter.addItems(it)
                            if (size == pageSize) {
                                adapter.setLoadMoreListener(this)
                                adapter.loadMoreEnabled = true
                            }
                            binding?.panelTwo?.visibility = View.VISIBLE
                            binding?.panelThree?.visibility = View.GONE
                        }
                        else if (page == 0) {
                            binding?.panelTwo?.visibility = View.GONE
                            binding?.panelThree?.visibility = View.VISIBLE
                        }
                        if (size < pageSize) {
                            reachedEnd = true
                        }
                    }
                }
                else if (e is ApiError.FieldError) {
                    alerts.showInfo(e.message, e.requestUrl)
                    loading = false
                    skeleton.showOriginal()
                }
                else if (e is ApiError.BodyError) {
                    // Treated as still in progress: the skeleton covers the list, and load-more
                    // and the empty panel are hidden.
                    adapter.loadMoreEnabled = false
                    skeleton.showSkeleton()
                    binding?.panelThree?.visibility = View.GONE
                    loading = true
                }
            }
        }
    }

    /**
     * Requests via loadOfferDetail and observes offerDetail. On success it marks the row featured
     * and redraws only that position. Observers are removed after success or failure, so later
     * events on the shared LiveData do not re-run this handler. BodyError only shows the loading
     * view and keeps observing for the final answer.
     */
    private fun addToWishlist(pos: Int, offer: Offer) {
        viewModel.loadOfferDetail(offer.offerId)
        viewModel.offerDetail.observe(viewLifecycleOwner) {
            val e = it.getContentIfNotHandled()
            if (e != null) {
                if (e is ApiError.HeaderError) {
                    getLoadingView().dismiss()
                    offersFragment?.sortVisible = false
                    AnalyticsTracker(this)
                        .setLinkClick("1")
                        .setLinkName("add-to-wishlist")
                        .setSiteSection(getSiteSection())
                        .setOfferName(adapter.getItem(pos).offerTitle)
                        .trackAction("offers:latest-offers:offer-list")
                    adapter.getItem(pos).featured = true
                    adapter.notifyItemChanged(pos)
                    viewModel.offerDetail.removeObservers(viewLifecycleOwner)
                }
                else if (e is ApiError.FieldError) {
                    getLoadingView().dismiss()
                    alerts.showInfo(e.message, e.requestUrl)
                    viewModel.offerDetail.removeObservers(viewLifecycleOwner)
                }
                else if (e is ApiError.BodyError) {
                    getLoadingView().show()
                }
            }
        }
    }

    /**
     * Mirrors addToWishlist through loadOfferFavorite and offerFavorites, clearing featured
     * instead of setting it, with no analytics call.
     */
    private fun removeFromWishlist(pos: Int, offer: Offer) {
        viewModel.loadOfferFavorite(offer.offerId)
        viewModel.offerFavorites.observe(viewLifecycleOwner) {
            val e = it.getContentIfNotHandled()
            if (e != null) {
                if (e is ApiError.HeaderError) {
                    getLoadingView().dismiss()
                    offersFragment?.sortVisible = false
                    adapter.getItem(pos).featured = false
                    adapter.notifyItemChanged(pos)
                    viewModel.offerFavorites.removeObservers(viewLifecycleOwner)
                }
                else if (e is ApiError.FieldError) {
                    getLoadingView().dismiss()
                    alerts.showInfo(e.message, e.requestUrl)
                    viewModel.offerFavorites.removeObservers(viewLifecycleOwner)
                }
                else if (e is ApiError.BodyError) {
                    getLoadingView().show()
                }
            }
        }
    }

    /**
     * Upper-cases the network country ISO, so "gb" becomes "GB". A null TelephonyManager fails the
     * !! and is caught like any other exception.
     */
    private fun getCountryCode(): String {
        var countryCode = ""
        try {
            val manager = getService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            countryCode = manager!!.networkCountryIso
                .uppercase(Locale.getDefault())
                .uppercase(Locale.getDefault())
        }
        catch (e: Exception) {
            // Without a network country the code stays empty
        }
        return countryCode
    }

    private fun openSearch() {
        // Guests are sent back instead of reaching the search screen.
        if (!getApp()!!.authManager.isLoggedIn()) {
            goBack()
        }
        else {
            findNavController().navigate(R.id.searchOffersFragment)
        }
    }

    private fun showSearchDialog() {
        // The dialog reports its choice to onSelected because this fragment is registered as its
        // callback; it is shown on the child fragment manager.
        val dialog = HolidayPreferenceDialog()
        dialog.setCallback(this)
        dialog.setApp(getApp())
        dialog.show(childFragmentManager, "OfferSearchDialogFragment")
    }
}
