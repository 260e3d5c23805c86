/*
 * Gson reads these numbers from JSON, mapping keys like AEDtoUSD to lowercase-first property
 * names.
 */
package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, which gives a no-arg constructor, so Gson leaves absent keys at 0
 * or 0.0.
 */
data class MotgCalcValues(
    @SerializedName("AEDtoUSD")
    val aEDtoUSD: Double = 0.0,
    @SerializedName("divideNumber")
    val divideNumber: Double = 0.0,
    @SerializedName("lsFee")
    val lsFee: Int = 0,
    @SerializedName("minValue")
    val minValue: Double = 0.0,
    @SerializedName("USDtoAED")
    val uSDtoAED: Double = 0.0,
    @SerializedName("visaFee")
    val visaFee: Double = 0.0
)
