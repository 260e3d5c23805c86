/*
 * Shows the items from a fixed list of strings that contain every space-separated word of a
 * filter, ignoring case, and highlights each occurrence of each word. applyFilter stores the
 * filter text and rebuilds filteredItems, and onBindViewHolder splits the same stored text again
 * to place the spans. The list stays empty until applyFilter is first called. Clicking a row
 * reports its adapter position to the listener registered with setOnItemClickListener.
 */
package com.belbezo.guest.android.ui.cardstore

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbezo.guest.android.R
import java.util.Locale

class HighlightingListAdapter (
    context: Context?,
    private val items: List<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so the adapter shows no rows until applyFilter runs.
     */
    private var filteredItems: ArrayList<String> = arrayListOf()
    private var filterText = ""
    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_search_result, parent, false)
        return TextItemViewHolder(view, this)
    }

    fun applyFilter(filterlist: String) {
        filterText = filterlist
        // An empty filter has no words, so every item matches
        val words = if ( filterlist.isEmpty() ) listOf() else filterlist.split(" ")
        val filteredList = items.filter { item ->
            words.isEmpty() || words.all { text ->
                item.lowercase().contains(text.lowercase())
            }
        }
        // distinct() drops duplicates that come from the merged source arrays.
        if (filteredList.isEmpty()) filteredItems.clear() else
            filteredItems = ArrayList(filteredList.distinct())
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val itemViewHolder = viewHolder as TextItemViewHolder
        // Uses the same split as applyFilter, so the highlights correspond to the words used for
        // matching.
        val spans = if ( filterText.isEmpty() ) listOf() else filterText.split(" ")
        if (spans.isEmpty()) {
            itemViewHolder.textView.text = item
        } else {
            val spanString: Spannable = SpannableString(item)
            spans.forEach {
                // Empty words, which come from repeated spaces, are skipped because they would
                // match at every index.
                if (it.isNotEmpty()) {
                    val spanIndex = 1
                    // Matching lowercases both strings with Locale.US, and each span covers
                    // it.length characters of the original item; for "Santa Marta" and the word
                    // "ta", spans cover 3..5 and 9..11.
                    val lowercase = item.lowercase(Locale.US)
                    val lowerTxt = it.lowercase(Locale.US)
                    var mIndex = lowercase.indexOf(lowerTxt)
                    while (mIndex != -1) {
                        spanString.setSpan(
                            TextAppearanceSpan(null, spanIndex, -1, null, null),
                            mIndex, mIndex + it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // The search restarts one character after the previous match, so
                        // overlapping matches also get spans.
                        mIndex = lowercase.indexOf(lowerTxt, mIndex + 1)
                    }
                }
            }
            itemViewHolder.textView.text = spanString
        }
    }

    fun getItem(position: Int): String {
        return filteredItems[position]
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    inner class TextItemViewHolder(view: View, private val adapter: HighlightingListAdapter)
        : RecyclerView.ViewHolder(view), View.OnClickListener {

        val textView: TextView = view.findViewById(R.id.textview)

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(p0: View?) {
            // Passes the position rather than the item; the caller can resolve it through getItem.
            listener?.invoke(adapterPosition)
        }
    }

    /**
     * Stays null until setOnItemClickListener is called, and row clicks do nothing before then.
     */
    private var listener: ((Int) -> Unit)? = null
}
