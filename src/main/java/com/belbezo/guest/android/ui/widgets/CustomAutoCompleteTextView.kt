/*
 * Auto-complete field that sizes its suggestion dropdown from its own height. Each row is 34 plus
 * half the view height. While the text is empty, five rows are reserved. After filtering, the
 * dropdown holds as many rows as there are matches, capped at five.
 */
package com.belbezo.guest.android.ui.widgets

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import app.analytics.TextUtils2

class CustomAutoCompleteTextView(context: Context, attributeSet: AttributeSet?) :
    AppCompatAutoCompleteTextView(context, attributeSet) {
    private val textWatcher: TextWatcher = object : TextWatcher{
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun afterTextChanged(s: Editable) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            with(text){
                if(isNullOrEmpty()) {
                    // Before layout the view height is 0, so 60 dp is used in its place. For
                    // example, a height of 120 px gives rows of 34 + 60 = 94, and a dropdown of 94
                    // × 5 = 470.
                    val height: Int = when {
                        this@CustomAutoCompleteTextView.height == 0 ->
                            TextUtils2.dpToPx(context, 60f).toInt()
                        else -> this@CustomAutoCompleteTextView.height
                    }
                    dropDownHeight = (34 + (height.div(2))).times(5)
                }
            }
        }
    }
    
    init {
        addTextChangedListener(textWatcher)
    }
    
    override fun onFilterComplete(count: Int) {
        text?.run {
            if (isEmpty().not()) {
                // With 3 matches and a height of 120, the dropdown is 3 × 94 = 282. Here a height
                // of 0 gets no fallback.
                val maxItems = if(count > 5) 5 else count // Max elements to show
                val itemHeight = 34 + (height.div(2))  // Height of each item
                dropDownHeight = maxItems.times(itemHeight)
            }
        }
        // The height is set before the superclass call, so the superclass works with the new size.
        super.onFilterComplete(count)
    }
}
