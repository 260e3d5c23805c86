/*
 * Shows a full-screen dialog with a vertical list of items and a search box that filters them by
 * title. DropDownItemAdapter displays the items; its selection callback closes the dialog and
 * passes parentId and the chosen item to the ItemSelectionListener. Each keystroke filters the
 * full chatSubItems list again and replaces the adapter's items. The caller sets the public fields
 * before the view is created.
 */
package com.belbezo.guest.android.ui.chatbot

import app.chat.ChatSubItemAdapter2 as DropDownItemAdapter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseDialogFragment
import com.belbezo.guest.android.data.model.common.ChatSubItem
import app.binding.SearchBinding2 as SearchBinding
import java.util.Locale

class ChatSubItemSheet :
    BaseDialogFragment(),
    TextWatcher {

    interface ItemSelectionListener {
        fun onDropDownItemSelected(parentId: Long, item: ChatSubItem?)
    }

    /**
     * Created only when chatSubItems is non-null; otherwise the safe calls make filtering do
     * nothing.
     */
    private var adapter: DropDownItemAdapter? = null
    var listener: ItemSelectionListener? = null
    var title: String? = null
    var chatSubItems: List<ChatSubItem>? = null
    var parentId: Long = 0
    private var _binding: SearchBinding? = null
    private val binding get() = _binding!!

    override fun onActivityCreated(arg0: Bundle?) {
        super.onActivityCreated(arg0)
        dialog!!.window!!.attributes.windowAnimations = com.belbezo.guest.android.R.style.DialogAnimation
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setStyle(DialogFragment.STYLE_NO_TITLE, com.belbezo.guest.android.R.style.AppCompatDialog)
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(false)
        _binding = SearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // safety check
        val dialog = dialog
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            // Both sizes are MATCH_PARENT, so the dialog fills the screen and the bottom gravity
            // has no visible effect.
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window!!.setLayout(width, height)
            dialog.window!!.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.clearButton.setOnClickListener { dismiss() }
        // The title is shown in emptyText.
        binding.emptyText.text = title
        binding.searchInput.addTextChangedListener(this)
        binding.resultList.layoutManager = LinearLayoutManager(activity)
        binding.resultList.isNestedScrollingEnabled = false
        // The adapter is built with the full list, and the callback ignores the position.
        chatSubItems?.also {
            adapter = DropDownItemAdapter(activity, it)
            adapter?.setListener { _, item ->
                dismiss()
                listener?.onDropDownItemSelected(parentId, item)
            }
            binding.resultList.adapter = adapter
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The filter always starts from the full list, so shortening the query brings items back.
        filterItems(s.toString())
    }

    override fun afterTextChanged(s: Editable?) {}

    /**
     * Only the title is matched, ignoring case in the default locale. For example, "ro" keeps
     * "Room service", and an item with a null title never matches a non-empty keyword. An empty or
     * null keyword restores the full list.
     */
    private fun filterItems(keyword: String?) {
        try {
            if (keyword?.isNotEmpty() == true) {
                val temp = mutableListOf<ChatSubItem>()
                chatSubItems?.forEach {
                    if (it.title?.lowercase(Locale.getDefault())?.contains(keyword.lowercase(Locale.getDefault())) == true)
                        temp.add(it)
                }
                adapter?.setItems(temp)
            } else {
                chatSubItems?.let { adapter?.setItems(it) }
            }
        } catch (e: Exception) {
            chatSubItems?.let { adapter?.setItems(it) }
        }
    }

}
