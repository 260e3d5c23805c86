/*
 * Binds a list of badges to RecyclerView rows and reports row taps back to the caller.
 * onBindViewHolder styles each row by badgeStatus, sets the title and image, and shows the count
 * only when it is positive. Each BadgeViewHolder registers itself as its row's click listener; on
 * a tap it looks up the badge at its current adapter position and passes both to the optional
 * listener.
 */
package account.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ImageLoaderHolder
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.gamification.Badge
import com.makeramen.roundedimageview.RoundedImageView

/**
 * badges is read by index and never changed here, so rows map one-to-one to its entries; when
 * listener is null, tapping a row does nothing.
 */
class BadgesAdapter(
    private val context: Context,
    private val badges: List<Badge>,
    private val listener: ((Int, Badge) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return badges.size
    }

    fun getBadge(position: Int): Badge {
        return badges[position]
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return BadgeViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_badges, parent, false), this@BadgesAdapter)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myBadge = getBadge(position)

        // The cast holds because onCreateViewHolder only ever returns BadgeViewHolder.
        val viewHolder = holder as BadgesAdapter.BadgeViewHolder

        // badgeStatus selects both the title colour and the row background, and both are set on
        // every bind so a recycled row does not keep the previous badge's styling.
        if(myBadge.badgeStatus) {
            viewHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.boddie_dark_blue))
            viewHolder.backgroundLayout.setBackgroundResource(R.drawable.shape_bg_badges_available)
        } else {
            viewHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.platinum))
            viewHolder.backgroundLayout.setBackgroundResource(R.drawable.shape_bg_badges_not_available)
        }

        // Set data for items
        viewHolder.titleView.text = myBadge.badgeTitle

        ImageLoaderHolder.getImageLoader()?.displayImage(myBadge.badgeImage, viewHolder.imageView)

        if(myBadge.badgesCount > 0) {
            viewHolder.countLayout.visibility = View.VISIBLE
            viewHolder.countView.text = myBadge.badgesCount.toString()
        } else {
            viewHolder.countLayout.visibility = View.GONE
        }

    }

    inner class BadgeViewHolder(v: View, private val adapter: BadgesAdapter) :
        RecyclerView.ViewHolder(v), View.OnClickListener {
        val imageView: RoundedImageView = v.findViewById(R.id.imageView)
        val titleView: TextView = v.findViewById(R.id.badgeTextView)
        val countLayout: RelativeLayout = v.findViewById(R.id.layoutTextView)
        val countView: TextView = v.findViewById(R.id.textCount)
        val backgroundLayout: RelativeLayout = v.findViewById(R.id.layoutBackground)

        init {
            v.setOnClickListener(this)
        }
        /**
         * Uses adapterPosition at tap time rather than the position at bind time, so the reported
         * badge matches the row's place in the adapter at that moment.
         */
        override fun onClick(v: View) {
            if(listener != null)
                listener.invoke(adapterPosition, adapter.getBadge(adapterPosition))
        }
    }
}
