/*
 * Shows a landing page of payment-card partners and two dashboard tiles, built from the
 * ExploreViewModel reward data loaded with the "payment" key. onViewCreated binds the view, wires
 * three click targets, sets up the partner list and then calls observeViewModel. observeViewModel
 * requests the data and switches the view between loading, error and content states as results
 * arrive. A successful result fills the list with up to three partners, keeps the full list for
 * the list screen, and fills the tiles from the first two dashboard entries. Taps navigate to
 * partner details, the full partner list or two further destinations, each passing its arguments
 * in a Bundle.
 */
package com.belbezo.guest.android.ui.explore

import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.analytics.ForgotPasswordResult
import app.analytics.ImageOptions
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ProfileBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.explore.ExploreDetailsResponse
import com.belbezo.guest.android.data.model.response.explore.Partner
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.nostra13.universalimageloader.core.ImageLoader
import dagger.hilt.android.AndroidEntryPoint
import app.explore.di.ExploreViewModel
import app.explore.di.ExploreViewModelFactory
import app.explore.di.HiltPaymentCardFragmentBase
import app.explore.di.PartnerCardAdapter
import javax.inject.Inject

@AndroidEntryPoint
class PaymentCardFragment : HiltPaymentCardFragmentBase() {

    /**
     * Non-null only between onCreateView and onDestroyView, so every use goes through a null check
     * and late results after the view is gone are dropped.
     */
    private var binding: ProfileBinding? = null
    private lateinit var viewModel: ExploreViewModel

    @Inject
    lateinit var exploreViewModelFactory: ExploreViewModelFactory
    @Inject
    lateinit var alerts: DialogHelper

    /**
     * Full partner list from the last successful result, kept so openPartnerList can pass every
     * partner and not just the three shown; stays null until the first success.
     */
    private var partners: List<Partner>? = null

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this).trackPageState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Site section and page name are set before the layout is inflated.
        setSiteSection("explore")
        setPageName("explore:payment-cards:landing")
        binding = ProfileBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment instance itself may live on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        alerts.attachFragment(this)

        // The ViewModel is scoped to this fragment and built through the injected factory.
        viewModel = ViewModelProvider(
            this,
            exploreViewModelFactory
        )[ExploreViewModel::class.java]

        binding?.let { binding ->
            // Clicks
            binding.firstLabel.setOnClickListener { onPartnerListClick(it) }
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(activity)
                // Turned off so the list scrolls together with the enclosing scroll view.
                isNestedScrollingEnabled = false
                addItemDecoration(MaterialDividerItemDecoration(requireContext(), MaterialDividerItemDecoration.VERTICAL).apply {
                    // Dividers go only between rows, not after the last one.
                    isLastItemDecorated = false
                })
            }
            binding.firstFrame.setOnClickListener { onAddCardClick(it) }
            binding.secondFrame.setOnClickListener { onNavigationClick(it) }

            // Observation starts only when the binding exists, after all listeners and the list
            // are configured.
            observeViewModel()
        }
    }

    private fun onPartnerListClick(view: View) {
        openPartnerList()
    }

    private fun onAddCardClick(view: View) {
        // The destination always gets the same fixed arguments: page 1, addCard false and no card.
        val bundle = Bundle()
        bundle.putInt("page", 1)
        bundle.putBoolean("addCard", false)
        bundle.putParcelable("card", null)
        findNavController().navigate(R.id.action_paymentCard_to_tierMember, bundle)
    }

    private fun onNavigationClick(view: View) {
        // Navigates only while the current destination is explore_fragment and the fragment is
        // attached; otherwise the tap does nothing.
        findNavController().currentDestination?.id?.let {
            if (it == R.id.explore_fragment) {
                if (isAdded) {
                    findNavController().navigate(R.id.action_exploreFragment_to_profileFragment)
                }
            }
        }

    }

    private fun observeViewModel() {

        // Load Payment Cards
        viewModel.loadReward("payment")
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and
        // re-added on the next onViewCreated.
        viewModel.reward.observe(viewLifecycleOwner) {
            // The content can be null, and then the update is ignored.
            when (val result = it.content) {
                is ForgotPasswordResult.ResourceSuccess -> {
                    binding?.let { layout ->
                        layout.progressBar.visibility = View.GONE
                        (result.data as ExploreDetailsResponse?)?.partners?.let { partners ->
                            this.partners = partners
                            if (partners.isNotEmpty()) {
                                // At most three partners are shown on the landing page
                                if (partners.size > 2) {
                                    // Only reached with three or more partners, so subList(0, 3)
                                    // stays in range: five partners show the first three, while
                                    // two partners take the else branch and show both.
                                    val matchList = partners.subList(0, 3)
                                    val incentiveAdapter = PartnerCardAdapter(
                                        requireActivity(),
                                        matchList,
                                        1
                                    ) { _, data ->
                                        openPartnerDetails(data)
                                    }
                                    layout.recyclerView.adapter = incentiveAdapter
                                } else {
                                    val incentiveAdapter = PartnerCardAdapter(
                                        requireActivity(),
                                        partners,
                                        1
                                    ) { _, data ->
                                        openPartnerDetails(data)
                                    }
                                    layout.recyclerView.adapter = incentiveAdapter
                                }
                            }
                        }

                        (result.data as ExploreDetailsResponse?)?.dashboard?.let { dashboard ->
                            if (dashboard.size > 1) {
                                val img1 = dashboard[0].img
                                val title1 = dashboard[0].title
                                val img2 = dashboard[1].img
                                val title2 = dashboard[1].title
                                ImageLoader.getInstance().displayImage(img1, layout.firstImage, ImageOptions.altOptions)
                                layout.secondLabel.text = title1
                                ImageLoader.getInstance().displayImage(img2, layout.secondImage, ImageOptions.altOptions)
                                layout.thirdLabel.text = title2
                            }
                        }

                        // The content becomes visible on every success, even when there are no
                        // partners or no dashboard data.
                        layout.scrollView.visibility = View.VISIBLE
                    }
                }
                is ForgotPasswordResult.ErrorState -> {
                    binding?.progressBar?.visibility = View.GONE
                    alerts.showInfo(result.message, result.subMessage)
                }
                is ForgotPasswordResult.LoadingState -> {
                    binding?.progressBar?.visibility = View.VISIBLE
                    // The content stays hidden while loading, so the user never sees old data
                    // beside the spinner.
                    binding?.scrollView?.visibility = View.GONE
                }
                null -> Unit
            }
        }
    }

    private fun openPartnerDetails(partner: Partner?) {
        // A null partner is ignored; for a title of Gold the page name becomes
        // "explore:payment-cards:card-Gold".
        partner?.let {
            val bundle = Bundle()
            bundle.putParcelable("partner", partner)
            bundle.putString("pageName", "explore:payment-cards:card-${it.title}")
            findNavController().navigate(R.id.action_payment_card_to_partner_details, bundle)
        }
    }

    private fun openPartnerList() {
        val bundle = Bundle()
        // If no success has arrived yet, partners is null and a null array is put under
        // "partners".
        bundle.putParcelableArray("partners", partners?.toTypedArray())
        bundle.putString("listPageName", "explore:payment-cards:card-list")
        bundle.putString("contentPageName", "explore:payment-cards:card-")
        findNavController().navigate(R.id.action_paybackCardFragment_to_partnerListFragment, bundle)
    }
}
