/*
 * A RelativeLayout that shows a centered info icon and, when tapped anywhere, opens a tooltip
 * above that icon with text from the XML attribute or from setText. initView builds the icon,
 * reads the text once at construction and installs the click handler. showTooltip builds a fresh
 * ToolTip and ToolTipView on every tap and registers this view as their listener, so tooltip
 * clicks and closes come back to the two callbacks below. The text field is the only state shared
 * by setup, setText and showTooltip.
 */
package com.belbezo.guest.android.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import com.belbezo.guest.android.R
import com.github.xizzhu.simpletooltip.ToolTip
import com.github.xizzhu.simpletooltip.ToolTipView
import com.github.xizzhu.simpletooltip.ToolTipView.OnToolTipListener
import app.di.StyleableIds
import app.analytics.TextUtils2

/**
 * The clicked view is ignored, so a tap on any part of the layout opens the tooltip.
 */
private fun handleClick(infoView: InfoView, it: View?) = infoView.showTooltip()

class InfoView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs),
    OnToolTipListener {

    private var imageView: ImageView? = null
    private var text: String? = null

    init {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        // Init image view
        imageView = ImageView(context)
        val imageViewParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        imageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        addView(imageView, imageViewParams)
        if (attrs != null) {
            // Index 0 of StyleableIds.infoView is read as the tooltip text; without attributes the
            // text stays null until setText is called.
            val a = context.obtainStyledAttributes(attrs, StyleableIds.infoView)
            text = a.getString(0)
            a.recycle() // required
        }
        // The listener is set on the whole layout rather than only the image view.
        setOnClickListener { view -> handleClick(this, view) }
        imageView!!.setImageResource(R.drawable.ic_info)
    }

    fun showTooltip() {
        imageView!!.setImageResource(R.drawable.ic_info)
        // Both paddings are 10dp converted to pixels, then truncated to Int.
        val verticalPadding = TextUtils2.dpToPx(context, 10f).toInt()
        val horizontalPadding = TextUtils2.dpToPx(context, 10f).toInt()
        val toolTip = ToolTip.Builder()
            .withBackgroundColor(context.getColor(R.color.light_purple2))
            .withTextSize(TextUtils2.dpToPx(context, 14f))
            .withCornerRadius(TextUtils2.dpToPx(context, 8f))
            .withPadding(
                horizontalPadding,
                horizontalPadding,
                verticalPadding,
                verticalPadding
            ) // Padding
            .withTextColor(context.getColor(R.color.dark_purple2))
            .withTypeface(ResourcesCompat.getFont(context, R.font.regular))
            .withText(text)
            .build()
        // With the icon as anchor and Gravity.TOP, the tooltip appears above the icon.
        val toolTipView = ToolTipView.Builder(context)
            .withAnchor(imageView)
            .withToolTip(toolTip)
            .withGravity(Gravity.TOP)
            .build()
        // Registering this view routes tooltip clicks and closes to onToolTipClicked and
        // onToolTipClose.
        toolTipView.setOnToolTipListener(this)
        toolTipView.show()
    }

    // OnToolTipListener implementation
    override fun onToolTipClicked(toolTipView: ToolTipView?) {
        toolTipView?.remove()
        imageView!!.setImageResource(R.drawable.ic_info)
    }

    override fun onToolTipClose(toolTipView: ToolTipView?) {
        imageView!!.setImageResource(R.drawable.ic_info)
    }

    // Only tooltips shown after this call use the new text, because showTooltip reads the field
    // each time.
    fun setText(text: String?) {
        this.text = text
    }
}
