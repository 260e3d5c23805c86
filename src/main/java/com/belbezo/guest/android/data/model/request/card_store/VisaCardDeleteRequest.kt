package com.belbezo.guest.android.data.model.request.card_store

import com.google.gson.annotations.SerializedName

/**
 * Body of the visa card delete call: the card's start date (ISO date-time) and subtype, as
 * CardStoreViewModel.setDefault names them and MyCardDetailsFragment fills them from the card.
 */
data class VisaCardDeleteRequest(
    @SerializedName("startDate") val startDate: String?,
    @SerializedName("subtype") val subtype: String?
)
