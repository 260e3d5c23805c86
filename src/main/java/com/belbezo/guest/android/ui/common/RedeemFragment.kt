/*
 * Lets a guest pick an AED amount on a seek bar, shows how many miles that costs, and then
 * confirms and submits the redemption through the dashboard activity's NotificationViewModel.
 * onViewCreated reads the navigation arguments. loadMotgCalcValues then parses the conversion
 * values from app settings, and updateAmountDisplay sizes the seek bar from the guest's miles and
 * the requested miles. Each progress change turns the chosen amount into miles and shows the miles
 * left. Tapping label2 opens a confirm dialog whose yes button calls submitRedeem. That method's
 * result handler chains a logout request, the notification updates and the success dialog.
 */
package com.belbezo.guest.android.ui.common

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.navigation.fragment.navArgs
import app.dialcode.picker.RedeemFragmentArgs
import app.dialcode.picker.RedeemFragmentHiltBase
import app.binding.SeekBarDetailsBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.Notification
import com.belbezo.guest.android.data.model.response.metadata.MotgCalcValues
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.google.gson.Gson
import app.analytics.ApiError
import app.analytics.DialogHelper
import app.analytics.Event
import app.analytics.TextUtils2
import dagger.hilt.android.AndroidEntryPoint
import app.notifications2.NotificationViewModel
import org.json.JSONException
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class RedeemFragment : RedeemFragmentHiltBase(), SeekBar.OnSeekBarChangeListener {
    private var binding: SeekBarDetailsBinding? = null
    /**
     * Miles shown as available: guestMile, or cumulativeMiles for a family head; it stays 0 when
     * guestMile is not positive.
     */
    private var guestMiles: Long = 0
    private var transactionId: String? = null
    /**
     * Requested miles from the navigation arguments; they cap the seek bar together with
     * guestMiles.
     */
    private var miles2: Long = 0
    private var firstName: String? = null
    private var redeemCurrency: String? = null
    private var merchantName: String? = null
    /**
     * Formatted miles for the last positive progress; null until then, so the confirm dialog falls
     * back to "0".
     */
    private var amountText: String? = null
    private var redeemAmount: Double = 0.0
    @Inject
    lateinit var alerts: DialogHelper
    /**
     * Upper bound for selectedAmount, set in updateAmountDisplay; it stays 0 if guest miles are
     * not positive.
     */
    private var maxAmount = 0.0
    private var selectedAmount = 0.0
    private var motgCalcValues: MotgCalcValues? = null
    private lateinit var viewModel: NotificationViewModel
    private var selectedNotification: Notification? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SeekBarDetailsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The delayed setProgress and the observers reach the view only through binding?., so
        // after this they do nothing to the view.
        binding = null
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val d = (progress).toDouble()
        binding?.seekBar?.setInfo("AED " + TextUtils2.formatNumber(progress.toLong()), progress)

        if (progress > 0) {
            // Progress is clamped to maxAmount; for example, progress 1500 with maxAmount 1200
            // gives selectedAmount 1200.0.
            selectedAmount = if (d >= maxAmount) {
                maxAmount
            } else {
                d
            }
            // motgCalcValues is non-null once loadMotgCalcValues has run, since that method
            // assigns a default instance before parsing.
            var amount = TextUtils2.calculateFloorAmount(
                selectedAmount,
                motgCalcValues!!.aEDtoUSD,
                motgCalcValues!!.lsFee,
                motgCalcValues!!.visaFee,
                motgCalcValues!!.divideNumber
            )
            amountText = TextUtils2.formatNumber(amount)
            binding?.label1?.text =
                Html.fromHtml(getString(R.string.msg_miles_converted_to_k, TextUtils2.formatNumber(amount)))
            if (guestMiles > 0) {
                // Remaining miles: if the amount is 4000 and guestMiles is 10000, label6 shows
                // 6000; a result of zero or below shows 0.
                amount = guestMiles - amount
                if (amount > 0) {
                    binding?.label6?.text = TextUtils2.formatNumber(amount)
                } else {
                    binding?.label6?.text = TextUtils2.formatNumber(0)
                }
            }else{
                binding?.label6?.text = "0"
            }
        } else {
            // Progress 0 shows no miles converted and the full balance as remaining.
            binding?.label1?.text = Html.fromHtml(getString(R.string.msg_miles_converted_to_k, "0"))
            binding?.label6?.text = TextUtils2.formatNumber(guestMiles)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        // Assumes the host is DashboardActivity; the cast throws ClassCastException otherwise.
        viewModel = (activity as DashboardActivity).notificationViewModel
        // The listener is registered before the calculation values are loaded.
        binding?.seekBar?.setSeekBarChangeListener(this)
        val arg: RedeemFragmentArgs by navArgs()

        miles2 = arg.miles2.toLong()
        transactionId = arg.transId
        firstName = arg.firstName
        redeemCurrency = arg.redeemCurrency
        merchantName = arg.merchantName
        // Thousands separators are stripped before parsing, so "1,250.50" becomes 1250.5;
        // non-numeric text throws NumberFormatException.
        redeemAmount = arg.redeemAmount.replace(",".toRegex(), "").toDouble()
        selectedNotification = arg.notificationSelected
        loadMotgCalcValues()

        // Passes the formatted miles text in the miles2 parameter and selectedAmount as text, for
        // example "1200.0", which submitRedeem parses back to a Double.
        binding?.label2?.setOnClickListener { _: View? ->
            showConfirmDialog(
                transactionId, amountText ?: "0", redeemCurrency, selectedAmount.toString(),
                firstName, merchantName
            )
        }


    }

    private fun updateAmountDisplay() {
        val customerBasicData =
            getApp()?.me?.customerDetailsResponse?.customerBasicData ?: return
        val guestMile = customerBasicData.guestMile
        if (guestMile > 0) {
            guestMiles = customerBasicData.guestMile
            val familyStatusCode = customerBasicData.familyStatus
            // the head of a family account redeems from the family's cumulative miles
            if (familyStatusCode != null && familyStatusCode.isNotEmpty() && familyStatusCode.lowercase(Locale.getDefault())
                    .contains("head")
            ) {
                guestMiles = customerBasicData.cumulativeMiles
            }
            binding?.label3?.text = TextUtils2.formatNumber(guestMiles)
            binding?.label1?.text = Html.fromHtml(getString(R.string.msg_miles_converted_to_k, "0"))
            binding?.label6?.text = TextUtils2.formatNumber(guestMiles)

            // This local maxAmount shadows the field and only picks the seek bar maximum; the
            // field is set further down through this.maxAmount.
            val maxAmount = TextUtils2.calculatePageCount(
                guestMiles, motgCalcValues!!.aEDtoUSD, motgCalcValues!!.lsFee, motgCalcValues!!.visaFee,
                motgCalcValues!!.divideNumber
            )

            val maxAmount2 = TextUtils2.calculatePageCount(
                miles2, motgCalcValues!!.aEDtoUSD, motgCalcValues!!.lsFee, motgCalcValues!!.visaFee,
                motgCalcValues!!.divideNumber
            )

            val calculateAmount = TextUtils2.calculateAmount(
                miles2, motgCalcValues!!.aEDtoUSD, motgCalcValues!!.lsFee, motgCalcValues!!.visaFee,
                motgCalcValues!!.divideNumber
            )

            // the selectable amount is capped by the smaller of the requested and the available miles
            if (TextUtils2.calculateAmount(
                    guestMiles, motgCalcValues!!.aEDtoUSD, motgCalcValues!!.lsFee, motgCalcValues!!.visaFee,
                    motgCalcValues!!.divideNumber
                ) >= calculateAmount
            ) {
                // Takes the smaller amount: if guest miles convert to 900 and requested miles to
                // 600, the cap is 600.
                this.maxAmount = TextUtils2.calculateAmount(
                    miles2, motgCalcValues!!.aEDtoUSD, motgCalcValues!!.lsFee, motgCalcValues!!.visaFee,
                    motgCalcValues!!.divideNumber
                )
            } else {
                this.maxAmount = TextUtils2.calculateAmount(
                    guestMiles, motgCalcValues!!.aEDtoUSD, motgCalcValues!!.lsFee, motgCalcValues!!.visaFee,
                    motgCalcValues!!.divideNumber
                )
            }

            // The seek bar gets the smaller of the two maxima, and after 500 ms it is moved to
            // that maximum, which fires onProgressChanged.
            if (maxAmount >= maxAmount2) {
                binding?.seekBar?.setMax(maxAmount2)
                binding?.seekBar?.setMaxValue(maxAmount2)
                Handler(Looper.getMainLooper()).postDelayed({
                    binding?.seekBar?.setProgress(maxAmount2)
                }, 500)
            } else {
                binding?.seekBar?.setMax(maxAmount)
                binding?.seekBar?.setMaxValue(maxAmount)
                Handler(Looper.getMainLooper()).postDelayed({
                    binding?.seekBar?.setProgress(maxAmount)
                }, 500)
            }
        } else {
            // With no positive guestMile, the seek bar keeps its default bounds and maxAmount
            // stays 0.
            binding?.label3?.text = "0"
            binding?.label1?.text = Html.fromHtml(getString(R.string.msg_miles_converted_to_k, "0"))
            binding?.label6?.text = TextUtils2.formatNumber(guestMiles)

        }

    }

    private fun showConfirmDialog(
        transId: String?,
        miles2: String?,
        redeemCurrency: String?,
        redeemAmount: String?,
        firstName: String?,
        merchantName: String?
    ) {
        // The yes button submits with goBack true; every argument must be non-null by then,
        // because the !! operators throw otherwise.
        alerts.showDialogWithFlag(
            R.drawable.img_purchase,
            getString(R.string.title_confirm_redeem_miles),
            getString(R.string.msg_confirm_redeem_miles, miles2, merchantName), false,
            getString(R.string.button_yes),
            getString(R.string.button_no),

            { _: DialogInterface?, _: Int ->
                submitRedeem(true, transId!!, miles2!!, redeemCurrency!!, redeemAmount!!, firstName!!, merchantName!!)
            },

            { dialog: DialogInterface, _: Int -> dialog.dismiss() })
    }

    /**
     * Each call replaces the previous observer on viewModel.notifications for the view lifecycle.
     */
    private fun submitRedeem(goBack: Boolean, transId: String, miles2: String, redeemCurrency: String, redeemAmount: String, firstName: String, merchantName: String) {
        // The value captured before the request lets the observer skip the stale event that
        // LiveData replays when observation starts.
        val previous = viewModel.getNotifications().value
        viewModel.loadNotifications(transId, goBack, redeemAmount.toDouble())
        viewModel.getNotifications().removeObservers(viewLifecycleOwner)
        viewModel.getNotifications().observe(viewLifecycleOwner) { it: Event<ApiError> ->
            val data = if (it === previous) null else it.content
            if (data != null) {
                // On HeaderError, loading is dismissed, the logout request starts, and the
                // selected notification is flagged read and saved. The unread count is then
                // observed and the system notification is cancelled.
                if (data is ApiError.HeaderError) {
                    getLoadingView().dismiss()
                    observeDialogState()
                    selectedNotification?.isRead = true
                    selectedNotification?.isBadge = true
                    selectedNotification?.uploadStatus = false
                    markNotificationRead(selectedNotification)
                    observeAmountChanges()
                    val notificationManager =
                        getService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                    notificationManager!!.cancel(selectedNotification?.id!!.toInt())
                    if (goBack) {
                        alerts.showImageMessage(
                            R.drawable.img_congrats,
                            getString(R.string.title_success),
                            getString(
                                R.string.msg_success_redeem_miles,
                                firstName,
                                miles2,
                                merchantName
                            ),
                            getString(R.string.button_ok),

                            { _: DialogInterface?, _: Int ->
                                requireActivity().onBackPressedDispatcher.onBackPressed()
                            })
                    }
                } else if (data is ApiError.FieldError) {
                    getLoadingView().dismiss()
                    alerts.showInfo(data.message, data.requestUrl)
                } else if (data is ApiError.BodyError) {
                    // BodyError keeps the loading view on screen, showing it only if it is hidden.
                    if (!getLoadingView().isShowing) getLoadingView().show()
                }
            }
        }
    }
    private fun loadMotgCalcValues() {
        // A default instance first, so later !! accesses succeed even when settings hold no JSON;
        // in that case the seek bar minimum and the amount display are left unset.
        motgCalcValues = MotgCalcValues()
        val jsonString = getApp()?.settings?.getMotgCalc()
        if (jsonString != null) {
            try {
                val gson = Gson()
                motgCalcValues = gson.fromJson(jsonString, MotgCalcValues::class.java)
                // minValue is truncated by toInt, so 99.9 becomes 99.
                binding?.seekBar?.setMin(motgCalcValues!!.minValue.toInt())
                binding?.seekBar?.setMinValue(motgCalcValues!!.minValue.toInt())
                updateAmountDisplay()
            } catch (e: JSONException) {
                // A JSONException from parsing or display setup is rethrown unchecked and ends the
                // fragment's setup.
                throw RuntimeException(e)
            }
        }
    }

    private fun observeDialogState() {
        // The same replay guard as submitRedeem, here for the logout status.
        val previous = viewModel.getLogoutStatus().value
        viewModel.logout()

        viewModel.getLogoutStatus().removeObservers(viewLifecycleOwner)
        viewModel.getLogoutStatus().observe(viewLifecycleOwner) { it: Event<ApiError> ->
            val data = if (it === previous) null else it.content
            if (data != null) {
                if (data is ApiError.HeaderError) {
                    getLoadingView().dismiss()
                } else if (data is ApiError.FieldError) {
                    getLoadingView().dismiss()
                    alerts.showInfo(data.message, data.requestUrl)
                } else if (data is ApiError.BodyError) {
                    // nothing to show while this request is loading
                }
            }
        }
    }



    private fun markNotificationRead(notificationSelected: Notification?) {
        if (notificationSelected != null) {
            // Only a non-null notification is passed on for its update.
            viewModel.updateNotificationTransId(notificationSelected)
        }
    }

    private fun observeAmountChanges() {
        // A null unread count is ignored.
        viewModel.getUnreadNotifications().observe(viewLifecycleOwner) { amount: Int? ->
            if (amount != null) {
                updateNotificationCount(amount)
            }
        }
    }
}
