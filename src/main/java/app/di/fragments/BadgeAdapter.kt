/*
 * Shows badges in a RecyclerView, each row with the badge image and title, and passes taps to an
 * optional callback along with the row position and badge. onCreateViewHolder chooses a different
 * row layout when the list holds exactly one badge. onBindViewHolder fills the row on the main
 * thread through a coroutine. The holder looks up its badge through getBadge when it is clicked.
 */
package app.di.fragments

import com.belbezo.guest.android.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ImageLoaderHolder
import com.belbezo.guest.android.data.model.response.gamification.Badge
import com.makeramen.roundedimageview.RoundedImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BadgeAdapter(private val context: Context,
                   private val badges: List<Badge>,
                   private val listener: ((Int, Badge) -> Unit)?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val badge = getBadge(position)

        (viewHolder as BadgeViewHolder).apply {
            // Launching on Dispatchers.Main posts the image load and title update, so they run
            // after onBindViewHolder returns rather than during it.
            CoroutineScope(Dispatchers.Main).launch {
                ImageLoaderHolder.imageLoader?.displayImage(badge.badgeImage, image)
                title.text = badge.badgeTitle
            }
        }
    }

    fun getBadge(position: Int) = badges[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // itemCount is badges.size, so a one-badge list uses item_badges3 and any other size uses
        // item_badges.
        return BadgeViewHolder(if (itemCount == 1)
            inflater.inflate(R.layout.item_badges3, parent, false)
        else
            inflater.inflate(R.layout.item_badges, parent, false), this)
    }

    override fun getItemCount() = badges.size

    inner class BadgeViewHolder(v: View, private val adapter: BadgeAdapter) : RecyclerView.ViewHolder(v), View.OnClickListener {
        init {
            v.setOnClickListener(this)
        }

        val image: RoundedImageView = v.findViewById(R.id.image)
        val title: TextView = v.findViewById(R.id.title)

        /**
         * The position is read when the click happens; with no listener the click does nothing and
         * yields Unit.
         */
        override fun onClick(v: View) = listener?.invoke(adapterPosition, adapter.getBadge(adapterPosition)) ?: Unit

    }
}
