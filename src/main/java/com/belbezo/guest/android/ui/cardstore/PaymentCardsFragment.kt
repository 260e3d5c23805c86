/*
 * Shows a list of payment cards that can be filtered by bank, with the active bank filters shown
 * as removable chips above the list. The cards are loaded through a view model owned by
 * DashboardActivity. That view model holds two shared lists: cardSubtypes is every known bank with
 * a selected flag, and cardList holds the banks currently chosen. Because the activity owns them,
 * the filter survives view recreation and is rebuilt into chips in onViewCreated.
 * BankSelectionDialog edits the selection and reports back through onBanksConfirmed or
 * onBanksReverted, and closing a chip goes through removeBankChip. A global layout listener
 * watches the keyboard and hides or shows the activity's content while it is open.
 */
package com.belbezo.guest.android.ui.cardstore

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.DialogHelper
import app.binding.ChipListBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.common.PaymentCardBanks
import com.belbezo.guest.android.data.model.response.card_store.CoBrandCardResponse
import com.belbezo.guest.android.data.model.response.card_store.PaymentCard
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.SkeletonConfig
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.faltenreich.skeletonlayout.applySkeleton
import com.faltenreich.skeletonlayout.createSkeleton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint
import java.lang.reflect.Type
import javax.inject.Inject
import org.json.JSONException

/**
 * Hilt entry point so that alerts can be injected, and the bank selection callback so that the
 * bottom sheet can push filter changes back.
 */
@AndroidEntryPoint
class PaymentCardsFragment : PaymentCardsHiltFragment(), BankSelectionDialog.BankSelectionCallback {

    @Inject
    lateinit var alerts: DialogHelper

    /**
     * Set in onCreateView and cleared in onDestroyView, which is why most accesses use safe calls.
     */
    private var binding: ChipListBinding? = null

    private lateinit var skeleton: Skeleton
    private lateinit var viewModel: CardStoreViewModel
    /**
     * Cards from the last loaded response; kept on the fragment instance so a recreated view can
     * rebuild the adapter without loading again.
     */
    private var cardBanks: List<PaymentCard>? = null

    private lateinit var adapter: CardStoreAdapter

    /**
     * Keyboard state written only by checkKeyboardVisibility.
     */
    private var isKeyboardVisible = false
    private var previousKeyboardHeight = 0
    /**
     * The first measured height is kept as a baseline, because the gap is often non-zero without a
     * keyboard (for example a navigation bar).
     */
    private var hasPreviousKeyboardHeight = false
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Passed to the dialog; true whenever no bank filter is active.
     */
    private var isFirstTimeShowing = true

