/*
 * Flattens groups and their children into one RecyclerView list, keeping open groups in a set of
 * group positions. Every adapter call maps its flat position back to a group and child through
 * locate, which walks the groups from the start. Title rows get a reserved view type, so creation
 * and binding pick the title callbacks or the child callbacks. Toggling a group changes the set
 * and refreshes the whole list.
 */
package com.belbezo.guest.android.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of groups that open and close when their title row is tapped. Each title row is made by
 * the adapter's onCreateChildViewHolder and bound by onBindGroupViewHolder; the rows of an open
 * group are made by onCreateGroupViewHolder and bound by onBindChildViewHolder.
 */
class ExpandableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    abstract class ExpandableAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Keyed by group position, so the open state belongs to a position, not to the data at it.
         */
        private val expandedGroups = mutableSetOf<Int>()

        abstract fun onCreateGroupViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder

        abstract fun onCreateChildViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder

        abstract fun getGroupCount(): Int

        /**
         * An open group shows one child unless this is overridden.
         */
        open fun getChildCount(groupPosition: Int): Int = 1

        open fun getGroupType(groupPosition: Int): Int = 0

        open fun getChildType(groupPosition: Int, childPosition: Int): Int = 0

        /** Binds a title row: tapping it opens or closes its group. */
        open fun onBindGroupViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int) {
            holder.itemView.setOnClickListener { toggleGroup(groupPosition) }
        }

        open fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int) {
        }

        fun attachRecyclerView(recyclerView: ExpandableRecyclerView) {
            recyclerView.adapter = this
        }

        fun toggleGroup(groupPosition: Int) {
            // remove returns false when the group was closed, so the same call closes an open
            // group and opens a closed one.
            if (!expandedGroups.remove(groupPosition)) expandedGroups.add(groupPosition)
            notifyDataSetChanged()
        }

        /**
         * For three groups where only group 1 is open and holds two children, the count is 1 + 3 +
         * 1 = 5.
         */
        override fun getItemCount(): Int =
            (0 until getGroupCount()).sumOf { 1 + if (it in expandedGroups) getChildCount(it) else 0 }

        override fun getItemViewType(position: Int): Int {
            val (group, child) = locate(position)
            return if (child < 0) TITLE_TYPE else getChildType(group, child)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == TITLE_TYPE) onCreateChildViewHolder(parent) else onCreateGroupViewHolder(parent, viewType)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (group, child) = locate(position)
            if (child < 0) onBindGroupViewHolder(holder, group) else onBindChildViewHolder(holder, group, child)
        }

        // The group and child at a flat position; child is -1 for the group's title row.
        private fun locate(position: Int): Pair<Int, Int> {
            // Continuing that example with position 3: group 0 takes its title, leaving 2; group 1
            // takes its title, leaving 1, which is below its two children, so the result is group
            // 1, child 1.
            var remaining = position
            for (group in 0 until getGroupCount()) {
                if (remaining == 0) return group to -1
                remaining--
                if (group in expandedGroups) {
                    val children = getChildCount(group)
                    if (remaining < children) return group to remaining
                    remaining -= children
                }
            }
            // Reached only for positions at or beyond getItemCount.
            throw IndexOutOfBoundsException("No row at $position")
        }

        private companion object {
            /**
             * Int.MIN_VALUE keeps title rows apart from child types, as long as getChildType does
             * not return it.
             */
            const val TITLE_TYPE = Int.MIN_VALUE
        }
    }

    /** The title row of a group. */
    class TitleViewHolder(context: Context?) : RecyclerView.ViewHolder(TextView(context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        /**
         * 12 dp is converted to pixels for the current screen density; the text size is set in sp.
         */
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        setPadding(padding, padding, padding, padding)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
    }) {
        fun setTitle(title: String) {
            (itemView as TextView).text = title
        }
    }
}
