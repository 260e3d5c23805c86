/*
 * An autocomplete field used as a dropdown picker over a DropdownAdapter, with an error mode that
 * swaps background and hint and can show an ErrorPopup. setList installs the adapter and item
 * click handler; a pick by tap or by setSelectedItem stores selectedItem and notifies the outside
 * OnItemSelectedListener and TextWatcher. onTextChanged drops the selection when the visible text
 * stops matching it, and suppressTextChange lets one programmatic change pass without that check.
 * In error mode the real text moves into savedText, and getText returns it, so callers still read
 * the value.
 */
package com.belbezo.guest.android.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.content.ContextCompat
import app.callback.MessageCallback
import com.belbezo.guest.android.R
import app.di.StyleableIds
import app.analytics.TextUtils2

class Spinner<T>(context: Context?, attrs: AttributeSet?) : AppCompatAutoCompleteTextView(context!!, attrs), MessageCallback, View.OnClickListener {
    private var adapter: DropdownAdapter<T>? = null
    private var errorBackground = R.drawable.textfield_bg_error
    private var errorPopup: ErrorPopup? = null
    private var hintColors: ColorStateList? = null
    private var hintText: CharSequence? = null
    /**
     * While true, the field shows the error background and hint, and any click, key press or text
     * change ends the error through clearError.
     */
    private var inError = false

