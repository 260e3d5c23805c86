/*
 * Bundles consent values, date and month strings, club and sponsorship codes, and two hobby lists
 * into one body that Gson serializes.
 */
package com.belbezo.guest.android.data.model.request.myaccount

import com.google.gson.annotations.SerializedName

/**
 * aldarConsent is a Boolean but digitalCardConsent is an Int, so one goes out as true or false and
 * the other as a number; originalHobbyCode allows null elements, addedHobbyCode does not.
 */
data class AdditionalDetailsSaveRequest(

    @SerializedName("aldarConsent")
    val aldarConsent: Boolean,
    @SerializedName("date")
    val date: String?,
    @SerializedName("digitalCardConsent")
    val digitalCardConsent: Int,
    @SerializedName("interestedClubCode")
    val interestedClubCode: String?,

    @SerializedName("sponsorshipCode")
    val sponsorshipCode: String?,
    @SerializedName("month")
    val month: String?,
    @SerializedName("addedHobbyCode")
    val addedHobbyCode: List<AddedHobbyCode>?,
    @SerializedName("originalHobbyCode")
    val originalHobbyCode: List<OriginalHobbyCode?>?
)
