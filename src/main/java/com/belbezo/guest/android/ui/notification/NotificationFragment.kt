/*
 * Shows the stored notifications in a list and turns a tap on one into an action chosen by its
 * https web URL or by the templateId query parameter of its link. onViewCreated takes the shared
 * NotificationViewModel from the hosting DashboardActivity, and onResume shows a loader and then,
 * after a 300 ms delay, builds the adapter, its observer and the swipe helper. A tap stores the
 * row in selectedPosition and selectedNotification, which later dialog and network callbacks read
 * back. Each handled notification is marked read and badged, saved, the unread count is refreshed,
 * its system notification is cancelled and its row redrawn. The consent and transaction flows
 * start a view-model request and then observe its LiveData, skipping the value that was already
 * held before the request.
 */
package com.belbezo.guest.android.ui.notification

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import com.adobe.marketing.mobile.CampaignClassic
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.Notification
import com.belbezo.guest.android.data.model.response.metadata.MotgCalcValues
import com.belbezo.guest.android.ui.chatbot.ChatBotActivity
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.google.gson.Gson
import app.analytics.DialogHelper
import app.analytics.ForgotPasswordResult
import app.analytics.TextUtils2
import dagger.hilt.android.AndroidEntryPoint
import app.binding.RecyclerToolbarBinding
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.notifications2.NotificationAdapter
import app.notifications2.NotificationFragmentHiltBase
import app.notifications2.NotificationViewModel
import org.json.JSONException

/**
 * Every observer below is bound to viewLifecycleOwner, so it stops when the view is destroyed and
 * is added again each time the registering method runs.
 */
@AndroidEntryPoint
class NotificationFragment : NotificationFragmentHiltBase() {

    /**
     * Must be assigned before onViewCreated, which attaches this fragment to it; every dialog,
     * sheet and message in this class goes through it.
     */
    lateinit var alerts: DialogHelper
    /**
     * Set in onCreateView and cleared in onDestroyView; all uses go through ?., so view updates
     * after destruction are skipped.
     */
    private var binding: RecyclerToolbarBinding? = null
    /**
     * Assigned in onViewCreated, which runs before onStart and onResume, the first places that
     * read it.
     */
    private lateinit var viewModel: NotificationViewModel

    /**
     * Replaced on every setupList call, so it is null until the first delayed setup after
     * onResume; the !! uses in handleNotificationAction are reached only through this adapter's
     * click listener.
     */
    private var adapter: NotificationAdapter? = null

    /**
     * Position and notification of the last tapped row; the consent, transaction and redeem
     * callbacks update and redraw this row, not the one they were created for.
     */
    private var selectedPosition = 0
    private var selectedNotification: Notification? = null
    /**
     * Swipe bookkeeping written by onChildDraw: swipeEnabled re-arms once a swipe has settled at
     * dX 0.
     */
    private var swipedPosition = -1
    private var swipeEnabled = true

