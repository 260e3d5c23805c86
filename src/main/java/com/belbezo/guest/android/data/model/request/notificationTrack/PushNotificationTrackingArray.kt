/*
 * Describes one push notification tracking entry that Gson maps field by field to the JSON keys
 * shown; NotificationTrackRequest carries a list of these.
 */
package com.belbezo.guest.android.data.model.request.notificationTrack

import com.google.gson.annotations.SerializedName

/**
 * Every field except createdDateAndTime is nullable, and Gson by default leaves out null fields
 * unless it is built with serializeNulls; createdDateAndTime is a non-null Long, so it is always
 * written.
 */
data class PushNotificationTrackingArray(
    @SerializedName("additionalContent")
    val additionalContent: String?, //additionalContent
    @SerializedName("amount")
    val amount: String?, //amount
    @SerializedName("createdDateAndTime")
    val createdDateAndTime: Long, //createdDateAndTime
    @SerializedName("deliveryId")
    val deliveryId: String?, //deliveryId
    @SerializedName("ffpNumber")
    val ffpNumber: String?, //ffpNumber
    @SerializedName("merchant")
    val merchant: String?, //merchant
    @SerializedName("messageId")
    val messageId: String?, //messageId
    @SerializedName("osType")
    val osType: String?, //osType
    @SerializedName("regToken")
    val regToken: String?, //regToken
    @SerializedName("status")
    val status: String?, //status
    @SerializedName("templateId")
    val templateId: String? //templateId
)
