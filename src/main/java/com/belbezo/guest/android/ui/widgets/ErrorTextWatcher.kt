package com.belbezo.guest.android.ui.widgets

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps the text size of an [EditText] in step with whether it is empty, after every change.
 */
class ErrorTextWatcher(private val editText: EditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        EditText.refreshTextSize(editText)
    }
}
