/*
 * Shows Partner entries as logo rows in a RecyclerView, each with an image and a title. Taps are
 * forwarded to onItemClick together with the position and the partner. Every row uses the partner
 * logo layout, regardless of layoutVariant. PartnerLogoViewHolder finds its views once at
 * creation. onBindViewHolder loads the image with ImageOptions.altOptions and sets the title.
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
import com.belbezo.guest.android.data.model.response.explore.Partner
import com.nostra13.universalimageloader.core.ImageLoader

class PartnerLogoAdapter(
    private val context: Context,
    private val list: List<Partner>,
    private val layoutVariant: Int,
    private var onItemClick: ((Int, Partner) -> (Unit))?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The inflater is built once from the context and reused for every row.
     */
    private val inflater = LayoutInflater.from(context)

    fun getPartner(position: Int) = list[position]

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = getPartner(position)
        // Only PartnerLogoViewHolder is created by onCreateViewHolder, so this cast holds.
        val holder = viewHolder as PartnerLogoViewHolder

        ImageLoader.getInstance().displayImage(item.img, holder.image, ImageOptions.altOptions)
        holder.title.text = item.title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            inflater.inflate(R.layout.listview_item_explore_partner_logo, parent, false)

        return PartnerLogoViewHolder(view, this)
    }

    inner class PartnerLogoViewHolder(v: View, private val adapter: PartnerLogoAdapter) :
        RecyclerView.ViewHolder(v), View.OnClickListener {
        val image: ImageView
        val title: TextView

        init {
            // In this layout the image view's id is imageView and the title's id is tv_title.
            image = v.findViewById(R.id.imageView)
            title = v.findViewById(R.id.tv_title)
            v.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The position is read at tap time, so the partner passed on matches the row currently
            // bound.
            onItemClick?.invoke(
                adapterPosition,
                adapter.getPartner(adapterPosition),
            )
        }
    }
}
