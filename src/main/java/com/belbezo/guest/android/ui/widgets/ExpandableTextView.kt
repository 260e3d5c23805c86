/*
 * A TextView that animates its height between a line-limited collapsed state and its full text
 * height. expand() measures both heights, then a ValueAnimator calls setHeight on each frame
 * between them. When the animation ends, the height goes back to wrap content. collapse() animates
 * back down to the collapsed height saved by expand() and then puts the original line limit back.
 * The expanded and animating flags guard both calls, so only one animation runs at a time and a
 * rejected call returns false. expand() has to run before collapse(), because collapse() relies on
 * the collapsedHeight that expand() stores.
 */
package com.belbezo.guest.android.ui.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import app.di.StyleableIds
import java.util.ArrayList

@SuppressLint("AppCompatCustomView")
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : TextView(context, attrs, defStyle), View.OnClickListener {
    /**
     * Animation length in milliseconds, read in init from attribute index 0, with a default of
     * 750.
     */
    private var animationDuration: Long = 0
    /**
     * The maxLines value captured at construction and put back after each collapse; a negative
     * value makes both expand and collapse refuse to run.
     */
    private val collapsedMaxLines: Int
    private var animating = false
    private var expanded = false
    /**
     * Height measured by expand under the collapsed line limit; collapse animates down to it, so
     * it stays zero until expand has run once.
     */
    private var collapsedHeight = 0
    private val listeners: MutableList<OnExpansionUpdateListener> = ArrayList()
    var expandInterpolator: TimeInterpolator = AccelerateDecelerateInterpolator()
    var collapseInterpolator: TimeInterpolator = AccelerateDecelerateInterpolator()

    override fun onClick(v: View) {}

    private fun notifyListenersBeforeCollapse() {
        for (listener in listeners) {
            listener.onExpansionUpdate()
        }
    }

    private fun notifyListenersBeforeExpand() {
        for (listener in listeners) {
            listener.onExpansionUpdate()
        }
    }

    fun collapse(): Boolean {
        // Refuses when not expanded, when an animation is running, or when the collapsed limit is
        // negative, and returns false so the caller knows nothing started.
        return if (expanded && !animating && collapsedMaxLines >= 0) {
            notifyListenersBeforeCollapse()
            // Animates from the current full measured height down to the height recorded by the
            // last expand.
            val heightAnimator = ValueAnimator.ofInt(measuredHeight, collapsedHeight)
            animating = true
            heightAnimator.addUpdateListener { animation: ValueAnimator -> updateHeightOnCollapse(animation) }
            heightAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    expanded = false
                    animating = false
                    // The line limit is put back only after the height has finished shrinking, so
                    // lines are not cut off by the limit during the animation.
                    setMaxLines(collapsedMaxLines)
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            })
            heightAnimator.interpolator = collapseInterpolator
            heightAnimator.duration = animationDuration
            heightAnimator.start()
            true
        } else {
            false
        }
    }

    fun expand(): Boolean {
        return if (!expanded && !animating && collapsedMaxLines >= 0) {
            notifyListenersBeforeExpand()

            // measure the height with the collapsed line limit
            measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            // Because the width is exact and the height unbounded, measuredHeight here is the
            // natural height of the text under the current line limit.
            collapsedHeight = measuredHeight
            // Set before the second measure so that onMeasure stops forcing a zero height when
            // collapsedMaxLines is 0.
            animating = true

            // measure the full height without a line limit
            maxLines = Int.MAX_VALUE
            measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            // For example, with a collapsed height of 60 px and a full height of 240 px, the
            // animator emits values from 60 to 240.
            val expandHeightAnimator = ValueAnimator.ofInt(collapsedHeight, measuredHeight)
            expandHeightAnimator.addUpdateListener { animation: ValueAnimator -> updateHeightOnExpand(animation) }
            expandHeightAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // setHeight pinned both the minimum and maximum height on every frame;
                    // clearing them lets wrap content follow later text changes.
                    maxHeight = Int.MAX_VALUE
                    minHeight = 0
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    expanded = true
                    animating = false
                }
            })
            expandHeightAnimator.interpolator = expandInterpolator
            expandHeightAnimator.duration = animationDuration
            expandHeightAnimator.start()
            true
        } else {
            false
        }
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    fun setInterpolator(interpolator: TimeInterpolator) {
        expandInterpolator = interpolator
        collapseInterpolator = interpolator
    }

    fun setAnimationDuration(animationDuration: Long) {
        this.animationDuration = animationDuration
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With a collapsed limit of 0, the resting collapsed view measures at exactly zero height,
        // which hides it until it is expanded.
        super.onMeasure(widthMeasureSpec, if (collapsedMaxLines == 0 && !expanded && !animating) {
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
        } else heightMeasureSpec)
    }

    private fun updateHeightOnCollapse(animation: ValueAnimator) {
        // setHeight fixes both the minimum and maximum height to the animated pixel value.
        setHeight(animation.animatedValue as Int)
    }

    private fun updateHeightOnExpand(animation: ValueAnimator) {
        setHeight(animation.animatedValue as Int)
    }

    private interface OnExpansionUpdateListener {
        fun onExpansionUpdate()
    }

    init {
        context.obtainStyledAttributes(attrs, StyleableIds.attrIdsG, defStyle, 0).apply {
            animationDuration = getInt(0, 750).toLong()
        }.recycle()
        // Read after the TextView constructor has applied the XML attributes, so the XML line
        // limit becomes the collapsed limit.
        collapsedMaxLines = maxLines
    }
}
