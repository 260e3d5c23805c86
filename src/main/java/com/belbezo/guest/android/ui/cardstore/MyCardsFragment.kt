/*
 * Shows the signed-in user's saved cards as a list, with a shimmering placeholder while they load,
 * an empty state when there are none, and routes to the card detail or the add-card form.
 * onViewCreated takes the shared view model from DashboardActivity, builds the skeleton, sets
 * viewCreated2 and then runs onVisibleTrack, which calls observeState. observeState requests the
 * data and switches the layout on the ApiError variant the event carries. The "card" and "addCard"
 * arguments from newInstance are each acted on once and then removed.
 */
package com.belbezo.guest.android.ui.cardstore

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ScrollListBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.visa_card.MyCard
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.SkeletonConfig
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.faltenreich.skeletonlayout.applySkeleton
import com.faltenreich.skeletonlayout.createSkeleton
import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.DialogHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MyCardsFragment : MyCardsHiltFragment() {
    private var _binding: ScrollListBinding? = null
    /**
     * Set only at the end of onViewCreated; until then onVisibleTrack does nothing, because
     * observeState needs viewModel, skeleton and the binding that are set up there.
     */
    private var viewCreated2 = false

    @Inject
    lateinit var alerts: DialogHelper
    /**
     * Last list taken from a HeaderError body; null until the first successful load.
     */
    private var cards: List<MyCard>? = null
    private lateinit var viewModel: CardStoreViewModel
    private lateinit var skeleton: Skeleton

    private fun onAddButtonClick(view: View) {
        openAddCardForm()
    }

    private fun onEmptyAddButtonClick(view: View) {
        openAddCardForm()
    }

    private fun bindAdapter() {
        // Only called from the non-empty branch of observeState, so cards is non-null here.
        val adapter = CardListAdapter(activity, cards!!)
        adapter.listener = { position, _ ->
            navigateToCardDetail(position, cards)
        }
        _binding?.recyclerView?.adapter = adapter
    }

    private fun navigateToCardDetail(position: Int, cards: List<MyCard>?) {
        val args = Bundle()
        // The whole list goes to the detail screen together with the tapped index.
        args.putParcelableArray("myCards", cards?.toTypedArray())
        args.putInt("position", position)
        // Navigation happens only while this tab is still the current destination and the fragment
        // is attached, so a repeated tap or a late callback after leaving the tab is ignored.
        if ((findNavController().currentDestination?.id ==
                    R.id.myCardsTabFragment) && isAdded
        ) {
            findNavController().navigate(
                R.id.cardDetailFragment, args
            )
        }
    }

    private fun openAddCardForm() {
        // A signed-out user is sent back instead of to the form.
        if (!getApp()!!.authManager.isLoggedIn()) {
            goBack()
            return
        }
        // Every field is passed blank and card is null with mode "add-form", so the form opens for
        // a new card rather than an existing one.
        val args = Bundle()
        args.putString("name", "")
        args.putString("number", "")
        args.putString("year", "")
        args.putString("month", "")
        args.putString("cvv", "")
        args.putString("mode", "add-form")
        args.putParcelable("card", null)
        if ((findNavController().currentDestination?.id ==
                    R.id.myCardsTabFragment) && isAdded
        ) {
            findNavController().navigate(
                R.id.cardStoreFormFragment,
                args
            )
        }
    }

    private fun observeState() {
        val loggedIn = getApp()!!.authManager.isLoggedIn()
        // Signed out: no request is made, the list is hidden and only the loading layout stays
        // visible.
        if (!loggedIn) {
            _binding?.recyclerView?.visibility = View.GONE
            _binding?.scrollView?.visibility = View.GONE
            _binding?.loadingLayout?.visibility = View.VISIBLE
            return
        }
        viewModel.loadPreferences()
        viewModel.preferences.observe(viewLifecycleOwner) {
            // The event yields its content once, so a value already handled comes back as null and
            // is skipped.
            val state = it.getContentIfNotHandled() as ApiError?
            if (state != null) {
                if (state is ApiError.HeaderError) {
                    _binding?.progressBar?.visibility = View.GONE
                    // A HeaderError carries the card list in its body.
                    cards = state.body as List<MyCard>?
                    val totalCards = if (cards == null) 0 else cards!!.size
                    // API 33 and above use the typed getParcelable; any failure reading the
                    // argument leaves addedCard null.
                    val addedCard: MyCard? = try {
                        if (Build.VERSION.SDK_INT >= 33)
                            requireArguments().getParcelable("card", MyCard::class.java)
                        else
                            requireArguments().getParcelable("card")
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        null
                    }
                    // Removed so later reloads don't open the detail screen again.
                    requireArguments().remove("card")

                    //Your cards analytics
                    var cardStrNames = ""
                    var targetPosition = -1
                    // Joins the cards with "|" and finds the added card; for cards A, B, C the
                    // string is "A|B|C", and if the added card's number matches B ignoring case,
                    // targetPosition becomes 1. With several matches the last one wins.
                    for (index in 0 until totalCards) {
                        val card = cards!![index]
                        cardStrNames += if (index == totalCards - 1)
                            card.toString()
                        else
                            card.toString() + "|"
                        if ((addedCard != null) && addedCard.cardNumber
                                .equals(card.cardNumber, ignoreCase = true)
                        ) {
                            targetPosition = index
                        }
                    }
                    AnalyticsTracker(this).setWalletCardsCount(totalCards.toString())
                        .setWalletCards(cardStrNames).trackPageState()
                    // Replaces the placeholder rows with the real views before the list or empty
                    // state is chosen.
                    skeleton.showOriginal()
                    // Null or empty list shows the empty-state content and hides the list and add
                    // icon.
                    if ((cards == null) || (totalCards <= 0)) {
                        _binding?.recyclerView?.visibility = View.GONE
                        _binding?.scrollView?.visibility = View.GONE
                        _binding?.iconImage?.visibility = View.GONE
                        _binding?.contentLayout?.visibility = View.VISIBLE
                    } else {
                        bindAdapter()
                        _binding?.recyclerView?.visibility = View.VISIBLE
                        _binding?.scrollView?.visibility = View.VISIBLE
                        _binding?.iconImage?.visibility = View.VISIBLE
                        _binding?.contentLayout?.visibility = View.GONE
                    }
                    _binding?.loadingLayout?.visibility = View.VISIBLE
                    // Runs after bindAdapter so the list is in place behind the detail screen of
                    // the added card.
                    if (targetPosition != -1) {
                        navigateToCardDetail(targetPosition, cards!!)
                    }
                } else if (state is ApiError.FieldError) {
                    _binding?.progressBar?.visibility = View.GONE
                    _binding?.loadingLayout?.visibility = View.GONE
                    alerts.showInfo(
                        state.message,
                        state.requestUrl
                    )
                } else if (state is ApiError.BodyError) {
                    skeleton.showSkeleton()
                    _binding?.loadingLayout?.visibility = View.VISIBLE
                    _binding?.recyclerView?.visibility = View.VISIBLE
                    _binding?.scrollView?.visibility = View.VISIBLE
                    _binding?.contentLayout?.visibility = View.GONE
                    _binding?.iconImage?.visibility = View.GONE
                }
            }
        }
    }

    override fun onVisibleTrack() {
        super.onVisibleTrack()
        if (viewCreated2) {
            observeState()
            try {
                // getBoolean gives false when the key is absent; the key is removed so the form
                // opens only once.
                val addCard = requireArguments().getBoolean("addCard")
                requireArguments().remove("addCard")
                if (addCard) {
                    openAddCardForm()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Analytics section and page name are set before the view is inflated.
        setSiteSection("card-store")
        setPageName("card-store:my-cards")
        _binding = ScrollListBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Every binding access uses ?., so later calls touch nothing once the view is gone.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.cardList.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        // Needs the host activity to be DashboardActivity; the view model is shared with it.
        viewModel = (activity as DashboardActivity).cardStoreViewModel

        //Load skeleton
        val config = SkeletonConfig(
            ContextCompat.getColor(requireContext(), SkeletonLayout.DEFAULT_MASK_COLOR),
            16f, true,
            ContextCompat.getColor(requireContext(), SkeletonLayout.DEFAULT_SHIMMER_COLOR),
            2000L,
            SkeletonLayout.DEFAULT_SHIMMER_DIRECTION,
            0
        )
        skeleton = view.createSkeleton(config)
        _binding?.subtitleText?.setOnClickListener { view: View -> onAddButtonClick(view) }
        _binding?.iconImage?.setOnClickListener { view: View -> onEmptyAddButtonClick(view) }
        _binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)
        // Four placeholder rows of the card item layout are drawn in the recycler view; the !!
        // requires the binding to hold a recycler view.
        skeleton = _binding?.recyclerView?.let {
            it.applySkeleton(R.layout.view_binding_card_item, 4, config)
        }!!
        // The flag is set before calling onVisibleTrack directly, so the first load starts as soon
        // as the views are ready.
        viewCreated2 = true
        onVisibleTrack()
    }

    companion object {
        /**
         * addCard is read in onVisibleTrack and card in observeState after the first successful
         * load.
         */
        fun newInstance(addCard: Boolean, card: MyCard?): MyCardsFragment {
            val fragment = MyCardsFragment()
            val args = Bundle()
            args.putBoolean("addCard", addCard)
            args.putParcelable("card", card)
            fragment.arguments = args
            return fragment
        }
    }
}
