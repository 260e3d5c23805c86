/*
 * Shows chat image entries in a RecyclerView, each with a thumbnail, a title and a check mark, and
 * lets the user toggle an entry's selection by tapping it. setItems replaces the backing list and
 * redraws it. A tap flips isSelected on the stored item and redraws all rows. getSelectedItems
 * later reads those same flags back. Every item must be a ChatSubImageCheck, because binding casts
 * to it.
 */
package app.chat

import com.belbezo.guest.android.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbezo.guest.android.data.model.common.ChatSubImageCheck
import com.belbezo.guest.android.data.model.common.ChatSubItem
import com.nostra13.universalimageloader.core.ImageLoader

class ChatImageAdapter(context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the list passed to setItems by reference, so the selection flags set by taps live on
     * the caller's own objects.
     */
    private var items: List<ChatSubItem> = arrayListOf()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    fun getItem(position: Int): ChatSubItem {
        return items[position]
    }

    /**
     * Returns the selected items in list order, and an empty list when nothing is ticked or no
     * items were set.
     */
    fun getSelectedItems(): List<ChatSubItem> {
        val selectedItems = mutableListOf<ChatSubItem>()
        for (item in items) {
            if (item.isSelected) selectedItems.add(item)
        }
        return selectedItems
    }

    fun setItems(items: List<ChatSubItem>) {
        this.items = items
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Throws ClassCastException if the list holds any other ChatSubItem type. The holder cast
        // holds because onCreateViewHolder builds only ImageViewHolder.
        val imageItem = item as ChatSubImageCheck
        val imageViewHolder = holder as ImageViewHolder
        // Visibility is set in both branches because a recycled holder keeps the check mark state
        // of the row it showed before.
        if (imageItem.isSelected) {

            imageViewHolder.checkMark.visibility = View.VISIBLE
        }else {
            imageViewHolder.checkMark.visibility = View.GONE

        }
        // Any exception from the image loader is printed and skipped, so the title below is still
        // set.
        try {
            ImageLoader.getInstance().displayImage(
                imageItem.imageUrl,
                imageViewHolder.thumbnail
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        imageViewHolder.titleView.text = imageItem.title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.view_image_item, parent, false)
        return ImageViewHolder(view, this)
    }

    inner class ImageViewHolder(itemView: View, private val adapter: ChatImageAdapter) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val thumbnail: ImageView = itemView.findViewById(R.id.ivThumb)
        val checkMark: ImageView = itemView.findViewById(R.id.ivSelect)
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Flips the flag on the stored item itself, which is what getSelectedItems reads.
            // adapterPosition is -1 while the data is being changed, and such a tap is ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            adapter.getItem(adapterPosition).isSelected = !(adapter.getItem(adapterPosition).isSelected)
            // Redraws every row rather than only this one, and this redraw is what shows or hides
            // the check mark.
            adapter.notifyDataSetChanged()
        }
    }
}
