/*
 * Shows the user's favourite offers in a two-column grid, using the HomeViewModel held by
 * DashboardActivity. onViewCreated sets up the adapter's two click callbacks and then calls
 * loadWishlist, which observes the home LiveData, sorts the offers by title, sends their count and
 * names to analytics, and shows either the list or the empty layout. The adapter's first callback
 * calls addOfferToWishlist, which requests loadOfferFavorite and removes the item from the adapter
 * on success. The binding exists only between onCreateView and onDestroyView, so every view access
 * is null-safe. The fragment is also the HolidayPreferenceDialog callback and passes the chosen
 * keyword and filters on to the search screen.
 */
package com.belbezo.guest.android.ui.offers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.hilt.generated.HiltOffersWishlistFragmentBase as BaseFragment
import app.hilt.generated.HomeViewModel
import app.binding.ToolbarListBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.HolidayPreference
import com.belbezo.guest.android.data.model.response.home.Offer
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.analytics.ForgotPasswordResult as Resource
import app.network.NetworkConnectivityInterceptor
import com.belbezo.guest.android.data.model.response.home.FavoriteOfferResponse
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import javax.inject.Inject

/**
 * Dynamic offers wishlist when available.
 *
 * This screen will dynamically change content according to the stored wishlist items available.
 * If the wishlist is empty, only then it will show content layout.
 */
@AndroidEntryPoint
class OffersWishlistFragment : BaseFragment(), HolidayPreferenceDialog.SelectionCallback {

    /**
     * Hilt injects this before onViewCreated runs, and it is attached to this fragment there
     * before any error is shown through it.
     */
    @Inject
    lateinit var alerts: DialogHelper

    /**
     * Assigned in onViewCreated, so using it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: OffersAdapter
    private lateinit var viewModel: HomeViewModel

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep views after
     * its view is destroyed.
     */
    private var binding: ToolbarListBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setSiteSection("offers")
        setPageName("offers:wishlist")

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ToolbarListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observer callbacks that arrive after this point find binding null, and their ?. chains
        // then do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        alerts.attachFragment(this)

        // Throws ClassCastException if the fragment is hosted by any other activity.
        val dashboardActivity = activity as DashboardActivity
        viewModel = dashboardActivity.offerViewModel

        // Shows two columns per row.
        binding?.itemList?.layoutManager = GridLayoutManager(activity, 2)
        adapter = OffersAdapter(requireActivity(),
            { position, offer ->
                if (!NetworkConnectivityInterceptor(requireContext()).isNetworkAvailable(context)) {
                    goBack()
                } else {
                    addOfferToWishlist(position, offer)
                }
            },
            { _, offer ->
                val bundle = Bundle()
                bundle.putString("offerId", offer.offerId)
                findNavController().navigate(R.id.action_offersWishlistFragment_to_offerDetailFragment, bundle)
            })

        // Populate adapter
        binding?.let {
            it.itemList.adapter = adapter
            it.firstText.setOnClickListener { navigateToOffers() }
            it.titleText.setOnClickListener { showSearchDialog() }
        }

