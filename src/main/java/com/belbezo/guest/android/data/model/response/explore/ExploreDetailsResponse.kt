/*
 * Gathers the explore sections into one Gson-parsed response, each section a list of its own item
 * type, with collectAndSpend reusing the Parcelable ExploreItem.
 */
package com.belbezo.guest.android.data.model.response.explore

import com.google.gson.annotations.SerializedName

/**
 * Each list defaults to null, so callers must treat both an absent key and an empty list as no
 * items.
 */
data class ExploreDetailsResponse(
    @SerializedName("partners")
    val partners: List<Partner>? = null,
    @SerializedName("spendMiles")
    val spendMiles: List<SpendMile>? = null,
    @SerializedName("collectAndSpend")
    val collectAndSpend: List<ExploreItem>? = null,
    @SerializedName("flightForYou")
    val flightForYou: List<FlightForYou>? = null,
    @SerializedName("rewardsForYou")
    val rewardsForYou: List<RewardsForYou>? = null,
    @SerializedName("collectMiles")
    val collectMiles: List<CollectMile>? = null,
    @SerializedName("contentData")
    val contentData: List<ContentData>? = null,
    @SerializedName("dashboard")
    val dashboard: List<Dashboard>? = null,
)
