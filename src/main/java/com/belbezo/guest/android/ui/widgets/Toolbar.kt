/*
 * Inflates a toolbar layout into this RelativeLayout and sets up its title text or title image,
 * back, info, chatbot and notification icons from styled XML attributes. The view is the click
 * listener for its own icons and routes each tap to one of three listeners that callers register.
 * A notification count is shown on two badge text views, one for the normal and one for the active
 * notification layout. The notificationActive flag, read from attributes, decides whether the
 * active badge text is shown.
 */
package com.belbezo.guest.android.ui.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.belbezo.guest.android.R
import app.di.StyleableIds

class Toolbar(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs), View.OnClickListener {

    private var titleText: String? = null
    lateinit var ivBack: ImageView
    private lateinit var ivInfo: ImageView
    private lateinit var ivChatBot: ImageView
    private lateinit var ivChatBotActive: ImageView
    lateinit var tvToolBarText: TextView
    private lateinit var ivTitle: ImageView
    private lateinit var ivNotification: ImageView
    private lateinit var ivNotificationActive: ImageView
    private lateinit var layoutNotification: RelativeLayout
    private lateinit var layoutNotificationActive: RelativeLayout
    private lateinit var tvNotification: TextView
    private lateinit var tvNotificationActive: TextView

    private var notificationCount: Int = 0
    /**
     * Read once from attributes during inflation and never changed afterwards;
     * setNotificationCount uses it to decide whether the active badge text is visible.
     */
    private var notificationActive: Boolean = false

    /**
     * Stays null until a caller registers one; onClick uses safe calls, so taps before
     * registration do nothing.
     */
    private var backClickListener: View.OnClickListener? = null
    private var infoClickListener: View.OnClickListener? = null
    /**
     * Shared by the notification, active notification and chatbot icons.
     */
    private var optionClickListener: View.OnClickListener? = null

    init {
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // Inflating with this as root attaches the layout's views to the toolbar, so every
        // findViewById lookup below depends on this call coming first.
        val view = inflate(context, R.layout.layout_toolbar, this)
        ivBack = view.findViewById(R.id.iv_back)
        ivInfo = view.findViewById(R.id.iv_info)
        tvToolBarText = view.findViewById(R.id.tv_toolbar_text)

        ivTitle = view.findViewById(R.id.iv_title)
        ivNotification = view.findViewById(R.id.iv_notification)
        ivNotificationActive = view.findViewById(R.id.iv_notification_active)
        tvNotification = view.findViewById(R.id.tv_notification)
        tvNotificationActive = view.findViewById(R.id.tv_notification_active)
        layoutNotification = view.findViewById(R.id.layout_notification)
        layoutNotificationActive = view.findViewById(R.id.layout_notification_active)

        ivChatBot = view.findViewById(R.id.iv_chatbot)
        ivChatBotActive = view.findViewById(R.id.iv_chatbot_active)

        // Everything in this block, including attaching click listeners, runs only when attrs is
        // non-null; a Toolbar built with null attrs keeps the layout's default visibilities and
        // none of its icons forward taps through onClick.
        attrs?.let {
            // Values are read by position in StyleableIds.attrIdsM, so each index below must match
            // the order of that array; the array is recycled at the end of the block.
            val array: TypedArray = context.obtainStyledAttributes(attrs, StyleableIds.attrIdsM)

            //************************** set attributes ********************************
            titleText = array.getString(35)
            tvToolBarText.text = titleText

            // When a drawable is given, the image replaces the title: the text view is hidden but
            // still holds titleText, so a later setTitleText changes text that stays invisible.
            val icon = array.getDrawable(28)
            if (icon != null) {
                ivTitle.visibility = View.VISIBLE
                ivTitle.setImageDrawable(icon)
                tvToolBarText.visibility = View.GONE
            }

            //************************** back button ********************************
            val enableBack = array.getBoolean(18, true)
            if (enableBack)
                ivBack.visibility = View.VISIBLE
            else
                ivBack.visibility = View.GONE
            ivBack.setOnClickListener(this)


            //************************** Info button ********************************
            val enableInfo = array.getBoolean(21, false)
            if (enableInfo)
                ivInfo.visibility = View.VISIBLE
            else
                ivInfo.visibility = View.GONE
            ivInfo.setOnClickListener(this)


            //************************** ChatBot button ********************************
            val enableChatBot = array.getBoolean(19, true)
            if (enableChatBot)
                ivChatBot.visibility = View.VISIBLE
            else
                ivChatBot.visibility = View.GONE

            // The active chatbot icon is toggled separately from the normal one and gets no click
            // listener here, so onClick never receives its taps.
            val enableChatBotActive = array.getBoolean(20, false)
            if (enableChatBotActive)
                ivChatBotActive.visibility = View.VISIBLE
            else
                ivChatBotActive.visibility = View.GONE
            ivChatBot.setOnClickListener(this)


            //************************** option button ********************************
            val enableOption = array.getBoolean(22, true)
            if (enableOption) {
                layoutNotification.visibility = View.VISIBLE
                ivNotification.visibility = View.VISIBLE
            } else {
                layoutNotification.visibility = View.GONE
                ivNotification.visibility = View.GONE
                tvNotification.visibility = View.GONE
            }
            ivNotification.setOnClickListener(this)

            // Both branches leave the active badge text hidden until setNotificationCount runs.
            notificationActive = array.getBoolean(23, false)
            if (notificationActive) {
                layoutNotificationActive.visibility = View.VISIBLE
                ivNotificationActive.visibility = View.VISIBLE
                tvNotificationActive.visibility = View.GONE
            } else {
                layoutNotificationActive.visibility = View.GONE
                ivNotificationActive.visibility = View.GONE
                tvNotificationActive.visibility = View.GONE
            }
            ivNotificationActive.setOnClickListener(this)
            array.recycle()
        }
    }

