/*
 * Builds and shows custom AlertDialog windows from inflated layouts, as a centered card, a
 * bottom-anchored card or a bottom sheet, and keeps a reference to the current one. Before
 * anything appears, a caller must attach an activity, fragment or context; until then the private
 * builders return without showing a dialog. The public methods only fill in defaults such as
 * icons, OK/Cancel labels and flags, then forward to five private builders. Each builder dismisses
 * the previous dialog, inflates a layout, hides every view whose text is null or empty, and wires
 * each button to dismiss the dialog and then call the caller's listener. The error builders can
 * also report the message to AnalyticsTracker under the attached page name and site section.
 */
package app.analytics

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ui.base.BaseActivity
import app.ui.base.PageFragment
import com.belbezo.guest.android.App
import com.belbezo.guest.android.R

/**
 * Holds one attached context and one current dialog, with no synchronization; every call touches
 * views, so use it from the main thread.
 */
class DialogHelper {
    /**
     * Set by the attach methods; while it is null, each private show method returns at once
     * without building anything.
     */
    private var context: Context? = null
    /**
     * The single dialog this helper owns. Each show method dismisses it before replacing it, so
     * one helper has at most one dialog up at a time. It is never reset to null, so dismissDialog
     * can run again on an already closed dialog.
     */
    private var dialog: AlertDialog? = null
    /**
     * Only attachActivity and attachFragment assign it, and the error builders send analytics only
     * while it is non-null.
     */
    private var app: App? = null
    /**
     * Read only inside the analytics branch, which also needs app to be non-null. app is only set
     * together with these two fields, so that branch does not reach them uninitialized.
     * attachContext sets both to empty strings.
     */
    private lateinit var pageName: String
    private lateinit var siteSection: String


    companion object

    /**
     * Shows dialog implemented as standby style with an optional X button.
     *
     * @param icon
     * @param title
     * @param message
     * @param showCancel
     * @param yesText
     * @param noText
     * @param listener
     * @param listener1
     */
    fun showDialogWithFlag(
        icon: Int,
        title: String?,
        message: String?,
        showCancel: Boolean,
        yesText: String?,
        noText: String?,
        listener: DialogInterface.OnClickListener?,
        listener1: DialogInterface.OnClickListener?
    ) {
        // Forwards with no dismiss listener. yesText and noText decide which of the two buttons
        // appear, and showCancel decides whether the X image is shown.
        showImageDialog(
            icon,
            title,
            message,
            yesText,
            noText,
            showCancel,
            listener,
            listener1,
            null
        )
    }

    /**
     * Entry to the bottom-sheet builder. btnOpenMarketListener handles the buttons labeled with
     * buttonText, and listener handles the button labeled with buttonText2.
     */
    fun showFullBottomSheet(
        icon: Int,
        title: String?,
        message: String?,
        captionText: String?,
        buttonText: String?,
        buttonText2: String?,
        showCancel: Boolean,
        showOneButton: Boolean,
        btnOpenMarketListener: DialogInterface.OnClickListener?,
        listener: DialogInterface.OnClickListener?
    ) {
        showBottomSheetInFullScreen(
            icon,
            title,
            message,
            captionText,
            buttonText,
            buttonText2,
            showCancel,
            showOneButton,
            btnOpenMarketListener,
            listener,
            null
        )

    }

    /**
     * Shows Info dialog.
     *
     * @param title    info title
     * @param message  info message
     */
    fun showInfo(title: String?, message: String?) {
        // A null title or message becomes an empty string. The empty button name, with
        // sendAnalytics true, makes the builder show the R.string.btn_ok label, and that button
        // only dismisses. When both title and message are empty, nothing is shown, but the message
        // is still reported first if app is attached.
        showMessageDialog(
            message ?: "",
            title ?: "",
            R.drawable.dialog_info_icon,
            "",
            null,
            true
        )
    }

    /**
     * Same as showInfo, with the dismiss listener attached; it runs however the dialog closes.
     */
    fun showInfoWithDismiss(title: String?, message: String?, dismiss: DialogInterface.OnDismissListener?) {
        showMessageDialogWithDismiss(
            message ?: "",
            title ?: "",
                R.drawable.dialog_info_icon,
            "",
            null,
            dismiss,
            true
        )
    }

    /**
     * When button is null or empty, the OK fallback label appears instead and listener is not
     * wired to it, because the fallback button only dismisses.
     */
    fun showInfoWithButton(title: String?, message: String?, button: String?, listener: DialogInterface.OnClickListener?) {
        showMessageDialogWithDismiss(
            message ?: "",
            title ?: "",
                R.drawable.dialog_info_icon,
            button,
            listener,
            null,
            true
        )
    }

