/*
 * ScrollView that takes over the touch stream as soon as a gesture scrolls more vertically than
 * horizontally. In every other case it leaves the decision to the normal ScrollView logic. It
 * draws no fading edges.
 */
package com.belbezo.guest.android.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ScrollView
import kotlin.math.abs

class CustomScrollView(context: Context, attrs: AttributeSet) : ScrollView(context, attrs) {

    private val gestureDetector: GestureDetector  =
        GestureDetector(context, ScrollDirectionListener())
    
    init {
        setFadingEdgeLength(0)
    }
    inner class ScrollDirectionListener : GestureDetector.SimpleOnGestureListener() {

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // A step of dy 10 against dx 4 counts as vertical and returns true. Equal distances
            // return false.
            return abs(distanceY) > abs(distanceX)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        return if (gestureDetector.onTouchEvent(ev)) {
            true
        } else super.onInterceptTouchEvent(ev)
    }
}
