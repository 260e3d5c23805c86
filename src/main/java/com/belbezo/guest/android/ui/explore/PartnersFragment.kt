/*
 * Shows a list of partner cards passed in through navigation arguments and opens a partner's
 * content screen when a card is tapped. onViewCreated copies the partner array and two page-name
 * strings from the arguments, sets up the list with dividers and binds the adapter. onResume then
 * reports the list page to analytics. The content page name is not used on this screen; it is
 * joined with the tapped partner's title and passed on to PartnerContentFragment.
 */
package com.belbezo.guest.android.ui.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsTracker
import app.base.ResumeDashboardFragmentD
import app.binding.ListToolbarBinding3
import app.explore.di.PartnerCardAdapter
import app.explore.di.PartnersFragmentArgs
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.explore.Partner
import com.google.android.material.divider.MaterialDividerItemDecoration

class PartnersFragment : ResumeDashboardFragmentD() {
    private var binding: ListToolbarBinding3? = null
    private var partners: List<Partner>? = null
    private var listPageName = ""
    private var contentPageName = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setSiteSection("explore")
        binding = ListToolbarBinding3.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Skips tracking while the list page name is empty, for example when the arguments
        // supplied an empty one.
        if (listPageName.isNotEmpty()) {
            setPageName(listPageName)
            AnalyticsTracker(this).trackPageState()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args: PartnersFragmentArgs by navArgs()
        // The argument array is copied into a List. A null array leaves partners null, and then no
        // adapter is set.
        partners = args.partners?.toList()
        listPageName = args.listPageName
        contentPageName = args.contentPageName
        getBinding().recyclerView.layoutManager = LinearLayoutManager(activity)
        val decorator = MaterialDividerItemDecoration(requireContext(), MaterialDividerItemDecoration.VERTICAL)
        // Dividers are drawn between cards but not after the last one.
        decorator.isLastItemDecorated = false
        getBinding().recyclerView.addItemDecoration(decorator)
        bindPartners()
    }

    // region private methods

    private fun getBinding(): ListToolbarBinding3 {
        // Valid only between onCreateView and onDestroyView; outside that window the binding is
        // null and this throws.
        return binding!!
    }

    private fun bindPartners() {
        partners?.let {
            // An empty list leaves the recycler without an adapter.
            if (it.isNotEmpty()) {
                getBinding().recyclerView.adapter =
                    PartnerCardAdapter(
                        requireActivity(),
                        partners!!,
                        1
                    ) { _, partner ->
                        partner?.let {
                            findNavController().navigate(R.id.partnerContentFragment, Bundle().apply {
                                putParcelable("partner", partner)
                                // The page name is the content prefix joined directly to the
                                // title, so a prefix "explore:partners:" and a title "Spa" give
                                // "explore:partners:Spa". PartnerContentFragment reads it as
                                // pageName and tracks it in onPageReady.
                                putString("pageName", contentPageName + partner.title)
                            })
                        }
                    }
            }
        }
    }
}
