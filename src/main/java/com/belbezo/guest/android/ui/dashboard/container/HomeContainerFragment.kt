/*
 * Hosts the home tab's nested navigation. Once the view exists, it gives its NavController to the
 * activity's homeViewModel and listens for destination changes, which label crash reports and hide
 * or show the dashboard content. The binding lives from onCreateView to onDestroyView, and the
 * lazy navController reads it, so both uses in onViewCreated depend on that window.
 */
package com.belbezo.guest.android.ui.dashboard.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.belbezo.guest.android.R
import app.base.ResumeDashboardFragmentE as BaseHomeContainerFragment
import app.binding.HomeContainerBinding
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics

class HomeContainerFragment : BaseHomeContainerFragment() {

    private var _binding: HomeContainerBinding? = null
    private val binding get() = _binding!!

    /**
     * Since lazy resolves it only once, the view model and the listener below get the same
     * controller.
     */
    private val navController: NavController by lazy {
        binding.container.getFragment<NavHostFragment>().navController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = HomeContainerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hands this tab's NavController to the dashboard's home view model
        (activity as DashboardActivity?)?.homeViewModel?.setNavController(navController)

        // The CurrentScreen key uses the destination label, or its numeric id as text when the
        // label is null.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            FirebaseCrashlytics.getInstance().setCustomKey("CurrentScreen", (destination?.label ?:destination?.id.toString()).toString())
            // Four screens hide the dashboard content: myTripsHomeFragment, homeDashboardFragment,
            // upcomingFlightFragment and pastFlightFragment. Every other destination shows it.
            if (navController.currentDestination?.id == R.id.myTripsHomeFragment) {
                (activity as DashboardActivity?)?.hideContent()
            } else if (navController.currentDestination?.id == R.id.homeDashboardFragment) {
                (activity as DashboardActivity?)?.hideContent()
            } else if (navController.currentDestination?.id == R.id.upcomingFlightFragment) {
                (activity as DashboardActivity?)?.hideContent()
            } else if (navController.currentDestination?.id == R.id.pastFlightFragment) {
                (activity as DashboardActivity?)?.hideContent()
            } else {
                (activity as DashboardActivity?)?.showContent()
            }
        }
    }
}
