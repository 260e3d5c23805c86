/*
 * Lists transactions in a RecyclerView, one item_my_miles row each, showing the formatted date,
 * the description and the signed guest miles coloured as earned or redeemed. Each bind also sets
 * the row's margins and divider from its position, so the first and last rows sit flush with the
 * list edges. A click handler set through setListener receives the adapter position and the
 * transaction. The holder reads the adapter's listener field on every click, so a listener set
 * after the rows exist still takes effect.
 */
package app.di.fragments

import com.belbezo.guest.android.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TextUtils2
import com.belbezo.guest.android.data.model.response.home.Transaction
import com.belbezo.guest.android.data.model.response.home.getDate
import com.belbezo.guest.android.data.model.response.home.getDynamicDescription

class TransactionAdapter(private val context: Context?,
                         private val transactions: List<Transaction>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Defaults to false and is set only through the three-argument constructor.
     */
    private var compact: Boolean = false

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var listener: ((Int, Transaction) -> Unit)? = null

    constructor(context: Context?,
                transactions: List<Transaction>,
                compact: Boolean): this(context, transactions) {
        this.compact = compact
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val transaction = getTransaction(position)

        (viewHolder as TransactionViewHolder).apply {
            dateText.text = TextUtils2.dayMonthYearFormat.format(transaction.getDate())
            descriptionText.text = transaction.getDynamicDescription()

            // guestMiles arrives as a string: null or empty counts as 0, otherwise toLong parses
            // it, so "1500" gives 1500 and "-200" gives -200, while non-numeric text throws out of
            // binding.
            val miles =  if (transaction.guestMiles.isNullOrEmpty()) 0L else transaction.guestMiles!!.toLong()

            // A zero amount leaves the miles text blank instead of showing 0.
            if (miles.toInt() == 0) {
                milesText.text = ""
            } else {
                val sMiles = TextUtils2.formatNumber(miles)
                try {
                    val s = sMiles.replace(",", "")
                    if (s.length > 7) {
                        milesText.text = sMiles
                    } else {
                        milesText.text = sMiles
                    }
                } catch (e: java.lang.Exception) {
                    milesText.text = sMiles
                }

            }

            // The colour follows the sign: zero and positive amounts use earn, negative ones use
            // redeem.
            if (miles >= 0) {
                milesText.setTextColor(ContextCompat.getColor(context!!, R.color.earn))
            } else {
                milesText.setTextColor(ContextCompat.getColor(context!!, R.color.redeem))
            }

            // INVISIBLE hides the last row's divider but keeps its space in the layout.
            if (position == itemCount - 1) {
                divider.visibility = View.INVISIBLE
            } else {
                divider.visibility = View.VISIBLE
            }

            // A new LayoutParams object replaces the row's params on every bind, so a recycled
            // view never keeps margins from its previous position. With three rows, position 0
            // gets top 0 and bottom 16dp, position 1 gets 16dp on both sides, and position 2 gets
            // top 16dp and bottom 0. A single row gets 0 on both sides.
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            if (position == 0) {
                params.topMargin = TextUtils2.dpToPx(context!!, 0f).toInt()
                rootLayout.layoutParams = params
            } else {
                params.topMargin = TextUtils2.dpToPx(context!!, 16f).toInt()
                rootLayout.layoutParams = params
            }

            // The same params object is assigned again after the bottom margin is set, so the row
            // carries both margins.
            if (position == itemCount - 1) {
                params.bottomMargin = TextUtils2.dpToPx(context!!, 0f).toInt()
                rootLayout.layoutParams = params
            } else {
                params.bottomMargin = TextUtils2.dpToPx(context!!, 16f).toInt()
                rootLayout.layoutParams = params
            }

        }
    }

    fun getTransaction(position: Int) = transactions[position]

    /**
     * The handler is stored on the adapter, so it applies to rows created before or after this
     * call.
     */
    fun setListener(listener: (Int, Transaction) -> Unit) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TransactionViewHolder(inflater.inflate(R.layout.item_my_miles, parent, false), this)
    }

    override fun getItemCount() = transactions.size

    inner class TransactionViewHolder(v: View, private val adapter: TransactionAdapter) : RecyclerView.ViewHolder(v), View.OnClickListener {
        init {
            v.setOnClickListener(this)
        }

        val dateText: TextView = v.findViewById(R.id.dateText)
        val descriptionText: TextView = v.findViewById(R.id.descriptionText)
        private val infoLayout: LinearLayout = v.findViewById(R.id.infoLayout)
        val milesText: TextView = v.findViewById(R.id.milesText)
        val divider: View = v.findViewById(R.id.divider)
        val rootLayout: RelativeLayout = v.findViewById(R.id.rootLayout)

        /**
         * adapterPosition is resolved when the click happens, and the transaction is fetched
         * through the adapter at that position.
         */
        override fun onClick(v: View) = listener?.invoke(adapterPosition, adapter.getTransaction(adapterPosition)) ?: Unit
    }
}