    companion object {
        /**
         * The parent graph name is later read in setupAdapter to choose the navigation destination
         * for a card tap.
         */
        fun newInstance(parentGraph: String): PaymentCardsFragment {
            val fragment = PaymentCardsFragment()
            val args = Bundle()
            args.putString("parentGraph", parentGraph)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        setPageName("card-store:payment-cards")
        setSiteSection("co-brand-applications")

        binding = ChipListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        val dashboardActivity = (activity as DashboardActivity)
        // The cast throws if the fragment is hosted by any other activity; sharing the activity's
        // view model is what keeps the filter lists alive across this fragment's views.
        viewModel = dashboardActivity.cardStoreViewModel

        val skeletonConfig = SkeletonConfig(
            maskColor = ContextCompat.getColor(requireContext(), SkeletonLayout.DEFAULT_MASK_COLOR),
            maskCornerRadius = 16f,
            showShimmer = true,
            shimmerColor = ContextCompat.getColor(requireContext(), SkeletonLayout.DEFAULT_SHIMMER_COLOR),
            shimmerDurationInMillis = 2000L,
            shimmerDirection = SkeletonLayout.DEFAULT_SHIMMER_DIRECTION,
            shimmerAngle = 0
        )

        skeleton = view.createSkeleton()
        binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)

        // Skeleton rows mask the list until showOriginal is called once the cards arrive.
        skeleton = binding!!.recyclerView.applySkeleton(
            R.layout.item_payment_card_skeleton,
            config = skeletonConfig)

        // With cached cards the adapter is rebuilt at once; otherwise the filter title stays
        // hidden until a load produces cards.
        if (!cardBanks.isNullOrEmpty()) {
            setupAdapter()
        } else {
            binding?.titleText?.isVisible = false
            observeViewState()
        }

        // The bank list is a JSON array of names. It seeds cardSubtypes only when that list is
        // empty, so selection flags made earlier are not lost. For example, ["Zeta","Alpha"]
        // becomes Alpha(false), Zeta(false).
        val bankListJson = getApp()?.settings?.getPaymentCardBanks()
        if (bankListJson != null) {
            try {
                val type: Type = object : TypeToken<List<String?>?>() {}.type
                val list = Gson().fromJson<List<String>>(bankListJson, type)
                if(viewModel.cardSubtypes.isEmpty() && list != null) {
                    viewModel.cardSubtypes.clear()
                    list.sorted().forEach { bank ->
                        viewModel.cardSubtypes.add(
                            PaymentCardBanks(bank, false))
                    }
                }
            } catch (e: JSONException) {
                throw RuntimeException(e)
            }
        }

        // Observe keyboard visibility using ViewTreeObserver
        val rootView = view
        // Runs on every layout pass of the view tree, so keyboard checks happen often and must be
        // cheap.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            checkKeyboardVisibility(rootView)
        }
        layoutListener = listener
        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)

        binding?.firstContainer?.setOnClickListener {
            onResetClick(it)
        }

        binding?.titleText?.setOnClickListener {
            onFilterClick(it)
        }

        // Restores the filter after view recreation. This needs both an adapter (only built when
        // cards were cached) and a non-empty selection; distinctBy keeps the first entry per bank
        // name, giving one chip per bank.
        if(viewModel.cardList.isNotEmpty() && this::adapter.isInitialized) {
            val filteredCards = viewModel.cardList.filter { it.selected == true }.distinctBy { it.bankName }
                .filter { it.selected == true}
            adapter.filterByBanks(filteredCards)
            viewModel.cardList
                .filter { it.selected == true }
                .distinctBy { it.bankName }
                .forEach { bank ->
                    binding?.chipGroup?.addView(
                        createBankChip(requireContext(), bank.toString(), bank)
                    )
                }
        }

        // A true value clears every chip and is then written back as false so it is not handled
        // again.
        viewModel.mutableSubtypes.observe(viewLifecycleOwner) { reset ->
            onResetRequested(reset)
        }

        binding?.scrollView?.smoothScrollTo(0, 0)
    }

    /**
     * Closing a chip deselects the bank in cardSubtypes by a case-sensitive name match. When no
     * bank is left selected, the filter is dropped and the full list shown; otherwise the bank is
     * removed from cardList and the list filtered again.
     */
    private fun removeBankChip(paymentCardBanks: PaymentCardBanks, view: View) {
        binding?.chipGroup?.removeView(view)
        viewModel.cardSubtypes.forEach { bank ->
            if(bank.bankName.equals(paymentCardBanks.bankName, false))
                bank.selected = false
        }
        if(viewModel.cardSubtypes.all { bank -> bank.selected == false }) {
            isFirstTimeShowing = true
            viewModel.cardList.clear()
            viewModel.cardSubtypes
            adapter.showAll()
        } else {
            if (viewModel.cardList.any { it.bankName == paymentCardBanks.bankName })
                // The any check compares names, but remove only drops an element equal to the
                // given object.
                viewModel.cardList.remove(paymentCardBanks)
            val banks = viewModel.cardList.filter { bank -> bank.selected == true }
            adapter.filterByBanks(banks)
        }
    }

    /**
     * If the selection was emptied while the fragment was away, for instance after the view
     * model's lists were cleared, the chips, flags and list are all reset to the unfiltered state.
     */
    override fun onResume() {
        super.onResume()
        if(binding == null) return
        if(viewModel.cardList.isEmpty() && this::adapter.isInitialized) {
            binding!!.chipGroup.removeAllViews()
            viewModel.cardSubtypes.forEach { bank ->
                bank.selected = false
            }
            isFirstTimeShowing = true
            viewModel.cardList.clear()
            adapter.showAll()
        }

        binding!!.scrollView.scrollTo(0, 0)

    }

    /**
     * The dialog receives the shared cardSubtypes list itself and this fragment as its callback.
     */
    private fun onFilterClick(view: View) {
        val bottomSheetDialogFragment = BankSelectionDialog()
        bottomSheetDialogFragment.setApp(getApp())
        bottomSheetDialogFragment.setCallback(this)
        bottomSheetDialogFragment.setInitialBanks(viewModel.cardSubtypes)
        bottomSheetDialogFragment.setFirstTimeShowing(isFirstTimeShowing)

        // Show the bottom sheet dialog fragment
        bottomSheetDialogFragment.show(
            requireActivity().supportFragmentManager,
            "FilterCardsBottomDialogFragment"
        )
    }

    private fun onResetClick(view: View) {
        hideLoading()
    }

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this).trackPageState()
    }

    @Suppress("UNCHECKED_CAST")
    private fun observeViewState() {
        viewModel.loadCards()
        // Loading starts before observing. Only non-null content from getContentIfNotHandled is
        // handled: a HeaderError carries the card response in its body, a FieldError shows an
        // alert and a BodyError keeps the skeleton visible.
        viewModel.cards.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { error ->
                when (error) {
                    is ApiError.HeaderError -> {
                        binding?.firstContainer?.visibility = View.VISIBLE
                        binding?.progressBar?.visibility = View.GONE
                        // The adapter is built only for a non-empty card list, so an empty
                        // response leaves the title hidden.
                        cardBanks = (error.body as CoBrandCardResponse?)?.cards
                        skeleton.showOriginal()
                        cardBanks?.let {
                            if (it.isNotEmpty()) {
                                setupAdapter()
                            }
                        }
                    }
                    is ApiError.FieldError -> {
                        binding?.firstContainer?.visibility = View.VISIBLE
                        binding?.progressBar?.visibility = View.GONE
                        alerts.showInfo(error.message,error.requestUrl)
                    }
                    is ApiError.BodyError -> {
                        skeleton.showSkeleton()
                        binding?.firstContainer?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Handles the reset flag observed from mutableSubtypes.
     */
    private fun onResetRequested(reset: Boolean) {
        if(reset) {
            binding?.chipGroup?.removeAllViews()
            viewModel.mutableSubtypes.value = false
        }
    }

    private fun setupAdapter() {
        binding?.titleText?.isVisible = true
        val parentGraph = arguments?.getString("parentGraph")
        // Tapping a card passes it as a Parcelable and navigates by parentGraph: "explore",
        // matched case-sensitively, goes to the explore destination, while any other value or none
        // goes to payment_cards_fragment.
        adapter = CardStoreAdapter(activity, cardBanks!!.toMutableList()) { _, paymentCardBanks ->
            val args = Bundle().apply {
                putParcelable("paymentCard", paymentCardBanks)
            }
            val navRes = if(parentGraph.equals("explore", false)) {
                R.id.payment_cards_fragment_explore
            } else {
                R.id.payment_cards_fragment
            }
            findNavController().navigate(navRes, args)
        }
        binding?.recyclerView?.adapter = adapter
    }

    /**
     * True, meaning the keyboard is open, hides the activity content, and false shows it again.
     */
    private fun setBottomBarVisible(isVisible: Boolean) {
        val activity = activity as DashboardActivity?
        if(isVisible) {
            activity?.hideContent()
        } else {
            activity?.showContent()
        }
    }

    /**
     * The keyboard height is estimated as the root height minus the bottom of the visible frame.
     * For example, 2000 − 1200 = 800, which is above 15% (300), so the keyboard counts as open. It
     * counts as closed only when the gap returns exactly to the first-measured baseline.
     */
    private fun checkKeyboardVisibility(rootView: View) {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val screenHeight = rootView.rootView.height

        // Calculate the height difference to determine if the keyboard is visible
        val keypadHeight = screenHeight - r.bottom

        // Only set the previous height if it's the first time checking
        if (!hasPreviousKeyboardHeight) {
            previousKeyboardHeight = keypadHeight
            hasPreviousKeyboardHeight = true
        }

        // Check if keyboard is visible
        if (keypadHeight > screenHeight * 0.15) { // Assuming keyboard takes up more than 15% of screen
            if (!isKeyboardVisible) {
                isKeyboardVisible = true
                setBottomBarVisible(true)
            }
        } else {
            if (isKeyboardVisible && previousKeyboardHeight == keypadHeight) {
                isKeyboardVisible = false
                setBottomBarVisible(false)
            }
        }

    }

    /**
     * Applies the dialog's result. A non-empty list with nothing selected, or an empty list,
     * resets to the full list. Otherwise the flags are copied into cardSubtypes by name and
     * cardList is updated: in the initial state every selected bank is appended, and later only
     * missing ones are added (in name order) and deselected ones removed. The list and chips are
     * then rebuilt from cardList, de-duplicated by bank name.
     */
    override fun onBanksConfirmed(
        filter: List<PaymentCardBanks>?,
        isInitialState : Boolean
    ) {

        // reset the chipgroup
        binding?.chipGroup?.removeAllViews()

        if(filter?.all { bank -> bank.selected == false } == true) {
            isFirstTimeShowing = true
            viewModel.cardList.clear()
            adapter.showAll()
            binding?.scrollView?.smoothScrollTo(0, 0)
            return
        }

        // A null filter skips the reset branch and reaches this point, changing only this flag.
        isFirstTimeShowing = false

        viewModel.cardSubtypes.forEach { bank ->
            filter?.forEach { card_bank ->
                if (bank.bankName.equals(card_bank.bankName, false)) {
                    bank.selected = card_bank.selected
                }
            }
        }

        if(isInitialState) {
            filter?.filter { it.selected == true }?.forEach { viewModel.cardList.add(it) }
        } else {
            filter?.sortedWith(compareBy { it.bankName })
                ?.filter { it.selected == true }?.forEach { bank ->
                    if (!viewModel.cardList.contains(bank)) {
                        viewModel.cardList.add(bank)
                    }
                }

            filter?.filter { it.selected == false }?.forEach { bank ->
                if (viewModel.cardList.any { it.bankName == bank.bankName }) {
                    viewModel.cardList.remove(bank)
                }
            }
        }

        adapter.filterByBanks(viewModel.cardList.filter { it.selected == true }.distinctBy { it.bankName }
                .filter { it.selected == true })

        viewModel.cardList.filter { it.selected == true }.distinctBy { it.bankName }
        .forEach { bank ->
            binding?.chipGroup?.addView(
                createBankChip(
                    requireContext(),
                    bank.toString(),
                    bank))
        }

        binding?.scrollView?.smoothScrollTo(0, 0)
    }

    /**
     * Only copies the returned flags back into cardSubtypes by name; the chips and the list are
     * left as they are.
     */
    override fun onBanksReverted(filter: List<PaymentCardBanks>?) {
        viewModel.cardSubtypes.forEach { bank ->
            filter?.forEach { card_bank ->
                if (bank.bankName.equals(card_bank.bankName, false)) {
                    bank.selected = card_bank.selected
                }
            }
        }
    }

    /**
     * Builds a choice-styled chip whose close icon deselects its bank; the lint suppression covers
     * setTextAppearance(int), which needs API 23.
     */
    @SuppressLint("NewApi")
    private fun createBankChip(context: Context,
                               name: String,
                               paymentCardBanks: PaymentCardBanks): BankChip {
        val bankChip = BankChip(context)
        bankChip.text = name
        val chipDrawable = ChipDrawable.createFromAttributes(
            context,
            null,
            0,
            R.style.Widget_MaterialComponents_Chip_Choice
        )
        bankChip.setChipDrawable(chipDrawable)
        bankChip.paymentCardBanks = paymentCardBanks
        bankChip.setTextColor(ContextCompat.getColor(context, R.color.white))
        bankChip.setTextAppearance(com.belbezo.guest.android.R.style.TextAppearance_Regular_Medium)
        bankChip.isCloseIconVisible = true

        bankChip.setOnCloseIconClickListener {
            removeBankChip(paymentCardBanks, it)
        }

        return bankChip
    }

    /**
     * A chip that remembers the bank it represents.
     */
    class BankChip(context: Context) : Chip(context) {
        lateinit var paymentCardBanks : PaymentCardBanks
    }


    /**
     * Drops the layout listener through the window decor view's tree observer, and releases the
     * binding after the superclass call.
     */
    override fun onDestroyView() {
        layoutListener?.let { activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        layoutListener = null
        super.onDestroyView()
        binding = null
    }

    /**
     * viewModel is assigned only in onViewCreated, so the lateinit check avoids an exception when
     * no view was ever created. Clearing the lists lets the next instance reseed the banks and
     * start unfiltered.
     */
    override fun onDestroy() {
        if(this::viewModel.isInitialized) {
            viewModel.cardSubtypes.clear()
            viewModel.cardList.clear()
        }

        super.onDestroy()
    }
}
