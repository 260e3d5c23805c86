/*
 * Lists dial codes as a name and a "(+code)" label, and reports a tap to an optional callback with
 * the position and the item. setItems swaps the whole list, and the picker dialog uses it for
 * filtering. The position passed to the callback therefore refers to the list shown at that
 * moment, not to the full one.
 */
package app.dialcode.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.DialCode

class DialCodeAdapter(
    context: Context?,
    private var dialCodes: List<DialCode>,
    private var onItemClick: ((Int, DialCode) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    fun getItem(position: Int): DialCode {
        return dialCodes[position]
    }

    fun setItems(dialCodes: List<DialCode>) {
        this.dialCodes = dialCodes
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dialCodes.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val vh = holder as DialCodeViewHolder
        vh.valueText.text = item.value
        // The stored code is shown with a plus in front, so a stored 44 appears as (+44).
        vh.dialCodeText.text = "(+${item.dialCode})"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.view_dial_code_item, parent, false)
        return DialCodeViewHolder(view, this)
    }

    private inner class DialCodeViewHolder(
        itemView: View,
        private val adapter: DialCodeAdapter
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val valueText: TextView = itemView.findViewById(R.id.tvValue)
        val dialCodeText: TextView = itemView.findViewById(R.id.tvDialCode)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // NO_POSITION is skipped so that a tap during a data change never indexes the list
            // with -1.
            if (onItemClick != null && adapterPosition != RecyclerView.NO_POSITION) {
                onItemClick!!.invoke(adapterPosition, adapter.getItem(adapterPosition))
            }
        }
    }
}
