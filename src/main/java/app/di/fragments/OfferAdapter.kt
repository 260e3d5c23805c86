/*
 * Shows a mutable list of Offer items in a RecyclerView, loading each merchant image through
 * ImageLoader and rendering each title as HTML. Each row's view holder sends clicks to one of two
 * callbacks. Taps on the favorite icon go to favoriteListener, and taps elsewhere on the row go to
 * itemListener, both with the adapter position and the offer.
 */
package app.di.fragments

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ImageOptions
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.home.Offer
import com.makeramen.roundedimageview.RoundedImageView
import com.nostra13.universalimageloader.core.ImageLoader

class OfferAdapter(private val context: Context, private val offers: MutableList<Offer>, private var favoriteListener: ((Int, Offer) -> Unit)?, private var itemListener: ((Int, Offer) -> Unit)?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun getOffer(position: Int): Offer {
        return offers[position]
    }

    /**
     * This removes from the caller's own list and then redraws every row, and the position must
     * lie in 0 until offers.size or removeAt throws.
     */
    fun removeOffer(position: Int) {
        offers.removeAt(position)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return offers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val offer = getOffer(position)
        // The cast holds because onCreateViewHolder always builds an OfferViewHolder.
        val offerViewHolder = holder as OfferViewHolder
        ImageLoader.getInstance().displayImage(offer.merchantImage?.fileName, offerViewHolder.image, ImageOptions.defaultOptions)
        offerViewHolder.title.text = Html.fromHtml(offer.offerTitle)
        // Both branches set the icon because holders are reused and would otherwise keep a
        // previous offer's state.
        if (offer.featured)
            offerViewHolder.favoriteIcon.setImageResource(R.drawable.ic_favorite_fill)
        else
            offerViewHolder.favoriteIcon.setImageResource(R.drawable.ic_favorite)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OfferViewHolder(LayoutInflater.from(context).inflate(R.layout.offer_item, parent, false), this)
    }

    inner class OfferViewHolder(v: View, private val adapter: OfferAdapter) : RecyclerView.ViewHolder(v), View.OnClickListener {

        val image: RoundedImageView = itemView.findViewById(R.id.imageView)
        val title: TextView = itemView.findViewById(R.id.offer_title)
        val favoriteIcon: ImageView = itemView.findViewById(R.id.favorite_icon)

        init {
            favoriteIcon.setOnClickListener(this)
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // adapterPosition is NO_POSITION while the row is pending removal or layout, so the
            // click is dropped rather than indexing the list.
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            if (view == favoriteIcon) {
                favoriteListener?.invoke(position, adapter.getOffer(position))
            } else {
                itemListener?.invoke(position, adapter.getOffer(position))
            }
        }
    }
}