        loadWishlist()
    }

    // Instructs the adapter to remove single offer
    private fun addOfferToWishlist(position: Int, offer: Offer) {
        viewModel.loadOfferFavorite(offer.offerId)
        // Adds a new observer on each call; on success or error, removeObservers detaches every
        // observer this owner has on offerFavorites, while a loading result keeps it attached.
        viewModel.offerFavorites.observe(viewLifecycleOwner) { event ->
            val result = event.getContentIfNotHandled()
            if (result != null) {
                if (result is Resource.ResourceSuccess) {
                    // Offers deleted
                    getLoadingView().dismiss()
                    // position is the adapter position passed with the click, so it is the slot
                    // that gets removed.
                    adapter.removeItem(position)
                    // If this removes the only remaining item, the count drops to 0 and the empty
                    // layout replaces the title.
                    if (adapter.getItemCount() > 0) {
                        binding?.itemList?.visibility = View.VISIBLE
                        binding?.titleText?.visibility = View.VISIBLE
                    } else {
                        binding?.contentLayout?.visibility = View.VISIBLE
                        binding?.titleText?.visibility = View.GONE
                    }

                    viewModel.offerFavorites.removeObservers(viewLifecycleOwner)
                } else if (result is Resource.ErrorState) {
                    getLoadingView().dismiss()
                    alerts.showInfo(result.message, result.requestUrl)
                    viewModel.offerFavorites.removeObservers(viewLifecycleOwner)
                } else if (result is Resource.LoadingState) {
                    // Still getting data
                    getLoadingView().show()
                }
            }
        }
    }

    // Opens dialog for mapping the holiday preference
    private fun showSearchDialog() {
        val dialogFragment = HolidayPreferenceDialog()
        dialogFragment.setCallback(this)
        dialogFragment.setApp(getApp())
        dialogFragment.show(childFragmentManager, "OfferSearchDialogFragment")
    }

    // This searches the stored wishlist and gets the mapped offer
    fun loadWishlist() {
        viewModel.loadHome()
        viewModel.home.observe(viewLifecycleOwner) { event ->
            val result = event.getContentIfNotHandled()
            if (result != null) {
                if (result is Resource.ResourceSuccess) {
                    binding?.progressBar?.visibility = View.GONE

                    // Throws if data is null or is not a FavoriteOfferResponse.
                    val list = (result.data!! as FavoriteOfferResponse).toList()
                    val size = list.size
                    var offerNames = ""
                    // Titles are joined in the order received, before sorting: A, B, C gives
                    // "A|B|C", one title has no separator, and an empty list leaves "".
                    for (i in 0 until size) {
                        if (i == size - 1) {
                            offerNames += list[i].offerTitle
                        } else {
                            offerNames += list[i].offerTitle + "|"
                        }
                    }
                    // Sorts in place with String.compareTo, which is case-sensitive, so "Zeta"
                    // sorts before "alpha".
                    Collections.sort(list, OfferTitleComparator())
                    AnalyticsTracker(this)
                            .setOfferCount(list.size.toString())
                            .setOfferNames(offerNames)
                            .trackPageState()

                    // contentLayout and itemList were hidden by the loading state, so each branch
                    // only has to show its own views.
                    if (list.isNotEmpty()) {
                        adapter.addItems(list)
                        binding?.itemList?.visibility = View.VISIBLE
                        binding?.titleText?.visibility = View.VISIBLE
                    } else {
                        binding?.contentLayout?.visibility = View.VISIBLE
                        binding?.titleText?.visibility = View.GONE
                    }
                } else if (result is Resource.ErrorState) {
                    // Only the progress bar is hidden here, so the list, title and empty layout
                    // stay hidden after the loading state.
                    alerts.showInfo(result.message, result.requestUrl)
                    binding?.progressBar?.visibility = View.GONE
                } else if (result is Resource.LoadingState) {
                    // Loading hides every view except the progress bar.
                    binding?.progressBar?.visibility = View.VISIBLE
                    binding?.contentLayout?.visibility = View.GONE
                    binding?.itemList?.visibility = View.GONE
                    binding?.titleText?.visibility = View.GONE
                }
            }
        }
    }

    // Navigates to the offer search with the chosen keyword and holiday preferences
    override fun onSelected(keyword: String, filters: List<HolidayPreference>?) {
        val bundle = Bundle()
        bundle.putString("keyword", keyword)
        // A null filter list is stored as a null array under "filters".
        bundle.putParcelableArray("filters", filters?.toTypedArray())
        findNavController().navigate(R.id.action_offersWishlistFragment_to_offersSearch, bundle)
    }


    // Action to navigate to all offers fragment
    private fun navigateToOffers() {
        val bundle = Bundle()
        // Opens the all-offers screen with page set to 1.
        bundle.putInt("page", 1)
        findNavController().navigate(R.id.action_offersWishlistFragment_to_offersAllFragment, bundle)
    }

    inner class OfferTitleComparator : Comparator<Offer?> {
        override fun compare(o1: Offer?, o2: Offer?): Int {
            // The !! operators throw if the list contains a null offer.
            return o1!!.offerTitle.compareTo(o2!!.offerTitle)
        }
    }
}