    // Keeps the text size in sync with whether the field is empty
    private val internalTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            updateTextSize()
        }
    }
    private var normalBackground = R.drawable.textfield_bg
    /**
     * Set from attribute index 6; when true the cursor is hidden, inputType is 0 and every key is
     * consumed, so only dropdown picks change the text.
     */
    private var nonEditable = false
    private var onItemSelectedListener: AdapterView.OnItemSelectedListener? = null
    /**
     * Holds the text while in error; clearError puts it back with append and then clears it.
     */
    private var savedText: String? = null
    private var selectedItem: Any? = null
    /**
     * One-shot flag: the next onTextChanged consumes it and skips the selection check.
     */
    private var suppressTextChange = false
    private var textChangedListener: TextWatcher? = null
    /**
     * Stored in sp; an empty field uses three quarters of it.
     */
    private var baseTextSize = 0f
    // Any scroll in the view tree dismisses the error popup.
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener { dismissPopupOnScroll(this) }

    init {
        initAttributes(attrs)
    }

    private fun updateTextSize() {
        if (text.isEmpty()) {
            // Example: a base of 16sp gives 12sp when empty. In error mode text returns savedText,
            // so the field keeps the full size while a saved value exists.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTextSize / 4f * 3f)
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTextSize)
        }
    }

    private fun hideKeyboard() {
        try {
            // If context is null the cast throws, and the catch below only prints the trace.
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, StyleableIds.attrIdsK)
            // Indices 6 and 5 are positions in StyleableIds.attrIdsK and must match that array's
            // order.
            nonEditable = a.getBoolean(6, false)
            errorBackground = a.getResourceId(5, R.drawable.textfield_bg_error)
            a.recycle() // required
        }
        if (attrs != null) {
            // The background is read separately through android.R.attr.background, falling back to
            // textfield_bg.
            val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.background))
            normalBackground = a.getResourceId(0, R.drawable.textfield_bg)
            a.recycle() // required
        }
        setBackgroundResource(normalBackground)
        // The hint and its colors are captured after XML is applied, so clearError can restore
        // them after an error hint.
        hintText = hint
        hintColors = hintTextColors
        val pad = resources.getDimension(R.dimen.text_field_padding).toInt()
        // Start and end padding come from text_field_padding, but the setPadding below then
        // replaces the right padding with 20dp.
        setPaddingRelative(pad, paddingTop, pad, paddingBottom)
        isClickable = true
        setOnClickListener(this)
        if (nonEditable) {
            isCursorVisible = false
            inputType = 0
            // consumeKey returns true for every key, so hardware keys cannot edit the text.
            setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent? -> consumeKey(v, keyCode, event) }
        }
        setPadding(paddingLeft, paddingTop, TextUtils2.dpToPx(context, 20f).toInt(), paddingBottom)
        // textSize is in pixels; dividing by scaledDensity gives sp, for example 48px at a
        // scaledDensity of 3 is 16sp.
        baseTextSize = textSize / resources.displayMetrics.scaledDensity
        // The watcher is added only after baseTextSize is set, and the explicit call below sizes
        // the initial text.
        addTextChangedListener(internalTextWatcher)
        updateTextSize()
    }

    val count: Int?
        get() = adapter?.count

    fun getSelectedItem(): Any? {
        return selectedItem
    }

    fun clearError() {
        inError = false
        setBackgroundResource(normalBackground)
        setHintTextColor(hintColors)
        hint = hintText
        // The error is already cleared, so the onTextChanged caused by append does not re-enter
        // clearError, and text equal to the selection keeps selectedItem.
        if (savedText != null) {
            append(savedText)
            savedText = null
        }
        if (errorPopup != null) {
            if (errorPopup!!.isShowing) errorPopup!!.dismiss()
        }
        errorPopup = null
        updateTextSize()
    }

    override fun setError(error: CharSequence) {
        // Ending an earlier error first dismisses its popup and puts its saved text back before
        // capturing the text again.
        if (inError) clearError()
        // While not in error this reads the real field text through the getText override.
        savedText = text.toString()
        // This runs onTextChanged while inError is still false. suppressTextChange keeps the
        // selected item, so clearError restores text that still has its selection behind it.
        suppressTextChange = true
        setText("")
        setBackgroundResource(errorBackground)
        setHintTextColor(ContextCompat.getColor(context, R.color.error_color))
        hint = error
        inError = true
        updateTextSize()
    }

    fun setErrorAndPopup(error: CharSequence?, popupMessage: String?) {
        // A null error throws here.
        setError(error!!)
        showErrorPopup(popupMessage)
    }

    private fun showErrorPopup(msg: String?) {
        // A popup is created only in error mode; if the field is not focused, onFocusChanged shows
        // it when focus arrives.
        if (!inError) return
        errorPopup = ErrorPopup(this, msg)
        if (isFocused) errorPopup!!.show()
    }

    override fun onMessage(message: String?) {
        // Assigning error calls the setError override; a null message throws.
        error = message!!
    }

    override fun onMessageWithTitle(message: String?, popupMessage: String?) {
        setErrorAndPopup(message, popupMessage)
    }

    fun setBackgroundError(errorBackgroundResId: Int) {
        errorBackground = errorBackgroundResId
    }

    fun setBackgroundNormal(normalBackgroundResId: Int) {
        normalBackground = normalBackgroundResId
    }

    fun setList(list: List<T>?) {
        // A null list becomes empty, and clearing the text lets onTextChanged drop any selection
        // that does not match an empty string.
        val listOrEmpty: List<T> = list ?: mutableListOf()
        setText("")
        // Initialize adapter
        adapter = DropdownAdapter(context, listOrEmpty)
        setAdapter(adapter)
        // Set listeners
        onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            onItemClicked(this, parent, view, position, id)
        }
    }

    /**
     * The listener is kept here rather than passed to super; this class calls it on picks and on
     * lost selection.
     */
    override fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener) {
        onItemSelectedListener = listener
    }

    fun setSelectedItem(item: Any?) {
        clearError()
        // Clearing first lets onTextChanged drop the previous selection, firing onNothingSelected
        // when its string was not empty.
        setText("")
        if (item != null) {
            // The flag makes the onTextChanged from append skip the selection check.
            suppressTextChange = true
            selectedItem = item
            append(item.toString())
            dismissDropDown()
            // Call the OnItemSelectedListener
            var i = 0
            try {
                // Linear search by equality: a match at position 2 calls onItemSelected(null,
                // null, 2, 0); no match means no callback, and any exception is swallowed.
                val n = adapter?.count ?: 0
                while (i < n) {
                    if (item == adapter?.getItem(i)) {
                        if (onItemSelectedListener != null) onItemSelectedListener!!.onItemSelected(null, null, i, 0)
                        break
                    }
                    i++
                }
            } catch (ignored: Exception) { }
            // Call the TextWatcher
            try {
                // The outside watcher gets the item's string with zero offsets, not the actual
                // edit positions.
                textChangedListener?.onTextChanged(selectedItem.toString(), 0, 0, 0)
            } catch (ignored: Exception) { }
        }
    }

    fun setTextChangedListener(textChangedListener: TextWatcher?) {
        this.textChangedListener = textChangedListener
    }

    fun setListStateListener(listStateListener: ListStateListener?) {}

    // Always showing all suggestions when the spinner is clicked or focused
    fun showSuggestions(bypassStateListener: Boolean = false) {
        // The null filter runs only when text is present.
        if (text != null && text.isNotEmpty()) { // To get all items in the list the filter must be a null
            try {
                adapter?.filter?.filter(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The dropdown opens only if it is not already showing.
        if (!isPopupShowing) showDropDown()
    }

    override fun onClick(view: View) {
        clearError()
        // The first tap focuses the field and onFocusChanged shows suggestions; later taps while
        // focused show them here.
        if (isFocused) showSuggestions()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Added on attach and removed on detach, so the scroll listener stays tied to the current
        // view tree.
        viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        // A popup still open when the view leaves the window is dismissed.
        if (errorPopup != null) errorPopup!!.dismiss()
        super.onDetachedFromWindow()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            if (nonEditable) hideKeyboard()
            // Suggestions need an attached window and are skipped in error mode, so the dropdown
            // does not cover the error hint.
            if (isAttachedToWindow && !inError) showSuggestions()
            if (errorPopup != null) {
                // A popup created while unfocused is shown once focus arrives.
                errorPopup!!.show()
            }
        } else {
            if (errorPopup != null) {
                errorPopup!!.dismiss()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Any key press leaves error mode before the key is handled.
        if (inError) clearError()
        return super.onKeyDown(keyCode, event)
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        if (inError) clearError()
        if (suppressTextChange) {
            suppressTextChange = false
        } else if (selectedItem != null && selectedItem.toString() != text.toString()) {
            selectedItem = null
            onItemSelectedListener?.onNothingSelected(null)
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }

    override fun getText(): Editable {
        // In error mode a new builder is returned on each call, so edits to it do not reach the
        // field.
        return if (inError) SpannableStringBuilder(savedText) else super.getText()
    }

    interface ListStateListener

    companion object {
        private fun dismissPopupOnScroll(view: Spinner<*>) {
            if (view.errorPopup != null) {
                // Only dismisses the popup, keeping errorPopup so a later focus gain can show it
                // again.
                if (view.errorPopup!!.isShowing) view.errorPopup!!.dismiss()
            }
        }

        private fun consumeKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
            return true
        }

        private fun onItemClicked(
            spinner: Spinner<*>,
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // The selection is read from the adapter at the clicked position before the listeners
            // are notified.
            spinner.selectedItem = spinner.adapter?.getItem(position)
            // Call the OnItemSelectedListener
            spinner.onItemSelectedListener?.onItemSelected(parent, view, position, id)
            // Call the TextWatcher
            try {
                spinner.textChangedListener?.onTextChanged(spinner.selectedItem.toString(), 0, 0, 0)
            } catch (ignored: Exception) {
            }
            // The keyboard is hidden after every pick.
            spinner.hideKeyboard()
        }
    }
}
