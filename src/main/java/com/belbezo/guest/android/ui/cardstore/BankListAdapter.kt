/*
 * Shows a list of payment-card banks as checkbox rows and records each tick or untick by changing
 * the selected flag on the bank objects themselves. setBanks must run first: it loads the list and
 * stores which banks started selected, and isSelectionUnchanged and hasNoneSelected compare
 * against that. Every checkbox change calls SelectionListener.onSelectionChanged so the host can
 * recompute its state, and the host reads the result back through getDisplayedBanks.
 */
package com.belbezo.guest.android.ui.cardstore

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.common.PaymentCardBanks

class BankListAdapter(
    context: Context?,
    private val listener: SelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface SelectionListener {
        fun onSelectionChanged()
    }

    /**
     * Banks that were selected when setBanks ran; lateinit, so isSelectionUnchanged throws if
     * called before setBanks.
     */
    private  lateinit var  initialSelectionState: List<PaymentCardBanks>
    private var allBanks: List<PaymentCardBanks> = emptyList()
    /**
     * Starts as the same list as allBanks, but multi-select ticks replace it with a reordered
     * copy, so it can differ in order from allBanks.
     */
    private var displayedBanks: List<PaymentCardBanks> = emptyList()
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var singleSelection: Boolean = false

    fun getBank(position: Int): PaymentCardBanks {
        return allBanks[position]
    }

    fun getDisplayedBanks(): List<PaymentCardBanks> {
        return displayedBanks
    }

    /**
     * Compares as sets, so order does not matter: if A started selected and the user also ticks B,
     * current {A, B} differs from initial {A} and this returns false; unticking B again makes it
     * true.
     */
    fun isSelectionUnchanged(): Boolean {
        val currentSelectedSet = displayedBanks.filter { it.selected == true }.toSet()
        val initialSelectedSet = initialSelectionState.toSet()
        return currentSelectedSet == initialSelectedSet
    }

    /**
     * Only banks whose flag is exactly false count as unselected, so a null flag makes this false,
     * while an empty list gives true.
     */
    fun hasNoneSelected(): Boolean {
        return displayedBanks.all { it.selected == false }
    }

    /**
     * Changes and returns the list it is given: the first equal element is removed and the item is
     * put at index 0; an item not in the list is still inserted, which makes the list one longer.
     */
    fun moveToFront(list: MutableList<PaymentCardBanks>, item: PaymentCardBanks): MutableList<PaymentCardBanks> {
        list.remove(item)
        list.add(0, item)
        return list
    }

    override fun getItemCount(): Int {
        return allBanks.size
    }

    fun setSingleSelection(singleSelection: Boolean) {
        this.singleSelection = singleSelection
    }

    /**
     * allBanks and displayedBanks start as the same list; the initial selection is a separate
     * filtered list holding the same bank objects.
     */
    fun setBanks(banks: List<PaymentCardBanks>) {
        allBanks = banks
        displayedBanks = banks
        initialSelectionState = banks.filter { it.selected == true }
        notifyDataSetChanged()
    }

    /**
     * Rows are bound from allBanks by position, so reordering displayedBanks does not change the
     * order shown on screen.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val bank = getBank(i)
        val holder = viewHolder as BankViewHolder
        holder.getBankNameView().text = bank.bankName
        // The old listener of a recycled row is removed before the box is set from the bank, or
        // that programmatic change would fire and change the previously bound bank.
        holder.getCheckBox().setOnCheckedChangeListener(null)
        holder.getCheckBox().isChecked = bank.selected == true
        // A tap anywhere on the row flips the box, which then runs the checked-change listener
        // below.
        holder.itemView.setOnClickListener {
            // Manually toggle the CheckBox state
            holder.getCheckBox().isChecked = !holder.getCheckBox().isChecked
        }
        holder.getCheckBox().setOnCheckedChangeListener { _, isChecked ->
            val currentBank: PaymentCardBanks? = bank
            // Matching uses equals, so every equal bank in displayedBanks is changed; the for loop
            // keeps iterating the list it started with even when displayedBanks is replaced inside
            // it.
            for (item in displayedBanks) {
                if (item == currentBank) {
                    if (isChecked) {
                        // In single-selection mode the ticked bank is only marked selected; other
                        // banks are not cleared here and nothing moves.
                        if (singleSelection) {
                            item.selected = true
                        } else {
                            item.selected = true
                            // Move the item to the front of the list
                            displayedBanks = moveToFront(displayedBanks.toMutableList(), item)

                        }
                    } else {
                        item.selected = false
                    }
                }
            }
            listener.onSelectionChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_bank, parent, false)
        return BankViewHolder(view)
    }

    inner class BankViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val checkBox: CheckBox
        private val bankNameView: TextView

        init {
            checkBox = view.findViewById(R.id.cb_bank)
            bankNameView = view.findViewById(R.id.tv_bank_name)
        }

        fun getCheckBox(): CheckBox {
            return checkBox
        }

        fun getBankNameView(): TextView {
            return bankNameView
        }
    }
}
