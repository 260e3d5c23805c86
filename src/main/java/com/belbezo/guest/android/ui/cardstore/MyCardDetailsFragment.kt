/*
 * Shows the user's stored cards in a swipeable pager and, for the card in focus, looks up its bin
 * through the shared CardStoreViewModel to list its transactions. onViewCreated reads the card
 * list and start position from navigation arguments and takes the view model from
 * DashboardActivity. It then calls setupViewPager, which builds one CardDetailFragment per card
 * and selects the start page. Each page selection stores selectedPosition and starts the lookup,
 * whose LiveData result shows a transaction list, an empty layout, a progress bar or an info
 * dialog. The binding is nulled in onDestroyView, so every UI access goes through binding?.
 */
package com.belbezo.guest.android.ui.cardstore

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.DialogHelper
import app.analytics.TextUtils2
import app.binding.ViewPagerBinding
import app.di.fragments.TransactionAdapter
import app.di.fragments.TransactionDetailDialog
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.card_store.VisaCardDeleteResponse
import com.belbezo.guest.android.data.model.response.home.Transaction
import com.belbezo.guest.android.data.model.response.visa_card.MyCard
import com.belbezo.guest.android.data.model.response.visa_card.getStartDate
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * One instance receives the pager's page-change callbacks and the checkbox's click and
 * checked-change callbacks, all keyed to selectedPosition.
 */
