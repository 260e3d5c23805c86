package com.belbezo.guest.android.ui.widgets

import android.content.Context
import android.widget.ArrayAdapter

/**
 * The item list of a dropdown field ([Spinner] and the AutoCompleteTextView fields): one row per
 * item, showing its toString. Filtering with a null constraint brings back every item.
 */
class DropdownAdapter<T>(context: Context, items: List<T>) :
    ArrayAdapter<T>(context, android.R.layout.simple_dropdown_item_1line, items)
