/*
 * Shows a list of notifications in a RecyclerView, sorted newest first, where each row can expand
 * its description and hide its image, or collapse it and show the image again. Assigning items
 * sorts the list and redraws everything. Binding picks the read or unread styling, fills in the
 * views and runs the expand or collapse steps through delayed posts on the row's views. A final
 * pre-draw hook then sizes the extra panel to the content row. The shared fields selectedPosition
 * and animateNewItems steer how every row is bound. Clicks reach clickListener or actionListener
 * with the row's current adapter position.
 */
package app.notifications2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.analytics.ImageOptions
import app.analytics.RelativeTimeFormatter

import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.Notification
import com.belbezo.guest.android.ui.widgets.ExpandableTextView
import com.nostra13.universalimageloader.core.ImageLoader

import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Comparator

/**
 * Every item uses the single item_notification layout, and every holder is cast to
 * NotificationViewHolder when bound.
 */
@Suppress("NAME_SHADOWING")
class NotificationAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Called when the content row is clicked, except when the notification has no web URL and is
     * already read.
     */
    var clickListener: ((Int, Notification) -> Unit)? = null
    /**
     * Called from both an extra panel click and the delete menu item, so listeners cannot tell
     * those two apart from the arguments.
     */
    var actionListener: ((Int, Notification) -> Unit)? = null

    /**
     * A value of -1 means no row is selected. The setter rebinds every row, so each row's
     * isSelected value and toggle behaviour are worked out again.
     */
    private var selectedPosition = -1
        set(selectedPosition) {
            field = selectedPosition
            notifyDataSetChanged()
        }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * detectInsertion runs before the swap so it compares the old size with the new one. The list
     * passed in is sorted in place and becomes the backing list itself.
     */
    var items = mutableListOf<Notification>()
        set(items) {
            detectInsertion(items)

            field.clear()
            field = items
            Collections.sort(items, DateDescComparator())
            notifyDataSetChanged()
        }

    /**
     * While true, every bound row runs expandDetails once more at the end of binding. This class
     * only ever sets it to true.
     */
    internal var animateNewItems: Boolean = false

    /**
     * With an old size of 3 and a new size of 5 the flag turns on. With an old size of 0 it is
     * left alone, so a first load does not count as an insertion.
     */
    private fun detectInsertion(newItems: List<Notification>) {
        if (items!!.size < newItems.size && items!!.size != 0) {
            animateNewItems = true
        }
    }

    override fun getItemCount(): Int {
        return items!!.size
    }

    /**
     * The position is read from the holder at call time. The range change rebinds the rows that
     * follow, so the positions their click lambdas captured are refreshed.
     */
    private fun removeItemAt(holder: RecyclerView.ViewHolder) {
        val position = holder.adapterPosition
        items!!.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, itemCount)
    }

    /**
     * The panel is hidden at once. After 10 ms the description expands and the toggle shows
     * see_less, with the image fading out if it has a URL. After 230 ms the panel is shown again
     * at the content row's height.
     */
    private fun expandDetails(holder: NotificationViewHolder, notification: Notification) {
        with(holder) {
            extraPanel.visibility = View.GONE
        }

        holder.descriptionView.postDelayed({
            with(holder) {
                descriptionView.expand()
                expandToggle.setText(R.string.see_less)
            }
        }, 10)

        if (!notification.imageUrl.isNullOrEmpty()) {
            holder.imageView.postDelayed({
                fadeOutImage(holder)
            }, 10)
        }

        // This step is posted with a longer delay than the 10 ms steps, so the content row height
        // is read after the description has changed.
        holder.itemView.postDelayed({
            with(holder) {
                expandDetailsOnDraw()
                extraPanel.requestLayout()
            }
        }, 230)
    }

    /**
     * Fades alpha from 1 to 0 over 100 ms. The end listener then sets the image to GONE so it
     * takes up no space.
     */
    private fun fadeOutImage(holder: NotificationViewHolder) {
        val fadeOut = ObjectAnimator.ofFloat(holder.imageView, "alpha", 1f, 0f).apply {
            duration = 100
            addListener(FadeOutEndListener(holder))
        }

        fadeOut.start()
    }

    /**
     * This is a nested class, not an inner one, so it holds only the holder and not the adapter.
     */
    class FadeOutEndListener(internal val holder: NotificationViewHolder) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            holder.imageView.visibility = View.GONE
        }
    }

    /**
     * Mirrors expandDetails: it collapses the description, shows see_more and fades the image back
     * in.
     */
    private fun collapseDetails(holder: NotificationViewHolder, notification: Notification) {
        with(holder) {
            extraPanel.visibility = View.GONE
        }

        holder.descriptionView.postDelayed({
            with(holder) {
                descriptionView.collapse()
                expandToggle.setText(R.string.see_more)
            }
        }, 10)

        if (!notification.imageUrl.isNullOrEmpty()) {
            holder.imageView.postDelayed({
                fadeInImage(holder)
            }, 10)
        }

        holder.itemView.postDelayed({
            with(holder) {
                expandDetailsOnDraw()
                extraPanel.requestLayout()
            }
        }, 230)
    }

    /**
     * Visibility is set right after the animation starts. Because the alpha starts at 0, the image
     * still appears gradually.
     */
    private fun fadeInImage(holder: NotificationViewHolder) {
        val fadeIn = ObjectAnimator.ofFloat(holder.imageView, "alpha", 0f, 1f).apply {
            duration = 100
        }

        fadeIn.start()
        holder.imageView.visibility = View.VISIBLE
    }

    /**
     * Clears the backing list in place and does not go through the setter, so detectInsertion does
     * not run. The next assignment then sees an old size of 0 and leaves animateNewItems as it is.
     */
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val notification = getItem(position)
        val holder = viewHolder as NotificationViewHolder
        // Both isSelected and position are captured here for the toggle listener below, which is
        // why changing selectedPosition must rebind all rows.
        val isSelected = position == selectedPosition

        // Recycled views may still be scrolled sideways from an earlier row.
        holder.resetScrollPosition()

        with(holder) {
            // Read and unread rows use different background drawables and fixed text colours.
            if (notification.isRead) {
                contentRow.setBackgroundResource(R.drawable.text_dialog_corners)
                actionRow.setBackgroundResource(R.drawable.text_dialog_corners)
                titleView.setTextColor(Color.parseColor("#453B3F"))
                descriptionView.setTextColor(Color.parseColor("#757B86"))
            } else {
                contentRow.setBackgroundResource(R.drawable.notification_background)
                actionRow.setBackgroundResource(R.drawable.notification_background)
                titleView.setTextColor(Color.parseColor("#B5893C"))
                descriptionView.setTextColor(Color.parseColor("#0B0B0B"))
            }

            if (notification.title !=null&&notification.title!!.length > 0) {
                titleView.text = notification.title
                titleView.visibility = View.VISIBLE
            } else {
                titleView.visibility = View.GONE
            }

            if (notification.webUrl !=null&&notification.webUrl!!.length > 0) {
                webUrlView.text = notification.webUrl
                webUrlView.visibility = View.VISIBLE
            } else {
                webUrlView.visibility = View.GONE
            }

            // When an image URL is present, visibility is not set here. The later fade steps
            // decide it: fading out sets GONE and fading in sets VISIBLE.
            if (notification.imageUrl !=null&&notification.imageUrl!!.length > 0) {
                ImageLoader.getInstance().displayImage(notification.imageUrl, imageView, ImageOptions.altOptions)
            } else {
                imageView.visibility = View.GONE
            }

            descriptionView.text = notification.description

            // The selected row goes through collapseDetails and every other row goes through
            // expandDetails.
            if (isSelected) {
                collapseDetails(holder, notification)
            } else {
                expandDetails(holder, notification)
            }

            // On the selected row the toggle flips the description based on its current state. On
            // any other row it makes that row the selected one, which rebinds all rows.
            expandToggle.setOnClickListener { _ ->
                if (isSelected) {
                    if (!holder!!.descriptionView.isExpanded()) {
                        expandDetails(holder, notification)
                    } else {
                        collapseDetails(holder, notification)
                    }
                } else {
                    selectedPosition = position
                }
            }

            // When the date is null the text is left untouched, so a recycled view keeps its
            // earlier date.
            notification.createdDate?.let {
                dateView.setText(RelativeTimeFormatter.timeAgo(it))
            }

            deleteCallback = { this@NotificationAdapter.removeItemAt(it) }

            // On a selected row, the collapse steps posted above are followed by expand steps
            // posted after them.
            if (animateNewItems) {
                expandDetails(holder, notification)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_notification, parent, false)
        return NotificationViewHolder(view, this)
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    fun getItem(position: Int): Notification {
        return items!![position]
    }

    /**
     * With 5 items, removing position 1 calls notifyItemRemoved(1) and then marks 4 items as
     * changed starting from position 1.
     */
    fun removeItem(position: Int) {
        items!!.removeAt(position)

        notifyItemRemoved(position)
        notifyItemRangeChanged(position, itemCount)
    }

    // Orders notifications newest first.
    private class DateDescComparator : Comparator<Notification> {
        /**
         * Compares rhs with lhs so that the later time sorts first. For example, lhs at 2000 and
         * rhs at 1000 gives -1, so lhs comes first. A null createdDate throws
         * NullPointerException, so every item needs a date.
         */
        private fun compareDates(lhs: Notification?, rhs: Notification?): Int {
            val lhsDate = lhs?.createdDate?.time

            val rhsDate = rhs?.createdDate?.time

            return rhsDate!!.compareTo(lhsDate!!)
        }

        override fun compare(lhs: Notification?, rhs: Notification?): Int {
            return compareDates(lhs, rhs)
        }
    }

    /**
     * Being an inner class lets it read the adapter's clickListener and actionListener directly.
     */
    inner class NotificationViewHolder(v: View, private val adapter: NotificationAdapter) :
            RecyclerView.ViewHolder(v), View.OnClickListener,
            PopupMenu.OnMenuItemClickListener {

        val itemViewRef: WeakReference<View>

        val titleView: TextView
        val descriptionView: ExpandableTextView
        val webUrlView: TextView
        val imageView: ImageView
        val expandToggle: TextView
        val dateView: TextView

        val actionRow: RelativeLayout
        val contentRow: RelativeLayout
        val extraPanel: RelativeLayout

        /**
         * Set on each bind so that it removes this holder's row through removeItemAt.
         */
        var deleteCallback: ((RecyclerView.ViewHolder) -> Unit)? = null

        init {
            itemViewRef = WeakReference(v)

            titleView = v.findViewById<TextView>(R.id.title_text)
            descriptionView = v.findViewById<ExpandableTextView>(R.id.description_text)
            webUrlView = v.findViewById<TextView>(R.id.weburl_text)
            imageView = v.findViewById<ImageView>(R.id.image)
            expandToggle = v.findViewById<TextView>(R.id.expand_toggle)
            dateView = v.findViewById<TextView>(R.id.date_text)

            actionRow = v.findViewById<RelativeLayout>(R.id.action_row)
            contentRow = v.findViewById<RelativeLayout>(R.id.content_row)
            extraPanel = v.findViewById<RelativeLayout>(R.id.extra_panel)

            // A click on the row itself only snaps any sideways scroll back to 0.
            v.setOnClickListener {
                val view = itemViewRef.get()
                if (view == null || view.scrollX != 0) {
                    itemViewRef.get()?.scrollTo(0, 0)
                }
            }

            contentRow.setOnClickListener(this)

            extraPanel.setOnClickListener(this)
        }

        /**
         * The listener removes itself first, so it runs once per call. It then shows the panel,
         * sets its height to the content row's height and returns true so the frame still draws.
         */
        internal fun expandDetailsOnDraw() {
            val observer = itemViewRef.get()?.viewTreeObserver
            observer?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    itemViewRef.get()?.viewTreeObserver?.removeOnPreDrawListener(this)
                    extraPanel.visibility = View.VISIBLE

                    val height = contentRow.height
                    val lp = extraPanel.layoutParams!!
                    lp.height = height
                    extraPanel.requestLayout()

                    return true
                }
            })
        }

        override fun onClick(v: View) {
            // NO_POSITION means the holder is not tied to an item at the moment, for example while
            // it is being removed.
            if (v === contentRow) {
                clickListener?.let { listener ->
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return@let
                    }

                    val clicked = adapter.getItem(adapterPosition)

                    // The return leaves onClick entirely. A read item with a URL still calls the
                    // listener, and so does an unread item without one, but a read item without a
                    // URL calls nothing.
                    if (clicked.webUrl == null || clicked.webUrl!!.isEmpty()) {
                        if (clicked.isRead) {
                            return
                        }
                    }

                    listener.invoke(adapterPosition, clicked)
                }
            }

            if (v === extraPanel) {
                actionListener?.let { listener ->
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        listener.invoke(adapterPosition, adapter.getItem(adapterPosition))
                    }
                }
            }
        }

        /**
         * Only the delete item is handled and reported as consumed. Any other menu item returns
         * false.
         */
        override fun onMenuItemClick(item: MenuItem): Boolean {
            if (item.itemId == R.id.context_menu_delete) {
                actionListener?.let { listener ->
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        listener.invoke(adapterPosition, adapter.getItem(adapterPosition))
                    }
                }

                return true
            }

            return false
        }

        internal fun resetScrollPosition() {
            itemViewRef.get()?.scrollTo(0, 0)
        }
    }
}
