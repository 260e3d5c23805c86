/*
 * Shows a multi-select list of ChatSubItem rows, each with a title and a checkbox. A row tap flips
 * isSelected on the item object itself and redraws the list, so the items are the only place
 * selection is kept. selectedItems reads that state back on demand.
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

class ChatSubItemAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * setItems replaces this list wholesale; it starts empty, so getItemCount is 0 until then.
     */
    private var items: List<ChatSubItem> = arrayListOf()

    /**
     * Recomputed on every read, in list order; it is empty when nothing is selected.
     */
    val selectedItems
        get() = items.filter { it.isSelected }

    fun getItem(position: Int): ChatSubItem {
        return items[position]
    }

    /**
     * Keeps the caller's list reference, so later taps change the caller's ChatSubItem objects
     * too. notifyDataSetChanged rebinds every row.
     */
    fun setItems(values: List<ChatSubItem>) {
        items = values
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val viewHolder = holder as ChatSubItemViewHolder

        viewHolder.titleView.text = item.title
        viewHolder.checkBox.isChecked = item.isSelected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = inflater.inflate(R.layout.view_chat_subitem, parent, false)
        return ChatSubItemViewHolder(v, this)
    }

    inner class ChatSubItemViewHolder(v: View, adapter: ChatSubItemAdapter) :
        RecyclerView.ViewHolder(v), View.OnClickListener {

        private val adapter: ChatSubItemAdapter

        /**
         * Disabled so the user cannot tick it directly; its checked state is only set in
         * onBindViewHolder from isSelected.
         */
        val checkBox: CheckBox = v.findViewById<CheckBox>(R.id.checkbox).also {
            it.isEnabled = false
        }

        val subtitleView: TextView = v.findViewById(R.id.titleView)

        val titleView: TextView = v.findViewById(R.id.descriptionView)

        init {
            this.adapter = adapter
            v.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // NO_POSITION means the holder has no current item, for example right after a data
            // change, and indexing with it would fail.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            // Flips the tapped item, for example false to true. Rebinding all rows then redraws
            // its checkbox.
            adapter.getItem(adapterPosition).isSelected = !adapter.getItem(adapterPosition).isSelected
            adapter.notifyDataSetChanged()
        }
    }
}
