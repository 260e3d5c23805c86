/*
 * Inflates layout_progress_bar into itself at construction, so placing this view in a layout
 * brings in that layout's contents.
 */
package com.belbezo.guest.android.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.belbezo.guest.android.R

class ProgressBar(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    lateinit var animationView: LottieAnimationView

    init {

        inflateView()
    }

    private fun inflateView() {
        // Passing this as the root attaches the inflated views as children of this layout.
        inflate(context, R.layout.layout_progress_bar, this)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }
}
