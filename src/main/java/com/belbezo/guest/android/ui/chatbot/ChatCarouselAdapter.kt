/*
 * Feeds a RecyclerView of chat carousel cards, each with an image, an optional title and text, and
 * a button. Callers hand a whole list to setItems, which redraws every row. onCreateViewHolder
 * picks one layout for all rows, and onBindViewHolder fills a holder from the item at its
 * position. Only the button is clickable, and its holder passes the position and item to the
 * optional listener.
 */
package com.belbezo.guest.android.ui.chatbot

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.common.ChatSubImageCarousel
import com.belbezo.guest.android.data.model.common.ChatSubItem
import com.nostra13.universalimageloader.core.ImageLoader

class ChatCarouselAdapter(context: Context?, private val listener: OnItemClickListener?, private val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts empty, so getItemCount returns 0 until setItems is called.
     */
    private var items: List<ChatSubItem> = ArrayList()

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    fun getItem(i: Int): ChatSubItem {
        return items[i]
    }

    fun setItems(items: List<ChatSubItem>) {
        // Keeps the given list reference and redraws all rows, with no per-item comparison.
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // Every item must be a ChatSubImageCarousel, because any other ChatSubItem makes this cast
        // throw.
        val item = getItem(i) as ChatSubImageCarousel
        val holder = viewHolder as CarouselViewHolder

        try {
            // A failure here is only logged, so the title, text and button are still bound.
            ImageLoader.getInstance().displayImage(item.imageUrl, holder.imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Both branches set visibility because holders are reused. A row without a title must hide
        // a view that an earlier item may have shown. Null and empty both give GONE, so the view
        // leaves no gap.
        if (item.title != null && item.title!!.isNotEmpty()) {
            holder.titleView.text = item.title
            holder.titleView.visibility = View.VISIBLE
        } else {
            holder.titleView.visibility = View.GONE
        }

        if (item.text != null && item.text!!.isNotEmpty()) {
            holder.textView.text = item.text
            holder.textView.visibility = View.VISIBLE
        } else {
            holder.textView.visibility = View.GONE
        }

        holder.buttonView.text = item.buttonText
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // View type 1 uses the big carousel layout
        val view = if (viewType == 1)
            // The constructor's viewType decides the layout, not the type argument, so every row
            // in one adapter shares it. Any value other than 1 gives the small layout.
            inflater.inflate(R.layout.et_chat_item_carousel_big, parent, false)
        else
            inflater.inflate(R.layout.et_chat_item_carousel_small, parent, false)

        return CarouselViewHolder(view, this)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    internal inner class CarouselViewHolder(v: View, private val adapter: ChatCarouselAdapter) : RecyclerView.ViewHolder(v), View.OnClickListener {
        var imageView: ImageView
        var titleView: TextView
        var textView: TextView
        var buttonView: TextView

        init {
            imageView = v.findViewById(R.id.chat_image)
            titleView = v.findViewById(R.id.chat_title)
            textView = v.findViewById(R.id.chat_text)
            buttonView = v.findViewById(R.id.chat_btn_text)
            buttonView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // With a null listener, taps are ignored.
            adapter.listener?.onItemClick(adapterPosition, adapter.getItem(adapterPosition))
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, chatSubItem : ChatSubItem)
    }
}
