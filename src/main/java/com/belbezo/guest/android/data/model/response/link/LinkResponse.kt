/*
 * Groups three same-shaped string pairs, one per JSON object cards, login and payment.
 */
package com.belbezo.guest.android.data.model.response.link

import com.google.gson.annotations.SerializedName

data class LinkResponse(
    @SerializedName("cards")
    val cards: Cards,
    @SerializedName("login")
    val login: Login,
    @SerializedName("payment")
    val payment: Payment
)
