/*
 * Draws a vertical index strip of "#" followed by A–Z and scrolls a RecyclerView while the user
 * presses or drags over it. onDraw splits the view height evenly among the entries and stores each
 * row's top and bottom on its FastIndex. onTouchEvent hit-tests the touch y against those stored
 * bounds, so no touch matches anything until the view has drawn once. lastItem lets scrollToItem
 * skip repeated scrolls to the same entry during a drag; press and release reset it. Scrolling
 * only happens when the RecyclerView's layout manager is a LinearLayoutManager.
 */
package com.belbezo.guest.android.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TextUtils2
import java.util.ArrayList

class FastIndexView<T> constructor(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    private lateinit var handler: Handler
    private var recyclerView: RecyclerView? = null
    private lateinit var paintText: Paint
    private lateinit var indexEntries: MutableList<FastIndex>
    /**
     * Reused by onDraw to measure each letter, so no Rect is allocated per frame.
     */
    private val textBounds = Rect()

    init {
        setupIndex(attrs)
    }

    private fun scrollToItem(fastIndex: FastIndex, action: Int) {
        try {
            // Equality compares text, so a drag that stays on one letter scrolls only once even
            // though many move events land there.
            if (lastItem != null && lastItem == fastIndex) return
            lastItem = fastIndex
            val layoutManager = recyclerView?.layoutManager
            // An offset of 0 places the target position at the top of the list.
            if (layoutManager is LinearLayoutManager) layoutManager.scrollToPositionWithOffset(
                fastIndex.position,
                0
            )
        } catch (e: Exception) {
            // Any failure while scrolling is printed and swallowed, so touch handling carries on.
            e.printStackTrace()
        }
    }

    private fun setupIndex(attrs: AttributeSet?) {
        handler = Handler(Looper.getMainLooper())
        paintText = Paint()
        paintText.color = Color.parseColor("#000000")
        paintText.isAntiAlias = true
        paintText.textSize = TextUtils2.dpToPx(context, 11f)
        indexEntries = ArrayList()
        indexEntries.add(FastIndex("#"))
        // Adding 65 to 0..25 gives the character codes of 'A' to 'Z'; together with '#' that makes
        // 27 entries.
        for (i in 0..25) indexEntries.add(FastIndex(Char(i + 65).toString()))
    }

    override fun onDraw(canvas: Canvas) {
        val indexEntries = indexEntries
        val size = indexEntries.size
        if (size > 0) {
            // Integer division: for example, a height of 550 with 27 entries gives 20 px per row
            // and leaves 10 px over.
            val fHeight = ((height / size).toFloat())
            var viewHeight: Float = (height - size * fHeight)
            // The leftover space is halved, 10 px becoming 5, so the rows sit centred vertically.
            viewHeight /= 2f
            for (i in 0 until size) {
                val index = indexEntries[i]
                index.x = 0f
                index.top = i * fHeight + viewHeight
                index.width = width.toFloat()
                index.bottom = index.top + fHeight
                val text: String? = index.text
                paintText.getTextBounds(text, 0, index.text!!.length, textBounds)
                // x centres the glyph horizontally; the baseline y is the row top plus the glyph
                // height plus half of the row's remaining space.
                canvas.drawText(index.text!!, ((width - textBounds.width()) / 2).toFloat(), (index.top + textBounds.height() + (fHeight - textBounds.height())/2), paintText)
            }
        }
    }

    /**
     * The entry scrolled to most recently; when it is null, the next hit always scrolls.
     */
    var lastItem: FastIndex? = null
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The y value is truncated to an int and compared with exclusive bounds, so a y lying
        // exactly on a row boundary matches no entry.
        val viewHeight = event.y.toInt()
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // Cleared so that a new press scrolls even when it lands on the entry touched at
                // the end of the previous gesture.
                lastItem = null
                for (index in indexEntries) if (viewHeight > index.top && viewHeight < index.bottom) {
                    scrollToItem(index, event.action and MotionEvent.ACTION_MASK)
                    break
                }
                // Returning true for the down event is what lets this view receive the move and up
                // events that follow.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                run {
                    for (index in indexEntries) {
                        if (viewHeight > index.top && viewHeight < index.bottom) {
                            scrollToItem(index, event.action and MotionEvent.ACTION_MASK)
                            break
                        }
                    }
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                run {
                    lastItem = null
                    return true
                }
            }
        }
        // Other actions, such as cancel, fall through to the default View handling.
        return super.onTouchEvent(event)
    }

    inner class FastIndex(val text: String?) {
        var position: Int = -1
            private set
        var x: Float = 0f
        var top: Float = 0f
        var width: Float = 0f
        var bottom: Float = 0f

        /**
         * Entries are equal when their text matches; the duplicate-scroll check in scrollToItem
         * depends on this.
         */
        override fun equals(other: Any?) = (other as FastIndexView<*>.FastIndex).text == text
    }
}
