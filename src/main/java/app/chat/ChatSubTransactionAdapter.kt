/*
 * Renders a list of ChatSubTransaction rows showing date, description, guest miles and tier miles
 * as formatted strings. setTransactions swaps the whole list and rebinds. During binding, the
 * tier-miles line is hidden unless the value is positive, and the divider is hidden on the last
 * row. Because holders are recycled, each visibility is set in both branches.
 */
package app.chat

import com.belbezo.guest.android.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TextUtils2
import com.belbezo.guest.android.data.model.common.ChatSubTransaction

class ChatSubTransactionAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Empty until setTransactions is called; positions index straight into this list.
     */
    private var transactions: List<ChatSubTransaction> = arrayListOf()

    fun getTransaction(position: Int): ChatSubTransaction {
        return transactions[position]
    }

    /**
     * Replaces the list reference and redraws every row, with no item-level diffing.
     */
    fun setTransactions(values: List<ChatSubTransaction>) {
        transactions = values
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return transactions.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val transaction = getTransaction(position)
        val viewHolder = holder as ChatSubTransactionViewHolder

        viewHolder.dateView.text = transaction.date
        viewHolder.descriptionView.text = transaction.description
        // Both miles values go through TextUtils2.formatNumber and into string resources before
        // display.
        viewHolder.guestMilesView.text =
            context.getString(
                R.string.chat_sub_transaction_requested_miles,
                TextUtils2.formatNumber(transaction.guestMiles)
            )
        viewHolder.tierMilesView.text = context.getString(
            R.string.chat_sub_transaction_earned_points, TextUtils2.formatNumber(transaction.tierMiles)
        )

        // Zero or negative tier miles remove the line and its space: 0 hides it, 150 shows it. The
        // else branch resets a recycled row that was hidden before.
        if (transaction.tierMiles > 0) {
            viewHolder.tierMilesView.visibility = View.VISIBLE
        } else {
            viewHolder.tierMilesView.visibility = View.GONE
        }

        // With 3 transactions, only position 2 hides its divider. INVISIBLE keeps the divider's
        // space, so the last row stays the same height as the others.
        if (position == itemCount - 1) {
            viewHolder.divider.visibility = View.INVISIBLE
        } else {
            viewHolder.divider.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = inflater.inflate(R.layout.view_chat_sub_transaction, parent, false)
        return ChatSubTransactionViewHolder(v, this)
    }

    /**
     * Looks up each child view once when the holder is created, so binding only sets text and
     * visibility.
     */
    inner class ChatSubTransactionViewHolder(v: View, adapter: ChatSubTransactionAdapter) :
        RecyclerView.ViewHolder(v), View.OnClickListener {

        private val adapter: ChatSubTransactionAdapter

        val divider: View = v.findViewById(R.id.divider)

        val dateView: TextView = v.findViewById(R.id.dateView)

        val descriptionView: TextView = v.findViewById(R.id.descriptionView)

        val tierMilesView: TextView = v.findViewById(R.id.pointsTextView)

        val guestMilesView: TextView = v.findViewById(R.id.guestMilesTextView)

        init {
            this.adapter = adapter
            v.setOnClickListener(this)
        }

        override fun onClick(v: View) {
        }
    }
}
