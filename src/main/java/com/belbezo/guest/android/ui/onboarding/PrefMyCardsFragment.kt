/*
 * Shows the signed-in user's saved cards in a list on the preferences screen, with a shimmering
 * skeleton placeholder while results are pending. onViewCreated wires the click handlers, lays the
 * skeleton over the recycler view, sets viewCreated and then triggers loadCards through
 * onVisibleTrack. Later visibility callbacks load the cards again. loadCards asks the host
 * activity's view model to refresh and registers one result observer per view; that observer turns
 * each result type into a set of layout visibilities, and on a card-list result it rebuilds the
 * adapter and reports the cards to analytics. The host must be PreferencesActivity, because every
 * activity access is an unchecked cast.
 */
package com.belbezo.guest.android.ui.onboarding

import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.DialogHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ProgressListBinding2
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.visa_card.MyCard
import com.belbezo.guest.android.data.model.response.visa_card.VisaCardResponse
import com.belbezo.guest.android.ui.cardstore.CardListAdapter
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.SkeletonConfig
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.faltenreich.skeletonlayout.applySkeleton
import dagger.hilt.android.AndroidEntryPoint
import app.fingerprint.AccountViewModel
import app.fingerprint.HiltPrefMyCardsFragment
import javax.inject.Inject

@AndroidEntryPoint
class PrefMyCardsFragment : HiltPrefMyCardsFragment() {

    /**
     * Null between onDestroyView and the next onCreateView, which is why the observer reaches
     * views only through safe calls.
     */
    private var binding: ProgressListBinding2? = null
    private lateinit var viewModel: AccountViewModel
    private lateinit var skeleton: Skeleton
    /**
     * Rebuilt from an empty list on every HeaderError result, so earlier cards never accumulate.
     */
    private var cards: ArrayList<MyCard>? = null
    @Inject
    lateinit var alerts: DialogHelper

    // Set once the view is ready, so that cards are only loaded after onViewCreated
    private var viewCreated = false

    // Set once the result observer is registered for the current view
    private var resultsObserved = false

    /**
     * Loads only after onViewCreated, because loadCards uses the lateinit viewModel and skeleton,
     * which throw if they are read before assignment.
     */
    override fun onVisibleTrack() {
        super.onVisibleTrack()
        if (viewCreated)
            loadCards()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setSiteSection("card-store")
        binding = ProgressListBinding2.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Cleared so that the next view registers a fresh observer tied to its own
        // viewLifecycleOwner; the old observer ends with the old view's lifecycle.
        resultsObserved = false
    }


    override fun onResume() {
        super.onResume()
        (activity as PreferencesActivity).setToolbarTitle(getString(R.string.settings_my_cards_title))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        // Uses the activity's view model instance rather than one scoped to this fragment.
        viewModel = (activity as PreferencesActivity).preferencesViewModel

        // The arguments are, in order: mask color, a 16 corner radius, shimmer on, shimmer color,
        // a 2000 ms shimmer cycle, the default direction and a shimmer angle of 0.
        val config = SkeletonConfig(
                ContextCompat.getColor(requireContext(),
                        SkeletonLayout.DEFAULT_MASK_COLOR),
                16f,
                true,
                ContextCompat.getColor(requireContext(),
                        SkeletonLayout.DEFAULT_SHIMMER_COLOR),
                2000L,
                SkeletonLayout.DEFAULT_SHIMMER_DIRECTION,
                0)

        binding?.let {
            it.titleText.setOnClickListener(this::onAddCardClick)
            it.recyclerView.layoutManager = LinearLayoutManager(activity)
            it.recyclerView.isNestedScrollingEnabled = false
            it.emptyText.setOnClickListener(this::onSettingsClick)
        }

        // Four row_skeleton rows stand in for the list until a result calls showOriginal.
        skeleton = binding!!.recyclerView.applySkeleton(R.layout.row_skeleton, 4, config)
        viewCreated = true
        // Called directly so the first load runs even if the visibility callback fired before the
        // view existed.
        onVisibleTrack()
    }

