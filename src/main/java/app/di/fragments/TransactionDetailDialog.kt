/*
 * Shows one transaction's details in a dialog pinned to the bottom of the screen: description,
 * guest miles, tier miles, and air and non-air tier points. The caller must hand over the
 * transaction through setTransaction before the view is created, because onViewCreated reads it
 * once to fill the binding. onCreateView styles the window and inflates the binding. onStart sizes
 * the window, and onDestroyView drops the binding. Zero amounts appear as "--", and only the
 * guest-miles value gets an earn or redeem colour.
 */
package app.di.fragments

import com.belbezo.guest.android.R
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.analytics.TextUtils2
import app.binding.TransactionDialogBinding
import app.ui.base.BaseDialogFragment
import com.belbezo.guest.android.data.model.response.home.Transaction
import com.belbezo.guest.android.data.model.response.home.getDynamicDescription

class TransactionDetailDialog : BaseDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, which is why every access goes through
     * a safe call.
     */
    private var binding: TransactionDialogBinding? = null

    /**
     * Kept only in this field and not in arguments or saved state, so it reaches the views only
     * when set before onViewCreated.
     */
    private var transaction: Transaction? = null

    fun setTransaction(transaction: Transaction?) {
        this.transaction = transaction
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs once the dialog exists, giving its window the DialogDownToUp enter and exit
        // animations.
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogDownToUp
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setStyle(STYLE_NO_TITLE, R.style.ThemeOverlay_MyApp)
        // Removes the title bar and makes the window background transparent so only the inflated
        // layout is visible. Touching outside the dialog dismisses it.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(true)

        // attachToRoot is false because the dialog attaches the returned root itself.
        binding = TransactionDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // Full-width sheet anchored to the bottom of the screen
        dialog?.run {
            // The window is resized here, in onStart, each time the dialog starts.
            window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            window!!.setGravity(Gravity.BOTTOM)
        }

    }

    private fun dismissOnClick(fragment: TransactionDetailDialog, view: View) {
        fragment.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run binding@{

            // Tapping view e dismisses the dialog.
            this.e.setOnClickListener { view ->
                this@TransactionDetailDialog.dismissOnClick(this@TransactionDetailDialog, view)
            }

            // With no transaction set, every field keeps the text from the layout.
            transaction?.run {
                this@binding.g.text = this@run.getDynamicDescription()
                // Both miles values are strings: null or empty counts as 0, and otherwise
                // Long.parseLong parses them, throwing on non-numeric text.
                val tm = this@run.tierMiles
                var tierMiles: Long = 0
                if (tm != null && !tm.isEmpty()) {
                    tierMiles = java.lang.Long.parseLong(tm)
                }
                val nt = this@run.guestMiles
                var guestMiles: Long = 0
                if (nt != null && !nt.isEmpty()) {
                    guestMiles = java.lang.Long.parseLong(nt)
                }
                // View c shows guest miles, with a zero amount shown as "--".
                if (guestMiles.toInt() == 0) {
                    this@binding.c.text = "--"
                } else {
                    val sNetMiles: String = TextUtils2.formatNumber(guestMiles)
                    try {
                        val s = sNetMiles.replace(",", "")
                        if (s.length > 7) {
                            this@binding.c.text = sNetMiles
                        } else {
                            this@binding.c.text = sNetMiles
                        }
                    } catch (e: Exception) {
                        this@binding.c.text = sNetMiles
                    }
                }
                // View h shows tier miles, using the same zero-to-"--" rule.
                if (tierMiles.toInt() == 0) {
                    this@binding.h.text = "--"
                } else {
                    val sTierMiles: String = TextUtils2.formatNumber(tierMiles)
                    try {
                        val s = sTierMiles.replace(",", "")
                        if (s.length > 7) {
                            this@binding.h.text = sTierMiles
                        } else {
                            this@binding.h.text = sTierMiles
                        }
                    } catch (e: Exception) {
                        this@binding.h.text = sTierMiles
                    }
                }
                // A null airTierPoints counts as 0, and any other value is converted with toLong.
                var airTierPoints: Long = 0
                if (this@run.airTierPoints != null) {
                    airTierPoints = this@run.airTierPoints!!.toLong()
                }
                if (airTierPoints.toInt() == 0) {
                    this@binding.b.text = "--"
                } else {
                    // This local shadows the outer Long and re-reads the property. The outer value
                    // was non-zero, so the property is non-null here and the formatted string is
                    // set.
                    val airTierPoints = this@run.airTierPoints
                    val sAirTierPoints: String? = if (airTierPoints != null) TextUtils2.formatNumber(airTierPoints.toLong()) else null
                    try {
                        val s = sAirTierPoints?.replace(",", "")
                        if (s?.length!! > 7) {
                            this@binding.b.text = sAirTierPoints
                        } else {
                            this@binding.b.text = sAirTierPoints
                        }
                    } catch (e: Exception) {
                        this@binding.b.text = sAirTierPoints
                    }
                }
                // View d shows non-air tier points, with null treated as 0 and zero shown as "--".
                var nonAirTierPoints: Long = 0
                if (this@run.nonAirTierPoints != null) {
                    nonAirTierPoints = this@run.nonAirTierPoints!!.toLong()
                }
                if (nonAirTierPoints.toInt() == 0) {
                    this@binding.d.text = "--"
                } else {
                    val nonAirTierPoints = this@run.nonAirTierPoints
                    val sNonAirTierPoints: String? = if (nonAirTierPoints != null) TextUtils2.formatNumber(nonAirTierPoints.toLong()) else null
                    try {
                        val s = sNonAirTierPoints?.replace(",", "")
                        if (s?.length!! > 7) {
                            this@binding.d.text = sNonAirTierPoints
                        } else {
                            this@binding.d.text = sNonAirTierPoints
                        }
                    } catch (e: Exception) {
                        this@binding.d.text = sNonAirTierPoints
                    }
                }
                // Only the guest-miles view is coloured: zero and positive amounts use earn and
                // negative ones use redeem. requireContext succeeds because the view is attached
                // at this point.
                if (guestMiles >= 0) {
                    this@binding.c.setTextColor(ContextCompat.getColor(this@TransactionDetailDialog.requireContext(), R.color.earn))
                } else {
                    this@binding.c.setTextColor(ContextCompat.getColor(this@TransactionDetailDialog.requireContext(), R.color.redeem))
                }
            }
        }
    }
}
