/*
 * Composite view that inflates a seek bar with a floating info label and min/max captions. It
 * styles them from XML attributes and keeps the label's text and horizontal position in step with
 * progress. Construction runs initViews, which reads attributes by index from
 * StyleableIds.attrIdsE, applies them and then adds the inflated root as the only child. The view
 * listens to its own seek bar for progress changes.
 */
package com.belbezo.guest.android.ui.widgets

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.belbezo.guest.android.R
import app.di.StyleableIds

class DynamicSeekBarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), 
    OnSeekBarChangeListener {
    private lateinit var seekBar: CustomSeekBar
    private lateinit var tvInfo: TextView
    private lateinit var llInfo: LinearLayout
    private lateinit var tvMinValue: TextView
    private lateinit var tvMaxValue: TextView

    private val label = ""
    /**
     * Prefix for the progress, minimum and maximum labels; a progress of 40 shows as AED 40.
     */
    private val currency = "AED"
    
    init {
        initViews(context, attrs)
    }

    /**
     * Resolves a color resource id without a theme.
     */
    private fun getColor(itemColor: Int) = ResourcesCompat.getColor(resources, itemColor, null)

    private fun initViews(context: Context, attrs: AttributeSet?) {
        val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated without being attached. It is added explicitly once styling is
        // done.
        val mRootView: View = mInflater.inflate(R.layout.seek_bar_dynamic, this, false)

        // reference to the content views
        seekBar = mRootView.findViewById(R.id.sb)
        tvInfo = mRootView.findViewById(R.id.infoTextView)
        llInfo = mRootView.findViewById(R.id.infoLayout)
        tvMinValue = mRootView.findViewById(R.id.minValue)
        tvMaxValue = mRootView.findViewById(R.id.maxValue)

        // The listener is registered before attributes set the max and progress, so those later
        // changes can already trigger onProgressChanged.
        seekBar.setOnSeekBarChangeListener(this)
        // Provisional text from the inflated progress. It is replaced later when attributes are
        // present.
        val infoTextStr = "$currency ${seekBar.progress}"
        tvInfo.text = infoTextStr
        
        // Without attributes, all styling is skipped and the seek bar keeps its layout defaults.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, StyleableIds.attrIdsE, 0, 0)
            // seekbar background
            val progressBarBackgroundDimen =
                typedArray.getDimensionPixelSize(13,
                    resources.getDimensionPixelSize(R.dimen.one_dp))

            // A resource id read as 0 means unset, and each 0 below skips its matching step.
            val progressBarBackground = typedArray.getResourceId(12, 0)

            val progressDrawable = typedArray.getResourceId(11, 0)

            // progress
            val progressColor = typedArray.getResourceId(10, 0)

            val progressBgColor = typedArray.getResourceId(9, 0)

            // Info TextView
            val infoTextViewWidth = typedArray.getDimensionPixelSize(3, 0)

            val infoTextViewTextSize = typedArray.getDimensionPixelSize(5, 0)

            val infoTextViewTextColor = typedArray.getResourceId(4, 0)

            val infoTextViewCornerRadius = typedArray.getInt(2, 0)

            val infoTextViewBackground = typedArray.getResourceId(0, 0)

            val progressMax = typedArray.getInt(7, 100)

            val initialProgress = typedArray.getInt(8, 0)

            val hideInfoView = typedArray.getBoolean(6, false)

            val text = typedArray.getString(1)

            if (progressBarBackground != 0) {
                seekBar.setProgressBarBackground(progressBarBackground, progressBarBackgroundDimen)
            }

            // A supplied drawable replaces the whole progress drawable, so the two color
            // attributes have no effect in that case.
            if (progressDrawable != 0) {
                seekBar.progressDrawable = resources.getDrawable(progressDrawable)
            } else {

                // Requires the current progress drawable to be a LayerDrawable; otherwise the cast
                // throws.
                val layerDrawable = seekBar.progressDrawable as LayerDrawable

                // Progress color
                if (progressColor != 0) {
                    val circularProgress = layerDrawable.findDrawableByLayerId(android.R.id.progress)
                    // SRC_ATOP tints the layer's own pixels with the color and keeps its shape.
                    circularProgress.setColorFilter(getColor(progressColor), PorterDuff.Mode.SRC_ATOP)
                    layerDrawable.setDrawableByLayerId(android.R.id.progress, circularProgress)
                }

                // Progress Background color
                if (progressBgColor != 0) {
                    val circularProgress = layerDrawable.findDrawableByLayerId(android.R.id.background)
                    circularProgress.setColorFilter(getColor(progressBgColor), PorterDuff.Mode.SRC_ATOP)
                    layerDrawable.setDrawableByLayerId(android.R.id.background, circularProgress)
                }
            }

            // The max is set before the progress, so an initial value above the previous max is
            // not clamped to it.
            seekBar.max = progressMax
            seekBar.progress = initialProgress

            if (hideInfoView) {
                llInfo.visibility = View.GONE
            } else {
                llInfo.visibility = View.VISIBLE

                if (infoTextViewWidth != 0) {
                    val layoutParams = tvInfo.layoutParams as LayoutParams
                    layoutParams.width = infoTextViewWidth
                    tvInfo.layoutParams = layoutParams
                }
                if (infoTextViewTextSize != 0) {
                    // Uses the pixel unit because the dimension was already read as pixels.
                    tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoTextViewTextSize.toFloat())
                }
                if (infoTextViewTextColor != 0) {
                    tvInfo.setTextColor(getColor(infoTextViewTextColor))
                }
                if (infoTextViewBackground != 0) {
                    // Rectangle filled with the chosen color. The corner radius is read as a plain
                    // int and used as pixels, and 0 leaves square corners.
                    val gradientDrawable = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        if (infoTextViewCornerRadius != 0) {
                            cornerRadius = infoTextViewCornerRadius.toFloat()
                        }
                        setColor(getColor(infoTextViewBackground))
                    }
                    tvInfo.background = gradientDrawable
                } else {
                    // Default
                    val gradientDrawable = GradientDrawable().apply {
                        // Same rectangle as above, with a white fill when no background color is
                        // given.
                        shape = GradientDrawable.RECTANGLE
                        if (infoTextViewCornerRadius != 0) {
                            cornerRadius = infoTextViewCornerRadius.toFloat()
                        }
                        setColor(getColor(R.color.white))
                    }
                    tvInfo.background = gradientDrawable
                }

                // Set info view position
                Handler(Looper.getMainLooper()).postDelayed({ setInfoPosition(initialProgress) }, 500)
                // A text attribute overrides the label. Otherwise the label shows the currency and
                // the initial progress, for example AED 25.
                if (!TextUtils.isEmpty(text)) {
                    tvInfo.text = text
                } else {
                    tvInfo.text = "$currency $initialProgress"
                }
            }
        }

        // Add the View
        addView(mRootView)
    }

    private fun setInfoPosition(progress: Int) {
        // Centers the label on the thumb's left edge. A thumb at 200 with a 100-wide label gives x
        // 150, and any result under 20 is pinned at 20. It reads measured sizes, so it needs
        // layout to have run, which is why initViews posts it 500 ms later.
        val x: Int = seekBar.thumb.bounds.left - tvInfo.width / 2
        if (x < 20) {
            tvInfo.x = 20f
        } else {
            tvInfo.x = x.toFloat()
        }
    }

    /**
     * Sets custom text and realigns the label. Unlike onProgressChanged, it adds no currency
     * prefix.
     */
    fun setInfo(text: String?, initialProgress: Int) {
        tvInfo.text = text
        setInfoPosition(initialProgress)
    }

    /**
     * Runs for user drags and for programmatic changes alike. It moves the label first and then
     * shows the new value with the currency.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        setInfoPosition(progress)
        tvInfo.text = "$currency $progress"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    fun setMax(max: Int) {
        seekBar.max = max
    }

    /**
     * Changes the caption only. The seek bar's range is changed by setMax.
     */
    fun setMaxValue(maxValue: Int) {
        val maxString = "Max. $currency $maxValue"
        tvMaxValue.text = maxString
    }

    fun setMin(min: Int) {
        // Seekbar min is supported for API version 26 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Below API 26 the call is skipped, and the minimum stays at the platform default of
            // 0.
            seekBar.min = min
        }
    }

    /**
     * Changes the caption only, like setMaxValue. setMin sets the actual bound.
     */
    fun setMinValue(minValue: Int) {
        val minString = "Min. $currency $minValue"
        tvMinValue.text = minString
    }

    fun setProgress(progress: Int) {
        seekBar.progress = progress
    }

    /**
     * Replaces this view as the seek bar's single listener, so the info label stops following
     * progress. Passing null removes listening entirely.
     */
    fun setSeekBarChangeListener(seekBarChangeListener: OnSeekBarChangeListener?) {
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener)
    }
}