    /**
     * Unlike the showInfo variants, this passes showCancel through, so the X can appear. listener
     * runs after the button dismisses the dialog, and listener1 runs on every dismiss, including
     * one from the X.
     */
    fun showErrorWithDismiss(
        title: String?,
        message: String?,
        button: String?,
        showCancel: Boolean,
        listener: DialogInterface.OnClickListener?,
        listener1: DialogInterface.OnDismissListener?
    ) {
        showErrorDialog(message ?: "", title ?: "", R.drawable.dialog_info_icon, button, showCancel, listener, listener1, true)
    }

    /**
     * Shows  dialog with Image.
     * backgroundImage: The image to be shown
     * title:  error title
     * message:   error message
     * buttonName: The text of positive button
     * listener:  positive button listener
     *
     * @param backgroundImage
     * @param title
     * @param message
     * @param buttonName
     * @param listener
     */
    fun showImageMessage(backgroundImage: Int, title: String?, message: String?, buttonName: String?, listener: DialogInterface.OnClickListener?) {
        // Passes sendAnalytics false, so there is no tracking and no OK fallback. With an empty
        // buttonName and showCancel false, neither a button nor the X is visible. The dialog is
        // also non-cancelable, so it stays until dismissDialog or another show call replaces it.
        showErrorDialog(message, title, backgroundImage, buttonName, false, listener, null, false)
    }

    /**
     * Shows message dialog without sending analytics.
     *
     * @param title    error title
     * @param message  error message
     * @param button   error button
     */
    fun showMessage(title: String?, message: String?, button: String?) {
        // Message icon with no listener, so a non-empty button only dismisses the dialog.
        showErrorDialog(message, title, R.drawable.dialog_message_icon, button, false, null, null, false)
    }

    /**
     * Shows  dialog With Error Dialog.
     *
     * @param title    error title
     * @param message  error message
     * @param button   error button
     * @param showCancel Show X button
     * @param listener listener for button
     */
    fun showMessageWithButton(
        title: String?,
        message: String?,
        button: String?,
        showCancel: Boolean,
        listener: DialogInterface.OnClickListener?
    ) {
        // Uses the message icon with no analytics. With an empty button, showCancel true leaves
        // the X as the only way to close the dialog.
        showErrorDialog(message, title, R.drawable.dialog_message_icon, button, showCancel, listener, null, false)
    }

    /**
     * Shows bottom dialog with Image.
     *
     * @param backgroundImage
     * @param title
     * @param message
     * @param buttonName
     * @param listener
     */
    fun showBottomImageMessage(backgroundImage: Int, title: String?, message: String?, buttonName: String?, listener: DialogInterface.OnClickListener?) {
        // The bottom variant spans the full width, is anchored to the bottom, has no inset margin
        // and is shown even when title and message are both empty.
        showBottomErrorDialog(message, title, backgroundImage, buttonName, false, listener, null, false)
    }

    /**
     * Shows bottom message dialog without sending analytics.
     *
     * @param title    message title
     * @param message  message text
     * @param button   button text
     */
    fun showBottomMessage(title: String?, message: String?, button: String?) {
        // Bottom message with the message icon; a non-empty button only dismisses, and an empty
        // one leaves no visible control.
        showBottomErrorDialog(message, title, R.drawable.dialog_message_icon, button, false, null, null, false)
    }

    /**
     * Dismisses the currently shown dialog, if any.
     */
    fun dismissDialog() {
        // May be called before any dialog exists, because of the null check. The catch covers a
        // dismiss that throws, so callers need no guard of their own.
        try {
            if (dialog != null) dialog!!.dismiss()
        } catch (ex: Exception) {
            // Dismissing a dialog whose window is already gone is ignored
        }
    }

    /**
     * Preserve activity
     * @param baseActivity activity
     */
    fun attachActivity(baseActivity: BaseActivity) {
        // Copies the page name and site section at attach time, so later analytics use these
        // values even if the activity's values change afterward.
        pageName = baseActivity.pageName
        siteSection = baseActivity.siteSection
        // The activity is held until another attach call replaces it.
        context = baseActivity
        app = baseActivity.app
    }

    /**
     * Preserve fragment
     * @param baseFragment fragment
     */
    fun attachFragment(baseFragment: PageFragment) {
        pageName = baseFragment.getPageName()
        siteSection = baseFragment.getSiteSection()
        // Fragment.activity is null while the fragment is not attached to an activity. context
        // then becomes null and show calls do nothing.
        context = baseFragment.activity
        app = baseFragment.getApp()
    }

    /**
     * Preserve context
     * @param context context
     */
    fun attachContext(context: Context) {
        // app is left unchanged, so analytics still runs if an earlier activity or fragment attach
        // set app. The tracked state is then just "error: " with the empty page name.
        pageName = ""
        siteSection = ""
        this.context = context
    }

