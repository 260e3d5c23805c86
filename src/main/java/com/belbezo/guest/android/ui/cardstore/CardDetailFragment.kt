/*
 * Shows one saved card, with its image, its number in groups of four, its MM/yy expiry and its
 * name, all read from the fragment arguments "myCard" and "position". A click on the image view
 * starts the delete flow. That flow logs an analytics state, then shows a confirmation dialog, and
 * its positive button hands the stored position to the parent MyCardDetailsFragment. The binding
 * exists only from onCreateView to onDestroyView. The injected alerts helper is attached to this
 * fragment in onViewCreated, before any click can open a dialog.
 */
package com.belbezo.guest.android.ui.cardstore

import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ImageCardBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.visa_card.MyCard
import com.belbezo.guest.android.data.model.response.visa_card.getExpireDate
import com.nostra13.universalimageloader.core.ImageLoader
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import javax.inject.Inject

@AndroidEntryPoint
class CardDetailFragment : CardDetailHiltFragment() {

    /**
     * Pattern gives a two-digit month, a slash and a two-digit year.
     */
    private val expireDateFormat: SimpleDateFormat = SimpleDateFormat("MM/yy")

    @Inject
    lateinit var alerts: DialogHelper

    /**
     * Null before onCreateView and after onDestroyView, so every view access goes through safe
     * calls.
     */
    private var binding: ImageCardBinding? = null
    private var myCard: MyCard? = null
    /**
     * Sent back to the parent on delete, and stays 0 when the arguments lack "position" or reading
     * them fails.
     */
    private var position: Int = 0


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ImageCardBinding.inflate(inflater, container, false).apply {
            binding = this
            // This return leaves onCreateView itself, not just the apply block, so the inflated
            // root is the fragment's view.
            return root
        }
    }

    private fun showDeleteConfirmation() {
        // The selected card is reported as the whole MyCard's toString output.
        AnalyticsTracker(this)
            .setSiteSection("card-store")
            .setCardStoreSelectedCard(myCard.toString())
            .trackState("card-store:delete-card")
        // The positive button calls confirmDelete, and the negative button only dismisses the
        // dialog.
        alerts.showDialogWithFlag(
            R.drawable.img_tied_on_5,
            getString(R.string.dialog_title_warning),
            getString(R.string.card_delete_dialog_message),
            false,
            getString(R.string.card_delete_dialog_positive_button_title),
            getString(R.string.card_delete_dialog_negative_button_title),
            { _, _ -> confirmDelete() },
            { dialogWrapper, _ -> dialogWrapper.dismiss() }
        )
    }

    /**
     * A null parent makes the call a no-op, but a parent of another type makes the cast throw.
     */
    private fun confirmDelete() {
        (parentFragment as MyCardDetailsFragment?)?.showDeleteConfirmation(position)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before any click handler can call showDialogWithFlag.
        alerts.attachFragment(this)

        arguments?.let { bundle ->
            try {
                // API 33 and up uses the typed getParcelable overload, and older versions fall
                // back to the untyped one.
                myCard = if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable("myCard", MyCard::class.java)
                } else {
                    bundle.getParcelable<MyCard>("myCard")
                }
                position = bundle.getInt("position")
            } catch (e: Exception) {
                // Any failure is only printed, so myCard can stay null and every text field below
                // is then set to blank.
                e.printStackTrace()
            }
        }

        binding?.imageView?.setOnClickListener { onDeleteButtonClick() }


        myCard?.image?.let { imageUrl ->
            ImageLoader.getInstance().displayImage(imageUrl, binding?.avatarImage)
        }
        val cardNumber = myCard?.cardNumber
        // A missing or empty number clears the title. Without this, the view would keep whatever
        // text it had before.
        if (!cardNumber.isNullOrEmpty()) {
            binding?.titleText?.text = cardNumber.formatCardNumber()

        } else {
            binding?.titleText?.text = ""

        }
        // A null expiry from getExpireDate blanks the subtitle instead of formatting.
        val expireDate = myCard?.getExpireDate()
        if (expireDate != null) {
            binding?.subtitleText?.text = expireDateFormat.format(expireDate)
        } else {
            binding?.subtitleText?.text = ""

        }
        val name = myCard?.name
        if (name.isNullOrEmpty().not()) {
            binding?.detailText?.text = name
        } else {
            binding?.detailText?.text = ""

        }
    }

    // Groups a card number into blocks of four digits; a shorter last block keeps what is left
    private fun String.formatCardNumber(): String = chunked(4).joinToString(" ")

    private fun onDeleteButtonClick() {
        showDeleteConfirmation()
    }

    /**
     * Accepts the value and changes nothing.
     */
    fun setAlpha(alpha: Float) {
        //no op
    }

    fun setScaleX(scaleX: Float) {
        //no op
    }
}
