/*
 * Shows the explore items as a two-column grid and sends a tap on an item to the screen matching
 * its code. Callers build the fragment through newInstance, which stores the item list and the
 * reward store link in the arguments bundle; onViewCreated reads both back before creating the
 * adapter. The adapter's click callback calls navigateToItem, which goes through the navigation
 * controller only while the explore destination is current. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.belbezo.guest.android.ui.explore

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.base.PageFragment
import app.binding.RecyclerListBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.explore.ExploreItem
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import app.explore.di.ExploreItemAdapter

class ExploreItemsFragment : PageFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var binding: RecyclerListBinding? = null
    private var rewardStoreLink: String? = null
    private var exploreItems: ArrayList<ExploreItem>? = null


    /**
     * A null item or an unknown code matches no branch, so nothing happens. The first matching
     * branch wins, and only "flying" is matched ignoring case: "Flying" navigates, but "Hotels"
     * does not match "hotels".
     */
    private fun navigateToItem(item: ExploreItem?) {
        // Returns without navigating when the fragment has no activity attached.
        val activity = activity as DashboardActivity? ?: return

        val navController = findNavController()
        val currentDestination = navController.currentDestination


        // Acting only from the explore destination stops a second tap, made after one navigation
        // has started, from running an action that does not exist on the new destination.
        if (currentDestination?.id == R.id.explore && isAdded()) {
            when {
                item?.code.equals("flying", true) -> {
                    navController.navigate(R.id.action_exploreItemsFragment_to_connexionWebFragment)
                }

                item?.code.equals("payment") -> {
                    navController.navigate(R.id.action_navigation_explore_to_etihadTripsFragment)
                }

                item?.code.equals("holiday") -> {
                    navController.navigate(R.id.action_exploreItemsFragment_to_holidayFragment)
                }

                item?.code.equals("hotels") -> {
                    navController.navigate(R.id.action_exploreItemsFragment_to_hotelsFragment)
                }

                item?.code.equals("cars") -> {
                    navController.navigate(R.id.action_exploreItemsFragment_to_carsFragment)
                }

                item?.code.equals("rewardStore") -> {
                    val bundle = Bundle()
                    bundle.putString("rewardStoreLink", rewardStoreLink)
                    // Passes on the link taken from this fragment's arguments, which may be null.
                    navController.navigate(R.id.action_exploreItemsFragment_to_rewardStoreFragment, bundle)
                }

                item?.code.equals("buyMiles") -> {
                    // A guest who is not logged in is sent back instead of to the buy miles
                    // screen.
                    if (!getApp()!!.authManager.isLoggedIn()) {
                        goBack()
                    } else {
                        val bundle = Bundle()
                        // The item's content is passed as the target page's url.
                        bundle.putString("url", item?.content)
                        navController.navigate(R.id.action_exploreItemsFragment_to_buyMilesFragment, bundle)
                    }
                }

                item?.code.equals("guestPay") -> {
                    val bundle = Bundle()
                    bundle.putString("url", item?.content)
                    navController.navigate(R.id.action_exploreItemsFragment_to_guestPayFragment, bundle)
                }

                item?.code.equals("pointTransfer") -> {
                    navController.navigate(R.id.action_exploreItemsFragment_to_pointTransferFragment)
                }

                item?.code.equals("donations") -> {
                    navController.navigate(R.id.action_exploreItemsFragment_to_aboutEtihadFragment)
                }

                item?.code.equals("loungeAndSpa") -> {
                    navController.navigate(R.id.action_exploreItemsFragment_to_loungeAndSpaFragment)
                }

                item?.code.equals("shopping") -> {
                    navController.navigate(R.id.action_exploreItemsFragment_to_shoppingFragment)
                }

                item?.code.equals("leisure") -> {
                    navController.navigate(R.id.action_exploreItemsFragment_to_leisureFragment)
                }

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = RecyclerListBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            try {
                // On API 33 and later the typed getter is used. Older versions only have the
                // untyped one.
                exploreItems = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableArrayList("exploreItems", ExploreItem::class.java)
                }else {
                    it.getParcelableArrayList("exploreItems")
                }
                rewardStoreLink = it.getString("rewardStoreLink")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val layoutManager = GridLayoutManager(activity, 2)

        binding?.recyclerView?.setLayoutManager(layoutManager)
        // Requires the list to be set. Without arguments from newInstance this throws.
        val adapter = ExploreItemAdapter(activity, exploreItems!!, { item ->
            navigateToItem(item)
        })
        binding?.recyclerView?.setAdapter(adapter)
    }

    companion object {

        /**
         * The keys must match the ones onViewCreated reads, or the list comes back null.
         */
        fun newInstance(
            exploreItems: ArrayList<ExploreItem>,
            rewardStoreLink: String?
        ): ExploreItemsFragment {
            val fragment = ExploreItemsFragment()
            val args = Bundle()
            args.putParcelableArrayList("exploreItems", exploreItems)
            args.putString("rewardStoreLink", rewardStoreLink)

            fragment.setArguments(args)

            return fragment
        }
    }
}
