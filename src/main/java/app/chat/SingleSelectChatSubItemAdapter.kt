/*
 * Shows ChatSubItem rows with a title, a description and a checkbox, and allows one choice at
 * most. A tap clears every item's isSelected and then marks the tapped one, so the selection lives
 * in the item objects. selectedItem returns the first selected item, or null.
 */
package app.chat

import com.belbezo.guest.android.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbezo.guest.android.data.model.common.ChatSubItem

class SingleSelectChatSubItemAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private var items: List<ChatSubItem> = arrayListOf()

    /**
     * Gives null when nothing is selected, and also for an empty list.
     */
    val selectedItem
        get() = items.firstOrNull { it.isSelected }

    fun getItem(position: Int): ChatSubItem {
        return items[position]
    }

    /**
     * Keeps the caller's list, so selection changes made by taps show up in those same objects.
     */
    fun setItems(values: List<ChatSubItem>) {
        items = values
        notifyDataSetChanged()
    }

    /**
     * Clears flags without notifying the RecyclerView; callers must redraw afterwards, as onClick
     * does.
     */
    fun deselectAll() {
        items.forEach { item ->
            item.isSelected = false
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val viewHolder = holder as SingleSelectChatSubItemViewHolder

        viewHolder.titleView.text = item.title
        viewHolder.descriptionView.text = item.description
        viewHolder.checkBox.isChecked = item.isSelected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = inflater.inflate(R.layout.view_chat_subitem_single_select, parent, false)
        return SingleSelectChatSubItemViewHolder(v, this)
    }

    inner class SingleSelectChatSubItemViewHolder(v: View, adapter: SingleSelectChatSubItemAdapter) :
        RecyclerView.ViewHolder(v), View.OnClickListener {

        private val adapter: SingleSelectChatSubItemAdapter

        val checkBox: CheckBox =
            v.findViewById<CheckBox>(R.id.checkbox).also {
                it.isEnabled = false
            }

        val titleView: TextView = v.findViewById(R.id.titleView)

        val descriptionView: TextView = v.findViewById(R.id.descriptionView)

        init {
            this.adapter = adapter
            v.setOnClickListener(this)
        }

        /**
         * deselectAll has already made the tapped item false, so the toggle always sets it true.
         * Tapping the selected row keeps it selected, and tapping row 2 after row 1 leaves only
         * row 2 selected.
         */
        override fun onClick(v: View) {
            if (adapterPosition == RecyclerView.NO_POSITION) return
            adapter.deselectAll()

            adapter.getItem(adapterPosition).isSelected = !adapter.getItem(adapterPosition).isSelected
            adapter.notifyDataSetChanged()
        }
    }
}
