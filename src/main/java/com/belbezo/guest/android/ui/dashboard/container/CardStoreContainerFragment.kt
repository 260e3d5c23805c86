/*
 * Hosts the card store's nested navigation. It reads its own navigation arguments, passes them as
 * the start arguments of card_store_nav_graph, and then watches destination changes to show or
 * hide the dashboard activity's content. The binding exists from onCreateView to onDestroyView,
 * and the NavController is looked up through it, so onViewCreated must run inside that window.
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
import app.args.CardStoreContainerFragmentArgs
import app.base.ResumeDashboardFragmentB
import app.binding.FragmentHostBinding
import com.belbezo.guest.android.ui.dashboard.DashboardActivity

class CardStoreContainerFragment : ResumeDashboardFragmentB() {

    private var _binding: FragmentHostBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Looked up on first access and then reused for the rest of this fragment instance's life.
     */
    private val navController : NavController by lazy {
        binding.fragmentContainer.getFragment<NavHostFragment>().navController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHostBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args: CardStoreContainerFragmentArgs by navArgs()

        val page = args.page
        val isAddCard = args.isAddCard
        val card = args.card

        // The keys page, addCard and card are the names under which the nested graph's start
        // destination receives these values.
        val bundle = Bundle()
        bundle.putInt("page",page)
        bundle.putBoolean("addCard",isAddCard)
        bundle.putParcelable("card", card)

        navController.setGraph(R.navigation.card_store_nav_graph, bundle)
        // Runs right away for the current destination when registered, then on every change. The
        // three card store screens hide the dashboard content, and any other destination shows it.
        navController.addOnDestinationChangedListener { _: NavController?, _: NavDestination, _: Bundle? ->
            // Update UI elements based on current destination
            if (navController.currentDestination?.id == R.id.confirmAddCardFragment) {
                (activity as DashboardActivity?)?.hideContent()
            } else if (navController.currentDestination?.id == R.id.myCardStoreFragment) {
                (activity as DashboardActivity?)?.hideContent()
            } else if (navController.currentDestination?.id == R.id.mainCardStoreFragment) {
                (activity as DashboardActivity?)?.hideContent()
            } else {
                (activity as DashboardActivity?)?.showContent()
            }
        }
    }
}
