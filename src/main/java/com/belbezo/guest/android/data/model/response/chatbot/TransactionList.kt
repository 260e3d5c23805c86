/*
 * Gson model for a response whose transactionList key maps to a nullable list of Transaction
 * objects.
 */
package com.belbezo.guest.android.data.model.response.chatbot

import com.belbezo.guest.android.data.model.response.home.Transaction
import com.google.gson.annotations.SerializedName

data class TransactionList(
    @SerializedName("transactionList")
    val transactionList: List<Transaction>?
)
