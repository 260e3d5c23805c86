/*
 * Gson fills the cards list from the JSON "cards" array.
 */
package com.belbezo.guest.android.data.model.response.card_store

import com.google.gson.annotations.SerializedName

data class CoBrandCardResponse(
    @SerializedName("cards")
    val cards: List<PaymentCard>
)