    private fun onSettingsClick(view: View) {
        (activity as PreferencesActivity).showAllDoneDialog()
    }

    private fun refreshAdapter() {
        // Requires cards to be non-null; it is only called from the HeaderError branch after cards
        // is filled.
        val adapter = CardListAdapter(activity, cards!!)
        adapter.listener = { position, card ->
            (activity as PreferencesActivity).openDashboardWithCard(card)
        }
        binding?.recyclerView?.adapter = adapter
    }

    private fun onAddCardClick(view: View) {
        openCardSelection()
    }

    private fun openCardSelection() {
        // A logged-out user is sent back instead of reaching card selection.
        if (!getApp()!!.authManager.isLoggedIn()) {
            goBack()
            return
        }
        (activity as PreferencesActivity).openDashboardWithCard(null)
    }

    private fun loadCards() {
        // A logged-out user gets the header and state layouts only, with no network request.
        if (!getApp()!!.authManager.isLoggedIn()) {
            binding?.let {
                it.recyclerView.visibility = View.GONE
                it.stateLayout.visibility = View.VISIBLE
                it.actionLayout.visibility = View.GONE
                it.headerLayout.visibility = View.VISIBLE
            }
            return
        }
        viewModel.refreshInfo()
        // Repeated visibility events still refresh the data, but the observer is added once per
        // view; stacking observers would run the handler several times per result.
        if (resultsObserved)
            return
        resultsObserved = true
        viewModel.resultLiveData.observe(viewLifecycleOwner, { event ->
            val resultEvent = event.content
            if (resultEvent != null) {
                // This result type carries the card list as its body.
                if (resultEvent is ApiError.HeaderError) {
                    cards = ArrayList()
                    val body = resultEvent.body as VisaCardResponse
                    // Pipe-separated card names for analytics
                    var cardsTrack = ""
                    // Names A, B and C build "A|B|C", with no trailing bar after the last name; an
                    // empty body tracks "" with a count of "0".
                    for (x in 0 until body.size) {
                        val card = body[x]
                        cards!!.add(card)
                        cardsTrack = if (x == body.size - 1) cardsTrack + "${card.name}" else cardsTrack + "${card.name}|"
                    }
                    skeleton.showOriginal()
                    AnalyticsTracker(this).setWalletCardsCount(cards!!.size.toString())
                            .setWalletCards(cardsTrack)
                            .trackState("card-store:my-cards")
                    // Cards present: show the list and the action layout. No cards: show the
                    // header instead.
                    if (cards != null && cards!!.isNotEmpty()) {
                        refreshAdapter()
                        binding?.recyclerView?.visibility = View.VISIBLE
                        binding?.actionLayout?.visibility = View.VISIBLE
                        binding?.headerLayout?.visibility = View.GONE
                    } else {
                        binding?.recyclerView?.visibility = View.GONE
                        binding?.actionLayout?.visibility = View.GONE
                        binding?.headerLayout?.visibility = View.VISIBLE
                    }
                    binding?.stateLayout?.visibility = View.VISIBLE
                } else if (resultEvent is ApiError.FieldError) {
                    // Hides the state layout and shows the error message together with the request
                    // URL.
                    skeleton.showOriginal()
                    binding?.stateLayout?.visibility = View.GONE
                    alerts.showInfo(resultEvent.message, resultEvent.requestUrl)
                } else if (resultEvent is ApiError.BodyError) {
                    // Keeps the shimmer running, with the list and action layouts visible, so this
                    // result looks like loading is still in progress.
                    skeleton.showSkeleton()
                    binding?.stateLayout?.visibility = View.VISIBLE
                    binding?.recyclerView?.visibility = View.VISIBLE
                    binding?.actionLayout?.visibility = View.VISIBLE
                    binding?.headerLayout?.visibility = View.GONE
                }
            }
        })
    }
}
