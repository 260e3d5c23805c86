package com.belbezo.guest.android.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat

/**
 * Seek bar of DynamicSeekBarView. A background bar set through setProgressBarBackground is drawn
 * behind the track, centred vertically, with the given height in pixels.
 */
class CustomSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {
    private var barBackground: Drawable? = null
    private var barHeight = 0

    fun setProgressBarBackground(resId: Int, height: Int) {
        barBackground = ContextCompat.getDrawable(context, resId)
        barHeight = height
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        barBackground?.let {
            val top = (height - barHeight) / 2
            it.setBounds(paddingLeft, top, width - paddingRight, top + barHeight)
            it.draw(canvas)
        }
        super.onDraw(canvas)
    }
}
