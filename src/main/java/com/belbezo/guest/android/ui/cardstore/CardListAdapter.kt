/*
 * Binds a fixed list of MyCard items into card_item rows and loads each card image with
 * ImageLoader. A skeleton placeholder covers the row while the image loads. The original content
 * comes back when loading completes, fails or is cancelled. Each holder registers itself as the
 * row's click listener and forwards clicks to the adapter's optional listener, passing the current
 * position and its card.
 */
package com.belbezo.guest.android.ui.cardstore

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.visa_card.MyCard
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class CardListAdapter(context: Context?, private val cards: List<MyCard>) :
    RecyclerView.Adapter<CardListAdapter.CardViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * When this is null, row clicks are ignored.
     */
    var listener: ((position: Int, card: MyCard) -> Unit)? = null

    /**
     * Reads the list directly, so an index outside 0 until cards.size throws.
     */
    fun getCard(index: Int): MyCard {
        return cards[index]
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    override fun onBindViewHolder(viewHolder: CardViewHolder, i: Int) {
        val card = getCard(i)
        // Only image loading happens here. Started shows the skeleton, and each of the three
        // ending callbacks restores the original content.
        ImageLoader.getInstance().displayImage(
            card.image, viewHolder.image,
            object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String?, view: View?) {
                    viewHolder.skeletonLayout.showSkeleton()
                }

                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                    viewHolder.skeletonLayout.showOriginal()
                }

                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    viewHolder.skeletonLayout.showOriginal()
                }

                override fun onLoadingCancelled(imageUri: String?, view: View?) {
                    viewHolder.skeletonLayout.showOriginal()
                }
            })
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): CardViewHolder {
        val view: View = inflater.inflate(R.layout.card_item, viewGroup, false)
        return CardViewHolder(view, this)
    }

    /**
     * Declared inner so it can read the outer listener. The adapter argument is the same instance
     * that onCreateViewHolder passes in as this.
     */
    inner class CardViewHolder(v: View, private val adapter: CardListAdapter) : RecyclerView.ViewHolder(v),
        View.OnClickListener {
        val image: RoundedImageView = v.findViewById<RoundedImageView>(R.id.imageView)
        lateinit var skeletonLayout: Skeleton

        init {
            // Looked up as SkeletonLayout but stored through the Skeleton interface, which
            // supplies showSkeleton and showOriginal.
            skeletonLayout = v.findViewById<SkeletonLayout>(R.id.skeleton)
            v.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Uses the adapter position at the moment of the click, not the index the row was
            // bound with.
            listener?.invoke(adapterPosition, adapter.getCard(adapterPosition))
        }
    }
}
