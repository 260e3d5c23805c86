/*
 * Shows payment cards in a RecyclerView with each card's name and front image, and lets the list
 * be narrowed to chosen banks. The adapter keeps the full list in allCards and the shown list in
 * cards. filterByBanks and showAll swap which list cards points to and redraw, while getCard,
 * getItemCount and binding all read cards. Each bound row loads its image through Universal Image
 * Loader behind a skeleton placeholder, and a tap on its info text reports the row's position and
 * card through onItemClick.
 */
package com.belbezo.guest.android.ui.cardstore

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.common.PaymentCardBanks
import com.belbezo.guest.android.data.model.response.card_store.PaymentCard
import com.faltenreich.skeletonlayout.Skeleton
import com.makeramen.roundedimageview.RoundedImageView
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class CardStoreAdapter(private val context: Context?, private var cards: MutableList<PaymentCard>,private var onItemClick: ((Int, PaymentCard) -> Unit)?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Starts as the same list object passed in, and is kept so a filter can always be undone by
     * showAll.
     */
    private var allCards:MutableList<PaymentCard> = cards

    fun showAll(){
        // List != compares contents, so if the shown list already has the same cards in the same
        // order, no redraw is made.
        if(cards != allCards){
            cards = allCards
            notifyDataSetChanged()
        }

    }

    /**
     * Result order follows bankNames first, then allCards within each bank. For example, banks [B,
     * A] put every B card before every A card. A bank given twice adds its cards twice, and an
     * empty bankNames list shows no cards.
     */
    fun filterByBanks(bankNames: List<PaymentCardBanks>){
        val names = mutableListOf<String?>()
        val all = allCards
        val newList = mutableListOf<PaymentCard>()
        bankNames.forEach {
            names.add(it.bankName)
        }
        names.forEach{
            val bankName = it
            all.forEach {
                if(it.bankName == bankName){
                    newList.add(it)
                }
            }
        }

        cards = newList
        notifyDataSetChanged()
    }

    /**
     * Indexes the shown list, not allCards, so positions refer to the current filter.
     */
    fun getCard(position: Int): PaymentCard {
        return this.cards[position]
    }

    override fun getItemCount(): Int {
        return this.cards.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val card = getCard(position)
        val cardHolder = (holder as CardViewHolder)
        cardHolder.nameView.text =card.name
        // Gives each row's info text a position-based label, for example "more_info_3" for the
        // fourth row.
        cardHolder.infoButton.contentDescription = "more_info_$position"
        // A load that ends after the row was bound to another card leaves the row alone.
        cardHolder.imageView.tag = card.imgFront
        ImageLoader.getInstance().loadImage(card.imgFront, object : ImageLoadingListener {
            override fun onLoadingCancelled(imageUri: String, view: View?) {
                if (cardHolder.imageView.tag != imageUri) return
                cardHolder.skeletonLayout.showOriginal()
                cardHolder.imageView.setImageResource(R.drawable.ic_scan_default)
            }

            override fun onLoadingComplete(imageUri: String, view: View?, loadedImage: Bitmap) {
                if (cardHolder.imageView.tag != imageUri) return
                cardHolder.skeletonLayout.showOriginal()
                cardHolder.imageView.setImageBitmap(loadedImage)
            }

            override fun onLoadingFailed(imageUri: String, view: View?, failReason: FailReason) {
                if (cardHolder.imageView.tag != imageUri) return
                cardHolder.skeletonLayout.showOriginal()
                val options: BitmapFactory.Options = BitmapFactory.Options()
                // Decodes the fallback image at half width and half height, so a quarter of the
                // pixels. The cancel path sets the same drawable at full size.
                options.inSampleSize = 2
                cardHolder.imageView.setImageBitmap(BitmapFactory.decodeResource(context?.resources, R.drawable.ic_scan_default, options))
            }

            override fun onLoadingStarted(imageUri: String, view: View?) {
                // Shows the skeleton while loading. Each of the three end callbacks of the row's
                // current load restores the original view.
                cardHolder.skeletonLayout.showSkeleton()
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return CardViewHolder(inflater.inflate(R.layout.view_store_bank_item, parent, false),this)

    }

    inner class CardViewHolder(v: View,private val adapter: CardStoreAdapter) : RecyclerView.ViewHolder(v), View.OnClickListener {

        val nameView: TextView = v.findViewById(R.id.txt_name)
        val imageView: RoundedImageView = v.findViewById(R.id.img_store)
        lateinit var skeletonLayout: Skeleton
        val infoButton: TextView = v.findViewById(R.id.txt_more_info)

        init{
            skeletonLayout = v.findViewById(R.id.skeletonLayout)
            infoButton.setOnClickListener(this@CardViewHolder)
        }

        override fun onClick(v: View) {
            // Uses the holder's position at click time and looks the card up in the shown list, so
            // the callback gets the card the row displays after any filtering.
            onItemClick?.invoke(adapterPosition,adapter.getCard(adapterPosition))
        }
    }
}
