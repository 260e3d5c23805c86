/*
 * Shows a list of ChatSubItem titles in a RecyclerView, one adapter_chat_sub_item row each. The
 * caller supplies the list up front or through setItems. It can also set a listener, which the
 * view holder's click handler calls with the tapped row's position and item.
 */
package app.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.common.ChatSubItem

class ChatSubItemAdapter2(context: Context?, private var items: List<ChatSubItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Optional; while it is null, row taps do nothing.
     */
    private var listener: ((Int, ChatSubItem)->Unit)? = null

    fun getItem(index: Int): ChatSubItem = items[index]

    /**
     * Replaces the whole list and redraws every row, with no per-item change tracking.
     */
    fun setItems(items: List<ChatSubItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setListener(listener: (Int, ChatSubItem)->Unit) {
        this.listener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val item = getItem(i)
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        val holder = viewHolder as ChatSubItemViewHolder
        holder.getTitleView().text = item.title
    }

    /**
     * The view type is ignored: every row is inflated from the same layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.adapter_chat_sub_item, viewGroup, false)
        return ChatSubItemViewHolder(view, this)
    }

    inner class ChatSubItemViewHolder(v: View, private val owner: ChatSubItemAdapter2): RecyclerView.ViewHolder(v), View.OnClickListener {

        private val titleView: TextView = v.findViewById(R.id.title)

        init {
            v.setOnClickListener(this)
        }

        fun getTitleView(): TextView = titleView

        override fun onClick(v: View) {
            listener?.invoke(adapterPosition, owner.getItem(adapterPosition))
        }

    }

}
