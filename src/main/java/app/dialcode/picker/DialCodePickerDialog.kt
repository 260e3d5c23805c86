/*
 * A bottom-anchored dialog that lets the user search a list of dial codes and pick one. Before the
 * view is created, the caller supplies the full list with setDialCodes and a callback with
 * setOnSelected. onViewCreated builds the adapter from that list, and each change to the query
 * filters the list again into the adapter. A tap dismisses the dialog and passes the chosen
 * DialCode to the callback. The view binding exists only between onCreateView and onDestroyView.
 */
package app.dialcode.picker

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SearchListBinding
import app.ui.base.BaseDialogFragment
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.DialCode
import java.util.Locale

class DialCodePickerDialog : BaseDialogFragment() {

    private var binding: SearchListBinding? = null
    /**
     * Throws if read outside that span, because binding is null then.
     */
    private val b get() = binding!!

    /**
     * The full list, which filtering never changes, so clearing the query can restore it.
     */
    private var dialCodes: List<DialCode>? = null
    private var adapter: DialCodeAdapter? = null
    private var onSelected: ((DialCode) -> Unit)? = null

    fun setOnSelected(onSelected: (DialCode) -> Unit) {
        this.onSelected = onSelected
    }

    fun setDialCodes(dialCodes: List<DialCode>?) {
        this.dialCodes = dialCodes
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets the enter and exit animation on the dialog window, which must both exist at this
        // point.
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setStyle(STYLE_NO_TITLE, R.style.AppTheme)
        // requestFeature is only allowed before the window has content, and that holds while the
        // view is still being created.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(true)
        binding = SearchListBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // The dialog is full width and only as tall as its content, pinned to the bottom of
            // the screen.
            val width = WindowManager.LayoutParams.MATCH_PARENT
            val height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window!!.setLayout(width, height)
            dialog.window!!.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        b.icon.setOnClickListener { dismiss() }

        b.searchView?.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(p0: String): Boolean {
                    // The query is trimmed so that spaces alone count as empty and bring back the
                    // full list.
                    filterCountries(p0.trim())
                    return true
                }

                override fun onQueryTextSubmit(p0: String): Boolean {
                    // Returning true marks the keyboard action as handled, and filtering happens
                    // only on text changes.
                    return true
                }
            }
        )

        b.list.layoutManager = LinearLayoutManager(activity)
        b.list.isNestedScrollingEnabled = false
        // With no list set, no adapter is attached, and searching then has no effect because
        // filterCountries only updates the adapter.
        dialCodes?.let {
            adapter = DialCodeAdapter(activity, it) { _, item ->
                dismiss()
                onSelected?.invoke(item)
            }
            b.list.adapter = adapter
        }
    }

    // Matches the keyword against the country name or the dial code (ignoring a leading "+").
    private fun filterCountries(keyword: String?) {
        try {
            if (!keyword.isNullOrEmpty()) {
                val list = mutableListOf<DialCode>()
                dialCodes?.let { l ->
                    l.forEach {
                        // The match ignores case. For example, the keyword "+44" matches the code
                        // "44" because the plus is removed for the code test, while the name test
                        // uses the keyword as typed.
                        if (it.value!!.lowercase(Locale.getDefault()).contains(keyword.lowercase(Locale.getDefault()))
                            || it.dialCode!!.lowercase(Locale.getDefault())
                                .contains(keyword.lowercase(Locale.getDefault()).replace("+", ""))
                        ) list.add(it)
                    }
                }
                // After this, positions in the adapter refer to the filtered list.
                adapter?.setItems(list)
            } else {
                dialCodes?.let { adapter?.setItems(it) }
            }
        } catch (ex: Exception) {
            // Any exception while matching, including a null name or code reaching !!, falls back
            // to showing the full list.
            dialCodes?.let { adapter?.setItems(it) }
        }
    }
}
