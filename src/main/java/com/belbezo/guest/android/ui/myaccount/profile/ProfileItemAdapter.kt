/*
 * Holds a flat list of ProfileItemData and shows each entry either as a tappable menu row or as a
 * separator, chosen by its itemViewType. addItems appends to the list and redraws everything. A
 * row's click listener is set at bind time and passes that row's data to the
 * ProfileItemClickListener, which is the fragment.
 */
package com.belbezo.guest.android.ui.myaccount.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.ProfileItemData

class  ProfileItemAdapter(
    context: Context?,
    private var listener: ProfileItemClickListener?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<ProfileItemData> = mutableListOf()
    private val inflater: LayoutInflater


    /**
     * Its onClick is empty; taps are handled by the listener that onBindViewHolder puts on row.
     * The casts in init throw if the inflated layout lacks any of the ids.
     */
    private class ItemViewHolder(
        v: View,
        private val adapter: ProfileItemAdapter
    ) : RecyclerView.ViewHolder(v), View.OnClickListener {
        var icon: ImageView
        var title: TextView
        var divider: View
        var row: RelativeLayout

        override fun onClick(v: View) {
        }

        init {
          icon = itemView.findViewById(R.id.icon) as ImageView
            title = itemView.findViewById(R.id.title) as TextView
           divider = itemView.findViewById(R.id.divider) as View
            row =itemView.findViewById(R.id.row) as RelativeLayout
        }
    }




    /**
     * Separator view; its line stays visible unless the bound item's isDivider is false.
     */
    private class DividerViewHolder(
        v: View,
        private val adapter: ProfileItemAdapter
    ) : RecyclerView.ViewHolder(v), View.OnClickListener {
       var divider: View
        override fun onClick(v: View) {
        }

        init {
            divider =   itemView.findViewById(R.id.divider) as View
        }
    }


    /**
     * Appends rather than replaces, so passing the same list twice would show every row twice.
     */
    fun addItems(list:List<ProfileItemData>) {
        this.items.addAll(list)
        notifyDataSetChanged()

    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until items.size.
     */
    fun getItem(position:Int):ProfileItemData{
        return items.get(position)
    }
    // RecyclerView.Adapter
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Any type other than 2 falls back to a regular row; for example 0 or 3 both give 1.
     */
    override fun getItemViewType(position: Int): Int {
       return   when (getItem(position).itemViewType) {
            1 ->  1 // regular row
            2 -> {  2  }// divider line only
                else ->  1 // regular row
        }
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val data   = getItem(position)

        if (viewHolder is ItemViewHolder) {
            val itemVH:ItemViewHolder = viewHolder as ItemViewHolder
            data.icon?.let { itemVH.icon.setImageResource(it); }
            itemVH.title.text = data.itemName
            if (data.isDivider) {
                itemVH.divider.visibility = View.VISIBLE
            }
            // Set again on every bind so a recycled row reports the item it now shows, not an
            // earlier one.
            itemVH.row.setOnClickListener {
                listener?.onButtonClick(data)
            }
        } else  if (viewHolder is DividerViewHolder) {
            val itemVH:DividerViewHolder = viewHolder
            if (!data.isDivider) {
                itemVH.divider.visibility   = View.GONE
            }

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Type 1 inflates the menu row layout; any other type, in practice 2, inflates the
        // separator layout.
        return  if (viewType == ITEM) {
            val viewItem: View = inflater.inflate(R.layout.cell_profile_menu_item, parent, false)
            ItemViewHolder(viewItem, this)
        } else {
            val viewDivider: View = inflater.inflate(R.layout.cell_profile_menu_item_divider, parent, false)
            DividerViewHolder(viewDivider, this)
        }
    }

    interface ProfileItemClickListener {
        fun onButtonClick(selectedButton: ProfileItemData)
    }

    companion object {
        private  val ITEM= 1
    }
    init {
       inflater = LayoutInflater.from(context)
    }
}
