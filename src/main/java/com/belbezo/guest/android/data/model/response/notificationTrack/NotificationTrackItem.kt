/*
 * Holds one tracked notification record that Gson reads from JSON, each property filled from the
 * key named in its annotation.
 */
package com.belbezo.guest.android.data.model.response.notificationTrack

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection, so a key missing from the JSON leaves its property null or zero
 * despite the non-null types.
 */
data class NotificationTrackItem(
    @SerializedName("additionalContent")
    val additionalContent: String,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("createdDateAndTime")
    val createdDateAndTime: Long,
    @SerializedName("creationDate")
    val creationDate: String,
    @SerializedName("deliveryId")
    val deliveryId: String,
    @SerializedName("ffpNumber")
    val ffpNumber: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("merchant")
    val merchant: String,
    @SerializedName("messageId")
    val messageId: String,
    @SerializedName("osType")
    val osType: String,
    @SerializedName("regToken")
    val regToken: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("templateId")
    val templateId: String,
    @SerializedName("validUntil")
    val validUntil: String
)
