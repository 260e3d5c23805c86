/*
 * Lists ExploreReward entries in a RecyclerView, each row showing the reward image, its name and
 * its price as points. Taps are passed to onItemClick together with the position and the reward.
 * The layoutVariant fixed at construction decides which of two row layouts every row inflates.
 * RewardViewHolder looks up the same three view ids in either layout, so binding works the same
 * way for both.
 */
package app.explore.di

import com.belbezo.guest.android.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ImageOptions
import app.analytics.TextUtils2
import com.belbezo.guest.android.data.model.response.explore.ExploreReward
import com.belbezo.guest.android.data.model.response.explore.getImageUrl
import com.makeramen.roundedimageview.RoundedImageView
import com.nostra13.universalimageloader.core.ImageLoader

class ExploreRewardAdapter(
    private val context: Context,
    private val list: List<ExploreReward>,
    private val layoutVariant: Int,
    private var onItemClick: ((Int, ExploreReward) -> (Unit))?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun getReward(position: Int) = list[position]

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = getReward(position)
        // Only RewardViewHolder is created by onCreateViewHolder, so this cast holds.
        val holder = viewHolder as RewardViewHolder

        ImageLoader.getInstance()
            .displayImage(item.getImageUrl(), holder.image, ImageOptions.defaultOptions)
        holder.title.text = item.rewardName
        // priceInMiles is first formatted by TextUtils2.formatNumber, and that text is put into
        // the format_points string resource.
        holder.points.text = context.getString(
            R.string.format_points,
            TextUtils2.formatNumber(item.priceInMiles),
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // Variant 1 selects the redemption2 layout. Any other value, such as 0, 2 or a negative
        // number, falls back to the plain redemption layout.
        val view = if (layoutVariant == 1) {
            inflater.inflate(R.layout.listview_item_redemption2, parent, false)
        } else {
            inflater.inflate(R.layout.listview_item_redemption, parent, false)
        }
        return RewardViewHolder(view, this)
    }

    inner class RewardViewHolder(v: View, private val adapter: ExploreRewardAdapter) :
        RecyclerView.ViewHolder(v), View.OnClickListener {
        val image: RoundedImageView
        val title: TextView
        val points: TextView

        init {
            image = v.findViewById(R.id.imageView)
            points = v.findViewById(R.id.points)
            title = v.findViewById(R.id.title)
            v.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The position is read when the tap happens, so it matches the reward currently bound
            // to this row.
            onItemClick?.invoke(
                adapterPosition,
                adapter.getReward(adapterPosition),
            )
        }
    }
}
