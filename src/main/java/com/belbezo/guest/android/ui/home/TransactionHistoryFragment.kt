/*
 * Shows a paged list of loyalty transactions for one activity type, with an optional filter,
 * inside a Hilt-injected fragment. The flow starts in onViewCreated. It reads the type from the
 * arguments, gets a HomeViewModel keyed by that type, wires the click handlers and calls
 * loadTransactions. That method sends either a filtered search or an unfiltered load sized by
 * pageLimit, then observes searchResults. Results go to renderTransactions, which fills the list
 * and chooses between the load-more, end-of-list and empty layouts. The filter, pageLimit and
 * binding are shared state, and every path that changes the filter resets pageLimit to 20 before
 * reloading.
 */
package com.belbezo.guest.android.ui.home

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.analytics.ForgotPasswordResult
import app.analytics.TextUtils2
import app.binding.ListProgressBinding
import app.di.fragments.HiltHomeFragmentBase
import app.di.fragments.HomeViewModel
import app.di.fragments.HomeViewModelFactory
import app.di.fragments.TransactionAdapter
import app.di.fragments.TransactionDetailDialog
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.home.Transaction
import com.belbezo.guest.android.data.model.response.home.TransactionResponse
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt fills the injected fields when the fragment attaches, so they are ready by the time
 * onViewCreated uses them.
 */