    /**
     * Builds the centered standby card from card_new_standby in this order: optional X, icon,
     * plain title, HTML message and up to two buttons. It then sizes the window to full width
     * behind a transparent inset margin and shows it.
     */
    private fun showImageDialog(
        icon: Int,
        title: String?,
        message: String?,
        yesText: String?,
        noText: String?,
        showCancel: Boolean,
        listener: DialogInterface.OnClickListener?,
        listener2: DialogInterface.OnClickListener?,
        listener3: DialogInterface.OnDismissListener?
    ) {
        if (context == null) return
        try {
            val dialogBuilder =
                AlertDialog.Builder(context!!, R.style.ControledPortraitDialog)
            val dialogView: View =
                LayoutInflater.from(context).inflate(R.layout.card_new_standby, null)
            dialogBuilder.setView(dialogView)
            dialogBuilder.setCancelable(false)
            // Must run before the field is overwritten; otherwise the old reference would be lost
            // and that dialog would stay on screen.
            dismissDialog()
            dialog = dialogBuilder.create()
            // Feature requests have to come before show, because an AlertDialog installs its
            // content when it is first shown.
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val layParams: WindowManager.LayoutParams = dialog!!.getWindow()!!.getAttributes()
            // Dims the content behind the dialog to half strength; the value ranges from 0 (no
            // dim) to 1 (fully dark).
            layParams.dimAmount = 0.5f
            dialog!!.getWindow()!!.setAttributes(layParams)
            val btnClose: ImageView = dialogView.findViewById<ImageView>(R.id.img_close)
            if (showCancel) {
                btnClose.setVisibility(View.VISIBLE)
                // The X only dismisses and calls no click listener, but a dismiss listener set
                // below still runs.
                btnClose.setOnClickListener(View.OnClickListener { dialog!!.dismiss() })
            } else btnClose.setVisibility(View.GONE)
            val imageView: ImageView = dialogView.findViewById<ImageView>(R.id.img_standby)
            // If setting the icon throws, the image is hidden and the rest of the dialog is still
            // built.
            try {imageView.setImageResource(icon)
            } catch (ex: Exception) {imageView.setVisibility(View.GONE)}
            val txtTitle: TextView = dialogView.findViewById<TextView>(R.id.txt_title)
            // The title is set as plain text, while the message below is parsed as HTML, so tags
            // in it are rendered rather than shown literally.
            if (title != null && title.length > 0) txtTitle.text = title
            else txtTitle.setVisibility(View.GONE)
            val txtContent: TextView = dialogView.findViewById<TextView>(R.id.txt_message)
            if (message != null && message.length > 0) txtContent.text =
                Html.fromHtml(message)
            else txtContent.setVisibility(View.GONE)
            // Each button dismisses first and then calls its listener with which = 0. Both buttons
            // pass the same index, so listeners must be told apart by instance rather than by that
            // argument.
            var btnTurnOn: TextView = dialogView.findViewById<TextView>(R.id.list_btn_turn_on)
            if (yesText != null && yesText.length > 0) {
                btnTurnOn.setText(yesText)
                btnTurnOn.setOnClickListener(View.OnClickListener {
                    dialog!!.dismiss()
                    if (listener != null) listener.onClick(dialog, 0)
                })
                btnTurnOn.setVisibility(View.VISIBLE)
            } else btnTurnOn.setVisibility(View.GONE)
            // Reuses the variable for the second button; the first button's setup is already
            // complete.
            btnTurnOn = dialogView.findViewById<TextView>(R.id.list_btn_do_not_turn_on)
            if (noText != null && noText.length > 0) {
                btnTurnOn.setText(noText)
                btnTurnOn.setOnClickListener(View.OnClickListener {
                    dialog!!.dismiss()
                    if (listener2 != null) listener2.onClick(dialog, 0)
                })
                btnTurnOn.setVisibility(View.VISIBLE)
            } else btnTurnOn.setVisibility(View.GONE)

            dialog!!.getWindow()!!.requestFeature(Window.FEATURE_NO_TITLE)
            // The inset background set further down replaces this one, because the later
            // setBackgroundDrawable call wins.
            dialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.setCanceledOnTouchOutside(false)
            // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
            dialog!!.getWindow()!!.setLayout(-1, -2)
            dialog!!.getWindow()!!.setGravity(Gravity.CENTER)
            dialog!!.getWindow()!!.getAttributes().windowAnimations = R.style.DialogAnimation
            val colorDrawable = ColorDrawable(Color.TRANSPARENT)
            // The 16 dp value goes through TextUtils2.dpToPx. InsetDrawable applies the result as
            // a transparent margin on all four sides, so the full-width card keeps a gap from the
            // screen edges.
            val insetMargin: Int = TextUtils2.dpToPx(context!!, 16f).toInt()
            val insetDrawable = InsetDrawable(colorDrawable, insetMargin)
            dialog!!.getWindow()!!.setBackgroundDrawable(insetDrawable)
            // Attached only when non-null. The X, the buttons and dismissDialog all trigger it.
            if (listener3 != null) dialog!!.setOnDismissListener(listener3)
            dialog!!.show()
        } catch (ex: java.lang.Exception) {
            // The exception is printed and not rethrown, so the caller gets no signal. The
            // previous dialog may already have been dismissed by then.
            ex.printStackTrace()
        }
    }

