/*
 * Feeds offer rows, plus an optional trailing "load more" footer, into a RecyclerView. Offers are
 * appended through addItems, which skips nulls and offers already held, and each change rebinds
 * the whole list. Binding a row starts the merchant image load with an OfferImageLoadingListener
 * that toggles the row's skeleton, while the footer's text forwards taps to the registered
 * OnLoadMoreListener. Row and favorite-icon taps reach the constructor callbacks through the inner
 * OfferViewHolder, along with the row's adapter position and offer.
 */
package com.belbezo.guest.android.ui.offers

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.home.Offer
import com.faltenreich.skeletonlayout.Skeleton
import com.makeramen.roundedimageview.RoundedImageView
import com.nostra13.universalimageloader.core.ImageLoader
import app.analytics.ImageOptions

class OffersAdapter(private val context: Context, private var onImageClickListener: ((Int, Offer) -> Unit)?, private var onItemClickListener: ((Int, Offer) -> Unit)?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater
    private val items: MutableList<Offer>
    private var loadMoreListener: OnLoadMoreListener? = null
    /**
     * When true, getItemCount adds one footer row after the offers; that footer holds no offer.
     */
    var loadMoreEnabled: Boolean = false

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    init {
        this.items = ArrayList()
        inflater = LayoutInflater.from(context)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Offer {
        return items[position]
    }

    /**
     * With 5 offers and the footer enabled, the count is 6, so only position 5 is the footer; with
     * the footer disabled, no position matches.
     */
    fun isLoadMorePosition(position: Int): Boolean {
        return position == itemCount - 1 && loadMoreEnabled
    }

    override fun getItemCount(): Int {
        var count = items.size
        // One extra row at the end for the "load more" footer
        if (loadMoreEnabled) {
            count++
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        return if (isLoadMorePosition(position)) VIEW_LOAD else VIEW_ITEM;
    }

    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyDataSetChanged()
    }

    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener) {
        this.loadMoreListener = loadMoreListener
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is LoadMoreViewHolder) {
            // The click listener is set again on every bind; with no load-more listener
            // registered, a tap does nothing.
            viewHolder.loadMoreText.setOnClickListener {
                if (loadMoreListener != null) {
                    loadMoreListener!!.onLoadMore()
                }
            }
        } else {
            val offer = getItem(position)
            val holder = viewHolder as OfferViewHolder
            ImageLoader.getInstance().displayImage(offer.merchantImage?.fileName, holder.image, ImageOptions.defaultOptions, OfferImageLoadingListener(holder))
            holder.title.text = Html.fromHtml(offer.offerTitle)
            // The label uses the adapter position, so it changes when rows shift.
            viewHolder.itemView.contentDescription = ("offer_item_" + position)
            holder.favoriteIcon.isSelected = offer.featured
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == VIEW_LOAD) {
            // The footer is inflated without a parent, unlike offer rows.
            val view = View.inflate(parent.context, R.layout.item_list_view_more, null)
            viewHolder = LoadMoreViewHolder(view, this)
        } else {
            val view = inflater.inflate(R.layout.item_offer, parent, false)
            viewHolder = OfferViewHolder(view, this)
        }
        return viewHolder
    }

    fun addItems(newItems: List<Offer?>) {
        try{
            for (offer in newItems) {
                // Because the check runs as items grows, it also drops duplicates within newItems
                // itself; matching uses the offers' equality.
                if (!items.contains(offer) && offer != null) {
                    items.add(offer)
                }
            }
            notifyDataSetChanged()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    class LoadMoreViewHolder(view: View, private val adapter: OffersAdapter) : RecyclerView.ViewHolder(view) {

        val loadMoreText: TextView

        init {
            loadMoreText = view.findViewById(R.id.loadMoreText)
        }
    }

    /**
     * Inner, so it reads the adapter's click callbacks directly.
     */
    inner class OfferViewHolder(view: View, private val adapter: OffersAdapter) : RecyclerView.ViewHolder(view), View.OnClickListener {

        val image = view.findViewById<RoundedImageView>(R.id.imageView) as RoundedImageView
        val title = view.findViewById<TextView>(R.id.textView) as TextView
        var skeletonLayout: Skeleton
        val favoriteIcon = view.findViewById<ImageView>(R.id.favoriteIcon) as ImageView

        override fun onClick(v: View) {
            // Favorite-icon taps go to the image callback; any other tap on the row goes to the
            // item callback.
            if (v == favoriteIcon) {
                onImageClickListener?.invoke(adapterPosition, adapter.getItem(adapterPosition))
            } else {
                onItemClickListener?.invoke(adapterPosition, adapter.getItem(adapterPosition))
            }
        }

        init {
            favoriteIcon.setOnClickListener(this)
            skeletonLayout = view.findViewById(R.id.skeletonLayout)
            view.setOnClickListener(this)
        }
    }

    companion object {
        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        private val VIEW_ITEM = 1
        private val VIEW_LOAD = 2
    }
}
