/*
 * Watches the explore tab's nested NavController to record the current screen for crash reports
 * and to show or hide the dashboard activity's content. It sets no graph or arguments itself.
 * Because binding and navController are nullable, the view-dependent steps are skipped when either
 * is missing.
 */
package com.belbezo.guest.android.ui.dashboard.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.belbezo.guest.android.R
import app.base.ResumeDashboardFragmentD as BaseExploreContainerFragment
import app.binding.FragmentContainerBinding2 as ExploreContainerBinding
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ExploreContainerFragment : BaseExploreContainerFragment() {

    private var binding: ExploreContainerBinding? = null

    /**
     * Evaluated once. If it is first read while binding is null, null is kept, and this instance
     * never adds a listener.
     */
    private val navController: NavController? by lazy {
        binding?.fragmentContainer?.getFragment<NavHostFragment>()?.navController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ExploreContainerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The CurrentScreen crash key takes the destination's label, or its id as text when there
        // is no label.
        navController?.addOnDestinationChangedListener { _, destination, _ ->
            FirebaseCrashlytics.getInstance().setCustomKey("CurrentScreen", (destination?.label ?:destination?.id.toString()).toString())

            // Only explore and myTripsExploreFragment show the dashboard content, and every other
            // destination hides it.
            if (navController?.currentDestination?.id == R.id.explore) {
                (activity as DashboardActivity?)?.showContent()
            } else if (navController?.currentDestination?.id == R.id.myTripsExploreFragment) {
                (activity as DashboardActivity?)?.showContent()
            } else {
                (activity as DashboardActivity?)?.hideContent()
            }
        }
    }
}
