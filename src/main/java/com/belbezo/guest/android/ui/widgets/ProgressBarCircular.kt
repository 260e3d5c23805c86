/*
 * Inflates layout_progress_bar_circular into itself once at construction and holds no state of its
 * own.
 */
package com.belbezo.guest.android.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.belbezo.guest.android.R

class ProgressBarCircular(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    init {
        inflateView()
    }

    private fun inflateView() {
        inflate(context, R.layout.layout_progress_bar_circular, this)
    }
}
