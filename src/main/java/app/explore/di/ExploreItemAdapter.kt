/*
 * Shows a list of ExploreItem entries in a RecyclerView, one row per item with an image and a
 * title, and passes taps back through onItemClick. onCreateViewHolder inflates the row layout and
 * builds an ExploreItemViewHolder, which finds its views once. onBindViewHolder then fills those
 * views for a given position. getItemCount and getItem both read the same list, and nothing in
 * this class changes that list.
 */
package app.explore.di

import com.belbezo.guest.android.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ImageOptions
import com.belbezo.guest.android.data.model.response.explore.ExploreItem
import com.nostra13.universalimageloader.core.ImageLoader

class ExploreItemAdapter(
    context: Context?,
    private val list: List<ExploreItem>,
    private var onItemClick: ((ExploreItem) -> (Unit))?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The inflater is built once from the given context and reused for every row that gets
     * created.
     */
    private val inflater = LayoutInflater.from(context)

    fun getItem(position: Int) = list[position]

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The cast holds because onCreateViewHolder only returns ExploreItemViewHolder.
        val holder = viewHolder as ExploreItemViewHolder

        // If image loading fails, the error is printed and swallowed so that the title below is
        // still set.
        try {
            ImageLoader.getInstance().displayImage(item.img, holder.image, ImageOptions.altOptions)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.title.text = item.title
        // The description carries the bound position, e.g. position 3 gives explore_option_item_3,
        // so it is set again whenever a recycled row is rebound.
        holder.itemView.contentDescription = "explore_option_item_${position}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            inflater.inflate(R.layout.listview_item_explore_option, parent, false)

        return ExploreItemViewHolder(view, this)
    }

    inner class ExploreItemViewHolder(v: View, private val adapter: ExploreItemAdapter) :
        RecyclerView.ViewHolder(v), View.OnClickListener {
        val image: ImageView
        val title: TextView

        init {
            image = v.findViewById(R.id.image)
            title = v.findViewById(R.id.title)
            v.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // adapterPosition is read at the moment of the tap, so the callback gets the item the
            // row currently shows.
            onItemClick?.invoke(adapter.getItem(adapterPosition))
        }
    }
}
