/*
 * A styled text field that shows a validation error in place. setError, or either MessageCallback
 * entry point, hides the typed text in savedText, switches to the error background and puts the
 * message into the hint in error colour; an optional ErrorPopup carries a second message. While
 * showingError is set, getText reports the saved text, and any key press, touch or text change
 * calls clearError, which restores the background, hint and text. The popup follows focus and is
 * dismissed on any scroll of the view tree or on detach. Text shrinks to three quarters size while
 * the field is empty.
 */
package com.belbezo.guest.android.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import app.callback.MessageCallback
import com.belbezo.guest.android.R
import app.di.StyleableIds

class EditText(context: Context?, attrs: AttributeSet?) : AppCompatEditText(context!!, attrs), MessageCallback {

    companion object {
        /**
         * Lets code outside the class re-run the private sizing.
         */
        fun refreshTextSize(text: EditText) {
            text.adjustTextSize()
        }

        /**
         * Hides the popup but keeps the reference, so refocusing the field shows it again through
         * onFocusChanged.
         */
        private fun dismissPopupOnScroll(view: EditText) {
            val popup = view.errorPopup
            if (popup != null) {
                if (popup.isShowing) {
                    popup.dismiss()
                }
            }
        }
    }

    /**
     * True from setError until clearError; gates getText and the auto-clear in the input handlers.
     */
    private var showingError: Boolean = false


    private var errorPopup: ErrorPopup? = null

    /**
     * Text the user had typed, held while the error message occupies the hint; null when no error
     * is shown.
     */
    private var savedText: String? = null
    private var originalHint: CharSequence? = null
    private var originalHintColors: ColorStateList? = null

    private var readOnly = false
    /**
     * Declared text size in sp, captured once in applyAttributes.
     */
    private var baseTextSize = 0f

    private var normalBackground = R.drawable.bg_input_normal
    private var errorBackground = R.drawable.bg_input_error

    private val textWatcher: TextWatcher = ErrorTextWatcher(this)

    private val scrollListener = ViewTreeObserver.OnScrollChangedListener { dismissPopupOnScroll(this) }

    // Runs after the fields above are initialised.
    init {
        applyAttributes(attrs)
    }

    /**
     * Goes through getText, so during an error it measures the saved text: with baseTextSize 16,
     * an empty field gets 12sp and a non-empty one 16sp.
     */
    private fun adjustTextSize() {
        if (text!!.isEmpty()) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTextSize / 4 * 3)
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTextSize)
        }
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            // Index 0 gives the error background and index 1 the read-only flag.
            val fieldAttrs = context.obtainStyledAttributes(attrs, StyleableIds.attrIdsF)
            readOnly = fieldAttrs.getBoolean(1, false)
            errorBackground = fieldAttrs.getResourceId(0, R.drawable.bg_input_error)
            fieldAttrs.recycle()
        }

        if (attrs != null) {
            // A layout background becomes the normal state that clearError restores.
            val attrs1 = intArrayOf(android.R.attr.background)
            val arr = context.obtainStyledAttributes(attrs, attrs1)
            normalBackground = arr.getResourceId(0, R.drawable.bg_input_normal)
            arr.recycle()
        }

        setBackgroundResource(normalBackground)

        // Captured before any error replaces them, so clearError can restore them.
        originalHint = hint
        originalHintColors = hintTextColors

        val padding = resources.getDimension(R.dimen.spacing_md).toInt()
        setPaddingRelative(padding, paddingTop, padding, paddingBottom)

        // With no key listener and TYPE_NULL, the field takes no typed input.
        if (readOnly) {
            isCursorVisible = false
            isSingleLine = true
            maxLines = 1
            inputType = InputType.TYPE_NULL
            keyListener = null
        }

        // Converts the pixel size to sp, e.g. 48px at scaledDensity 3 gives 16.
        baseTextSize = (textSize / resources.displayMetrics.scaledDensity)

        addTextChangedListener(textWatcher)

        adjustTextSize()
    }

    private fun showErrorPopup(msg: String?) {
        // The popup is only built once an error is set; if the field is unfocused, onFocusChanged
        // shows it later.
        if (!showingError) {
            return
        }
        errorPopup = ErrorPopup(this, msg)
        if (isFocused)
            errorPopup!!.show()
    }

    override fun setError(error: CharSequence?) {
        // Clearing first appends any earlier saved text, which is then captured again below rather
        // than lost.
        if (showingError) {
            clearError()
        }

        if (error != null) {
            savedText = text.toString()
            // showingError is still false here, so the resulting onTextChanged leaves the error
            // alone; setting the flag earlier would undo the error at once.
            setText("")
            setBackgroundResource(errorBackground)
            setHintTextColor(ContextCompat.getColor(context, R.color.color_error))
            hint = error
            showingError = true
            adjustTextSize()
        } else {
            clearError()
        }
    }

    override fun onMessageWithTitle(message: String?, popupMessage: String?) {
        displayError(message, popupMessage)
    }

    override fun onMessage(message: String?) {
        // message must be non-null, or it throws before setError runs.
        setError(message!!)
    }

    fun clearError() {
        // Reset first so getText returns the real text and the append's onTextChanged does not
        // re-enter clearError.
        showingError = false
        setBackgroundResource(normalBackground)
        setHintTextColor(originalHintColors)
        hint = originalHint
        savedText?.also { append(it) }
        savedText = null
        errorPopup?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        errorPopup = null
        adjustTextSize()
    }

    fun displayError(error: CharSequence?, popupMessage: String?) {
        // error must be non-null; the popup is created only after setError has set showingError.
        setError(error!!)
        showErrorPopup(popupMessage)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        // Only dismisses; the reference stays until clearError.
        errorPopup?.dismiss()
        super.onDetachedFromWindow()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            errorPopup?.show()

        } else {
            errorPopup?.dismiss()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // A key, touch or text edit ends the error state and restores the saved text before the
        // event is handled.
        if (showingError) {
            clearError()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        if (showingError) {
            clearError()
        }

        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (showingError) {
            clearError()
        }
        return super.onTouchEvent(event)
    }

    override fun getText(): Editable? {
        // During an error, callers see the user's text rather than the emptied field.
        return if (showingError) {
            SpannableStringBuilder(savedText)
        } else super.getText()
    }
}
