/*
 * Shows a two-column grid of offers found by a keyword and holiday-preference filters, loaded
 * through the HomeViewModel held by DashboardActivity. The first keyword and filters come from the
 * navigation arguments. A new choice in HolidayPreferenceDialog reaches onSelected, which stores
 * it and runs loadOffers again. Search results and favorite toggles arrive as LiveData whose
 * content is a loading, success or error state, and each observer switches progress views, adapter
 * items and alerts on that state. Successful searches also report counts, titles, term and filters
 * to analytics.
 */
package com.belbezo.guest.android.ui.offers

import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.belbezo.guest.android.R
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.analytics.ForgotPasswordResult.ErrorState
import app.analytics.ForgotPasswordResult.LoadingState
import app.analytics.ForgotPasswordResult.ResourceSuccess
import app.binding.ListToolbarBinding2
import app.hilt.generated.HiltOffersSearchFragmentBase
import app.hilt.generated.HomeViewModel
import app.hilt.generated.OffersSearchFragmentArgs
import com.belbezo.guest.android.data.model.local_db.HolidayPreference
import com.belbezo.guest.android.data.model.response.home.Offer
import com.belbezo.guest.android.data.model.response.offer.OfferSearchResponse
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class OffersSearchFragment : HiltOffersSearchFragmentBase(),
    HolidayPreferenceDialog.SelectionCallback {

    /**
     * Holds the inflated views from onCreateView until onDestroyView clears it, so every use goes
     * through ?. and does nothing once the view is gone.
     */
    private var binding: ListToolbarBinding2? = null
    @Inject lateinit var alerts: DialogHelper

    private val navArgs by navArgs<OffersSearchFragmentArgs>()

    private lateinit var viewModel: HomeViewModel

    /**
     * Current search criteria. They are seeded from navArgs in onViewCreated, replaced in
     * onSelected and read afresh by each loadOffers run.
     */
    private var keyword: String? = null
    private var filters: List<HolidayPreference>? = null

    private lateinit var adapter: OffersAdapter

    /**
     * Reads the network country ISO from the telephony service and upper-cases it, so "gb" becomes
     * "GB". Any exception during the lookup yields an empty string, which is then passed to the
     * search unchanged.
     */
    private fun getCountryCode(): String {
        return try {
            val tm =
                getService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val countryCodeValue = tm.networkCountryIso
            countryCodeValue.uppercase(Locale.getDefault())
                .uppercase(Locale.getDefault())
        } catch (e: Exception) {
            ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Sets the analytics section and page name on the base class before the view is built.
        super.setSiteSection("offers")
        super.setPageName("offers:search:search-results")
        binding = ListToolbarBinding2.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        // Uses the activity's view model instance, so this cast needs the fragment to be hosted in
        // DashboardActivity and throws ClassCastException otherwise.
        viewModel = (activity as DashboardActivity).offerViewModel
        navArgs.let {
            keyword = it.keyword
            // The filters are converted to a List, and stay null when none were passed.
            filters = it.filters?.toList()
        }


        binding?.itemList?.layoutManager = GridLayoutManager(activity, 2)
        // The first lambda handles taps on an offer's image: a user who is not logged in is sent
        // back, and otherwise the featured flag decides whether the offer is unmarked or marked.
        // The trailing lambda opens the detail screen and passes offerId under the "offerId" key.
        adapter = OffersAdapter(requireActivity(), onImageClickListener = { pos, offer ->
            if (!getApp()!!.authManager.isLoggedIn()) {
                goBack()
            } else if (offer.featured) {
                // un-favorite
                unfeatureOfferInternal(pos, offer)
            } else {
                // favorite
                markOfferFeatured(pos, offer)
            }

        }) { pos, offer ->
            val bundle = Bundle()
            bundle.putString("offerId", offer.offerId)
            findNavController().navigate(R.id.action_searchOffers_fragment_to_offerDetails_fragment, bundle)
        }

        binding?.apply {
            itemList.adapter = adapter

            // wire toolbar
            secondText.setOnClickListener { onBackClicked(it) }
            // The toolbar text views act as buttons: secondText goes back, subtitleText opens the
            // map and titleText opens the filter dialog.
            subtitleText.setOnClickListener { onMapClicked(it) }
            titleText.setOnClickListener { onFilterClicked(it) }
        }

        loadOffers()
    }

    private fun onBackClicked(view: View) {
        findNavController().popBackStack()
    }

    private fun onMapClicked(view: View) {
        openMap()
    }

    private fun onFilterClicked(view: View) {
        showFilterDialog()
    }

    private fun unfeatureOfferInternal(pos: Int, offer: Offer) {
        // Old observers are removed first so that repeated taps do not stack observers. The
        // current value is captured before the load because LiveData sends its stored value to a
        // new observer at once, and the identity check skips that value so only the new result is
        // handled.
        viewModel.offerFavorites.removeObservers(viewLifecycleOwner)
        val previous = viewModel.offerFavorites.value
        viewModel.loadOfferFavorite(offer.offerId)
        viewModel.offerFavorites.observe(viewLifecycleOwner) {
            if (it === previous) return@observe
            when (val d = it.content) {
                is ResourceSuccess -> {
                    getLoadingView().dismiss()
                    // Changes the item at the position captured at tap time and redraws only that
                    // row.
                    adapter.getItem(pos).featured = false
                    adapter.notifyItemChanged(pos)
                }

                is ErrorState -> {
                    getLoadingView().dismiss()
                    alerts.showInfo(d.message, d.requestUrl)
                }

                 is LoadingState -> getLoadingView().show()

                else -> {
                }
            }
        }

    }

    private fun loadOffers() {
        // Filter codes become strings in selection order. Null or empty filters leave an empty
        // list, and the empty list is still sent.
        val ids = arrayListOf<String>().apply {
            val list = filters
            if (!list.isNullOrEmpty()) {
                list.forEach {
                    this.add(it.code.toString())
                }
            }
        }

        // A null keyword and an empty keyword both go out as "".
        viewModel.searchOffers(
            getCountryCode().uppercase(Locale.getDefault()),
            keyword?.takeIf { it.isNotEmpty() } ?: "",
            ids,
            0, 100)

        viewModel.searchResults.observe(viewLifecycleOwner) {
            when (val d = it.content) {
                is ResourceSuccess -> {
                    binding?.progressBar?.visibility = View.GONE

                    // The body is cast to OfferSearchResponse, which is turned into a list and
                    // also indexed directly as res[i].
                    val res = d.body!! as OfferSearchResponse
                    val list = res.toList()


                    var sitePlaceName = ""
                    // Titles are joined with "|" between entries and none after the last, so A, B,
                    // C give "A|B|C". An empty list leaves "".
                    for (i in list.indices) {
                        sitePlaceName = if (list.size - 1 == i) {
                            sitePlaceName + res[i].offerTitle
                        } else {
                            sitePlaceName.toString() + res[i].offerTitle + "|"
                        }
                    }

                    val tracker = AnalyticsTracker(this)
                    tracker.setOfferCount(list.size.toString())
                    tracker.setOfferNames(sitePlaceName)
                    tracker.setSearchTerm(keyword?.takeIf { it.isNotEmpty() } ?: "")
                    // Filter values are reported only when at least one filter is set, joined with
                    // commas, so Beach and Spa give "Beach,Spa".
                    filters?.takeIf { filt -> filt.isNotEmpty() }?.let { filt ->
                        var searchFilterValue = ""
                        for (i in filt.indices) {
                            searchFilterValue = if (filt.size - 1 == i) {
                                searchFilterValue + filt[i].value
                            } else {
                                searchFilterValue + filt[i].value + ","
                            }
                        }
                        tracker.setSearchFilterValue(searchFilterValue)
                    }

                    tracker.trackState("offers:search:search-results")


                    // A non-empty result replaces the adapter contents and shows the list. An
                    // empty result shows contentLayout and leaves the adapter unchanged.
                    if (list.isNotEmpty()) {
                        adapter.clear()
                        adapter.addItems(list)
                        binding?.itemList?.visibility = View.VISIBLE
                    } else {
                        binding?.contentLayout?.visibility = View.VISIBLE
                    }
                }

                is ErrorState -> {
                    binding?.progressBar?.visibility = View.GONE

                    alerts.showInfo(d.message, d.requestUrl)
                }

                 is LoadingState -> {
                    // While loading, only the progress bar is visible. A success or error state
                    // hides it again.
                    binding?.progressBar?.visibility = View.VISIBLE
                     binding?.contentLayout?.visibility = View.GONE
                     binding?.itemList?.visibility = View.GONE
                }

                else -> {
                }
            }
        }
    }

    private fun showFilterDialog() {
        // The fragment registers itself as the callback, so a choice in the dialog comes back
        // through onSelected.
        val dialog = HolidayPreferenceDialog()
        dialog.setCallback(this)
        dialog.setApp(getApp())
        dialog.show(childFragmentManager, "OfferSearchDialogFragment")
    }

    private fun openMap() {
        // The map needs a logged-in user, and anyone else is sent back instead.
        if (!getApp()!!.authManager.isLoggedIn()) {
            goBack()
            return
        }

        findNavController().navigate(
            R.id.action_findDestinationFragment_to_offer_map_fragment
        )
    }

    private fun markOfferFeatured(pos: Int, offer: Offer) {
        // Follows the same remove, capture and observe steps as unfeatureOfferInternal, but on
        // offerDetail with loadOfferDetail.
        viewModel.offerDetail.removeObservers(viewLifecycleOwner)
        val previous = viewModel.offerDetail.value
        viewModel.loadOfferDetail(offer.offerId)
        viewModel.offerDetail.observe(viewLifecycleOwner) {
            if (it === previous) return@observe
            when (val d = it.content) {
                is ResourceSuccess -> {
                    getLoadingView().dismiss()

                    // Sends a tracking action with the offer's title before the row is marked
                    // featured.
                    AnalyticsTracker(this)
                        .setOfferName(adapter.getItem(pos).offerTitle)
                        .trackAction("offers:nearby-offers:offer-list")


                    adapter.getItem(pos).featured = true
                    adapter.notifyItemChanged(pos)
                }

                is ErrorState -> {
                    getLoadingView().dismiss()
                    alerts.showInfo(d.message, d.requestUrl)
                }

                 is LoadingState -> getLoadingView().show()

                else -> {
                }
            }
        }
    }

    /**
     * Overwrites both criteria with the dialog's choice, where filters may be null, and reloads
     * the results.
     */
    override fun onSelected(keyword: String, filters: List<HolidayPreference>?) {
        this.keyword = keyword
        this.filters = filters

        loadOffers()
    }
}
