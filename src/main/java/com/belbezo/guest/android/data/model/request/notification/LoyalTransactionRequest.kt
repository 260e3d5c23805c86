/*
 * Request body sending a transaction id and nullable amount, plus a non-null flag marking whether
 * it is a redemption.
 */
package com.belbezo.guest.android.data.model.request.notification

import com.google.gson.annotations.SerializedName

data class LoyalTransactionRequest(
    @SerializedName("lsTransactionId")
    val lsTransactionId: String?,
    @SerializedName("redemption")
    val redemption: Boolean,
    @SerializedName("amount")
    val amount: Double?
)
