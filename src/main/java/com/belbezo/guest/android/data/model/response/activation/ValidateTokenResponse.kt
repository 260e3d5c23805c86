/*
 * Holds a response that Gson builds from JSON by matching each @SerializedName key. It mixes
 * required Boolean flags with nullable carriers for the card details and the contact and password
 * values, and has no behaviour of its own.
 */
package com.belbezo.guest.android.data.model.response.activation

import com.google.gson.annotations.SerializedName

/**
 * The Any? fields take whatever JSON type arrives: Gson turns numbers into Double, objects into
 * maps and arrays into lists. The data class has no no-argument constructor, so a missing Boolean
 * key is read as false rather than failing.
 */
data class ValidateTokenResponse(
    @SerializedName("address")
    val address: Any?,
    @SerializedName("appNotification")
    val appNotification: Boolean,
    @SerializedName("cardDetail")
    val cardDetail: CardDetail?,
    @SerializedName("city")
    val city: Any?,
    @SerializedName("countryCode")
    val countryCode: Any?,
    @SerializedName("dialCode")
    val dialCode: Any?,
    @SerializedName("eStatement")
    val eStatement: Boolean,
    @SerializedName("email")
    val email: Boolean,
    @SerializedName("guestProgram")
    val guestProgram: Boolean,
    @SerializedName("mobile")
    val mobile: Any?,
    @SerializedName("partnerNews")
    val partnerNews: Boolean,
    @SerializedName("password")
    val password: Any?,
    @SerializedName("passwordContain")
    val passwordContain: Boolean,
    @SerializedName("research")
    val research: Boolean,
    @SerializedName("rewardNews")
    val rewardNews: Boolean,
    @SerializedName("sms")
    val sms: Boolean
)
