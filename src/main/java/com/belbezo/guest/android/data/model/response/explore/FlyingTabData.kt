/*
 * Holds the flying tab's explore content as Gson-mapped, parcelable fields: the flight search,
 * miles calculator and bid-for-upgrade texts and images, plus a list of partners.
 */
package com.belbezo.guest.android.data.model.response.explore

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FlyingTabData(
    @SerializedName("searchFlightImage")
    var searchFlightImage: String?,
    @SerializedName("searchFlightTitle")
    var searchFlightTitle: String?,
    @SerializedName("searchFlightDescription")
    var searchFlightDescription: String?,
    @SerializedName( "milesCalculatorImage")
    var milesCalculatorImage: String?,
    @SerializedName( "milesCalculatorTitle")
    var milesCalculatorTitle: String?,
    @SerializedName( "bidForUpgradeImage")
    var bidForUpgradeImage: String?,
    @SerializedName( "bidForUpgradeTitle")
    var bidForUpgradeTitle: String?,
    @SerializedName( "bidForUpgradeContent")
    var bidForUpgradeContent: String?,
    @SerializedName( "partners")
    var partners: List<Partner>?
) : Parcelable
