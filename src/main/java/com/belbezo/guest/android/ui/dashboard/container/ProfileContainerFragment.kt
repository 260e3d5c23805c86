package com.belbezo.guest.android.ui.dashboard.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.belbezo.guest.android.R
import app.base.ResumeDashboardFragmentA as BaseProfileContainerFragment
import app.binding.FragmentHostBinding4 as ProfileContainerBinding
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ProfileContainerFragment : BaseProfileContainerFragment() {

    private var binding: ProfileContainerBinding? = null

    /**
     * Null if the binding or host fragment is missing, and in that case no listener is added.
     */
    private val navController: NavController? by lazy {
        binding?.fragmentContainer?.getFragment<NavHostFragment>()?.navController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ProfileContainerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fires once on registration for the current destination. Only the profile menu
        // (profileFragment, the graph's start) shows the dashboard content, and every other
        // screen hides it. The crash key uses the label, or the id as text when there is no label.
        navController?.addOnDestinationChangedListener { _, destination, _ ->
            FirebaseCrashlytics.getInstance().setCustomKey("CurrentScreen", (destination?.label ?:destination?.id.toString()).toString())
            if (navController?.currentDestination?.id == R.id.profileFragment) {
                (activity as DashboardActivity?)?.showContent()
            }else{
                (activity as DashboardActivity?)?.hideContent()
            }
        }
    }
}