    /**
     * Adapter position of the row whose content was last scrolled open, or -1 when none is
     * recorded.
     */
    private var openItemPosition = -1
    /**
     * Converts dp to pixels and truncates, e.g. 90 dp at density 2.75 gives 247.5, returned as
     * 247.
     */
    private fun dipToPx(dipValue: Float, context: Context): Int {
        return (dipValue * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Sends the transaction update and reacts to its status: success marks the selected
     * notification handled and shows the gratitude text with miles2 when redeemFlag is true,
     * otherwise the sorry text with miles1.
     */
    private fun submitTransaction(redeemFlag: Boolean, transId: String, miles1: String, miles2: String, crhFirstName: String, merchantName: String) {
        // Snapshot taken before the request so the observer can tell the value it is handed on
        // registration from the result of this request.
        val previous = viewModel.getNotifications().value
        viewModel.loadNotifications(transId, redeemFlag, null)
        // Drops observers from earlier calls for this owner so only this call's handler reacts to
        // the status.
        viewModel.getNotifications().removeObservers(viewLifecycleOwner)
        viewModel.getNotifications().observe(viewLifecycleOwner) { notificationsStatus ->
            val result = if (notificationsStatus === previous) null else notificationsStatus.content
            when (result) {
                is ForgotPasswordResult.ResourceSuccess -> {
                    getLoadingView().dismiss()
                    // Started with null, so its success path only dismisses the loader and changes
                    // no notification.
                    handleConsent(null)
                    selectedNotification?.isRead = true
                    selectedNotification?.isBadge = true
                    selectedNotification?.uploadStatus = false
                    persistNotification(selectedNotification)
                    observeBadgeCount()
                    // The system notification id is the stored string id converted with toInt; a
                    // null id makes !! throw here.
                    val notificationManager = getService("notification") as NotificationManager?
                    notificationManager?.cancel(selectedNotification?.id!!.toInt())
                    adapter?.notifyItemChanged(selectedPosition)

                    if (redeemFlag) {
                        alerts.showMessage(getString(R.string.title_gratitude), getString(R.string.update_trans_success_message, crhFirstName, miles2, merchantName), getString(R.string.ok))
                    } else {
                        alerts.showMessage(getString(R.string.title_sorry), getString(R.string.update_trans_failure_message, crhFirstName, miles1, merchantName), getString(R.string.ok))
                    }
                }

                is ForgotPasswordResult.ErrorState -> {
                    getLoadingView().dismiss()
                    alerts.showInfo(result.title, result.message)
                }

                is ForgotPasswordResult.LoadingState -> if (!getLoadingView().isShowing) {
                    getLoadingView().show()
                }

                else -> {}
            }
        }
    }


    /**
     * Runs viewModel.logout and observes its status with the same stale-value check as
     * submitTransaction. On success b selects the work: null only dismisses the loader, true marks
     * the selected notification handled and shows the added-transactions dialog, false marks it
     * handled without a dialog.
     */
    private fun handleConsent(b: Boolean?) {
        val previous = viewModel.getLogoutStatus().value
        viewModel.logout()
        viewModel.getLogoutStatus().removeObservers(viewLifecycleOwner)
        viewModel.getLogoutStatus().observe(viewLifecycleOwner) { logoutStatus ->
            val result = if (logoutStatus === previous) null else logoutStatus.content
            when (result) {
                is ForgotPasswordResult.ResourceSuccess -> {

                    // Both true and false paths save the selected notification as read, badged and
                    // with uploadStatus false before redrawing its row.
                    if (b != null) {
                        val notificationManager = getService("notification") as NotificationManager?
                        if (b) {
                            selectedNotification?.isRead = true
                            selectedNotification?.isBadge = true
                            selectedNotification?.uploadStatus = false
                            persistNotification(selectedNotification)
                            observeBadgeCount()
                            notificationManager?.cancel(selectedNotification?.id!!.toInt())
                            adapter?.notifyItemChanged(selectedPosition)
                            // Pressing OK goes back only when hosted by ChatBotActivity; in any
                            // other activity the dialog just closes.
                            alerts.showImageMessage(R.drawable.img_orange_tick, getString(R.string.trans_added), getString(R.string.trans_added_message), getString(R.string.ok)
                            ) { _: DialogInterface?, _: Int ->
                                if (activity is ChatBotActivity) {
                                    requireActivity().onBackPressedDispatcher.onBackPressed()
                                }
                            }
                        } else {
                            selectedNotification?.isRead = true
                            selectedNotification?.isBadge = true
                            selectedNotification?.uploadStatus = false
                            persistNotification(selectedNotification)
                            observeBadgeCount()
                            notificationManager?.cancel(selectedNotification?.id!!.toInt())
                            adapter?.notifyItemChanged(selectedPosition)
                        }
                    }
                    // Dismissed for every success, whatever b is.
                    getLoadingView().dismiss()
                }

                is ForgotPasswordResult.ErrorState -> {
                    getLoadingView().dismiss()
                    alerts.showInfo(result.title, result.message)
                }

                is ForgotPasswordResult.LoadingState -> {}
                else -> {}
            }
        }
    }

    /**
     * A missing parameter becomes "", so the template comparisons and formatted strings never
     * receive null.
     */
    private fun getQueryParam(uri: Uri, key: String): String = uri.getQueryParameter(key) ?: ""

    /**
     * Sends the consent choice with updateSettings and, once that succeeds, passes the same choice
     * to handleConsent, so the two requests run one after the other. Error shows the message,
     * loading shows the loader.
     */
    private fun submitConsent(b: Boolean) {
        val previous = viewModel.getSettingsStatus().value
        viewModel.updateSettings(b)
        viewModel.getSettingsStatus().removeObservers(viewLifecycleOwner)
        viewModel.getSettingsStatus().observe(viewLifecycleOwner) { settingsStatus ->
            val result = (if (settingsStatus === previous) null else settingsStatus.content) ?: return@observe
            when (result) {
                is ForgotPasswordResult.ResourceSuccess -> {
                    // Call logout when settings update succeeds
                    handleConsent(b)
                }

                is ForgotPasswordResult.ErrorState -> {
                    getLoadingView().dismiss()
                    alerts.showInfo(result.title, result.message)
                }

                is ForgotPasswordResult.LoadingState -> {
                    if (!getLoadingView().isShowing) {
                        getLoadingView().show()
                    }
                }

                else -> {}
            }
            // requireActivity throws when detached; that exception is caught and printed.
            try {
                val view: View? = requireActivity().currentFocus
                if (null != view) {
                    view.clearFocus()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Creates a new adapter, fills it from all stored notifications and wires tap and action
     * listeners and the swipe helper. A non-empty list shows firstLabel and hides headerLayout; an
     * empty or null list does the reverse. The loader started in onResume is dismissed in both
     * cases.
     */
    private fun setupList() {
        adapter = NotificationAdapter(requireActivity())

        viewModel.getAllNotifications().observe(viewLifecycleOwner) { notifications ->
            if (notifications != null && notifications.isNotEmpty()) {
                binding?.headerLayout?.visibility = View.GONE
                binding?.firstLabel?.visibility = View.VISIBLE

                // The adapter gets its own mutable copy, so its removals and clears do not change
                // the list delivered by LiveData.
                val list = mutableListOf<Notification>()
                list.addAll(notifications)
                adapter?.items = list
            } else {
                binding?.firstLabel?.visibility = View.GONE
                binding?.headerLayout?.visibility = View.VISIBLE
            }
            // Always dismiss loader after data is processed
            getLoadingView().dismiss()
        }

        // A tap runs the action for the row; the action listener below removes it instead.
        adapter?.clickListener = { position, notification ->
            handleNotificationClick(position, notification)
        }

        adapter?.actionListener = { position, notification ->

            removeNotification(position, notification)
        }

        binding?.recyclerView?.adapter = adapter
        // Each call attaches a new ItemTouchHelper to the same RecyclerView.
        attachSwipeHelper()
    }

    /**
     * A null notification is ignored. Otherwise the row is stored, its action runs, and the click
     * is reported through CampaignClassic.
     */
    private fun handleNotificationClick(
        position: Int, notification: Notification?
    ) {
        notification?.let {
            selectedPosition = position
            selectedNotification = it
            handleNotificationAction(it)

            // Keys _mId and _dId carry the notification id and delivery id; both must be non-null,
            // as !! throws otherwise.
            val map: MutableMap<String, String> = HashMap()
            map["_mId"] = it.id!!
            map["_dId"] = it.deliveryId!!
            CampaignClassic.trackNotificationClick(map)
        }
    }


    /**
     * Sets isStatus false, passes the notification to markNotificationRead only when it has a
     * non-empty id, and removes the row from the adapter.
     */
    private fun removeNotification(position: Int, notification: Notification?) {
        notification?.let {
            it.isStatus = false

            if (!it.id.isNullOrEmpty()) {
                viewModel.markNotificationRead(it)
            }

            // Remove from adapter
            adapter?.removeItem(position)

            // Check if list is empty and update UI
            if (adapter?.itemCount == 0) {
                // After the last row is gone the empty state is shown, the badge count is
                // refreshed and all of this app's system notifications are cancelled.
                binding?.firstLabel?.visibility = View.GONE
                binding?.headerLayout?.visibility = View.VISIBLE
                observeBadgeCount()
                val notificationManager =
                    getService("notification") as NotificationManager
                notificationManager.cancelAll()
            }
        }
    }

    /**
     * An https webUrl opens the in-app web view; otherwise the link's templateId picks a dashboard
     * mode, a dialog or a bottom sheet. Every path that is not a dialog then marks the selected
     * notification handled in the same order, and the toolbar is shown at the end whether or not
     * an exception was caught.
     */
    private fun handleNotificationAction(notification: Notification) {
        try {
            // Assumes the host is DashboardActivity; the cast throws otherwise and is caught
            // below.
            if (TextUtils2.isHttps(notification.webUrl)) {
                // Handle web navigation
                (activity as DashboardActivity).navigateToWebView(
                    notification.title,
                    notification.webUrl!!
                )

                // Update notification read state
                if (!selectedNotification!!.isRead) {
                    // Reached only for a notification that was unread before this tap; this check
                    // has to run before isRead is set below, or it could never pass.
                    selectedNotification?.uploadStatus = false
                }
                selectedNotification?.apply {
                    isRead = true
                    isBadge = true
                }

                persistNotification(selectedNotification)
                observeBadgeCount()

                val manager =
                    getService("notification") as NotificationManager
                // Cancels the system notification whose int id matches the stored string id, e.g.
                // "1042" becomes 1042.
                manager.cancel(selectedNotification?.id!!.toInt())
                adapter!!.notifyItemChanged(selectedPosition)
            } else {
                // For example a link ending in ?templateId=eps_cc_en matches EPS_CC_EN because
                // every comparison ignores case.
                val uri = Uri.parse(notification.link)
                val param = getQueryParam(uri, "templateId")

                // A link without templateId yields "" and ends in the else branch, which only
                // marks the notification handled.
                when {
                    param.equals("EPS_RO_EN", ignoreCase = true) -> {
                        handleRedeemLink(uri)
                    }

                    param.equals("EPS_CC_EN", ignoreCase = true) -> {
                        // Dialog-only templates do not mark the notification here; the consent
                        // callbacks do that after their requests succeed.
                        showLinkDialog()
                    }

                    param.equals("EPS_ERO_EN", true) || param.equals(
                        "EPS_EO_EN",
                        true
                    ) || param.equals("EPS_MAUP_EN", true) || param.equals("EPS_IAU_EN", true) -> {
                        // These templates restart DashboardActivity with mode "offers"; the two
                        // branches below use "add_my_card" and "gamification".
                        val intent = Intent(
                            activity, DashboardActivity::class.java
                        ).apply {
                            putExtra("mode", "offers")
                        }

                        startActivity(intent)
                        if (!selectedNotification!!.isRead) {
                            selectedNotification?.uploadStatus = false
                        }
                        selectedNotification?.apply {
                            isRead = true
                            isBadge = true
                        }
                        persistNotification(selectedNotification)
                        observeBadgeCount()
                        val manager =
                            getService("notification") as NotificationManager
                        manager.cancel(selectedNotification?.id!!.toInt())
                        adapter!!.notifyItemChanged(selectedPosition)

                    }

                    param.equals("EPS_APCW_EN", ignoreCase = true) -> {
                        val intent = Intent(
                            activity, DashboardActivity::class.java
                        ).apply {
                            putExtra("mode", "add_my_card")
                        }
                        startActivity(intent)
                        if (!selectedNotification!!.isRead) {
                            selectedNotification?.uploadStatus = false
                        }
                        selectedNotification?.apply {
                            isRead = true
                            isBadge = true
                        }
                        persistNotification(selectedNotification)
                        observeBadgeCount()
                        val manager =
                            getService("notification") as NotificationManager
                        manager.cancel(selectedNotification?.id!!.toInt())
                        adapter!!.notifyItemChanged(selectedPosition)
                    }

                    param.equals("EYG_GAMIFICATION_EARN_BADGE", ignoreCase = true) -> {
                        val intent = Intent(
                            activity, DashboardActivity::class.java
                        ).apply {
                            putExtra("mode", "gamification")
                        }
                        startActivity(intent)
                        if (!selectedNotification!!.isRead) {
                            selectedNotification?.uploadStatus = false
                        }
                        selectedNotification?.apply {
                            isRead = true
                            isBadge = true
                        }
                        persistNotification(selectedNotification)
                        observeBadgeCount()
                        val manager =
                            getService("notification") as NotificationManager
                        manager.cancel(selectedNotification?.id!!.toInt())
                        adapter!!.notifyItemChanged(selectedPosition)
                    }

                    param.equals("EPS_ME1_EN", true) || param.equals("EPS_RM_EN", true) || param.equals(
                        "EPS_TUBS_EN",
                        true
                    ) || param.equals("EPS_TUGP_EN", true) || param.equals(
                        "EPS_TRS_EN",
                        true
                    ) || param.equals("EPS_TRG_EN", true) || param.equals(
                        "EPS_TRP_EN",
                        true
                    ) || param.equals("EPS_RA_EN", true) || param.equals(
                        "EPS_TEXP_EN",
                        true
                    ) || param.equals("EPS_FGS_EN", true) -> {

                        // This group opens DashboardActivity with no mode extra.
                        val intent = Intent(activity, DashboardActivity::class.java)
                        startActivity(intent)
                        if (!selectedNotification!!.isRead) {
                            selectedNotification?.uploadStatus = false
                        }
                        selectedNotification?.apply {
                            isRead = true
                            isBadge = true
                        }
                        persistNotification(selectedNotification)
                        observeBadgeCount()
                        val manager =
                            getService("notification") as NotificationManager
                        manager.cancel(selectedNotification?.id!!.toInt())
                        adapter!!.notifyItemChanged(selectedPosition)
                    }

                    else -> {
                        // Unknown or missing templates get no navigation, only the read-state
                        // update.
                        if (!selectedNotification!!.isRead) {
                            selectedNotification?.uploadStatus = false
                        }
                        selectedNotification?.apply {
                            isRead = true
                            isBadge = true
                        }
                        persistNotification(selectedNotification)
                        observeBadgeCount()
                        val manager =
                            getService("notification") as NotificationManager
                        manager.cancel(selectedNotification?.id!!.toInt())
                        adapter!!.notifyItemChanged(selectedPosition)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from the branches, such as a non-numeric id failing toInt, stops the
            // action here without rethrowing.
            e.printStackTrace()
        }
        // Runs after the try, so the toolbar is shown even when the action failed.
        if (isActivityActive()) {
            (activity as BaseActivity).showToolbar()
        }

    }

    /**
     * Hands the redeem parameters and the selected notification to DashboardActivity for the
     * detail screen.
     */
    private fun launchRedeemFlow(
        transId: String, crhFirstName: String, miles2: String, redeemCurrency: String, redeemAmount: String, merchantName: String
    ) {
        (activity as DashboardActivity).navigateToNotificationDetail(
            transId, crhFirstName, miles2, redeemCurrency, redeemAmount, merchantName, selectedNotification
        )

    }

    /**
     * Makes a swipe scroll a row's content sideways by up to 90 dp instead of removing the row,
     * and keeps at most one row scrolled open at a time.
     */
    private fun attachSwipeHelper() {
        val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {

            // Upper limit for a row's scrollX, in pixels.
            private val maxScroll = dipToPx(90f, requireActivity())

            // Scroll offset a live drag starts from; with it at 0, a drag of dX = -120 px scrolls
            // the row to 120.
            private var baseScroll = 0
            private var needsCapture = false // whether needs to start a new swipe
            private var startScroll = 0
            private var startDx = 0f

            // After a gesture ends, clamps the row's scrollX to the range 0 to maxScroll.
            override fun clearView(
                recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder
            ) {
                super.clearView(recyclerView, viewHolder)
                if (viewHolder.itemView.scrollX > maxScroll) {
                    viewHolder.itemView.scrollTo(maxScroll, 0)
                } else if (viewHolder.itemView.scrollX < 0) {
                    viewHolder.itemView.scrollTo(0, 0)
                }
            }

            // Swipes left and right are allowed; dragging to reorder is not.
            override fun getMovementFlags(
                recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder
            ): Int {
                return makeMovementFlags(
                    0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                )
            }


            // Only logs; with threshold and escape velocity at Int.MAX_VALUE a completed swipe is
            // not expected.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                Log.e("NotificationAdapter", "onChildDraw: direction $direction")
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                return false
            }

            // Does not call super, so ItemTouchHelper's default translation of the row is not
            // applied; the row's content is scrolled instead, and only during swipe gestures.
            override fun onChildDraw(
                canvas: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    Log.e("NotificationAdapter", "onChildDraw: actionState $actionState")
                    // The first frame of a new swipe records its adapter position and blocks
                    // re-recording until the row is back at dX 0 and released.
                    if (dX == 0f && !isCurrentlyActive) {
                        swipeEnabled = true
                    } else if (swipeEnabled) {
                        swipedPosition = viewHolder.adapterPosition
                        swipeEnabled = false
                    }
                    if (isCurrentlyActive) {
                        // Leftward drags give positive offsets: with maxScroll 180, dX -300 clamps
                        // to 180 and dX +50 gives -50, which clamps to 0.
                        var scrollOffset = baseScroll + (-dX).toInt()
                        if (scrollOffset > maxScroll) {
                            scrollOffset = maxScroll
                        } else if (scrollOffset < 0) {
                            scrollOffset = 0
                        }
                        viewHolder.itemView.scrollTo(scrollOffset, 0)
                    } else {
                        if (needsCapture) {
                            needsCapture = false
                            startScroll = viewHolder.itemView.scrollX
                            startDx = dX
                        }
                        if (viewHolder.itemView.scrollX < maxScroll) {
                            val newScrollX = (startScroll * dX / startDx).toInt()
                            viewHolder.itemView.scrollTo(newScrollX, 0)
                        }
                    }


                    // When another row is swiped, the previously open one is scrolled back to 0 if
                    // it is still bound to a view holder.
                    if (openItemPosition != -1 && openItemPosition != viewHolder.adapterPosition) {
                        (binding?.recyclerView?.findViewHolderForAdapterPosition(openItemPosition))?.let {
                            it.itemView.scrollTo(
                                0, 0
                            )
                        }
                    }

                    // The row being drawn becomes the open one.
                    openItemPosition = viewHolder.adapterPosition
                }
            }

            // Returning Int.MAX_VALUE for both threshold and escape velocity keeps the gesture
            // from counting as a finished swipe.
            override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
                return Int.MAX_VALUE.toFloat()
            }

            override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
                return Int.MAX_VALUE.toFloat()
            }
        })

        itemTouchHelper.attachToRecyclerView(binding?.recyclerView)
    }

    /**
     * Asks about adding transactions using the customer's first name; confirm calls
     * submitConsent(true), cancel calls submitConsent(false).
     */
    private fun showLinkDialog() {
        val firstName =
            getApp()?.me?.customerDetailsResponse?.customerBasicData?.firstName

        val message = getString(R.string.email_transactions_message, firstName)

        alerts.showConfirmCancelDialog(2131230845, getString(R.string.add_transactions), message, { dialog, which ->
            submitConsent(true)
        }, { dialog, which ->
            submitConsent(false)
        })
    }

    /**
     * Reads the redeem values from the link's query parameters and shows a redeem bottom sheet,
     * but only when the customer's basic data is loaded; otherwise nothing is shown.
     */
    private fun handleRedeemLink(uri: Uri) {
        val crhFirstName = getQueryParam(uri, "CRH_FIRST_NAME")
        val merchantName = getQueryParam(uri, "MERCHANT_NAME")
        val miles1 = getQueryParam(uri, "MILES_1")
        val miles2 = getQueryParam(uri, "MILES_2")
        val transId = getQueryParam(uri, "TRANS_ID")
        val redeemAmount = getQueryParam(uri, "REDEEM_AMOUNT")
        val redeemCurrency = getQueryParam(uri, "REDEEM_CURRENCY")

        var redeemMessage = getString(R.string.redeem_with_btn_message, crhFirstName, redeemCurrency, redeemAmount, merchantName, miles2, miles1)

        var motgCalc = MotgCalcValues()

        // Without customer basic data the method returns without any dialog.
        if (getApp()?.me?.customerDetailsResponse?.customerBasicData != null) {
            var miles: Long = 0

            // Negative or zero guestMile counts as 0, e.g. -5 becomes 0.
            miles =
                if ((getApp()?.me?.customerDetailsResponse?.customerBasicData!!.guestMile) > 0) getApp()?.me?.customerDetailsResponse?.customerBasicData!!.guestMile else 0
            val customerBasicData = getApp()?.me?.customerDetailsResponse?.customerBasicData
            val familyStatus = customerBasicData!!.familyStatus
            val formattedMiles: String
            // A familyStatus whose lowercase form contains "head", e.g. "Family Head", switches
            // both the miles used and the displayed figure to cumulativeMiles.
            if (!familyStatus.isNullOrEmpty()) {
                if (familyStatus
                        .lowercase(Locale.getDefault()).contains(
                            "head"
                        )
                ) {
                    miles = customerBasicData.cumulativeMiles
                    formattedMiles = TextUtils2.formatNumber(customerBasicData.cumulativeMiles)
                } else {
                    formattedMiles = TextUtils2.formatNumber(miles)
                }
            } else {
                formattedMiles = TextUtils2.formatNumber(miles)
            }

            // Stored calculation settings are read with Gson when present; otherwise the defaults
            // of a new MotgCalcValues are used.
            val json = getApp()?.settings?.getMotgCalc()

            if (json != null) {
                try {
                    val gson = Gson()
                    motgCalc = gson.fromJson(json, MotgCalcValues::class.java)
                } catch (e: JSONException) {
                    throw RuntimeException(e)
                }
            }
            // Both the customer's miles and MILES_2 are converted with the same settings, and each
            // result is compared with minValue.
            val miles1Pages = TextUtils2.calculatePageCount(
                miles, motgCalc.aEDtoUSD, motgCalc.lsFee, motgCalc.visaFee, motgCalc.divideNumber
            )
            // MILES_2 must be a whole number; toLong throws otherwise, and that exception is
            // caught in handleNotificationAction.
            val miles2Pages = TextUtils2.calculatePageCount(
                miles2.toLong(), motgCalc.aEDtoUSD, motgCalc.lsFee, motgCalc.visaFee, motgCalc.divideNumber
            )


            // Both counts above minValue give a sheet that can start the redeem flow; otherwise
            // the sheet only offers declining.
            if (miles1Pages > motgCalc.minValue && miles2Pages > motgCalc.minValue) {
                val title = getString(R.string.title_redeem_with)
                val btnPositiveText = getString(R.string.redeem_with_btn_positive_text)
                val btnNegativeText = getString(R.string.can_not_redeem)
                alerts.showFullBottomSheet(
                    R.drawable.ic_redeem_miles, title, redeemMessage, formattedMiles, btnPositiveText, btnNegativeText, true, true, { dialog, which ->
                        launchRedeemFlow(transId, crhFirstName, miles2, redeemCurrency, redeemAmount, merchantName)
                    }, { dialog, which ->
                        submitTransaction(false, transId, miles1, miles2, crhFirstName, merchantName)
                    })
            } else {
                val title = getString(R.string.title_redeem_with)
                val btnNegativeText = getString(R.string.can_not_redeem)
                // Both buttons carry the decline text; the first submits the transaction with
                // redeemFlag false and the second does nothing.
                alerts.showFullBottomSheet(
                    R.drawable.ic_redeem_miles, title, redeemMessage, formattedMiles, btnNegativeText, btnNegativeText, true, false, { dialog, which ->
                        submitTransaction(false, transId, miles1, miles2, crhFirstName, merchantName)
                    }, { _, _ ->

                    })
            }

        }
    }

    /**
     * For every stored notification of type EPS_RO_EN, saves a copy holding only its id with read
     * and badge set, and cancels its system notification.
     */
    private fun observeNotifications() {

        viewModel.getNotificationsByType("EPS_RO_EN").observe(viewLifecycleOwner) { notifications ->
            if (notifications != null) {

                if (notifications.isNotEmpty()) {
                    for (i in notifications.indices) {
                        // The new object carries just id, isRead and isBadge; its other fields
                        // keep their defaults.
                        val notification = Notification()
                        notification.id = notifications[i].id
                        notification.isRead = true
                        notification.isBadge = true

                        viewModel.updateNotificationTransId(notification)
                        val notificationManager =
                            getService("notification") as NotificationManager
                        notificationManager.cancel(notifications[i].id!!.toInt())
                    }
                }
            }
        }
    }

    /**
     * A null notification is skipped.
     */
    private fun persistNotification(notificationSelected: Notification?) {
        if (notificationSelected != null) {
            viewModel.updateNotificationTransId(notificationSelected)
        }
    }

    /**
     * Passes the unread list to updateNotificationCount each time it changes; every call registers
     * one more observer.
     */
    private fun observeBadgeCount() {
        viewModel.getUnreadNotifications().observe(viewLifecycleOwner) { notifications ->
            if (notifications != null) {
                updateNotificationCount(notifications)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager adds the returned
        // root.
        binding = RecyclerToolbarBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Clearing the binding after super stops later ?. calls from touching destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The loader shows at once; setupList runs 300 ms later in lifecycleScope and dismisses it
     * when the first list arrives.
     */
    override fun onResume() {
        super.onResume()

        getLoadingView().show()

        lifecycleScope.launch {
            delay(300)
            setupList()
        }
    }

    /**
     * For each entry from getNotificationCount with a non-empty id, deletes a Notification holding
     * that id with isBadge set, then refreshes the unread count.
     */
    override fun onStart() {
        super.onStart()
        viewModel.getNotificationCount().observe(viewLifecycleOwner) { stringList ->
            if (!stringList.isNullOrEmpty()) {
                for (i in stringList.indices) {
                    val notification = Notification()
                    notification.id = stringList[i].id
                    notification.isBadge = true

                    // Entries without an id are skipped, but the badge refresh below still runs
                    // for a non-empty list.
                    if (!notification.id.isNullOrEmpty()) {
                        viewModel.deleteNotification(notification)
                    }
                }
                observeBadgeCount()
            }

        }
    }

    /**
     * Attaches alerts, takes the view model, sets a vertical layout manager, shows the toolbar,
     * starts the EPS_RO_EN observer and wires the clear-all action on firstLabel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        // The host must be DashboardActivity; this cast throws in any other activity.
        viewModel = (activity as DashboardActivity).notificationViewModel

        binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)
        if (isActivityActive()) {
            (activity as BaseActivity).showToolbar()
        }

        // Needs viewModel, so it must stay after the assignment above.
        observeNotifications()

        // firstLabel acts as the clear-all control: after the user confirms, notifications are
        // refreshed, the adapter is emptied and the unread count is observed.
        binding?.firstLabel?.setOnClickListener {
            alerts.showButtonsDialog(
                R.drawable.img_negative, getString(R.string.title_clear_all), resources.getString(R.string.clear_all_message), resources.getString(R.string.yes_text), resources.getString(
                    R.string.cancel
                ), { dialogInterface: DialogInterface?, i: Int ->
                    try {
                        // Exceptions from these steps are caught and printed, leaving the dialog
                        // closed and the list as it was at that point.
                        viewModel.refreshNotifications()
                        adapter?.clearItems()


                        viewModel.getUnreadNotifications().observe(viewLifecycleOwner) { stringList ->
                            if (stringList != null) {
                                updateNotificationCount(stringList)
                            }
                        }

                        // If list is empty now, update UI
                        if (adapter?.itemCount == 0) {
                            // clearItems should leave the adapter empty, so this normally shows
                            // the empty state and cancels all system notifications.
                            binding?.firstLabel?.visibility = View.GONE
                            binding?.headerLayout?.visibility = View.VISIBLE
                            observeBadgeCount()
                            val notificationManager =
                                getService("notification") as NotificationManager
                            notificationManager.cancelAll()
                        }
                    } catch (
                        e: Exception
                    ) {
                        e.printStackTrace()
                    }
                },
                { dialogInterface: DialogInterface?, i: Int -> })
        }

    }

    /**
     * Runs the base handling, then, on the main thread and only while a view exists, observes all
     * notifications and replaces the adapter's items with a copy.
     */
    override fun onText(link: String?) {
        super.onText(link)
        lifecycleScope.launch(Dispatchers.Main) {
            if (view != null) {
                // Fetch latest notifications and refresh adapter
                viewModel.getAllNotifications().observe(viewLifecycleOwner) { stringList ->
                    if (stringList != null) {
                        adapter?.items = stringList.toMutableList()
                    }
                    // Only a non-empty list switches the controls here; an empty one leaves the
                    // current visibility unchanged.
                    if (adapter?.itemCount!! > 0) {
                        binding?.firstLabel?.visibility = View.VISIBLE
                        binding?.headerLayout?.visibility = View.GONE
                    }

                }
            }
        }
    }
}
