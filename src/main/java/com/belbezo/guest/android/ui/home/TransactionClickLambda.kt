/*
 * Callback for transaction clicks that passes the transaction, which may be null, to the home
 * fragment's showTransaction.
 */
package com.belbezo.guest.android.ui.home

import com.belbezo.guest.android.data.model.response.home.Transaction

internal class TransactionClickLambda(
    private val fragment: HomeFragment
) : Function2<Int, Transaction?, Unit> {
    override fun invoke(index: Int, transaction: Transaction?) {
        onTransactionClicked(index, transaction)
    }

    fun onTransactionClicked(index: Int, transaction: Transaction?) {
        fragment.showTransaction(transaction)
    }
}