@AndroidEntryPoint
class TransactionHistoryFragment :
    HiltHomeFragmentBase(),
    View.OnClickListener,
    TransactionFilterDialog.FilterCallback {

    /**
     * Builds the HomeViewModel in onViewCreated.
     */
    @Inject
    lateinit var homeFactory: HomeViewModelFactory

    /**
     * Bound to this fragment in onViewCreated and then used to show the title and message of a
     * failed request.
     */
    @Inject
    lateinit var alerts: DialogHelper

    /**
     * Assigned in onViewCreated; onDestroyView calls cancelJobs on it, so it must be set before
     * the view is torn down.
     */
    private lateinit var viewModel: HomeViewModel

    /**
     * Holds a value only between onCreateView and onDestroyView, which is why most accesses go
     * through safe calls.
     */
    private var binding: ListProgressBinding? = null
    /**
     * Read from the "ActivityType" argument; it keys the ViewModel, goes into each request and
     * picks the analytics labels.
     */
    private var activityType: String? = null
    /**
     * Set to true only when a filtered result arrives, and reset to false in onViewCreated and
     * resetFilter.
     */
    private var dataLoaded = false
    /**
     * Null means the list is unfiltered; other code can read it, but only this fragment sets it.
     */
    var filter: TransactionFilterDialog.FilterCriteria? = null
        private set

    // Number of transactions requested; grows by 20 with each "load more".
    private var pageLimit = 20

    /**
     * Starts a fresh filtered search: for example, after two load-mores pageLimit is 60, and
     * choosing a filter drops it back to 20.
     */
    override fun onCriteriaSelected(criteria: TransactionFilterDialog.FilterCriteria) {
        val listProgressBinding = binding

        // Dropping the adapter removes the old rows, so they don't stay on screen while the
        // filtered page loads.
        listProgressBinding?.recyclerView?.adapter = null
        filter = criteria
        pageLimit = 20
        binding?.fifthTextView?.text = "${getString(R.string.booking_filter)} - ${criteria?.category!!.name}"
        binding?.secondLayout?.visibility = View.GONE
        // Turns the filter control back on, since an earlier empty result may have turned it off.
        setActionsEnabled(true)
        loadTransactions()
    }

    /**
     * Registers this fragment as the dialog's callback, so a choice comes back through
     * onCriteriaSelected.
     */
    private fun showFilterDialog() {
        val filterDialog = TransactionFilterDialog()
        filterDialog.setCallback(this)
        filterDialog.setSourceScreen(activityType)
        filterDialog.show(childFragmentManager, "TransactionFilterDialogFragment")
    }

    /**
     * Two views route here: secondTextView is load-more and firstLinearLayout opens the filter.
     */
    override fun onClick(v: View) {
        val listener = v

        val binding = binding
        if (listener == binding?.secondTextView) {
            // The next request asks for the whole larger page again (20 becomes 40), and
            // renderTransactions then replaces the list with all of it.
            pageLimit += 20
            loadTransactions()
            // Any type other than EARNACTIVITY or SPENDACTIVITY is tracked under the
            // all-transactions label.
            if (activityType.equals("EARNACTIVITY", ignoreCase = true)) {
                AnalyticsTracker(this)
                    .setPreviousPage(getPageName())
                    .trackState("trans-hist:earn:load-more")

            } else if (activityType.equals("SPENDACTIVITY", ignoreCase = true)) {
                AnalyticsTracker(this)
                    .setPreviousPage(getPageName())
                    .trackState("trans-hist:burn:load-more")

            } else {
                AnalyticsTracker(this)
                    .setPreviousPage(getPageName())
                    .trackState("trans-hist:all-trans:load-more")

            }
        }

        if (listener == binding?.firstLinearLayout) {
            showFilterDialog()
        }
    }

    /**
     * Opens a detail dialog for a row tapped in the list.
     */
    private fun showTransactionDetails(transaction: Transaction) {
        val dialog = TransactionDetailDialog()
        dialog.setTransaction(transaction)
        dialog.show(childFragmentManager, "TransactionDetailsDialogFragment")
    }

    /**
     * Switches the filter control between clickable with the sort color and not clickable with the
     * disabled color, tinting its icon to match.
     */
    private fun setActionsEnabled(enable: Boolean) {
        val binding = binding ?: return

        if (enable) {
            binding.firstLinearLayout.isClickable = true
            binding.firstTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.bookings_sort_color))
            DrawableCompat.setTint(
                binding.imageView.drawable,
                ContextCompat.getColor(requireContext(), R.color.bookings_sort_color)
            )
        } else {
            binding.firstLinearLayout.isClickable = false
            binding.firstTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.bookings_disable_color))
            DrawableCompat.setTint(
                binding.imageView.drawable,
                ContextCompat.getColor(requireContext(), R.color.bookings_disable_color)
            )
        }
    }

    /**
     * Sets the analytics site section before inflating the layout and keeps the binding for later
     * view access.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setSiteSection("transaction-history")

        binding = ListProgressBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The order matters: alerts must be attached, and the ViewModel created, before
     * loadTransactions runs at the end.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        dataLoaded = false
        activityType = requireArguments().getString("ActivityType")
        // Scoping to the activity with activityType as the key gives each activity type its own
        // shared ViewModel, and that ViewModel outlives this view.
        viewModel = ViewModelProvider(requireActivity(), homeFactory).get(activityType!!, HomeViewModel::class.java)

        val binding = binding

        if (activityType.equals("ALLACTIVITY", ignoreCase = true)) {
            binding?.fifthTextView?.setText(R.string.transaction_type)
        } else {
            binding?.fifthTextView?.setText(R.string.transaction_type)
        }

        binding?.firstLinearLayout?.setOnClickListener(this)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)
        binding?.recyclerView?.isNestedScrollingEnabled = false
        // The fragment instance can outlive its view, so the filter and page size are reset for
        // each new view.
        filter = null
        pageLimit = 20

        binding?.secondTextView?.setOnClickListener(this)

        // Puts the link phrase into the formatted sentence, then makes only that phrase clickable
        // through profileLinkSpan.
        binding?.thirdTextView?.text = getString(R.string.offers_profile, getString(R.string.offers_profile_item))
        TextUtils2.linkify(
            binding!!.thirdTextView,
            arrayOf(getString(R.string.offers_profile_item)),
            arrayOf<ClickableSpan>(profileLinkSpan)
        )

        // A second entry point to the filter dialog, separate from firstLinearLayout.
        binding.fourthTextView.setOnClickListener { showFilterDialog() }

        // dataLoaded was reset a few lines above, so this load runs on every view creation.
        if (!dataLoaded) {
            loadTransactions()
        }
    }

    /**
     * Returns to the first unfiltered page and clears the list before reloading.
     */
    fun clearTransactions() {
        pageLimit = 20
        filter = null
        binding?.recyclerView?.adapter = null
        loadTransactions()
    }

    /**
     * Records the page-state analytics event once the base class reports the page as ready.
     */
    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this).trackPageState()
    }

    /**
     * Does nothing when no filter is set; otherwise it reloads the first unfiltered page and keeps
     * the current rows until the result replaces them.
     */
    fun resetFilter() {
        if (filter != null) {
            filter = null
            pageLimit = 20
            dataLoaded = false
            loadTransactions()
        }
    }


    /**
     * Cancels the ViewModel's pending work and drops the binding; observers tied to
     * viewLifecycleOwner go away with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.cancelJobs()
        binding = null
    }

    /**
     * Hides the empty, load-more and end-of-list layouts before each request, so only the rendered
     * result decides which ones show again.
     */
    private fun loadTransactions() {
        val listProgressBinding = binding

        listProgressBinding?.let {
            it.secondLayout.visibility = View.GONE
            it.secondTextView.visibility = View.GONE
            it.firstLayout.visibility = View.GONE

            if (filter != null) {
                setActionsEnabled(true)
            } else {
                if (activityType.equals("ALLACTIVITY", ignoreCase = true)) {
                    it.fifthTextView.setText(R.string.transaction_type)
                } else {
                    it.fifthTextView.setText(R.string.transaction_type)
                }
                setActionsEnabled(false)
            }
        }
        try {
            // Every call adds a new observer, so earlier ones are removed first; otherwise one
            // result would be handled once per past load.
            viewModel.searchResults.removeObservers(viewLifecycleOwner)
            val filterCriteria = filter
            if (filterCriteria != null) {
                val durationLabel = filterCriteria.duration?.value
                // Date bounds are formatted with TextUtils2.isoDateTimeZoneFormat, and a missing
                // bound is passed as null.
                val fromDate = filterCriteria.fromDate?.let { TextUtils2.isoDateTimeZoneFormat.format(it) }
                val toDate = filterCriteria.toDate?.let { TextUtils2.isoDateTimeZoneFormat.format(it) }
                val category = filterCriteria.category!!.value

                // The filtered search sends the category, duration and date range along with the
                // activity type and page size.
                viewModel.searchOffers(category, durationLabel, fromDate, toDate, activityType!!, pageLimit)
                viewModel.searchResults.observe(viewLifecycleOwner) { event ->
                    val result = event.getContentIfNotHandled()
                    if (result != null) {
                        // Any non-null event marks data as loaded, whether it reports success, an
                        // error or loading.
                        dataLoaded = true
                        if (result is ForgotPasswordResult.ResourceSuccess) {
                            renderTransactions(result.data!! as TransactionResponse)
                            binding?.progressBar?.visibility = View.GONE
                        } else if (result is ForgotPasswordResult.ErrorState) {
                            binding?.progressBar?.visibility = View.GONE
                            alerts.showInfo(result.title, result.message)
                        } else if (result is ForgotPasswordResult.LoadingState) {
                            binding?.progressBar?.visibility = View.VISIBLE
                        }
                    }
                }
            } else {
                // The unfiltered path sends only the type and page size, and its observer handles
                // results the same way without touching dataLoaded.
                viewModel.loadBookings(activityType!!, pageLimit)
                viewModel.searchResults.observe(viewLifecycleOwner) { event ->
                    val result = event.getContentIfNotHandled()
                    if (result != null) {
                        if (result is ForgotPasswordResult.ResourceSuccess) {
                            renderTransactions(result.data!! as TransactionResponse)
                            binding?.progressBar?.visibility = View.GONE
                        } else if (result is ForgotPasswordResult.ErrorState) {
                            binding?.progressBar?.visibility = View.GONE
                            alerts.showInfo(result.title, result.message)
                        } else if (result is ForgotPasswordResult.LoadingState) {
                            binding?.progressBar?.visibility = View.VISIBLE
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            // An exception while sending the request or registering the observer is printed and
            // swallowed, so the layouts stay hidden.
            exception.printStackTrace()
        }
    }

    /**
     * A result shorter than pageLimit means the server has no more rows; for example, 33 items
     * against a limit of 40 shows the end layout, while exactly 40 shows load-more.
     */
    private fun renderTransactions(response: TransactionResponse) {
        val items = response.toList()
        if (items.size > 0) {
            binding?.let { binding ->
                if (items.size < pageLimit) {
                    binding.secondTextView.visibility = View.GONE
                    binding.firstLayout.visibility = View.VISIBLE
                } else {
                    binding.secondTextView.visibility = View.VISIBLE
                    binding.firstLayout.visibility = View.GONE
                }
            }

            // Each result replaces the adapter with the full list, and tapping a row opens that
            // transaction's details.
            binding?.recyclerView?.adapter = TransactionAdapter(activity, items).apply {
                setListener { _, transaction -> showTransactionDetails(transaction) }
            }

            // secondLinearLayout is shown only for an empty unfiltered result, so it is hidden
            // whenever rows exist.
            binding?.secondLinearLayout?.visibility = View.GONE
            binding?.thirdLinearLayout?.visibility = View.VISIBLE
            setActionsEnabled(true)
            // Result analytics are sent only for filtered views.
            if (filter != null) {
                if (activityType.equals("EARNACTIVITY", ignoreCase = true)) {
                    AnalyticsTracker(this)
                        .setPreviousPage(getPageName())
                        .trackState("trans-hist:earn:result")
                } else if (activityType.equals("SPENDACTIVITY", ignoreCase = true)) {
                    AnalyticsTracker(this)
                        .setPreviousPage(getPageName())
                        .trackState("trans-hist:burn:result")

                } else {
                    AnalyticsTracker(this)
                        .setPreviousPage(getPageName())
                        .trackState("trans-hist:all-trans:result")
                }
            }
        } else {
            // A filtered search with no rows hides the list area, shows the no-result layout and
            // turns off the filter control.
            if (filter != null) {
                binding?.thirdLinearLayout?.visibility = View.GONE
                binding?.secondLayout?.visibility = View.VISIBLE
                setActionsEnabled(false)
                if (activityType.equals("EARNACTIVITY", ignoreCase = true)) {
                    AnalyticsTracker(this)
                        .setPreviousPage(getPageName())
                        .trackState("trans-hist:earn:no-result")
                } else if (activityType.equals("SPENDACTIVITY", ignoreCase = true)) {
                    AnalyticsTracker(this)
                        .setPreviousPage(getPageName())
                        .trackState("trans-hist:burn:no-result")

                } else {
                    AnalyticsTracker(this)
                        .setPreviousPage(getPageName())
                        .trackState("trans-hist:all-trans:no-result")

                }
            } else {
                // With no filter and no rows, the no-result layout stays hidden, the other
                // empty-state container shows and the filter control is turned off.
                binding?.secondLayout?.visibility = View.GONE
                binding?.secondLinearLayout?.visibility = View.VISIBLE
                binding?.thirdLinearLayout?.visibility = View.VISIBLE
                setActionsEnabled(false)
            }
        }
    }

    /**
     * Opens the profile page in an external viewer through ACTION_VIEW; if no app can open it, the
     * error is printed and a short toast appears.
     */
    private val profileLinkSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            try {
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://www.carrier.example/en-ae/loyalty/profile?flow=miles"))
                )
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(activity, "Failed to launch", Toast.LENGTH_SHORT).show()
            }
        }

        // Draws the link in the blue color and bold, without an underline.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(requireContext(), R.color.blueColor)
            ds.isUnderlineText = false
            ds.typeface = Typeface.DEFAULT_BOLD
        }
    }


    companion object {

        /**
         * Stores the type under the "ActivityType" key that onViewCreated requires, and sets the
         * analytics page name, which falls back to all-trans for any other type.
         */
        fun newInstance(activityType: String): TransactionHistoryFragment {
            return TransactionHistoryFragment().apply {
                arguments = Bundle().apply {
                    putString("ActivityType", activityType)
                }

                if (activityType.equals("EARNACTIVITY", ignoreCase = true)) {
                    setPageName("trans-hist:earn")

                } else if (activityType.equals("SPENDACTIVITY", ignoreCase = true)) {
                    setPageName("trans-hist:burn")
                } else {
                    setPageName("trans-hist:all-trans")
                }
            }
        }
    }
}
