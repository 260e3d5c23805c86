/*
 * Subclassing ArrayList lets Gson parse a top-level JSON array of Transaction without a TypeToken.
 */
package com.belbezo.guest.android.data.model.response.card_store

import com.belbezo.guest.android.data.model.response.home.Transaction

class CustomerTransactionHistoryResponse : ArrayList<Transaction>()