@AndroidEntryPoint
class MyCardDetailsFragment : HiltMyCardDetailsFragment(), ViewPager.OnPageChangeListener,
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned in setupViewPager; the scroll callbacks read it, so they rely on setupViewPager
     * having run first.
     */
    private lateinit var adapter: MyCardPagerAdapter
    private var binding: ViewPagerBinding? = null
    private var cards: List<MyCard>? = null
    /**
     * Holds one CardDetailFragment per card at the same index as cards, rebuilt on every
     * setupViewPager call.
     */
    private lateinit var myCardFragments: MutableList<Fragment>
    /**
     * Index shared by cards and myCardFragments; it starts from the navigation argument and
     * changes in onPageSelected.
     */
    private var selectedPosition = 0
    /**
     * Side pages are drawn at 1 - 0.10 = 0.9 horizontal scale.
     */
    private val sideScaleDelta = .10f
    /**
     * Side pages are drawn at 1 - 0.5 = 0.5 alpha.
     */
    private val sideAlphaDelta = .5f

    @Inject
    lateinit var alerts: DialogHelper

    private lateinit var viewModel: CardStoreViewModel

    /**
     * Any exception here, such as a null card list or an index past the end, leaves the screen
     * through a back press; an empty list with position 0 ends up there.
     */
    private fun loadSelectedCardBin() {
        try {
                loadBinDetails(cards!![selectedPosition].bin)
        } catch (e: Exception) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun loadBinDetails(bin: String) {
        // The request result arrives through binLookup below rather than as a return value.
        viewModel.lookupBin(bin, 10)
        // The observer is tied to viewLifecycleOwner, and getContentIfNotHandled returns null for
        // an event already consumed, so each result is acted on once.
        viewModel.binLookup.observe(viewLifecycleOwner) {
            val result = it.getContentIfNotHandled()

            if (result != null) {

                // HeaderError carries the transaction list in body: a non-empty list fills the
                // recycler in secondLayout, while a null or empty body shows thirdLayout instead.
                if (result is ApiError.HeaderError) {
                    binding?.progressBar?.visibility = View.GONE
                    if (result.body != null && (result.body as List<Transaction>).size > 0) {
                        val transactionAdapter =
                            TransactionAdapter(activity, result.body as List<Transaction>, true)
                        transactionAdapter.setListener { _, jsonObject ->
                            showTransactionDetailsDialog(
                                jsonObject
                            )
                        }
                        binding?.recyclerView?.adapter = transactionAdapter
                        binding?.secondLayout?.visibility = View.VISIBLE
                        binding?.thirdLayout?.visibility = View.GONE
                    } else {
                        binding?.secondLayout?.visibility = View.GONE
                        binding?.thirdLayout?.visibility = View.VISIBLE
                    }

                } else if (result is ApiError.FieldError) {
                    // FieldError stops the spinner and shows the message with the request URL in a
                    // dialog.
                    binding?.progressBar?.visibility = View.GONE
                    alerts.showInfo(result.message, result.requestUrl)
                } else if (result is ApiError.BodyError) {
                    // BodyError is handled as still loading: the spinner shows and both content
                    // layouts stay hidden.
                    binding?.progressBar?.visibility = View.VISIBLE
                    binding?.secondLayout?.visibility = View.GONE
                    binding?.thirdLayout?.visibility = View.GONE
                }
            }
        }
    }

    private fun setupViewPager(reInt: Boolean) {
        // A fresh list replaces earlier fragments, and the adapter below is recreated to match.
        myCardFragments = ArrayList()
        cards?.let {
            for (i in it.indices) {
                val card = it[i]
                val cardDetailFragment = CardDetailFragment()
                val bundle =
                    Bundle()
                // Each CardDetailFragment reads its card and index from these "myCard" and
                // "position" keys.
                bundle.putParcelable("myCard", card)
                bundle.putInt("position", i)
                cardDetailFragment.arguments = bundle
                myCardFragments.add(cardDetailFragment)
            }
        }

        // Flushes pending child fragment transactions before a new adapter is attached to the same
        // childFragmentManager.
        childFragmentManager.executePendingTransactions()

        binding?.let {
            adapter = MyCardPagerAdapter(childFragmentManager)
            it.viewPager.adapter = adapter
            it.viewPager.clipToPadding = false
            // Keeps up to eight pages on each side of the current one attached.
            it.viewPager.offscreenPageLimit = 8
            it.viewPager.addOnPageChangeListener(this)
            it.dotsIndicator.setViewPager(it.viewPager)
            it.viewPager.currentItem = selectedPosition
        }
        // With reInt the first page is loaded; otherwise the selected card is reported to
        // analytics and its page loaded. onPageSelected is called directly so the bin lookup runs
        // for the starting page.
        if (reInt) {
            onPageSelected(0)
        } else if (cards != null) {
            val analyticsTracker = AnalyticsTracker(this)
            analyticsTracker.setCardStoreSelectedCard(cards!![selectedPosition].toString())
                .trackPageState()
            onPageSelected(selectedPosition)
        }
    }

    private fun showTransactionDetailsDialog(jsonTransaction: Transaction?) {
        val fragmentDialog = TransactionDetailDialog()
        fragmentDialog.setTransaction(jsonTransaction)
        fragmentDialog.show(childFragmentManager, "TransactionDetailsDialogFragment")
    }

    /**
     * The checkbox always reverts to the card's optsCybersourse value; the listener is detached
     * while setting it so the change does not re-enter this method.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        try {
            binding?.checkBox?.setOnCheckedChangeListener(null)
            binding?.checkBox?.isChecked = cards!![selectedPosition].optsCybersourse
            binding?.checkBox?.setOnCheckedChangeListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only cards whose optsCybersourse is false open the update screen, with the card passed under
     * "card".
     */
    override fun onClick(v: View?) {
        cards?.get(selectedPosition)?.let {
            if (!it.optsCybersourse) {
                val bundle = Bundle()
                bundle.putParcelable("card", it)
                findNavController().navigate(R.id.viewUpdateCreateMyCardFragment, bundle)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setSiteSection("card-store")
        setPageName("card-store:card-details")
        binding = ViewPagerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later callbacks see a null binding and skip their view updates.
        binding = null
    }

    /**
     * When the pager settles, the current page returns to full size and opacity and each existing
     * neighbour gets 0.9 scale and 0.5 alpha; the bounds checks skip the missing neighbour at
     * either end.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            binding?.let {
                val curItem = adapter.getItem(it.viewPager.currentItem)
                curItem.setScaleX(1f)
                curItem.setAlpha(1f)

                if (it.viewPager.currentItem > 0) {
                    val leftItem = adapter.getItem(it.viewPager.currentItem - 1)
                    leftItem.setScaleX(1 - sideScaleDelta)
                    leftItem.setAlpha(1 - sideAlphaDelta)
                }

                if (it.viewPager.currentItem + 1 < it.viewPager.adapter!!.count) {
                    val rightItem = adapter.getItem(it.viewPager.currentItem + 1)
                    rightItem.setScaleX(1 - sideScaleDelta)
                    rightItem.setAlpha(1 - sideAlphaDelta)
                }
            }
        }
    }

    // Scales the current page down and the next page up while the pager is dragged.
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val curItem = adapter.getItem(position)
        // For positionOffset 0.4 the current page scales to 0.96 and the next page to 0.9 + 0.04 =
        // 0.94 with alpha 1 - 0.2 = 0.8.
        val alpha = 1 - sideAlphaDelta * positionOffset

        curItem.setScaleX(1 - sideScaleDelta * positionOffset)

        if (position + 1 < adapter.count) {
            val rightItem = adapter.getItem(position + 1)
            rightItem.setScaleX(1 - sideScaleDelta + sideScaleDelta * positionOffset)
            rightItem.setAlpha(alpha)
        }
    }

    /**
     * Every change of focus, from swipes or from setupViewPager, passes through here and starts a
     * new lookup.
     */
    override fun onPageSelected(position: Int) {
        selectedPosition = position
        loadSelectedCardBin()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        val args: MyCardDetailsFragmentArgs by navArgs()
        // A null myCards argument leaves cards null, so the pager stays empty and setupViewPager
        // starts no lookup.
        cards = args.myCards?.toList()
        selectedPosition = args.position

        // The view model belongs to DashboardActivity, so it is shared with other card store
        // screens.
        viewModel = (activity as DashboardActivity).cardStoreViewModel

        binding?.let {
            it.recyclerView.layoutManager = LinearLayoutManager(activity)
            it.checkBox.setOnClickListener(this)
            it.checkBox.setOnCheckedChangeListener(this)
            setupViewPager(false)
        }
    }

    /**
     * Formats the card's start date with isoDateTimeZoneFormat and sends it with the card subtype
     * to setDefault, then reacts to cardSearch. HeaderError dismisses the loading view, tracks
     * "delete-yes" and shows the returned title and message; pressing OK goes back. FieldError
     * shows the error, and BodyError shows the loading view. position must index into cards.
     */
    fun showDeleteConfirmation(position: Int) {
        cards?.let { list ->
            list[position].let { card ->
                val deactivationDate =
                    TextUtils2.isoDateTimeZoneFormat.format(card.getStartDate())
                viewModel.setDefault(deactivationDate, card.subtype)
                viewModel.cardSearch.observe(viewLifecycleOwner) { result ->
                    when (val apiResult = result.getContentIfNotHandled()) {
                        is ApiError.HeaderError -> {
                            getLoadingView().dismiss()
                            AnalyticsTracker(this)
                                .setSiteSection("card-store")
                                .setLinkName("delete-yes")
                                .setLinkClick("1")
                                .setCardStoreSelectedCard(cards!![position].toString())
                                .trackAction("card-store:delete-card")
                            val body = apiResult.body as VisaCardDeleteResponse?
                            alerts.showInfoWithButton(
                                body?.title, body?.message,
                                getString(R.string.ok)
                            ) { _: DialogInterface, _: Int ->
                                requireActivity().onBackPressedDispatcher.onBackPressed()
                            }
                        }
                        is ApiError.FieldError -> {
                            getLoadingView().dismiss()
                            alerts.showInfo(apiResult.message, apiResult.requestUrl)
                        }
                        is ApiError.BodyError -> {
                            getLoadingView().show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Serves the prebuilt fragments from myCardFragments; a null fm throws at construction.
     */
    private inner class MyCardPagerAdapter(fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!) {

        override fun getCount(): Int {
            return myCardFragments.size
        }

        override fun getItem(position: Int): CardDetailFragment {
            // The cast holds because setupViewPager adds only CardDetailFragment instances.
            return myCardFragments[position] as CardDetailFragment
        }
    }
}
