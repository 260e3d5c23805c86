/*
 * Gson model for a customer's extra profile details such as hobbies, consents and codes, plus an
 * extension property reading the integer card consent as a Boolean.
 */
package com.belbezo.guest.android.data.model.response.customer_details

import com.google.gson.annotations.SerializedName

data class AdditionalDetail(
    @SerializedName("addedHobbyCode")
    val addedHobbyCode: Any?,
    @SerializedName("aldarConsent")
    val aldarConsent: Boolean,
    @SerializedName("digitalCardConsent")
    val digitalCardConsent: Int,
    @SerializedName("hobbyList")
    val hobbyList: List<HobbyCode>,
    @SerializedName("interestedClubCode")
    val interestedClubCode: String?,
    @SerializedName("month")
    val month: String?,
    @SerializedName("originalHobbyCode")
    val originalHobbyCode: Any?,
    @SerializedName("sponsorshipCode")
    val sponsorshipCode: String?
)

/**
 * True only when the value is exactly 1; 0, 2 or any other number reads as false.
 */
val AdditionalDetail.isDigitalCardConsent: Boolean
    get() = digitalCardConsent == 1
