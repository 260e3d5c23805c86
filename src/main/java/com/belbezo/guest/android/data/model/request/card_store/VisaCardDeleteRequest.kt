package com.belbezo.guest.android.data.model.request.card_store

import com.google.gson.annotations.SerializedName

/** Body of the visa card delete call. */
data class VisaCardDeleteRequest(
    @SerializedName("cardId") val cardId: String?,
    @SerializedName("cardType") val cardType: String?
)