    /**
     * Follows the same steps as showImageDialog with card_new_standby_bottom. It anchors the card
     * to the bottom and keeps a plain transparent background with no inset margin.
     */
    private fun showBottomImageDialog(
        icon: Int,
        title: String?,
        message: String?,
        yesText: String?,
        noText: String?,
        showCancel: Boolean,
        listener: DialogInterface.OnClickListener?,
        listener2: DialogInterface.OnClickListener?,
        listener3: DialogInterface.OnDismissListener?
    ) {
        if (context == null) return
        try {
            val dialogBuilder =
                AlertDialog.Builder(context!!, R.style.ControledPortraitDialog)
            val dialogView: View =
                LayoutInflater.from(context).inflate(R.layout.card_new_standby_bottom, null)
            dialogBuilder.setView(dialogView)
            dialogBuilder.setCancelable(false)
            dismissDialog()
            dialog = dialogBuilder.create()
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val layParams: WindowManager.LayoutParams = dialog!!.getWindow()!!.getAttributes()
            layParams.dimAmount = 0.5f
            dialog!!.getWindow()!!.setAttributes(layParams)
            val btnClose: ImageView = dialogView.findViewById<ImageView>(R.id.img_close)
            if (showCancel) {
                btnClose.setVisibility(View.VISIBLE)
                btnClose.setOnClickListener(View.OnClickListener { dialog!!.dismiss() })
            } else btnClose.setVisibility(View.GONE)
            val imageView: ImageView = dialogView.findViewById<ImageView>(R.id.img_standby)
            try {imageView.setImageResource(icon)
            } catch (ex: Exception) {imageView.setVisibility(View.GONE)}
            val txtTitle: TextView = dialogView.findViewById<TextView>(R.id.txt_title)
            if (title != null && title.length > 0) txtTitle.text = title
            else txtTitle.setVisibility(View.GONE)
            val txtContent: TextView = dialogView.findViewById<TextView>(R.id.txt_message)
            if (message != null && message.length > 0) txtContent.text =
                Html.fromHtml(message)
            else txtContent.setVisibility(View.GONE)
            var btnTurnOn: TextView = dialogView.findViewById<TextView>(R.id.list_btn_turn_on)
            if (yesText != null && yesText.length > 0) {
                btnTurnOn.setText(yesText)
                btnTurnOn.setOnClickListener(View.OnClickListener {
                    dialog!!.dismiss()
                    if (listener != null) listener.onClick(dialog, 0)
                })
                btnTurnOn.setVisibility(View.VISIBLE)
            } else btnTurnOn.setVisibility(View.GONE)
            btnTurnOn = dialogView.findViewById<TextView>(R.id.list_btn_do_not_turn_on)
            if (noText != null && noText.length > 0) {
                btnTurnOn.setText(noText)
                btnTurnOn.setOnClickListener(View.OnClickListener {
                    dialog!!.dismiss()
                    if (listener2 != null) listener2.onClick(dialog, 0)
                })
                btnTurnOn.setVisibility(View.VISIBLE)
            } else btnTurnOn.setVisibility(View.GONE)

            dialog!!.getWindow()!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.getWindow()!!.setLayout(-1, -2)
            // Bottom gravity with a MATCH_PARENT width makes the card run edge to edge along the
            // bottom of the screen.
            dialog!!.getWindow()!!.setGravity(Gravity.BOTTOM)
            dialog!!.getWindow()!!.getAttributes().windowAnimations = R.style.DialogAnimation
            if (listener3 != null) dialog!!.setOnDismissListener(listener3)
            dialog!!.show()
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds the bottom sheet from card_new_permission. It adds an optional HTML caption with a
     * spacer, plus a mode flag that chooses between btn_cancel and lineareLayout, on top of the
     * two list buttons used by the standby card.
     */
    private fun showBottomSheetInFullScreen(
        icon: Int,
        title: String?,
        message: String?,
        captionText: String?,
        buttonText: String?,
        buttonText2: String?,
        showCancel: Boolean,
        showOneButton: Boolean,
        listener: DialogInterface.OnClickListener?,
        listener2: DialogInterface.OnClickListener?,
        listener3: DialogInterface.OnDismissListener?
    ) {
        if (context == null) return
        try {
            val dialogBuilder =
                AlertDialog.Builder(context!!, R.style.ControledPortraitDialog)
            val dialogView: View =
                LayoutInflater.from(context).inflate(R.layout.card_new_permission, null)
            dialogBuilder.setView(dialogView)
            dialogBuilder.setCancelable(false)
            dismissDialog()
            dialog = dialogBuilder.create()
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val layParams: WindowManager.LayoutParams = dialog!!.getWindow()!!.getAttributes()
            layParams.dimAmount = 0.5f
            dialog!!.getWindow()!!.setAttributes(layParams)
            val btnClose: ImageView = dialogView.findViewById<ImageView>(R.id.img_close)
            if (showCancel) {
                btnClose.setVisibility(View.VISIBLE)
                btnClose.setOnClickListener(View.OnClickListener { dialog!!.dismiss() })
            } else btnClose.setVisibility(View.GONE)
            val imageView: ImageView = dialogView.findViewById<ImageView>(R.id.img_standby)
            try {imageView.setImageResource(icon)
            } catch (ex: Exception) {imageView.setVisibility(View.GONE)}
            // A non-empty caption shows the spacer and sets the caption as HTML. Otherwise both
            // spacer and caption are hidden.
            val spacer: RelativeLayout = dialogView.findViewById<RelativeLayout>(R.id.spacer_new_mobe)
            val txtNewTitle: TextView = dialogView.findViewById<TextView>(R.id.txt_new_title)
            if (captionText != null && captionText.length > 0) {
                spacer.setVisibility(View.VISIBLE)
                txtNewTitle.text = Html.fromHtml(captionText)
            } else {
                spacer.setVisibility(View.GONE)
                txtNewTitle.setVisibility(View.GONE)
            }
            val txtTitle: TextView = dialogView.findViewById<TextView>(R.id.txt_title)
            if (title != null && title.length > 0) txtTitle.text = title
            else txtTitle.setVisibility(View.GONE)
            val txtContent: TextView = dialogView.findViewById<TextView>(R.id.txt_message)
            if (message != null && message.length > 0) txtContent.text =
                Html.fromHtml(message)
            else txtContent.setVisibility(View.GONE)
            val lineareLayout: LinearLayout = dialogView.findViewById<LinearLayout>(R.id.lineareLayout)
            val btnTurnOn: TextView = dialogView.findViewById<TextView>(R.id.btn_cancel)
            // showOneButton picks the mode: true shows lineareLayout and hides btn_cancel, while
            // false hides lineareLayout and shows btn_cancel.
            if (showOneButton) {
                lineareLayout.setVisibility(View.VISIBLE)
                btnTurnOn.setVisibility(View.GONE)
            } else {
                lineareLayout.setVisibility(View.GONE)
                btnTurnOn.setVisibility(View.VISIBLE)
            }
            // In the false mode, btn_cancel gets buttonText and listener. If buttonText is empty,
            // the button is hidden again, which overrides the visibility set just above. Example:
            // showOneButton false with buttonText "Update" gives a visible btn_cancel labeled
            // Update.
            if (!showOneButton && buttonText != null && buttonText.length > 0) {
                btnTurnOn.setText(buttonText)
                btnTurnOn.setOnClickListener(View.OnClickListener {
                    dialog!!.dismiss()
                    if (listener != null) listener.onClick(dialog, 0)
                })
                btnTurnOn.setVisibility(View.VISIBLE)
            } else btnTurnOn.setVisibility(View.GONE)
            // The two list buttons are filled whatever showOneButton is. This first one reuses
            // buttonText and listener, so it and btn_cancel call the same listener.
            var btnTurnOn2: TextView = dialogView.findViewById<TextView>(R.id.list_btn_turn_on)
            if (buttonText != null && buttonText.length > 0) {
                btnTurnOn2.setText(buttonText)
                btnTurnOn2.setOnClickListener(View.OnClickListener {
                    dialog!!.dismiss()
                    if (listener != null) listener.onClick(dialog, 0)
                })
                btnTurnOn2.setVisibility(View.VISIBLE)
            } else btnTurnOn2.setVisibility(View.GONE)
            // The second list button takes buttonText2 and listener2, which is the listener
            // argument of showFullBottomSheet.
            btnTurnOn2 = dialogView.findViewById<TextView>(R.id.list_btn_do_not_turn_on)
            if (buttonText2 != null && buttonText2.length > 0) {
                btnTurnOn2.setText(buttonText2)
                btnTurnOn2.setOnClickListener(View.OnClickListener {
                    dialog!!.dismiss()
                    if (listener2 != null) listener2.onClick(dialog, 0)
                })
                btnTurnOn2.setVisibility(View.VISIBLE)
            } else btnTurnOn2.setVisibility(View.GONE)

            dialog!!.getWindow()!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.getWindow()!!.setLayout(-1, -2)
            dialog!!.getWindow()!!.setGravity(Gravity.BOTTOM)
            dialog!!.getWindow()!!.getAttributes().windowAnimations = R.style.DialogAnimation
            if (listener3 != null) dialog!!.setOnDismissListener(listener3)
            dialog!!.show()
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Private method to show ErrorDialog.
     * title:  info title
     * message:   info description
     * background: The image to be shown
     * buttonName: The text of positive button
     * showCancel: Show X button
     * listenerO:  button listener
     * listenerD:  dismiss listener
     * sendAnalytics: flag for sending analytics information
     *
     * @param message
     * @param title
     * @param background
     * @param buttonName
     * @param showCancel
     * @param listenerO
     * @param listenerD
     * @param sendAnalytics
     */
    private fun showErrorDialog(
        message: String?,
        title: String?,
        background: Int,
        buttonName: String?,
        showCancel: Boolean,
        listenerO: DialogInterface.OnClickListener?,
        listenerD: DialogInterface.OnDismissListener?,
        sendAnalytics: Boolean
    ) {
        // Shared builder behind all centered info, error and message dialogs; it returns at once
        // if no context is attached.
        if (context == null) return
        try {
            // Analytics runs before any view work and before the title/message check further down,
            // so it fires even when no dialog ends up shown. For example, pageName "login" is
            // tracked as "error: login".
            if (sendAnalytics && app != null && message != null) {
                val analyticsTracker: AnalyticsTracker = AnalyticsTracker(app!!)
                analyticsTracker
                    .setSiteSection(siteSection)
                    .setErrorMessages(message)
                    .trackState("error: $pageName")
            }
            val dialogBuilder =
                AlertDialog.Builder(context!!, R.style.ControledPortraitDialog)
            // Inflates dialog_info, which is sized to its content and centered, unlike the
            // full-width standby card.
            val dialogView: View = LayoutInflater.from(context).inflate(R.layout.dialog_info, null)
            dialogBuilder.setView(dialogView)
            dialogBuilder.setCancelable(false)
            dismissDialog()
            dialog = dialogBuilder.create()
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val layParams: WindowManager.LayoutParams = dialog!!.getWindow()!!.getAttributes()
            layParams.dimAmount = 0.5f
            dialog!!.getWindow()!!.setAttributes(layParams)
            val btnClose: ImageView = dialogView.findViewById<ImageView>(R.id.img_close)
            if (showCancel) {
                btnClose.setVisibility(View.VISIBLE)
                btnClose.setOnClickListener(View.OnClickListener { dialog!!.dismiss() })
            } else btnClose.setVisibility(View.GONE)
            val imageView: ImageView = dialogView.findViewById<ImageView>(R.id.img_standby)
            try {imageView.setImageResource(background)
            } catch (ex: Exception) {imageView.setVisibility(View.GONE)}
            val txTitle: TextView = dialogView.findViewById<TextView>(R.id.txt_title)
            if (title != null && title.length > 0) txTitle.text = title
            else txTitle.setVisibility(View.GONE)
            val txtMessage: TextView = dialogView.findViewById<TextView>(R.id.txt_message)
            if (message != null && message.length > 0) txtMessage.text =
                Html.fromHtml(message)
            else txtMessage.setVisibility(View.GONE)
            val btnCancel: TextView = dialogView.findViewById<TextView>(R.id.btn_cancel)
            if (buttonName != null && buttonName.length > 0) {
                btnCancel.setText(buttonName)
                btnCancel.setOnClickListener(View.OnClickListener {
                    dialog!!.dismiss()
                    if (listenerO != null) listenerO.onClick(dialog, 0)
                })
                btnCancel.setVisibility(View.VISIBLE)
            } else if (sendAnalytics) {
                val txtResponse: String = context!!.getString(R.string.btn_ok)
                btnCancel.setText(txtResponse)
                btnCancel.setOnClickListener(View.OnClickListener { dialog!!.dismiss() })
                btnCancel.setVisibility(View.VISIBLE)
            } else btnCancel.setVisibility(View.GONE)

            dialog!!.getWindow()!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.setCanceledOnTouchOutside(false)
            // -2 and -2 are WRAP_CONTENT in both directions, so the window sizes to the card, with
            // the inset margin added below.
            dialog!!.getWindow()!!.setLayout(-2, -2)
            dialog!!.getWindow()!!.setGravity(Gravity.CENTER)
            dialog!!.getWindow()!!.getAttributes().windowAnimations = R.style.DialogAnimation
            val colorDrawable = ColorDrawable(Color.TRANSPARENT)
            val insetMargin: Int = TextUtils2.dpToPx(context!!, 16f).toInt()
            val insetDrawable = InsetDrawable(colorDrawable, insetMargin)
            dialog!!.getWindow()!!.setBackgroundDrawable(insetDrawable)
            // When title and message are both empty, the built dialog is stored in the field but
            // not shown, and the previous dialog has already been dismissed.
            if (listenerD != null) dialog!!.setOnDismissListener(listenerD)
            // The dialog is shown only when there is a title or a message
            if (title != null && title.length > 0 || message != null && message.length > 0) dialog?.show()
        } catch (ex: java.lang.Exception) {
            // The exception is printed and the call returns normally.
            ex.printStackTrace()
        }
    }

    /**
     * Private method to show ErrorDialog at the bottom of the screen.
     *
     * @param message
     * @param title
     * @param background
     * @param buttonName
     * @param showCancel
     * @param listenerO
     * @param listenerD
     * @param sendAnalytics
     */
    private fun showBottomErrorDialog(
        message: String?,
        title: String?,
        background: Int,
        buttonName: String?,
        showCancel: Boolean,
        listenerO: DialogInterface.OnClickListener?,
        listenerD: DialogInterface.OnDismissListener?,
        sendAnalytics: Boolean
    ) {
        // Bottom counterpart of showErrorDialog: it uses the dialog_info_bottom layout, spans the
        // full width, has no inset and no OK fallback, and shows the dialog even with no text.
        if (context == null) return
        try {
            // Same analytics rule as the centered builder: it runs only with sendAnalytics true,
            // an attached app and a non-null message.
            if (sendAnalytics && app != null && message != null) {
                val analyticsTracker: AnalyticsTracker = AnalyticsTracker(app!!)
                analyticsTracker
                    .setSiteSection(siteSection)
                    .setErrorMessages(message)
                    .trackState("error: $pageName")
            }
            val dialogBuilder =
                AlertDialog.Builder(context!!, R.style.ControledPortraitDialog)
            val dialogView: View = LayoutInflater.from(context).inflate(R.layout.dialog_info_bottom, null)
            dialogBuilder.setView(dialogView)
            dialogBuilder.setCancelable(false)
            dismissDialog()
            dialog = dialogBuilder.create()
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val layParams: WindowManager.LayoutParams = dialog!!.getWindow()!!.getAttributes()
            layParams.dimAmount = 0.5f
            dialog!!.getWindow()!!.setAttributes(layParams)
            val btnClose: ImageView = dialogView.findViewById<ImageView>(R.id.img_close)
            if (showCancel) {
                btnClose.setVisibility(View.VISIBLE)
                btnClose.setOnClickListener(View.OnClickListener { dialog!!.dismiss() })
            } else btnClose.setVisibility(View.GONE)
            val imageView: ImageView = dialogView.findViewById<ImageView>(R.id.img_standby)
            try {imageView.setImageResource(background)
            } catch (ex: Exception) {imageView.setVisibility(View.GONE)}
            val txTitle: TextView = dialogView.findViewById<TextView>(R.id.txt_title)
            if (title != null && title.length > 0) txTitle.text = title
            else txTitle.setVisibility(View.GONE)
            val txtMessage: TextView = dialogView.findViewById<TextView>(R.id.txt_message)
            if (message != null && message.length > 0) txtMessage.text =
                Html.fromHtml(message)
            else txtMessage.setVisibility(View.GONE)
            val btnCancel: TextView = dialogView.findViewById<TextView>(R.id.btn_cancel)
            // With an empty buttonName the button is hidden, even when sendAnalytics is true.
            if (buttonName != null && buttonName.length > 0) {
                btnCancel.setText(buttonName)
                btnCancel.setOnClickListener(View.OnClickListener {
                    dialog!!.dismiss()
                    if (listenerO != null) listenerO.onClick(dialog, 0)
                })
                btnCancel.setVisibility(View.VISIBLE)
            } else btnCancel.setVisibility(View.GONE)

            dialog!!.getWindow()!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.getWindow()!!.setLayout(-1, -2)
            dialog!!.getWindow()!!.setGravity(Gravity.BOTTOM)
            dialog!!.getWindow()!!.getAttributes().windowAnimations = R.style.DialogAnimation
            if (listenerD != null) dialog!!.setOnDismissListener(listenerD)
            // Shown regardless of content, so a call with empty title and message still displays
            // the icon, and the X if requested.
            dialog!!.show()
        } catch (ex: java.lang.Exception) {
            // Failures while building the bottom dialog are ignored
        }
    }

    /**
     * Private method to show ErrorDialog.
     *
     * @param message
     * @param title
     * @param background
     * @param buttonName
     * @param listenerO
     * @param sendAnalytics
     */
    private fun showMessageDialog(
        message: String?,
        title: String?,
        background: Int,
        buttonName: String?,
        listenerO: DialogInterface.OnClickListener?,
        sendAnalytics: Boolean
    ) {
        // Forwards with no dismiss listener.
        showMessageDialogWithDismiss(
            message,
            title,
            background,
            buttonName,
            listenerO,
            null,
            sendAnalytics
        )
    }

    private fun showMessageDialogWithDismiss(
        message: String?,
        title: String?,
        background: Int,
        buttonName: String?,
        listenerO: DialogInterface.OnClickListener?,
        listenerD: DialogInterface.OnDismissListener?,
        sendAnalytics: Boolean
    ) {
        // Always passes showCancel false, so dialogs from this path never show the X.
        showErrorDialog(
            message,
            title,
            background,
            buttonName,
            false,
            listenerO,
            listenerD,
            sendAnalytics
        )
    }

    /**
     * Shows  dialog implemented as standby style with OK and Cancel buttons
     * icon: The image to be shown
     * title:  standby title
     * message:   info description
     * listener: OK button listener
     *
     * @param icon
     * @param title
     * @param message
     * @param listener
     */
    fun showConfirmDialog(
        icon: Int,
        title: String?,
        message: String?,
        listener: DialogInterface.OnClickListener?
    ) {
        // Requires an attached context, because the OK and Cancel labels are read through
        // context!! before the builder's own null check. OK calls listener, and Cancel only
        // dismisses because its listener is null.
        showImageDialog(
            icon,
            title,
            message,
            context!!.getString(R.string.ok),
            context!!.getString(R.string.cancel),
            false,
            listener,
            null,
            null
        )
    }

    /**
     * Shows  dialog implemented as standby style with OK and Cancel buttons
     *
     * @param icon
     * @param title
     * @param message
     * @param listener OK button listener
     * @param listener2 Cancel button listener
     */
    fun showConfirmCancelDialog(
        icon: Int,
        title: String?,
        message: String?,
        listener: DialogInterface.OnClickListener?,
        listener2: DialogInterface.OnClickListener?
    ) {
        // Same as showConfirmDialog, but Cancel also calls listener2 after dismissing; both
        // listeners receive which = 0.
        showImageDialog(
            icon,
            title,
            message,
            context!!.getString(R.string.ok),
            context!!.getString(R.string.cancel),
            false,
            listener,
            listener2,
            null
        )
    }

    /**
     * Shows  dialog implemented as standby style at the bottom of the screen with OK and Cancel buttons
     *
     * @param icon
     * @param title
     * @param message
     * @param listener OK button listener
     * @param listener2 Cancel button listener
     */
    fun showBottomConfirmCancelDialog(
        icon: Int,
        title: String?,
        message: String?,
        listener: DialogInterface.OnClickListener?,
        listener2: DialogInterface.OnClickListener?
    ) {
        // Bottom-anchored version of showConfirmCancelDialog, with the same requirement for an
        // attached context.
        showBottomImageDialog(
            icon,
            title,
            message,
            context!!.getString(R.string.ok),
            context!!.getString(R.string.cancel),
            false,
            listener,
            listener2,
            null
        )
    }

    /**
     * Shows  dialog implemented as standby style at the bottom of the screen with an optional X button.
     *
     * @param icon
     * @param title
     * @param message
     * @param showCancel
     * @param yesText
     * @param noText
     * @param listener
     * @param listener1
     */
    fun showBottomDialogWithFlag(
        icon: Int,
        title: String?,
        message: String?,
        showCancel: Boolean,
        yesText: String?,
        noText: String?,
        listener: DialogInterface.OnClickListener?,
        listener1: DialogInterface.OnClickListener?
    ) {
        // Bottom version of showDialogWithFlag: yesText and noText choose the visible buttons, and
        // showCancel controls the X.
        showBottomImageDialog(
            icon,
            title,
            message,
            yesText,
            noText,
            showCancel,
            listener,
            listener1,
            null
        )
    }

    /**
     * Shows  dialog implemented as standby style with two buttons and without X button.
     * title:  standby title
     * message:   standby description
     * yesText: The text of first button
     * noText:  The text of second button
     * listener: first button listener
     * listener2: second button listener
     *
     * @param icon
     * @param title
     * @param message
     * @param yesText
     * @param noText
     * @param listener
     * @param listener2
     */
    fun showButtonsDialog(
        icon: Int,
        title: String?,
        message: String?,
        yesText: String?,
        noText: String?,
        listener: DialogInterface.OnClickListener?,
        listener2: DialogInterface.OnClickListener?
    ) {
        // Never shows the X. If both yesText and noText are empty, no button is visible either and
        // the non-cancelable dialog stays until dismissDialog or another show call.
        showImageDialog(
            icon,
            title,
            message,
            yesText,
            noText,
            false,
            listener,
            listener2,
            null
        )
    }
}
