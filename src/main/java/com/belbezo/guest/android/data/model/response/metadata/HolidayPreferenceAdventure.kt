/*
 * Holds holiday preference lists under five JSON keys, read by Gson; import aliases make Adventure
 * the element type of every list.
 */
package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

import com.belbezo.guest.android.data.model.response.metadata.Adventure
import com.belbezo.guest.android.data.model.response.metadata.Adventure as Entertainment
import com.belbezo.guest.android.data.model.response.metadata.Adventure as Health
import com.belbezo.guest.android.data.model.response.metadata.Adventure as LifeStyle
import com.belbezo.guest.android.data.model.response.metadata.Adventure as Technology

/**
 * Entertainment, Health, LifeStyle and Technology are aliases, not separate classes, so changing
 * Adventure changes the element shape of all five lists.
 */
data class HolidayPreferenceAdventure(
        @SerializedName("adventure")
        val adventure: List<Adventure>,
        @SerializedName("entertainment")
        val entertainment: List<Entertainment>,
        @SerializedName("health")
        val health: List<Health>,
        @SerializedName("lifeStyle")
        val lifeStyle: List<LifeStyle>,
        @SerializedName("technology")
        val technology: List<Technology>
)
