/*
 * Sets up the offers tab's nested navigation from this fragment's arguments. The values page and
 * wishpage become start arguments of offers_nav_graph, and a non-empty offerId opens that offer's
 * details at once. The destination listener is attached only after that, and it hides the
 * dashboard content on offersHomeFragment and shows it everywhere else.
 */
package com.belbezo.guest.android.ui.dashboard.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import com.belbezo.guest.android.R
import app.args.OffersContainerFragmentArgs
import app.base.ResumeDashboardFragmentF as BaseOffersContainerFragment
import app.binding.FragmentContainerBinding2 as FragmentContainerBinding
import com.belbezo.guest.android.ui.dashboard.DashboardActivity

class OffersContainerFragment : BaseOffersContainerFragment() {

    private var _binding: FragmentContainerBinding? = null
    private val binding get() = _binding!!

    private val navController: NavController by lazy {
        binding.fragmentContainer.getFragment<NavHostFragment>().navController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentContainerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args: OffersContainerFragmentArgs by navArgs()

        val page = args.page
        val offerId = args.offerId
        val wishpage = args.wishpage

        // offerId is not passed as a start argument; it reaches the details screen only through
        // navigateToOffer.
        val bundle = Bundle()
        bundle.putInt("page",page)
        bundle.putInt("wishpage",wishpage)

        navController.setGraph(R.navigation.offers_nav_graph, bundle)

        // Must come after setGraph, because navigate needs a graph. An empty offerId leaves the
        // graph on its start destination.
        if(offerId.isNotEmpty()){
            navigateToOffer(offerId)
        }

        // Registered after the optional jump, so when an offerId was given, its first call already
        // sees the details screen and shows the content.
        navController.addOnDestinationChangedListener { _: NavController?, _: NavDestination, _: Bundle? ->
            if (navController.currentDestination?.id == R.id.offersHomeFragment) {
                (activity as DashboardActivity?)?.hideContent()
            } else {
                (activity as DashboardActivity?)?.showContent()
            }
        }
    }

    /**
     * Pushes the details screen through the action and hands it the id under the key offerId.
     */
    private fun navigateToOffer(offerId: String) {
        val bundle = Bundle()
        bundle.putString("offerId", offerId)
        navController.navigate(
            R.id.action_offersHomeContainerFragment_to_offersDetailsFragment, bundle)
    }

}
