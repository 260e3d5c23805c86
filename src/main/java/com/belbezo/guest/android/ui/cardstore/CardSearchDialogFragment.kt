/*
 * A full-screen dialog anchored to the bottom that lets the user either browse entries grouped
 * under headers or search them by typed words. Several string arrays from resources are each
 * stored under a numbered, localized header key, and the sorted keys and map go to
 * CountryExpandableAdapter for browsing. All arrays are also merged into one sorted list that
 * feeds HighlightingListAdapter for searching. Empty search text shows the grouped list, while any
 * other text shows the filtered list, or a footer when nothing matches. A global layout listener
 * estimates the keyboard height and hides the header while the keyboard is up, and the binding
 * exists only between onCreateView and onDestroyView.
 */
package com.belbezo.guest.android.ui.cardstore

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseDialogFragment
import com.belbezo.guest.android.R
import com.google.android.material.divider.MaterialDividerItemDecoration
import app.binding.ExpandableListFormBinding

class CardSearchDialogFragment(
) : BaseDialogFragment() {

    /**
     * Every entry from all arrays, merged and sorted; the search adapter filters this list and
     * never changes it.
     */
    private lateinit var allList: List<String>
    private lateinit var adapter: HighlightingListAdapter

    /**
     * Kept nullable so it can be released in onDestroyView; requireBinding throws if it is read
     * before onCreateView or after onDestroyView.
     */
    private var binding: ExpandableListFormBinding? = null
    private val requireBinding: ExpandableListFormBinding
        get() = binding!!

    /**
     * Records the last reported keyboard state so that setLogoVisible runs only when the state
     * changes, not on every layout pass.
     */
    private var keyboardVisible = false
    /**
     * The first measured keyboard gap, used as the baseline for the closed state; Int.MIN_VALUE
     * means nothing has been measured yet.
     */
    private var initialHeightDiff = Int.MIN_VALUE

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.titleText.setOnClickListener{ this@CardSearchDialogFragment.dismiss()}

        // Data map inflating
        val myMap = HashMap<String, List<String>>()
        val regionList = resources.getStringArray(R.array.cs5).toList()
        val destCarrib = resources.getStringArray(R.array.cs1).toList()
        val destAmer = resources.getStringArray(R.array.cs0).toList()
        val destEurope = resources.getStringArray(R.array.cs2).toList()
        val destAsia = resources.getStringArray(R.array.cs3).toList()
        val destOceania = resources.getStringArray(R.array.cs4).toList()
        val destEmirates = resources.getStringArray(R.array.cs6).toList()

        // Entries that appear in more than one array stay duplicated here; applyFilter removes
        // duplicates with distinct().
        allList = regionList.plus(destCarrib).plus(destAmer).plus(destEurope).plus(destAsia).plus(destOceania).plus(destEmirates).sorted()

        // The numeric prefix fixes the header order, because HashMap keeps no order and the keys
        // are sorted as strings; with the seven prefixes 0 to 6, "0-…" sorts first and "6-…" sorts
        // last.
        myMap["0-${getString(R.string.expandable_region)}"] = regionList
        myMap["1-${getString(R.string.expandable_destination1)}"] = destAmer
        myMap["2-${getString(R.string.expandable_destination2)}"] = destCarrib
        myMap["3-${getString(R.string.expandable_destination3)}"] = destEurope
        myMap["4-${getString(R.string.expandable_destination4)}"] = destAsia
        myMap["5-${getString(R.string.expandable_destination5)}"] = destOceania
        myMap["6-${getString(R.string.expandable_destination6)}"] = destEmirates

        val sortedMap = myMap.keys.sorted()

        requireBinding.expandableList.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        val expandableRecyclerViewAdapter = CountryExpandableAdapter(requireActivity(), sortedMap, myMap)
        expandableRecyclerViewAdapter.attachRecyclerView(requireBinding.expandableList)
        requireBinding.expandableList.adapter = expandableRecyclerViewAdapter
        // Tapping a row in the grouped list only hides the keyboard here.
        expandableRecyclerViewAdapter.setOnItemClickListener {
            hideKeyboard(view)
        }

        // Separadores
        val itemDecorator = MaterialDividerItemDecoration(requireContext(), MaterialDividerItemDecoration.VERTICAL)
        // No divider is drawn after the last row; the same decorator is also added to the search
        // list below.
        itemDecorator.isLastItemDecorated = false
        requireBinding.expandableList.addItemDecoration(itemDecorator)

        // Preparar el listado filtrado
        this.adapter = HighlightingListAdapter(activity, allList)
        requireBinding.recyclerView.layoutManager = LinearLayoutManager(activity)
        requireBinding.recyclerView.adapter = adapter
        requireBinding.recyclerView.addItemDecoration(itemDecorator)


        requireBinding.inputLayout.editText?.inputType = 145

        // Filtro de input
        val filter = InputFilter { source, start, end, _, _, _ ->
            for (i in start until end) {
                if (!Character.isLetterOrDigit(source[i]) && source[i] != ' ' && source[i] != ',' && source[i] != '-') {
                    return@InputFilter ""
                }
            }
            null
        }
        requireBinding.inputLayout.editText?.filters = arrayOf(filter)
        // Limpiar el texto introducido al tocar la X
        requireBinding.inputLayout.editText?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Index 2 of the relative compound drawables is the end drawable, which is the
                // clear icon that updateClearIcon sets; it is null while the text is empty, so
                // such taps fall through.
                val drawable = requireBinding.inputLayout.editText!!.compoundDrawablesRelative[2]
                drawable?.let {
                    // The tap counts as hitting the icon when its rawX is at least the field's
                    // right edge minus the icon width.
                    if (event.rawX >= (requireBinding.inputLayout.editText!!.right - it.bounds.width())) {
                        requireBinding.inputLayout.editText?.text?.clear()
                        this.requireBinding.inputLayout.clearFocus()
                        updateClearIcon()
                        return@setOnTouchListener true // Consumir el evento
                    }
                }
            }
            // Returning false for every other touch lets the field handle it normally, for focus
            // and cursor placement.
            false
        }

        requireBinding.inputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(inputSearch: CharSequence?, start: Int, before: Int, count: Int) {
                // The icon is refreshed on every change, so it disappears as soon as the text
                // becomes empty.
                updateClearIcon()
                if (inputSearch != null) {
                    when {
                        inputSearch.isEmpty() -> {
                            requireBinding.expandableList.visibility = View.VISIBLE
                            requireBinding.footer.visibility = View.GONE
                            requireBinding.recyclerView.visibility = View.GONE
                        } else -> {
                            requireBinding.expandableList.visibility = View.GONE
                            requireBinding.recyclerView.visibility = View.VISIBLE
                            // The filter must be applied before itemCount is read, because the
                            // count reflects only the most recent filter.
                            adapter.applyFilter(inputSearch.toString())

                            // When nothing matches, a footer quoting the query replaces the list.
                            if (adapter.itemCount == 0) {
                                requireBinding.footer.visibility = View.VISIBLE
                                requireBinding.footerText.text =
                                    "No results found for $inputSearch"
                                requireBinding.recyclerView.visibility = View.GONE
                            } else {
                                requireBinding.footer.visibility = View.GONE
                                requireBinding.recyclerView.visibility = View.VISIBLE
                            }

                        }
                    }
                }
            }
            override fun afterTextChanged(s: Editable?) { }
        })
        // Actualizar el icono de la X
        updateClearIcon()

        // Detectar cuando el teclado aparece o desaparece
        view.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val screenHeight = view.rootView.height
            // The gap between the root height and the bottom of the visible frame; with a root of
            // 2000 px and rect.bottom at 1200, the gap is 800, which is above 2000 × 0.15 = 300,
            // so the keyboard counts as shown.
            val keypadHeight = screenHeight - rect.bottom

            // The first layout pass sets the baseline that later passes compare against.
            if (initialHeightDiff == Int.MIN_VALUE) initialHeightDiff = keypadHeight
            if (keypadHeight > screenHeight * 0.15) { // Si el teclado es visible
                if (!keyboardVisible) {
                    keyboardVisible = true
                    setLogoVisible(true)
                }
            } else { // Si el teclado no es visible
                // The keyboard counts as hidden only when the gap returns exactly to the baseline,
                // so intermediate layout passes below the threshold do not flip the state.
                if (keyboardVisible && initialHeightDiff == keypadHeight) {
                    keyboardVisible = false
                    setLogoVisible(false)
                }
            }
        }


        // Cerrar el teclado al tocar fuera
        requireBinding.container.setOnClickListener {
            hideKeyboard(view)
        }
        // Cerrar el teclado al tocar resultado
        adapter.setOnItemClickListener {
            hideKeyboard(view)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setStyle(STYLE_NO_TITLE, R.style.TransparentBackgroundDialogTheme)
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A tap outside the content does not close the dialog; tapping the title dismisses it.
        dialog!!.setCanceledOnTouchOutside(false)
        this.binding = ExpandableListFormBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept reachable from the
        // fragment.
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
    }

    override fun onStart() {
        super.onStart()

        dialog?.let {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            // The window fills the screen and is anchored to the bottom.
            it.window!!.setLayout(width, height)
            it.window!!.setGravity(Gravity.BOTTOM)
        }
    }

    // Función para ocultar el teclado
    private fun hideKeyboard(view: View) {
        val imm =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    // Ocultar o mostrar parte de arriba del popup
    fun setLogoVisible(opened: Boolean) {
        // When opened is true the keyboard is showing, so the header is hidden to leave room for
        // the lists.
        requireBinding.header.visibility = if (opened) View.GONE else View.VISIBLE
    }

    // Cambiar el icono de la X del buscador
    fun updateClearIcon() {
        // The magnifier always sits at the start, and the clear icon at the end appears only while
        // there is text, which the touch listener relies on.
        if ((requireBinding.inputLayout.editText?.text.isNullOrEmpty())) {
            requireBinding.inputLayout.editText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.fio_magnifying_glass_01_line,
                0,
                0,
                0
            )
        } else {
            requireBinding.inputLayout.editText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.fio_magnifying_glass_01_line,
                0,
                R.drawable.fio_cancel_line,
                0
            )
        }
    }
}
