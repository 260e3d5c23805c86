/*
 * Provides a text field that cannot be typed into and picks a month and year through a
 * DatePickerDialog, showing the choice in a configurable format. Gaining focus or a click opens
 * the picker, and the chosen month sets both the stored date and the text. Errors arrive through
 * setError, showError or the MessageCallback methods. The current text is set aside and the error
 * appears as a red hint on an error background, and an ErrorPopup may be shown. reset runs on any
 * text change while an error is shown and before each picker opening, and restores the text, hint
 * and background.
 */
package com.belbezo.guest.android.ui.widgets

import android.app.DatePickerDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.text.InputType
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import app.callback.MessageCallback
import com.belbezo.guest.android.R
import app.di.StyleableIds
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class YearMonthField(context: Context?, attrs: AttributeSet?) : AppCompatEditText(context!!, attrs), MessageCallback {

    /**
     * The hint and hint colours are captured at the end of initAttributes, so reset can restore
     * them after setError replaces the hint.
     */
    private var hint: CharSequence? = null
    private var hintColors: ColorStateList? = null
    private var popup: ErrorPopup? = null
    private var errorShown: Boolean = false
    /**
     * Holds the text the field had when the first error arrived; reset puts it back only if the
     * field is still empty.
     */
    private var savedErrorText: String? = null
    private var calendar: Calendar? = null
    private var dateFormat: SimpleDateFormat? = null
    private var date: Date? = null
    private var minDate: Date? = null
    private var maxDate: Date? = null
    private var backgroundResId: Int = R.drawable.edittext_selector
    private var errorBackgroundResId: Int = R.drawable.edittext_error_background
    /**
     * Dismisses a showing popup whenever the view tree scrolls; it is added on attach and removed
     * on detach.
     */
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        if (popup != null) {
            if (popup!!.isShowing) {
                popup!!.dismiss()
            }
        }
    }

    init {
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, StyleableIds.attrIdsD)
            var format = array.getString(1)
            // An absent or empty pattern falls back to MM/yyyy, so a picker month index of 2 is
            // formatted as 03.
            if (format == null || format.isEmpty()) {
                format = "MM/yyyy"
            }
            dateFormat = SimpleDateFormat(format)
            errorBackgroundResId = array.getResourceId(0, R.drawable.edittext_error_background)
            array.recycle()
        } else {
            dateFormat = SimpleDateFormat("MM/yyyy")
        }

        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.background))
            backgroundResId = array.getResourceId(0, R.drawable.edittext_selector)
            array.recycle()
        }
        setBackgroundResource(backgroundResId)

        setCursorVisible(false)
        setSingleLine(true)
        maxLines = 1
        imeOptions = EditorInfo.IME_ACTION_NEXT
        // TYPE_NULL, a null key listener and a hidden cursor keep typing out, so the text changes
        // only through setText, append or the picker.
        inputType = InputType.TYPE_NULL
        keyListener = null

        hint = getHint()
        hintColors = hintTextColors
        val px = resources.getDimension(R.dimen.fieldInternalPadding).toInt()
        setPaddingRelative(px, getPaddingTop(), px, getPaddingBottom())
    }

    private fun showErrorPopup(msg: String?) {
        // The popup is built only while an error is shown and is shown only if the field has
        // focus; onFocusChanged does not show it later.
        if (!errorShown)
            return
        popup = ErrorPopup(this, msg)
         if(isFocused)
             popup!!.show()
    }

    override fun onMessage(message: String?) {
        // The message must be non-null because of the assertion.
        setError(message!!)
    }

    override fun onMessageWithTitle(message: String?, popupMessage: String?) {
        showError(message, popupMessage)
    }

    fun reset() {
        // errorShown is cleared first so that append below, which triggers onTextChanged, does not
        // call reset again.
        errorShown = false
        setBackgroundResource(backgroundResId)
        setHintTextColor(hintColors)
        setHint(hint)
        if (savedErrorText != null && text.isNullOrEmpty())
            append(savedErrorText)
        savedErrorText = null
        if (popup != null && popup!!.isShowing)
            popup!!.dismiss()
        popup = null
    }

    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    fun showError(error: CharSequence?, popupMessage: String?) {
        setError(error!!)
        showErrorPopup(popupMessage)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        if (popup != null) {
            popup!!.dismiss()
        }
        super.onDetachedFromWindow()
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            if (!errorShown)
                showPicker()
        } else {
            if (popup != null)
                popup!!.dismiss()
        }
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        if (errorShown) {
            reset()
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }

    override fun performClick(): Boolean {
        showPicker()
        return super.performClick()
    }

    /**
     * A null date makes Calendar.setTime throw; the exception is caught and printed, which leaves
     * date null and calendar set to a new instance while the text stays unchanged.
     */
    fun setDate(date: Date?) {
        try {
            this.date = date
            calendar = Calendar.getInstance()
            calendar?.setTime(date)
            setText(dateFormat!!.format(date))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showPicker(){
        hideKeyboard()
        reset()
        if (calendar == null) {
            calendar = Calendar.getInstance()
        }
        // The dialog opens on the calendar's year and month with day 1, and the chosen day is
        // ignored because the callback sets the calendar to the first of the month.
        DatePickerDialog(context, { _, selectedYear, selectedMonth, _ ->
            calendar!!.set(selectedYear, selectedMonth, 1)
            date = calendar!!.time
            setText(dateFormat!!.format(date))
        }, calendar!!.get(Calendar.YEAR), calendar!!.get(Calendar.MONTH), 1).show()
    }

    /**
     * errorShown is set last, so the setText call runs onTextChanged while errorShown is still
     * false and the error is not reset as it is applied; a repeated error does not save the text
     * again.
     */
    override fun setError(error: CharSequence) {
        if (!errorShown) {
            savedErrorText = text.toString()
            setText("")
        }
        setBackgroundResource(errorBackgroundResId)
        setHintTextColor(ContextCompat.getColor(context, R.color.errorRed))
        setHint(error)
        errorShown = true
    }

    fun setMinDate(minDate: Date?) {
        this.minDate = minDate
    }

    fun setMaxDate(maxDate: Date?) {
        this.maxDate = maxDate
    }

    fun getDate(): Date? {
        return date
    }
}
