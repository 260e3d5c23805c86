package com.belbezo.guest.android.ui.widgets

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/** A small popup under a field that shows the detail of its error; a null message shows nothing. */
class ErrorPopup(private val anchor: View, message: String?) : PopupWindow(
    TextView(anchor.context).apply {
        text = message
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.rgb(0xB0, 0x00, 0x20))
        setPadding(24, 12, 24, 12)
    },
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
) {
    private val hasMessage = !message.isNullOrEmpty()

    fun show() {
        if (hasMessage && !isShowing && anchor.windowToken != null) {
            showAsDropDown(anchor)
        }
    }
}