    //**************************** set notification count *****************************
    fun setNotificationCount(count: Int) {
        // Both badges get the same text, capped above 99: a count of 150 shows "99+", 7 shows "7",
        // and zero or any negative count hides both badges.
        this.notificationCount = count

        if (notificationCount > 0) {
            // The active badge text is visible only while notificationActive is false, but its
            // text is updated either way.
            if (notificationActive)
                tvNotificationActive.visibility = View.GONE
            else
                tvNotificationActive.visibility = View.VISIBLE

            if(notificationCount > 99)
                tvNotificationActive.text = "99+"
            else
                tvNotificationActive.text = "" + notificationCount
        } else
            tvNotificationActive.visibility = View.GONE



        // A positive count makes the normal badge visible even when attributes hid it during
        // inflation.
        if (notificationCount > 0) {
            tvNotification.visibility = View.VISIBLE

            if(notificationCount > 99)
                tvNotification.text = "99+"
            else
                tvNotification.text = "" + notificationCount
        } else
            tvNotification.visibility = View.GONE
    }

    //**************************** Set Back Button Visibility  *****************************
    fun setBackVisibility(visibility: Int) {
        // The constant is passed straight through, so View.INVISIBLE keeps the icon's space while
        // View.GONE frees it.
        ivBack.visibility = visibility
    }

    /**
     * [visibility] can be [View.VISIBLE], [View.GONE], [View.INVISIBLE]
     */
    fun setNotificationVisibility(visibility: Int) {
        // Affects only the notification icon, not its layout, its badge text or the active icon.
        ivNotification.visibility = visibility
    }

    //**************************** Set Info Button Visibility  *****************************
    fun setInfoVisibility(visibility: Int) {
        ivInfo.visibility = visibility
    }

    //**************************** Set ChatBot Button Visibility  *****************************
    fun setChatBotVisibility(visibility: Int) {
        ivChatBot.visibility = visibility
    }

    //**************************** Title TextView *****************************
    fun setTitleText(text: String?) {
        titleText = text
        tvToolBarText.text = titleText
    }

    //**************************** Click Listeners *****************************
    fun setOnBackClickListener(onBackClickListener: View.OnClickListener?) {
        this.backClickListener = onBackClickListener
    }

    fun setOnInfoClickListener(onInfoClickListener: View.OnClickListener?) {
        this.infoClickListener = onInfoClickListener
    }

    /**
     * [TODO] Doesnot support Notification and ChatBot separately
     */
    fun setOnOptionClickListener(onOptionClickListener: View.OnClickListener?) {
        this.optionClickListener = onOptionClickListener
    }


    /**
     * Views are matched against the stored icons. Chatbot and both notification taps all go to
     * optionClickListener. A tap on the active notification icon is passed on with ivNotification
     * as its view, so the listener receives the same view for either notification icon.
     */
    override fun onClick(v: View) {
        if (v == ivBack)
            backClickListener?.onClick(ivBack)
        if (v == ivInfo)
            infoClickListener?.onClick(ivInfo)
        if (v == ivNotification)
            optionClickListener?.onClick(ivNotification)
        if (v == ivChatBot)
            optionClickListener?.onClick(ivChatBot)
        if (v == ivNotificationActive)
            optionClickListener?.onClick(ivNotification)
    }

}
