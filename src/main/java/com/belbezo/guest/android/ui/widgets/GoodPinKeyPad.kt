/*
 * Builds a four-row, three-column keypad in code and keeps the typed digits in a buffer of at most
 * four. Each tap edits the buffer and hands the result to the listener set by setKeyPadListener.
 * clear empties the buffer without any callback, so a host can reset its own state and the keypad
 * together.
 */
package com.belbezo.guest.android.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.callback.StateListener

/**
 * A PIN keypad: digits 0-9 and delete, up to 4 digits. Each digit reports the digits entered so
 * far through onError; delete reports through onLoading that the entry changed and must be
 * completed again.
 */
class GoodPinKeyPad @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: StateListener? = null
    /**
     * Holds at most PIN_LENGTH digits and is shared by onKey and clear.
     */
    private val digits = StringBuilder()

    init {
        orientation = VERTICAL
        val keys = arrayOf(
            arrayOf("1", "2", "3"),
            arrayOf("4", "5", "6"),
            arrayOf("7", "8", "9"),
            arrayOf("", "0", DELETE)
        )
        for (row in keys) {
            val rowLayout = LinearLayout(context)
            rowLayout.orientation = HORIZONTAL
            for (key in row) {
                val keyView = TextView(context)
                keyView.text = key
                keyView.gravity = Gravity.CENTER
                keyView.textSize = 24f
                keyView.setPadding(0, 24, 0, 24)
                // The blank key is made invisible rather than gone, so it keeps its weighted slot
                // and 0 stays in the middle column.
                if (key.isNotEmpty()) {
                    keyView.setOnClickListener { onKey(key) }
                } else {
                    keyView.visibility = View.INVISIBLE
                }
                // Zero width with weight 1 gives each key an equal third of the row.
                rowLayout.addView(keyView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            addView(rowLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    fun setKeyPadListener(listener: StateListener?) {
        this.listener = listener
    }

    /** Empties the entry without notifying the listener. */
    fun clear() {
        digits.setLength(0)
    }

    private fun onKey(key: String) {
        if (key == DELETE) {
            // Delete on an empty entry does nothing and sends no callback; a fifth digit is
            // likewise ignored without a callback.
            if (digits.isNotEmpty()) {
                digits.setLength(digits.length - 1)
                listener?.onLoading()
            }
        } else if (digits.length < PIN_LENGTH) {
            digits.append(key)
            listener?.onError(digits.toString())
        }
    }

    companion object {
        private const val PIN_LENGTH = 4
        private const val DELETE = "⌫"
    }
}
