/*
 * Lists countries grouped under titles in an ExpandableRecyclerView: each title is a group header,
 * and each group's country names are shown in a nested two-column grid. The header text comes from
 * the part of the title after its dash. The same title is the key into the detail map that
 * supplies that group's country names. Binding a child row gives its inner RecyclerView a new grid
 * layout and a new ChildAdapter for that group. Clicking a country passes its position within that
 * group's grid to the listener set by setOnItemClickListener.
 */
package com.belbezo.guest.android.ui.cardstore

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbezo.guest.android.R
import com.belbezo.guest.android.ui.widgets.ExpandableRecyclerView

class CountryExpandableAdapter(
    private val context: Context,
    private var expandableListTitle: List<String>,
    private var expandableListDetail: HashMap<String, List<String>>
) : ExpandableRecyclerView.ExpandableAdapter() {

    private var clickListener: ((position: Int) -> Unit)? = null

    override fun onCreateGroupViewHolder(parent: ViewGroup?, viewType: Int
    ): GroupViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.country_expandable_group_item, parent, false)
        return GroupViewHolder(view)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup?): ExpandableRecyclerView.TitleViewHolder {
        return ExpandableRecyclerView.TitleViewHolder(parent?.context)
    }

    fun setOnItemClickListener(listener: (position: Int) -> Unit) {
        clickListener = listener
    }

    /**
     * Groups and children all report the same view type, so the outer list treats their holders as
     * one kind.
     */
    override fun getGroupType(groupPosition: Int): Int {
        return 1
    }

    override fun getChildType(groupPosition: Int, childPosition: Int): Int {
        return 1
    }

    override fun getGroupCount(): Int {
        // Every title becomes a group.
        return expandableListTitle.size
    }

    /**
     * The child slot is expected to hold a GroupViewHolder, whose inner RecyclerView carries the
     * whole grid of countries for the group.
     */
    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int) {
        val groupViewHolder = holder as GroupViewHolder
        setupChildList(groupViewHolder, groupPosition, childPosition)
    }

    override fun onBindGroupViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int) {

        val groupHolder = holder as ExpandableRecyclerView.TitleViewHolder
        bindTitle(groupHolder,groupPosition)
    }

    inner class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var recyclerView: RecyclerView = itemView.findViewById(R.id.child_rv)

        fun getRecyclerView(): RecyclerView {
            return recyclerView
        }
    }

    /**
     * Reads the group's country list from the outer maps on every call, keyed by the group's
     * title, so it always sees the outer adapter's current data.
     */
    private inner class ChildAdapter(private var groupIndex: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.country_expandable_child_item, parent, false)
            return ChildViewHolder(view)
        }

        override fun getItemCount(): Int {
            // The !! throws when a title has no entry in the detail map.
            return expandableListDetail[expandableListTitle[groupIndex]]!!.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val childHolder = holder as ChildViewHolder
            bindItem(childHolder,position)
        }

        fun bindItem(childHolder: ChildViewHolder, position: Int) {
            // Only this exact name gets 12sp text; every other name gets 14sp.
            if (expandableListDetail[expandableListTitle[groupIndex]]!![position] == "Taiwan, Province of China") childHolder.getTextView().setTextSize(
                TypedValue.COMPLEX_UNIT_SP, 12f) else childHolder.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            childHolder.getTextView().text = expandableListDetail[expandableListTitle[groupIndex]]!![position]
        }

        private inner class ChildViewHolder constructor(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

            private var textView: TextView = view.findViewById(R.id.child_title_tv)

            init {
                view.setOnClickListener(this)
            }

            fun getTextView(): TextView {
                return textView
            }

            /**
             * adapterPosition counts within this group's grid, so the listener receives an index
             * into one group's country list and no group index.
             */
            override fun onClick(view: View?) {
                clickListener?.invoke(adapterPosition)
            }
        }
    }

    /**
     * Returns the maps and list the adapter works from rather than copies, so the caller's edits
     * show up in the adapter.
     */
    fun getDetails(): HashMap<String, List<String>> {
        return expandableListDetail
    }

    fun getTitles(): List<String> {
        return expandableListTitle
    }

    fun getTitle(groupPosition: Int): String {
        return expandableListTitle[groupPosition]
    }
    /**
     * Each bind builds a new grid layout manager and a new ChildAdapter; disabling nested
     * scrolling keeps the grid from scrolling on its own inside the outer list.
     */
    fun setupChildList(
        groupViewHolder: GroupViewHolder,
        groupPosition: Int,
        childPosition: Int
    ) {
        super.onBindChildViewHolder(groupViewHolder, groupPosition, childPosition)
        val gridLayoutManager = GridLayoutManager(
            context,
            2
        )
        groupViewHolder.getRecyclerView().layoutManager = gridLayoutManager
        groupViewHolder.getRecyclerView().adapter =
            ChildAdapter(
                groupPosition
            )
        groupViewHolder.getRecyclerView().isNestedScrollingEnabled = false
    }
    /**
     * Example: "3-Asia" shows "Asia"; "3-Asia-Pacific" shows only "Asia", because just the second
     * piece is used; a title without a dash throws IndexOutOfBoundsException.
     */
    fun bindTitle(groupHolder: ExpandableRecyclerView.TitleViewHolder, groupPosition: Int) {
        super.onBindGroupViewHolder(groupHolder, groupPosition)
        val groupTitle =
            getTitle(
                groupPosition
            )
        // Titles have the form "<key>-<display name>"; show the part after the dash
        groupHolder.setTitle(
            groupTitle.split("-".toRegex()).toTypedArray()[1]
        )
    }
}
