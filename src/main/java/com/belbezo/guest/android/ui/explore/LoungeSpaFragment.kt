/*
 * Lists lounge and spa partners as logos and opens a partner's content screen when one is tapped.
 * onViewCreated attaches the dialog helper, gets an ExploreViewModel from the injected factory and
 * calls observeViewModel. observeViewModel asks the view model to load the "loungeAndSpa" reward
 * and observes the reward LiveData. Each delivered result is one of three ApiError cases, which
 * drive the progress bar, the container, the list adapter or an info dialog. A tap navigates with
 * the partner in a Bundle, and LoungeSpaContentFragment reads that Bundle back through its
 * navigation arguments.
 */
package com.belbezo.guest.android.ui.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.DialogHelper
import app.binding.RecyclerListBinding3
import app.explore.di.ExploreViewModel
import app.explore.di.ExploreViewModelFactory
import app.explore.di.HiltLoungeSpaFragmentBase
import app.explore.di.PartnerLogoAdapter
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.explore.ExploreDetailsResponse
import com.belbezo.guest.android.data.model.response.explore.Partner
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LoungeSpaFragment : HiltLoungeSpaFragmentBase() {

    @Inject
    lateinit var exploreViewModelFactory: ExploreViewModelFactory

    @Inject
    lateinit var alerts: DialogHelper

    /* instance content properties */
    private var binding: RecyclerListBinding3? = null
    private lateinit var viewModel: ExploreViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setSiteSection("explore")
        setPageName("explore:lounge-spa:landing")
        binding = RecyclerListBinding3.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        // Scoped to this fragment, so the same view model instance comes back when the view is
        // recreated while the fragment stays alive.
        viewModel = ViewModelProvider(this, exploreViewModelFactory)[ExploreViewModel::class.java]
        binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)
        observeViewModel()
    }

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this).trackPageState()
    }

    // region private methods



    private fun observeViewModel() {
        // The load is requested on every onViewCreated, so returning to this screen with a new
        // view fetches again.
        viewModel.loadReward("loungeAndSpa")
        // Observing with viewLifecycleOwner ties the subscription to the current view, so updates
        // stop once onDestroyView has cleared the binding.
        viewModel.reward.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { result ->
                when (result) {
                    is ApiError.HeaderError -> {
                        binding?.progressBar?.visibility = View.GONE
                        // The body is cast to a nullable ExploreDetailsResponse. A null body skips
                        // the list but still makes the container visible below.
                        val response = result.body as ExploreDetailsResponse?
                        response?.partners?.let { partners ->
                            if (partners.isNotEmpty()) {
                                // The adapter is set only for a non-empty partners list; with an
                                // empty list the recycler keeps no adapter, yet the container is
                                // still shown. The click callback ignores its first argument.
                                binding?.recyclerView?.adapter = PartnerLogoAdapter(
                                    requireActivity(),
                                    partners,
                                    1
                                ) { _, partner ->
                                    navigateToPartner(partner)
                                }
                            }
                        }
                        binding?.container?.visibility = View.VISIBLE
                    }
                    is ApiError.BodyError -> {
                        // This case shows the progress bar and hides the whole container.
                        binding?.progressBar?.visibility = View.VISIBLE
                        binding?.container?.visibility = View.GONE
                    }
                    is ApiError.FieldError -> {
                        binding?.progressBar?.visibility = View.GONE
                        // The dialog gets both the message and the request URL, and the
                        // container's visibility is left as it was.
                        alerts.showInfo(result.message, result.requestUrl)
                    }
                }
            }
        }
    }

    private fun navigateToPartner(partner: Partner?) {
        partner?.let {
            // The "partner" key must match the argument name read by navArgs in
            // LoungeSpaContentFragment. A null partner causes no navigation.
            findNavController().navigate(R.id.loungeSpaContentFragment, Bundle().apply {
                putParcelable("partner", partner)
            })
        }
    }
}
