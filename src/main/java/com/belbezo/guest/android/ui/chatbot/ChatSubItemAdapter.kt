/*
 * Binds ChatSubItem entries to rows that show a title and a description, using one row layout.
 * Each ItemViewHolder keeps a reference to its adapter, so a tap can look up the item at its
 * current position and pass both to the ItemClickListener. setItems replaces the whole list and
 * redraws every row.
 */
package com.belbezo.guest.android.ui.chatbot

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.common.ChatSubItem
import java.util.ArrayList

class ChatSubItemAdapter(context: Context?, clickListener: ItemClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ItemClickListener {
        fun onItemClick(position: Int,item: ChatSubItem?)
    }


    private var clickListener: ItemClickListener
    private var inflater: LayoutInflater
    /**
     * Empty until setItems is called, so the list shows no rows at first.
     */
    private var items: List<ChatSubItem> = ArrayList()

    init {
        this.clickListener = clickListener
        inflater = LayoutInflater.from(context)
    }

    /**
     * viewType is ignored; every row uses the same layout, and the holder gets this adapter so its
     * clicks can reach clickListener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        val v = inflater.inflate(R.layout.adapter_item_sub_item_item, parent, false)
        holder = ItemViewHolder(v, this)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val viewHolder = holder as ItemViewHolder
        viewHolder.titleView.text = item.title
        viewHolder.descriptionView.text = item.description
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Throws for a position outside 0 until items.size.
     */
    fun getItem(position: Int): ChatSubItem {
        return items[position]
    }

    fun setItems(listData: List<ChatSubItem>) {
        // The given list is stored as it is, and notifyDataSetChanged rebinds every visible row.
        this.items = listData
        notifyDataSetChanged()
    }

    class ItemViewHolder(v: View, adapter: ChatSubItemAdapter) : RecyclerView.ViewHolder(v), View.OnClickListener
    {
        private var adapter: ChatSubItemAdapter
        val titleView: TextView
        val descriptionView: TextView

        init {
            this.adapter = adapter
            // Child views are looked up once per holder and reused on each bind.
            titleView = itemView.findViewById(R.id.titleText) as TextView
            descriptionView = itemView.findViewById(R.id.descriptionText) as TextView
            v.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // adapterPosition is read at click time, so the item reported matches the list
            // currently set.
            this.adapter.clickListener.onItemClick(adapterPosition,adapter.getItem(adapterPosition))
        }
    }
}
