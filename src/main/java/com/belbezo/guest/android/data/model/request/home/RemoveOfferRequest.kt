/*
 * Wraps a single offer id string so Gson sends it as an offerId field.
 */
package com.belbezo.guest.android.data.model.request.home

import com.google.gson.annotations.SerializedName

data class RemoveOfferRequest(

    @SerializedName("offerId")
    val offerId:String
)
