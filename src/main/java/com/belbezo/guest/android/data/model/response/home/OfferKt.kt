/*
 * Turns an Offer's nullable image fields into plain strings and its text coordinates into a map
 * position.
 */
@file:JvmName("OfferKt")

package com.belbezo.guest.android.data.model.response.home

import com.google.android.gms.maps.model.LatLng

/**
 * A missing image or name gives an empty string.
 */
fun Offer.getThumbImageUrl(): String {
    return if (this.merchantImage?.fileName.isNullOrEmpty()) "" else this.merchantImage?.fileName!!
}

fun Offer.getLargeImageUrl(): String {
    return if (this.merchantImage?.fileLocation.isNullOrEmpty()) "" else this.merchantImage?.fileLocation!!
}

fun Offer.getLatLng(): LatLng? {
    try {
        return LatLng(latitude.toDouble(), longitude.toDouble())
    } catch (ex: Exception) {
        // coordinates that can't be parsed yield no position
    }
    return null
}
