/*
 * Shows Partner entries as cards in a RecyclerView with an image, a title and an optional
 * description. Taps are forwarded to onItemClick together with the position and the partner. Every
 * row uses the same card layout, whatever layoutVariant is passed in. PartnerCardViewHolder finds
 * its three views once when it is created, so binding only has to set their content.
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
import com.belbezo.guest.android.data.model.response.explore.Partner
import com.nostra13.universalimageloader.core.ImageLoader

class PartnerCardAdapter(
    private val context: Context,
    private val list: List<Partner>,
    private val layoutVariant: Int,
    private var onItemClick: ((Int, Partner) -> (Unit))?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The inflater is created once from the context and shared by every row.
     */
    private val inflater = LayoutInflater.from(context)

    fun getPartner(position: Int) = list[position]

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = getPartner(position)
        // onCreateViewHolder only returns PartnerCardViewHolder, so this cast holds.
        val holder = viewHolder as PartnerCardViewHolder

        // No display options are passed here, so the image loader's default options apply.
        ImageLoader.getInstance().displayImage(item.img, holder.image)
        holder.title.text = item.title
        // The description is built from the position, e.g. partners_0 for the first card.
        holder.itemView.contentDescription = "partners_${position}"

        // Hide the description when there is nothing to show
        if (!item.desc.isNullOrEmpty()) {
            holder.description.text = item.desc
            holder.description.visibility = View.VISIBLE
        } else {
            holder.description.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            inflater.inflate(R.layout.listview_item_explore_partner_card, parent, false)

        return PartnerCardViewHolder(view, this)
    }

    inner class PartnerCardViewHolder(v: View, private val adapter: PartnerCardAdapter) :
        RecyclerView.ViewHolder(v), View.OnClickListener {
        val image: ImageView
        val title: TextView
        val description: TextView

        init {
            image = v.findViewById(R.id.image)
            title = v.findViewById(R.id.tv_title)
            description = v.findViewById(R.id.description)
            v.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The position is read when the tap happens, so the partner passed on matches the card
            // currently shown.
            onItemClick?.invoke(
                adapterPosition,
                adapter.getPartner(adapterPosition),
            )
        }
    }
}
